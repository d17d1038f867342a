/*
 * Builds and shows the app's modal dialogs through one lazily created shared instance: full-screen
 * image popups, progress spinners with optional text, and a no-internet screen. Every show method
 * except showPopupNoInternet creates a new Dialog, stores it in the same mDialog field, and shows
 * it. hideProgress dismisses whichever dialog was stored last and clears the field. Close and
 * cancel buttons call hideProgress, and so does a failed image load. Because every show method
 * overwrites mDialog, a later show call replaces the reference to an earlier dialog, and
 * hideProgress then reaches only the newest one.
 */
package com.ralnoria.mywallet.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.android.material.textfield.TextInputEditText;
import com.ralnoria.mywallet.R;

public class TTProgressDialog {

  /**
   * Holds the single instance that getInstance creates on first use.
   */
  private static TTProgressDialog mCShowProgress = null;

  /**
   * The currently tracked dialog. Each show method overwrites it, and hideProgress sets it back to
   * null.
   */
  private Dialog mDialog;
  private TextView tv_message;
  private Button mBtnCancel;
  Button btn_done;
  TextInputEditText phone_no_edit_text;
  private Button btn_add_balance;
  private Dialog dialog;
  ImageView iv_zoom_logo;

  private TTProgressDialog() {
    // Exist only to defeat instantiation.
  }

  public static TTProgressDialog getInstance() {
    if (mCShowProgress == null) {
      mCShowProgress = new TTProgressDialog();
    }

    return mCShowProgress;
  }

  /**
   * The null check makes repeated calls harmless. Clearing the field stops a second call from
   * dismissing the same dialog again.
   */
  public void hideProgress() {
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  /**
   * Uses the same full-screen layout as the image popup but loads no image into it. Because back
   * and outside touches are disabled, the close icon is the only way to dismiss it.
   */
  public void showPopupWant_to_know_more(Context context) {
    mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.fullscreen_item_image);
    mDialog
            .getWindow()
            .setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

    View iv_close = (ImageView) mDialog.findViewById(R.id.iv_close);
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(false);

    if (! mDialog.isShowing()) {
      mDialog.show();
    }

    iv_close.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                hideProgress();
              }
            });
  }

  /**
   * Opens a full-screen popup for imageUrl, and Picasso fills in the image after the dialog is
   * already on screen.
   */
  public void showPopup_Fullscreen_itemImage(Context context, final String imageUrl) {
    mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.fullscreen_item_image);
    mDialog
            .getWindow()
            .setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

    final ImageView fullscreen_image =
            (ImageView) mDialog.findViewById(R.id.fullscreen_image);
    Picasso.get()
            .load(imageUrl)
            .into(
                    fullscreen_image,
                    new Callback() {
                      @Override
                      public void onSuccess() {
                        // The image is made visible only after it loads successfully, so whatever
                        // visibility the layout gives it applies until then.
                        fullscreen_image.setVisibility(View.VISIBLE);
                      }

                      @Override
                      public void onError(java.lang.Exception e) {
                        // This dismisses whichever dialog mDialog holds when the failure arrives,
                        // which may be a newer dialog than this popup.
                        hideProgress();
                      }
                    });

    View iv_close = (ImageView) mDialog.findViewById(R.id.iv_close);
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Unlike the other popups, this one can also be closed with back or by touching outside it.
    mDialog.setCancelable(true);
    mDialog.setCanceledOnTouchOutside(true);

    if (! mDialog.isShowing()) {
      mDialog.show();
    }

    iv_close.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                hideProgress();
              }
            });
  }


  /**
   * Shows a plain progress dialog with the cancel button removed. Only hideProgress can close it,
   * since back and outside touches are disabled.
   */
  public void showProgress_noCancel(Context context) {
    mDialog = new Dialog(context);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.item_progress_dialog);
    mBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
    mBtnCancel.setVisibility(View.GONE);

    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(false);

    if (! mDialog.isShowing()) {
      mDialog.show();
    }
  }


  /**
   * Shows a full-width progress dialog with an animated logo, an optional message and a visible
   * cancel button.
   */
  public void showProgress_withtext(Context context, String text) {
    mDialog = new Dialog(context);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    mDialog.setContentView(R.layout.item_progress_dialog);
    // Widening the dialog through its window attributes makes it match the screen width instead of
    // wrapping its content.
    mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

    iv_zoom_logo = (ImageView) mDialog.findViewById(R.id.iv_zoom_logo);

    Glide.with(context)
            .asGif()
            .load(R.drawable.zoom_animated)
            .into(iv_zoom_logo);

    mBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
    tv_message = (TextView) mDialog.findViewById(R.id.tv_message);
    // When text is null or empty, tv_message keeps whatever text the layout defines.
    if (! TextUtils.isEmpty(text)) {
      tv_message.setText(text);
    }
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(false);

    if (! mDialog.isShowing()) {
      mDialog.show();
    }

    // The cancel button is the only user action that closes this dialog.
    mBtnCancel.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                hideProgress();
              }
            });
  }

  /**
   * Same as showProgress_withtext, except the cancel button is hidden, so only a call to
   * hideProgress closes the dialog.
   */
  public void showProgress_withtextNoCancel(Context context, String text) {
    mDialog = new Dialog(context);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    mDialog.setContentView(R.layout.item_progress_dialog);
    mDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
    iv_zoom_logo = (ImageView) mDialog.findViewById(R.id.iv_zoom_logo);

    Glide.with(context)
            .asGif()
            .load(R.drawable.zoom_animated)
            .into(iv_zoom_logo);

    mBtnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
    tv_message = (TextView) mDialog.findViewById(R.id.tv_message);
    if (! TextUtils.isEmpty(text)) {
      tv_message.setText(text);
    }
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setCancelable(false);
    mDialog.setCanceledOnTouchOutside(false);

    if (! mDialog.isShowing()) {
      mDialog.show();
    }
    // Hiding the button after the dialog is shown still removes it from view. The click listener
    // below stays attached, but nothing can reach it.
    mBtnCancel.setVisibility(View.GONE);

    mBtnCancel.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                hideProgress();
              }
            });
  }

  /**
   * Opens NetworkAlertDialog as an activity and leaves mDialog untouched. No
   * FLAG_ACTIVITY_NEW_TASK is added, so the context passed in has to be an Activity.
   */
  public void showPopupNoInternet(Context context) {
    context.startActivity(new Intent(context, NetworkAlertDialog.class));
  }
}
