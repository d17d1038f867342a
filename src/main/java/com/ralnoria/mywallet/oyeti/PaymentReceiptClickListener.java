/*
 * Dispatches clicks on the payment receipt screen to static PaymentReceipt handlers, with the kind
 * passed at construction choosing which one, so a single listener class covers the star-rating
 * views and the back action.
 */
package com.ralnoria.mywallet.oyeti;

import android.view.View;

public final class PaymentReceiptClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentReceipt activity;

    public PaymentReceiptClickListener(PaymentReceipt paymentReceipt, int kind) {
        this.kind = kind;
        this.activity = paymentReceipt;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 4 map to stars five, four, one, three and two in that order, not by rating;
        // any other kind means back.
        switch (this.kind) {
            case 0:
                PaymentReceipt.onStarFiveClick(this.activity, view);
                return;
            case 1:
                PaymentReceipt.onStarFourClick(this.activity, view);
                return;
            case 2:
                PaymentReceipt.onStarOneClick(this.activity, view);
                return;
            case 3:
                PaymentReceipt.onStarThreeClick(this.activity, view);
                return;
            case 4:
                PaymentReceipt.onStarTwoClick(this.activity, view);
                return;
            default:
                PaymentReceipt.onBackClick(this.activity, view);
                return;
        }
    }
}
