/*
 * Binds a list of integers into a RecyclerView, enlarging whichever item sits at the midpoint of
 * the visible range and showing the value 11 as a blank slot. The caller's list and layout manager
 * are kept by reference. Later changes to the list therefore show after a notify call, and the
 * midpoint follows the current layout.
 */
package com.ralnoria.mywallet;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {

    private List<Integer> numbers;
    private LinearLayoutManager layoutManager;

    public NumberAdapter(List<Integer> numbers, LinearLayoutManager layoutManager) {
        this.numbers = numbers;
        this.layoutManager = layoutManager;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false);
        return new NumberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        // the value 11 is shown as an empty slot
        if (numbers.get(position) != 11) {
            holder.numberTextView.setText(String.valueOf(numbers.get(position)));
        } else {
            holder.numberTextView.setText("");
        }
        // Half the visible span: a first position of 3 and a last of 9 give 3, so position 6 is
        // the middle. With nothing laid out, both calls return NO_POSITION, the target is -1, and
        // every item gets the small size.
        int middlePosition = (layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) / 2;
        if (position == (layoutManager.findFirstVisibleItemPosition() + middlePosition)) {
            // Moves the middle item to the start edge with no offset before it is drawn at 64sp.
            layoutManager.scrollToPositionWithOffset(position, 0);
            holder.numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
        } else {
            holder.numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        if (numbers.get(position) != 11) {
            holder.numberTextView.setText(String.valueOf(numbers.get(position)));
        } else {
            holder.numberTextView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public static class NumberViewHolder extends RecyclerView.ViewHolder {
        private TextView numberTextView;

        public NumberViewHolder(View itemView) {
            super(itemView);
            numberTextView = itemView.findViewById(R.id.numberTextView);
        }
    }
}
