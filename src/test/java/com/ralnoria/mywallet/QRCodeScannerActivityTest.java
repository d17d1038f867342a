/*
 * Decodes a QR code placed in a synthetic camera frame and checks where the scanner routes each
 * kind of content. A UPI pay link opens an app picker (the fragment tagged "fragment_dialog") and
 * then the chosen app for a result, which is reported in a popup. A UPI link whose tr starts with
 * TONQRC calls the stored IVR number followed by the digits after that prefix. Links on the
 * qsr.example hosts are looked up on the stub backend and open QsrMenuTabsActivity. Anything else
 * gets an "Invalid QRCode" toast while scanning continues. setUp registers a back camera, grants
 * camera and call permissions, stores the IVR number, installs one UPI app and builds the scanner.
 * show then reaches the scanner's open Camera by reflection and feeds it one preview frame.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnoria.mywallet.oyeti.qsr.activities.QsrMenuTabsActivity;
import com.ralnoria.mywallet.qrscanner.CodeScanner;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.backend.Backend;

/** A QR code held before the camera is read by the scanner and routed by what it holds. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScannerActivityTest {

    /**
     * After the single listed app is picked, the pay intent is expected to target this component.
     */
    private static final ComponentName UPI_APP = new ComponentName("upi.bhim", "upi.bhim.PayActivity");
    private Application app;
    /**
     * The controller is kept so that a test can recreate the activity as a rotation would.
     */
    private ActivityController<QRCodeScannerActivity> controller;
    private QRCodeScannerActivity scanner;

    @Before
    public void setUp() throws Exception {
        app = (Application) AppHost.start();
        Backend.reset();
        // Both permissions are granted before the scanner is built, so it can open the camera
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera id 0 is registered as back-facing, so the scanner has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // HomeActivity:1169 stores the IVR number the backend gives
        TTSharedPreferenceHelper.getInstance().setDataValue(AppConstant.DYNAMIC_IVR_NUMBER, "8047091234");
        // a UPI payment app on the phone
        PayHost.upiApps("BHIM");
        // HomeActivity:231 starts the scanner with no extras
        controller = Robolectric.buildActivity(QRCodeScannerActivity.class,
                new Intent(app, QRCodeScannerActivity.class)).setup();
        // This instance is the one show and next act on; a test that replaces it changes their
        // target.
        scanner = controller.get();
    }

    /** The camera shows the code: one preview frame (NV21) with the QR image in its middle. */
    private void show(String text) throws Exception {
        // The helper reads the private fields mCodeScanner and CodeScanner.mCamera by reflection,
        // so renaming either field breaks it.
        Field f = QRCodeScannerActivity.class.getDeclaredField("mCodeScanner");
        f.setAccessible(true);
        Field c = CodeScanner.class.getDeclaredField("mCamera");
        c.setAccessible(true);
        Camera camera = (Camera) c.get(f.get(scanner));
        // A null camera here means the scanner never opened one, and then the frame could never be
        // delivered.
        assertNotNull("camera is open", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame has to match the preview size, and the code takes 90% of the shorter side. For
        // a 640x480 preview, side = 480 * 9 / 10 = 432.
        int w = size.width, h = size.height, side = Math.min(w, h) * 9 / 10;
        // The writer can return a matrix larger than requested, so the lines below use
        // qr.getWidth() and getHeight(), not side.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame holds w*h luma bytes followed by w*h/2 interleaved chroma bytes: 640x480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, which makes the image grey-scale. The loop below overwrites only
        // the luma plane.
        Arrays.fill(frame, (byte) 128);
        // The code is centred in the frame. For 640x480 and a 432 matrix, left = (640 - 432) / 2 =
        // 104 and top = (480 - 432) / 2 = 24.
        int left = (w - qr.getWidth()) / 2, top = (h - qr.getHeight()) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // A pixel is black (0) only if it lies inside the matrix and its module is set.
                // The border and light modules are white (255).
                boolean dark = x >= left && y >= top && x - left < qr.getWidth() && y - top < qr.getHeight() && qr.get(x - left, y - top);
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The frame is handed to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private Intent next() {
        // Peeking leaves the intent queued, so a test can still take it with
        // getNextStartedActivity.
        return shadowOf(scanner).peekNextStartedActivity();
    }

    @Test
    public void upiCodeOpensTheAppPickerAndThePaymentResultIsShown() throws Exception {
        String code = "upi://pay?pa=spiceroute@upi&pn=Spice%20Route%20Cafe&am=250.00&tr=ORD123456&cu=INR";
        show(code);
        // There are two waits: first for the picker fragment to appear, then for its list to show
        // the one app installed in setUp.
        AppHost.waitFor(() -> scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        Fragment picker = scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        AppHost.waitFor(() -> ((RecyclerView) picker.requireView().findViewById(R.id.rv_upi_payment)).getChildCount() == 1);
        RecyclerView apps = picker.requireView().findViewById(R.id.rv_upi_payment);
        assertEquals("BHIM", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        apps.getChildAt(0).performClick();

        // The UPI app is started for a result, with the scanned text passed through unchanged as
        // its data.
        Intent pay = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(UPI_APP, pay.getComponent());
        assertEquals(code, pay.getDataString());
        // Picking the first row stores its position, "0", as the default UPI app.
        assertEquals("0", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.DEFAULT_UPI_APP));

        // A result with Status SUCCESS produces the success popup, and closing that popup finishes
        // the scanner.
        shadowOf(scanner).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS"));
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("\nTransaction is successful!", ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
        popup.findViewById(R.id.iv_close).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void upiCodeWithoutAmountGoesToTheAppAsScannedAndAFailureIsShown() throws Exception {
        // With no am parameter, the link is still passed on as scanned, and the assertion checks
        // that no amount was added.
        String code = "upi://pay?pa=dosacorner@upi&pn=Dosa%20Corner&cu=INR";
        show(code);
        AppHost.waitFor(() -> scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        Fragment picker = scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        AppHost.waitFor(() -> ((RecyclerView) picker.requireView().findViewById(R.id.rv_upi_payment)).getChildCount() == 1);
        ((RecyclerView) picker.requireView().findViewById(R.id.rv_upi_payment)).getChildAt(0).performClick();
        Intent pay = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(code, pay.getDataString());
        assertNull(pay.getData().getQueryParameter("am"));
        // the UPI app answers without a Status
        shadowOf(scanner).receiveResult(pay, Activity.RESULT_OK, new Intent());
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("\nTransaction is failed!", ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void upiCodeWithAShortReferenceIsPaidLikeAnyOther() throws Exception {
        // A four-character tr without the TONQRC prefix goes through the picker like any other
        // link; the wait returning is the whole check.
        show("upi://pay?pa=spiceroute@upi&pn=Spice%20Route%20Cafe&tr=AB12&cu=INR");
        AppHost.waitFor(() -> scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
    }

    @Test
    public void aRotationWithTheAppPickerOpenClosesIt() throws Exception {
        show("upi://pay?pa=spiceroute@upi&pn=Spice%20Route%20Cafe&am=250.00&cu=INR");
        AppHost.waitFor(() -> scanner.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null);
        // recreate destroys the activity and builds a new one, and the new instance must not bring
        // the picker back.
        controller.recreate();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("fragment_dialog"));
    }

    @Test
    public void smartStoreCodeCallsTheIvrWithTheTid() throws Exception {
        // Only the tr prefix marks this as a call. "TONQRC39289263" yields tid 39289263, which is
        // appended after a comma to +91 and the stored IVR number 8047091234.
        show("upi://pay?pa=spiceroute@upi&pn=Spice%20Route%20Cafe&tr=TONQRC39289263&cu=INR");
        AppHost.waitFor(() -> next() != null);
        Intent call = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+918047091234,39289263", call.getDataString());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void storeLinkOpensItsMenu() throws Exception {
        // A plain link is taken as host qsr.example followed by the store's mid. The store's name,
        // mid and coordinates are passed to the menu, and the table number is stored as empty.
        show("https://qsr.example/SPCR0001");
        AppHost.waitFor(() -> next() != null);
        Intent menu = shadowOf(scanner).getNextStartedActivity();
        assertEquals(QsrMenuTabsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Spice Route Cafe", menu.getStringExtra("restaurantName"));
        assertEquals("SPCR0001", menu.getStringExtra("mid"));
        assertEquals(12.9719, menu.getDoubleExtra("store_lat", 0), 1e-6);
        assertEquals("", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_TABLE_NUMBER));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void tableLinkKeepsTheTableAndStoreIdLinkTakesTheMidFromTheStore() throws Exception {
        // The /t/<mid>/<table> form on m.qsr.example stores the table number, here "7".
        show("https://m.qsr.example/t/DOSA0002/7");
        AppHost.waitFor(() -> next() != null);
        assertEquals("Dosa Corner", shadowOf(scanner).getNextStartedActivity().getStringExtra("restaurantName"));
        assertEquals("7", TTSharedPreferenceHelper.getInstance().getDataValue(AppConstant.QSR_TABLE_NUMBER));

        // The scanner is reassigned because show and next both read this field, so the second code
        // goes to the new instance.
        scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, new Intent(app, QRCodeScannerActivity.class)).setup().get();
        // Here the path is the Base64 form of a stores/101 URL, and the expected mid is the one
        // the backend holds for store 101. NO_WRAP keeps line breaks out of the link. Unlike the
        // plain store link, this route leaves the scanner running.
        String link = Base64.encodeToString("https://qsr.example/stores/101".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        show("https://qsr.example/" + link);
        AppHost.waitFor(() -> next() != null);
        Intent menu = shadowOf(scanner).getNextStartedActivity();
        assertEquals("Spice Route Cafe", menu.getStringExtra("restaurantName"));
        assertEquals("SPCR0001", menu.getStringExtra("mid"));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void unknownStoreSaysSoAndOpensNothing() throws Exception {
        // A mid the backend does not know gets a "Store not found" snackbar; nothing is started
        // and the scanner stays open.
        show("https://qsr.example/ZZZZ9999");
        AppHost.waitFor(() -> scanner.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Store not found", ((TextView) scanner.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(next());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void otherCodeIsRejectedAndScanningGoesOn() throws Exception {
        // A host outside the store hosts is rejected with a toast and nothing is started.
        show("https://example.org/hello");
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid QRCode", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // a store link without its store id is rejected the same way
        show("https://qsr.example/");
        // The wait is on a toast count of 2 because the latest toast's text already matches from
        // the first rejection.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid QRCode", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // After two rejections the scanner still decodes, and a valid store link opens its menu.
        show("https://qsr.example/DOSA0002");
        AppHost.waitFor(() -> next() != null);
        assertEquals("Dosa Corner", next().getStringExtra("restaurantName"));
    }
}
