package com.ralnoria.mywallet.qrscanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads codes from the camera into a CodeScannerView. startPreview opens the camera (the first
 * back camera for CAMERA_BACK, else the camera of that id) and starts decoding its preview frames
 * with zxing, one frame at a time on a background thread. The first code read stops decoding
 * (the preview keeps running) and goes to the DecodeCallback on the main thread; startPreview
 * decodes again. stopPreview stops the preview, releaseResources frees the camera.
 * Without the CAMERA permission startPreview does nothing (the screen asks for it and starts the
 * preview again); a camera that cannot be opened is logged and left off. Errors while the preview
 * runs go to the ErrorCallback, always by a post to the main thread.
 */
@SuppressWarnings("deprecation")
public final class CodeScanner {

    private static final String TAG = "CodeScanner";
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final Context mContext;
    private final CodeScannerView mScannerView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ExecutorService mDecodeExecutor;

    private int mCameraId = CAMERA_BACK;
    private DecodeCallback mDecodeCallback;
    private ErrorCallback mErrorCallback = ErrorCallback.SUPPRESS;

    private Camera mCamera;
    private int mFrameWidth;
    private int mFrameHeight;
    private boolean mPreviewActive = false;
    /**
     * SINGLE while frames are decoded; PREVIEW once a code was read or the preview stopped.
     */
    private volatile ScanMode mScanMode = ScanMode.PREVIEW;
    private volatile boolean mDecoding = false;

    private final Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (mScanMode != ScanMode.SINGLE || mDecoding || data == null
                    || data.length < mFrameWidth * mFrameHeight) {
                return;
            }
            mDecoding = true;
            final int width = mFrameWidth;
            final int height = mFrameHeight;
            mDecodeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
        }
    };

    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView scannerView) {
        mContext = context;
        mScannerView = scannerView;
        scannerView.setCodeScanner(this);
        setFormats(ALL_FORMATS);
    }

    /**
     * CAMERA_BACK or a camera id. A camera already open is reopened at the next startPreview.
     */
    public void setCamera(int cameraId) {
        if (cameraId != mCameraId) {
            mCameraId = cameraId;
            releaseResources();
        }
    }

    public void setFormats(@NonNull List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        synchronized (mReader) {
            mReader.setHints(hints);
        }
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        mErrorCallback = errorCallback == null ? ErrorCallback.SUPPRESS : errorCallback;
    }

    public void startPreview() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mCamera == null) {
            try {
                openCamera();
            } catch (RuntimeException e) {
                // Not reported: a screen that restarts the preview on errors would try again at once.
                Log.e(TAG, "Cannot open the camera", e);
                releaseResources();
                return;
            }
        }
        if (mDecodeExecutor == null) {
            mDecodeExecutor = Executors.newSingleThreadExecutor();
        }
        try {
            mScanMode = ScanMode.SINGLE;
            mCamera.setPreviewCallback(mPreviewCallback);
            if (!mPreviewActive) {
                attachSurface();
                mCamera.startPreview();
                mPreviewActive = true;
            }
        } catch (IOException | RuntimeException e) {
            mScanMode = ScanMode.PREVIEW;
            postError(e);
        }
    }

    private void postError(final Exception error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mErrorCallback.onError(error);
            }
        });
    }

    public void stopPreview() {
        mScanMode = ScanMode.PREVIEW;
        if (mCamera != null && mPreviewActive) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                postError(e);
            }
        }
        mPreviewActive = false;
    }

    public void releaseResources() {
        stopPreview();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeExecutor != null) {
            mDecodeExecutor.shutdownNow();
            mDecodeExecutor = null;
        }
        mDecoding = false;
    }

    private void openCamera() {
        int cameraId = mCameraId;
        if (cameraId == CAMERA_BACK) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        }
        // Camera.open() is the first back camera, null when the device has none.
        Camera camera = cameraId == CAMERA_BACK ? Camera.open() : Camera.open(cameraId);
        if (camera == null) {
            throw new IllegalStateException("No camera");
        }
        mCamera = camera;
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        mFrameWidth = size.width;
        mFrameHeight = size.height;

        int rotation = displayRotation(cameraId == CAMERA_BACK ? 0 : cameraId);
        camera.setDisplayOrientation(rotation);
        boolean turned = rotation % 180 != 0;
        mScannerView.setPreviewSize(turned ? mFrameHeight : mFrameWidth, turned ? mFrameWidth : mFrameHeight);
    }

    /**
     * Degrees to turn the camera image so that it stands upright on the display.
     */
    private int displayRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            // No information: a back camera mounted the usual way.
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
        }
        int degrees = 0;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            degrees = 90;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void attachSurface() throws IOException {
        if (mScannerView.isSurfaceReady()) {
            mCamera.setPreviewDisplay(mScannerView.getPreviewHolder());
        }
    }

    /**
     * The preview surface came or went: a running preview is restarted on it.
     */
    void onSurfaceChanged() {
        if (mCamera == null || !mPreviewActive) {
            return;
        }
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mScannerView.isSurfaceReady() ? mScannerView.getPreviewHolder() : null);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            postError(e);
        }
    }

    /**
     * Runs on the decode thread. The preview frames are NV21: the first width * height bytes are
     * the luminance, which is all zxing needs.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            synchronized (mReader) {
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            }
        } catch (ReaderException e) {
            // No code in this frame.
        } catch (RuntimeException e) {
            postError(e);
        } finally {
            synchronized (mReader) {
                mReader.reset();
            }
            mDecoding = false;
        }
        if (result != null) {
            final Result decoded = result;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first code after startPreview is reported.
                    if (mScanMode == ScanMode.SINGLE && mCamera != null) {
                        mScanMode = ScanMode.PREVIEW;
                        if (mDecodeCallback != null) {
                            mDecodeCallback.onDecoded(decoded);
                        }
                    }
                }
            });
        }
    }
}
