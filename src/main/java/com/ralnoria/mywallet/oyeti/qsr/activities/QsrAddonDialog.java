/*
 * Shows a screen titled with the product name passed in the starting intent, with a close icon
 * that finishes it. onCreate lays out the view, fits it between the system bars and loads the item
 * list kept on TTApplication. It then reads the extras, finds the views and fills the title, in
 * that order, since setData needs both the extra and the text view.
 */
package com.ralnoria.mywallet.oyeti.qsr.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.oyeti.qsr.model.QsrItemList;
import com.ralnoria.mywallet.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class QsrAddonDialog extends AppCompatActivity {
    private static final String TAG = "QsrAddonDialog";
    private TextView mTvProductName;
    private RecyclerView mRvAddon;

    private TTApplication mTTApplication;
    private String productName = "";
    private List<QsrItemList> mQsrItemList = new ArrayList<>();
    private int productPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.dialog_customizable);

        Utility.setInsetsToFitTheScreenTopAndBottomBar(findViewById(AppResources.id.rl_main_top));
        mTTApplication = (TTApplication) getApplicationContext();
        mQsrItemList = mTTApplication.getQsrCategoryItemOrderWithHeaderList();

        getBundleData();
        initViews();
        initAdapter();
        setData();
    }


    /**
     * Consumes the back action so it does not finish the screen; the close icon's listener is what
     * finishes it.
     */
    @Override
    public void onBackPressed() {

    }

    private void getBundleData() {
        Intent i = getIntent();
        productName = i.getStringExtra("productName");
        // -1, the field's starting value, stands for a missing position extra.
        productPosition = i.getIntExtra("productPosition", -1);
    }

    private void initViews() {
        mTvProductName = (TextView) findViewById(AppResources.id.text_view_product_name);

        ImageView mIvClose = findViewById(AppResources.id.iv_close);
        mIvClose.setOnClickListener(mOnClickListener);
        mRvAddon = (RecyclerView) findViewById(AppResources.id.rv_addon);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == AppResources.id.iv_close){
                finish();
            }
        }
    };

    private void initAdapter() {

    }

    private void setData() {
        mTvProductName.setText(productName);
    }
}
