/*
 * Shows a dialog fragment over a copied list of offers. The constructor copies them, and
 * onCreateView inflates the layout, picks a singular or plural title and joins one bulleted line
 * per offer. Each line comes from describe, which turns the offer's type and its string amounts,
 * read through parse, into a sentence.
 */
package com.ralnoria.mywallet.oyeti.utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.oyeti.fetchmenu.PromotionalOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The store's promotional offers shown over its menu when the menu opens: one line per offer
 * ("Buy 1 get 1 free", "Get 10% off on orders above ₹200 (up to ₹50)", ...), closed with the
 * close button or by tapping outside.
 */
public class PromotionalOfferDialog extends DialogFragment {

    private final List<PromotionalOffer> mPromotionalOffers = new ArrayList<>();

    /**
     * Used by the fragment manager when it re-creates the dialog; it then shows no offers.
     */
    public PromotionalOfferDialog() {
    }

    public PromotionalOfferDialog(Activity activity, List<PromotionalOffer> promotionalOffers) {
        if (promotionalOffers != null) {
            // Copied, so later changes to the caller's list do not alter the dialog; a null list
            // leaves it with no offers.
            mPromotionalOffers.addAll(promotionalOffers);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.promo_offer_dialog, container, false);
        TextView tvTitle = view.findViewById(AppResources.id.tv_title);
        TextView tvOffers = view.findViewById(AppResources.id.tv_offer_detail);
        // Only a size of exactly 1 picks the singular, so zero offers also get the plural title.
        tvTitle.setText(mPromotionalOffers.size() == 1 ? "Offer for you" : "Offers for you");
        StringBuilder offers = new StringBuilder();
        for (PromotionalOffer offer : mPromotionalOffers) {
            // The newline goes before every line but the first, so the text ends without a line
            // break.
            if (offers.length() > 0) {
                offers.append('\n');
            }
            offers.append("\u2022 ").append(describe(offer));
        }
        tvOffers.setText(offers);
        view.findViewById(AppResources.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private static String describe(PromotionalOffer offer) {
        String type = offer.getOfferType() == null ? "" : offer.getOfferType();
        // Upper-casing first makes the match ignore letter case, so "Bogo" matches too; such
        // offers ignore all amounts.
        if (type.toUpperCase(Locale.ROOT).contains("BOGO")) {
            return "Buy 1 get 1 free";
        }
        double percentage = parse(offer.getDiscPercentage());
        StringBuilder text = new StringBuilder("Get ");
        // A non-zero percentage wins over the fixed amount; %.0f drops the decimals, e.g. 10.4
        // prints "10". With both zero or unparseable the text reads "Get ₹0 off".
        if (percentage != 0) {
            text.append(String.format(Locale.ROOT, "%.0f", percentage)).append("% off");
        } else {
            text.append("\u20B9").append(String.format(Locale.ROOT, "%.0f", parse(offer.getDiscAmount()))).append(" off");
        }
        double minPurchase = parse(offer.getMinPurchaseAmount());
        // Zero or negative minimums add nothing.
        if (minPurchase > 0) {
            text.append(" on orders above \u20B9").append(String.format(Locale.ROOT, "%.0f", minPurchase));
        }
        double maxDiscount = parse(offer.getMaxDiscAmount());
        // The cap is shown only for percentage offers; e.g. percentage 20, minimum 0 and cap 100
        // give "Get 20% off (up to ₹100)".
        if (percentage != 0 && maxDiscount > 0) {
            text.append(" (up to \u20B9").append(String.format(Locale.ROOT, "%.0f", maxDiscount)).append(')');
        }
        return text.toString();
    }

    /**
     * The offer's amounts come as strings; a missing or malformed one counts as 0.
     */
    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 50 " parses as 50.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
