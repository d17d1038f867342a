/*
 * Displays one tab page whose label reads "TAB n". newInstance stores n in the arguments bundle,
 * onCreate reads it back into sectionNumber, and onCreateView inflates the layout and writes the
 * label, so the number is kept when the fragment is recreated.
 */
package com.ralnoria.mywallet.oyeti.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnoria.mywallet.AppResources;

/**
 * A placeholder fragment containing a simple view.
 */
public class DynamicFragment extends Fragment
{
    private static final String ARG_SECTION_NUMBER = "section_number";
    private int sectionNumber;

    /**
     * Use this factory rather than the constructor so the section number travels in the arguments;
     * for example, newInstance(3) later shows "TAB 3".
     */
    public static DynamicFragment newInstance(int sectionNumber)
    {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Without arguments, as when the no-argument constructor is used directly, the section
        // defaults to 1 and the label reads "TAB 1".
        if (getArguments() != null) 
		{
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        }
		else
		{
			sectionNumber = 1;
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View rootView = inflater.inflate(AppResources.layout.fragment_one, container, false);
        TextView textView = rootView.findViewById(AppResources.id.txtTabItemNumber);
        textView.setText("TAB " + sectionNumber);
        return rootView;
    }
}
