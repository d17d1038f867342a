/*
 * Shows one promotional banner image, chosen by the position stored in the fragment's arguments,
 * loading it asynchronously with Picasso. Positions 0 to 3 map to the first four images and any
 * other value to the fifth. The last two cases fall back to another image when the load fails.
 */
package com.ralnoria.mywallet;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class OfferBannerFragment extends Fragment {

    private HomeActivity mHomeActivity;
    private ImageView mImgOfferBanner;

    public OfferBannerFragment() {
        // Required empty public constructor
    }
    /**
     * Returns the view field set in initViews, so it is null until onCreateView runs; the error
     * callbacks use it to target the same ImageView.
     */
    public static ImageView getBannerImage(OfferBannerFragment offerBannerFragment) {
            return offerBannerFragment.mImgOfferBanner;
    }
    /**
     * The only path here that sets "pos"; a fragment built without arguments makes initViews throw
     * NullPointerException, since requireNonNull rejects a null bundle.
     */
    public static OfferBannerFragment newInstance(int pos) {

        OfferBannerFragment fragment = new OfferBannerFragment();

        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a HomeActivity.
        mHomeActivity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View f_view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.fragment_offer_banner, container, false);
        initViews(f_view);
        return f_view;
    }

    private void initViews(View f_view) {
        mImgOfferBanner = f_view.findViewById(R.id.iv_offer_banner);
        // getInt returns 0 when the bundle lacks the key, which selects the first image.
        int pos = Objects.requireNonNull(getArguments()).getInt("pos");

        if (pos == 0) {
            // A null callback means no notification of success or failure for this load.
            Picasso.get().load("https://assets.example/AppBanner/image-1.png").into(mImgOfferBanner, null);
        } else if (pos == 1) {
            Picasso.get().load("https://assets.example/AppBanner/image-2.png").into(mImgOfferBanner, null);
        } else if (pos == 2) {
            Picasso.get().load("https://assets.example/AppBanner/image-3.png").into(mImgOfferBanner, null);
        } else if (pos == 3) {
            // Picasso calls back on the main thread; on failure the second image is loaded into
            // the same view instead.
            Picasso.get().load("https://assets.example/AppBanner/image-4.png").into(mImgOfferBanner, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    Picasso.get().load("https://assets.example/AppBanner/image-2.png").into(getBannerImage(OfferBannerFragment.this), null);
                }
            });
        } else {
            Picasso.get().load("https://assets.example/AppBanner/image-5.png").into(mImgOfferBanner, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    // Fallback for every position above 3 and for negative ones is the first
                    // image.
                    Picasso.get().load("https://assets.example/AppBanner/image-1.png").into(getBannerImage(OfferBannerFragment.this), null);
                }
            });
        }
    }
}
