package com.ralnoria.mywallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part in the payment tests: UPI apps installed on the device (Robolectric's package manager), the other
 * parties' pages and requests (over HTTPS to the backend stand-in), and reading the screens.
 */
public final class PayHost {

    private PayHost() {
    }

    /** Installs one app per label (with its icon) with an activity that handles upi:// links; the package is "upi." + the label. */
    public static void upiApps(String... labels) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String label : labels) {
            PackageInfo info = new PackageInfo();
            info.packageName = "upi." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            pm.installPackage(info);
            pm.setApplicationIcon(info.packageName, new ColorDrawable(Color.rgb(95, 37, 159)));
            ComponentName pay = new ComponentName(info.packageName, info.packageName + ".PayActivity");
            pm.addActivityIfNotPresent(pay);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("upi");
            pm.addIntentFilterForActivity(pay, filter);
        }
    }

    /** The payment options dialog the activity shows (tag "fragment_dialog"), or null. */
    public static View optionsDialog(FragmentActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    /** The texts of the TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the parent of the TextView under root that shows text (a list row). */
    public static void clickRow(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no row " + text + " in " + texts(root));
        ((View) found.getParent()).performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits until the progress dialog the screen showed for its first requests is gone. */
    public static void settled() throws InterruptedException {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message of the confirmation popup last shown (alert_dialog_layout), or null. */
    public static String confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView msg = dialog == null ? null : dialog.findViewById(AppResources.id.tv_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Closes the confirmation popup last shown. */
    public static void confirmationClose() {
        ShadowDialog.getLatestDialog().findViewById(AppResources.id.iv_close).performClick();
    }

    /** The UPI app answers the payment intent the activity started for a result with its Status extra. */
    public static Intent answerUpi(Activity activity, String status) {
        Intent upi = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("Status", status));
        return upi;
    }

    /** The user allows Amazon Pay linking on the authorize page the activity opened; the page answers with its link. */
    public static void allowAmazonPayLink(Activity activity) throws Exception {
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        String html;
        try (InputStream in = new URL(page.getDataString()).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            html = s.useDelimiter("\\A").next();
        }
        Matcher allow = Pattern.compile("id=\"allow\" href=\"([^\"]+)\"").matcher(html);
        if (!allow.find()) throw new AssertionError(html);
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, new Intent().setData(Uri.parse(allow.group(1))));
    }

    /** The Amazon Pay balance the stand-in keeps for a phone. */
    public static String amazonPayBalance(String phone) throws Exception {
        return AppHost.post("https://api.wallet.example/api/v1/profiles/app_fetch_apl_balance", new JSONObject().put("phone", phone))
                .optString("apl_balance");
    }
}
