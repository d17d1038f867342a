package com.ralnoria.mywallet;

import android.view.MotionEvent;
import android.view.View;

/**
 * The amount field's touch listener in PaymentActivity (the release build's form of the listener
 * lambda; id is the lambda's number): a touch goes to PaymentActivity.hideKeyboardOnTouch.
 */
public class PaymentTouchListener implements View.OnTouchListener {

    public PaymentTouchListener(int id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return PaymentActivity.hideKeyboardOnTouch(v, event);
    }
}
