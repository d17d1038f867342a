/*
 * Shows a bottom sheet of the installed apps that can open a scanned UPI payment string. The
 * string is parsed as a URI, and the package manager is asked for every activity that handles a
 * VIEW intent on it. The results are packed as "package|activity" pairs joined by commas, then
 * split back into UpiApp entries, sorted by label and handed to UpiAppBottomListAdapter. A tap in
 * the adapter calls openUPIHandler, which passes the choice to the scanner screen and closes the
 * sheet. Closing the sheet in any way restarts the scanner.
 */
package com.ralnoria.mywallet.qrscanner;

import androidx.core.content.ContextCompat;

import android.content.Context;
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

import com.ralnoria.mywallet.QRCodeScannerActivity;
import com.ralnoria.mywallet.R;
import com.ralnoria.mywallet.TTApplication;
import com.ralnoria.mywallet.upi.UpiApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class UpiAppBottomDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = "UpiAppBottomDialogFragment";
    private QRCodeScannerActivity mActivity;
    private TTApplication ttApplication;
    private RecyclerView mRvUpiPayment;
    private TextView mTvNoUpiApps;
    private TextView mTvSelectTitle;
    private ImageView mImgClose;
    /**
     * Holds the package/activity pair of the entry being built; each loop pass in getUpiAppList
     * overwrites it.
     */
    private String[] appsPackageArray;
    private Uri mUri;
    private UpiAppBottomListAdapter mUpiAppListAdapter;
    private String mUpiResultData;

    /**
     * Both values must be present, because onCreateView, onDismiss and openUPIHandler read them
     * without checking.
     */
    public UpiAppBottomDialogFragment(QRCodeScannerActivity activity, String upiResultData) {
        this.mActivity = activity;
        this.mUpiResultData = upiResultData;
    }

    /**
     * Used by the system when it rebuilds the dialog after a rotation or a restore. The screen and
     * data that the other constructor takes are gone then, so onCreate closes the dialog.
     */
    public UpiAppBottomDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            dismiss();
        }
    }

    /**
     * mUri must be set here before getUpiAppList runs, because upiHandlers builds its intent from
     * it.
     */
    private void createUriBuilder() {
        mUri = Uri.parse(mUpiResultData);
        getUpiAppList();
    }

    /**
     * If the package is no longer installed, the app's own launcher icon is shown instead.
     */
    private Drawable getAppIconByPackageName(String packageName) {
        try {
            return getActivity().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ContextCompat.getDrawable(getActivity(), R.drawable.ic_launcher);
    }

    /**
     * Returns "" when the package is not found, and that empty name sorts ahead of every other
     * name.
     */
    private String getAppName(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null)
                return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unpacks the string from upiHandlers. For example, "p.a|p.a.Pay,p.b|p.b.Main" splits on runs
     * of commas into two entries, and each splits on runs of pipes into the package name [0] and
     * the activity name [1]. The adapter must already exist, because both branches call
     * updateData.
     */
    private void getUpiAppList() {
        ArrayList<UpiApp> list = new ArrayList<>();
        String upi = upiHandlers();
        if (!TextUtils.isEmpty(upi)) {
            String[] upiArray = upi.split("\\,+");
            for (int i = 0; i < upiArray.length; i++) {
                appsPackageArray = upiArray[i].split("\\|+");
                UpiApp upiApp = new UpiApp();
                upiApp.setAppIcon(getAppIconByPackageName(appsPackageArray[0]));
                upiApp.setPackageName(appsPackageArray[0]);
                upiApp.setAppName(getAppName(appsPackageArray[0]));
                upiApp.setUpiDeepLinkIntentName(appsPackageArray[1]);
                list.add(upiApp);
            }
            mUpiAppListAdapter.updateData(sortUpiAppsAlphabetically(list));
            mTvNoUpiApps.setVisibility(View.GONE);
            mTvSelectTitle.setVisibility(View.VISIBLE);
        } else {
            mUpiAppListAdapter.updateData(new ArrayList<>());
            mTvNoUpiApps.setVisibility(View.VISIBLE);
            mTvSelectTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter keeps this list object and refills it in updateData, so the list passed here
     * becomes its storage.
     */
    private void initUpiPaymentAdapter(ArrayList<UpiApp> list) {
        Context context = getActivity();
        mUpiAppListAdapter = new UpiAppBottomListAdapter(context, list, this);
        mRvUpiPayment.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvUpiPayment.setLayoutManager(linearLayoutManager);
        mRvUpiPayment.setItemAnimator(new DefaultItemAnimator());
        mRvUpiPayment.setAdapter(mUpiAppListAdapter);
    }

    private void initViews(View view) {
        // Throws if the fragment was built with the no-argument constructor, since mActivity is
        // null then.
        ttApplication = (TTApplication) mActivity.getApplicationContext();
        mRvUpiPayment = view.findViewById(R.id.rv_upi_payment);
        mTvNoUpiApps = view.findViewById(R.id.tv_no_upi_apps);
        mTvSelectTitle = view.findViewById(R.id.tv_select_upi);
        mImgClose = view.findViewById(R.id.iv_close);
        mImgClose.setOnClickListener(mOnClickListener);
    }

    /**
     * The close button dismisses the sheet and restarts the scanner directly, and onDismiss also
     * restarts it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_close) {
                dismiss();
                getScannerActivity(UpiAppBottomDialogFragment.this).restartScanner();
            }
        }
    };

    /**
     * Sorts in place with String.compareTo, so the order is case-sensitive: "Zeta" comes before
     * "alpha". The same list is returned.
     */
    private List<UpiApp> sortUpiAppsAlphabetically(List<UpiApp> apps) {
        Collections.sort(apps, new Comparator<UpiApp>() {
            @Override
            public int compare(UpiApp app1, UpiApp app2) {
                return app1.getAppName().compareTo(app2.getAppName());
            }
        });
        return apps;
    }

    /**
     * Builds "package|activity" pairs separated by commas. The flag puts a comma only between
     * pairs, so two handlers give "p1|a1,p2|a2", and none gives "".
     */
    private String upiHandlers() {
        String str = Objects.toString(mUri);
        Intent intent = new Intent("android.intent.action.VIEW", mUri);
        List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        StringBuilder stringBuilder = new StringBuilder();
        boolean flag = true;
        for (ResolveInfo resolveInfo : list) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String str1 = activityInfo.applicationInfo.packageName;
            if (flag) {
                stringBuilder.append(activityInfo.applicationInfo.packageName + "|" + activityInfo.name);
                flag = false;
            } else {
                stringBuilder.append(",");
                stringBuilder.append(activityInfo.applicationInfo.packageName + "|" + activityInfo.name);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the screen passed to the two-argument constructor, or null for a rebuilt instance.
     */
    public static QRCodeScannerActivity getScannerActivity(UpiAppBottomDialogFragment bottomDialogFragment) {
        return bottomDialogFragment.mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog_upi_app, container);
        initViews(view);
        // The adapter is created with an empty list before createUriBuilder fills it, because
        // getUpiAppList calls updateData on it.
        initUpiPaymentAdapter(new ArrayList<>());
        createUriBuilder();
        return view;
    }

    /**
     * Runs on every close, including the dismiss in openUPIHandler, so the scanner restarts after
     * an app is picked as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mActivity.restartScanner();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Called by the adapter's item tap. It passes the original UPI string, not the parsed mUri,
     * together with the chosen app's package, activity and label.
     */
    public void openUPIHandler(String packageName, String deepLinkIntentName, String appName) {
        mActivity.sendUpiIntentToOpenSelectedUpiApp(mUpiResultData, packageName, deepLinkIntentName, appName);
        dismiss();
    }
}
