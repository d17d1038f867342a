/*
 * Builds a UPI payment link for the bill amount, asks the package manager which installed
 * activities can open it, and shows those apps as a name-sorted list in a bottom sheet.
 * onCreateView sets up the views and an empty list adapter first, then builds the link, which
 * fills the adapter. When a row is tapped, the adapter calls openUPIHandler. That call hands the
 * same link and the chosen package and activity to PayBillActivity, which launches the app, and
 * then the sheet closes. The amount and the activity come only from the two-argument constructor.
 */
package com.ralnoria.mywallet.paybill;

import androidx.core.content.ContextCompat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.upi.UpiApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Bottom dialog that lists the installed UPI apps for paying a bill.
 */
public class PayBillUpiAppBottomDialogFragment extends BottomSheetDialogFragment {

    private static final String TAG = "UpiAppBottomDialogFragment";

    private ImageView mImgClose;
    /**
     * Screen that launches the chosen app; it stays null when the system used the no-argument
     * constructor.
     */
    private PayBillActivity mActivity;
    private RecyclerView mRvUpiPayment;
    private PayBillUpiAppBottomListAdapter mUpiAppListAdapter;
    private TextView mTvNoUpiApps;
    /**
     * Bill amount as passed in; it is placed into the am parameter of the link exactly as given,
     * with no encoding.
     */
    private String mBundleAmount;
    private TextView mTvSelectTitle;
    private TTApplication ttApplication;
    /**
     * Holds the package and activity parts of the entry currently being read by getUpiAppList;
     * only that loop uses it.
     */
    private String[] appsPackageArray;
    /**
     * Payment link built in createUriBuilder; it is used both to find handler apps and to launch
     * the chosen one, so both steps see the same amount.
     */
    private Uri mUri;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == AppResources.id.iv_close) {
                dismiss();
            }
        }
    };

    public PayBillUpiAppBottomDialogFragment(PayBillActivity activity, String amount) {
        mActivity = activity;
        mBundleAmount = amount;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public PayBillUpiAppBottomDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    private void createUriBuilder() {
        // Only the amount varies between calls; for an amount of "250.00" the link ends with
        // am=250.00&cu=INR.
        mUri = Uri.parse("upi://pay?pa=sample.merchant%40icici&pn=SampleMerchant&mc=5411&tr=TONQRC38947366&tn=Initiated%20payment%20from%20" +
                "Wallet%20app&am=" + mBundleAmount + "&cu=INR");
        // The app query depends on mUri, so the list is built only after the link exists.
        getUpiAppList();
    }

    private Drawable getAppIconByPackageName(String appPackageName) {
        Drawable drawable;
        try {
            // When the package is not installed, the icon falls back to this app's launcher icon,
            // so each row still has an image.
            drawable = getActivity().getPackageManager().getApplicationIcon(appPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            drawable = ContextCompat.getDrawable(getActivity(), AppResources.drawable.ic_launcher);
        }
        return drawable;
    }

    private String getAppName(String appPackageName) {
        String appName;
        PackageManager packageManager = getActivity().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(appPackageName, 0);
            if (applicationInfo != null) {
                // Unknown packages get an empty name, which sorts ahead of every other name in
                // sortUpiAppsAlphabetically.
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } else {
                appName = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            appName = "";
            e.printStackTrace();
        }
        return appName;
    }

    private void getUpiAppList() {
        UpiApp app;
        final ArrayList<UpiApp> upiAppList = new ArrayList<>();
        String apps = upiHandlers();
        if (!TextUtils.isEmpty(apps)) {
            // The regex treats a run of commas as a single separator; each piece has the form
            // package|activity, as built by upiHandlers.
            String[] appsArray = apps.split("\\,+");
            for (int i = 0; i < appsArray.length; i++) {
                appsPackageArray = appsArray[i].split("\\|+");
                app = new UpiApp();
                app.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                app.setPackageName(appsPackageArray[0]);
                app.setAppName(getAppName(appsPackageArray[0]));
                // Index 1 is the activity class that resolved the link; it is used later to open
                // that exact activity.
                app.setUpiDeepLinkIntentName(appsPackageArray[1]);
                upiAppList.add(app);
            }
            // This relies on the adapter already existing, which is why onCreateView calls
            // initUpiPaymentAdapter before createUriBuilder.
            mUpiAppListAdapter.updateData(sortUpiAppsAlphabetically(upiAppList));
            mTvNoUpiApps.setVisibility(View.GONE);
            mTvSelectTitle.setVisibility(View.VISIBLE);
        } else {
            mUpiAppListAdapter.updateData(new ArrayList<UpiApp>());
            mTvNoUpiApps.setVisibility(View.VISIBLE);
            mTvSelectTitle.setVisibility(View.GONE);
        }
    }

    private void initUpiPaymentAdapter(ArrayList<UpiApp> upiAppList) {
        mUpiAppListAdapter = new PayBillUpiAppBottomListAdapter(getActivity(), upiAppList, this);
        mRvUpiPayment.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRvUpiPayment.setLayoutManager(mLayoutManager);
        mRvUpiPayment.setItemAnimator(new DefaultItemAnimator());
        mRvUpiPayment.setAdapter(mUpiAppListAdapter);
    }

    /**
     * Must run before getUpiAppList, which shows or hides the two text views found here.
     */
    private void initViews(View view) {
        ttApplication = (TTApplication) mActivity.getApplicationContext();
        mRvUpiPayment = (RecyclerView) view.findViewById(AppResources.id.rv_upi_payment);
        mTvNoUpiApps = (TextView) view.findViewById(AppResources.id.tv_no_upi_apps);
        mTvSelectTitle = (TextView) view.findViewById(AppResources.id.tv_select_upi);
        mImgClose = (ImageView) view.findViewById(AppResources.id.iv_close);
        mImgClose.setOnClickListener(mOnClickListener);
    }

    private List<UpiApp> sortUpiAppsAlphabetically(List<UpiApp> upiAppsList) {
        Collections.sort(upiAppsList, new Comparator<UpiApp>() {
            @Override
            public int compare(UpiApp upiApp, UpiApp t1) {
                // String.compareTo is case sensitive, so "Zeta" sorts before "alpha" because 'Z'
                // is 90 and 'a' is 97.
                return upiApp.getAppName().compareTo(t1.getAppName());
            }
        });
        return upiAppsList;
    }

    private String upiHandlers() {
        // Matches each activity that can VIEW the upi link; the matches are flattened into
        // package|activity entries joined by commas, so two handlers give a string like
        // "a.b|a.b.Pay,c.d|c.d.Main".
        Intent intent = new Intent("android.intent.action.VIEW", mUri);
        PackageManager manager = getActivity().getPackageManager();
        Objects.toString(mUri);
        List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
        StringBuilder upisInstalled = new StringBuilder();
        boolean first = true;
        //Save it to String as comma separated
        for (ResolveInfo resolveInfo : list) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = activityInfo.applicationInfo.packageName;
            //First value of list doesn't need comma in start
            if (first) {
                upisInstalled.append(activityInfo.applicationInfo.packageName + "|" + activityInfo.name);
                first = false;
            } else {
                upisInstalled.append(",");
                upisInstalled.append(activityInfo.applicationInfo.packageName + "|" + activityInfo.name);
            }
        }
        return upisInstalled.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(AppResources.layout.bottom_dialog_upi_app, container);
        initViews(layoutView);
        // Starts with an empty list so that updateData has an adapter to refill once the installed
        // apps are known.
        initUpiPaymentAdapter(new ArrayList<UpiApp>());
        createUriBuilder();
        return layoutView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void openUPIHandler(String upiHandlerPackageName, String upiHandlerDeepLinkIntentName, String appName) {
        // Passes the link built earlier, so the launched app receives the same amount that was
        // used to find it.
        mActivity.sendUpiIntentToOpenSelectedUpiApp(mUri,
                upiHandlerPackageName, upiHandlerDeepLinkIntentName, appName);
        dismiss();
    }
}
