/*
 * Captures microphone audio, feeds it block by block to native decoding code, and passes decoded
 * tokens to a listener and to remote services. TTStartRecording checks the mode, subscription key,
 * expiry and microphone permission. It then builds one AudioRecord at 44100 Hz mono 16-bit,
 * initialises the native decoder and starts a thread that reads 1024-sample blocks into
 * processAudioData, and the native side reports results through nativeDataFound. TTStopRecording
 * can be called by a client, by the auto-stop timer or after a failed read; it frees native state
 * and releases the recorder while holding the same monitor the reading thread holds for each
 * block. The manager must be supplied through getInstance before recording starts, and the config
 * JSON cached in preferences drives auto-stop, merchant lookup and log upload.
 */
package com.ralnoria.tone;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;


import app.compat.CsvLogger;
import app.compat.ValueMap;

import com.google.gson.Gson;
import com.ralnoria.model.ConfigResponse;
import com.ralnoria.network.ApiRequestTask;
import com.ralnoria.network.PostRequestTask;
import com.ralnoria.utils.ApiRequestBuilder;
import com.ralnoria.utils.DeviceInfoUtils;
import com.ralnoria.utils.NotificationHelper;
import com.ralnoria.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundRecorder {

    /**
     * Created eagerly when the class loads, so the constructor's priority change applies to
     * whichever thread first loads this class.
     */
    private static SoundRecorder instance = new SoundRecorder();
    private final String TAG = "SoundRecorder";

    private AudioRecord audioRecord = null;
    private TTOnDataFoundListener dataFoundListener = null;
    /**
     * Volatile because the reading thread polls it in its loop while TTStopRecording clears it
     * from other threads.
     */
    private volatile boolean recording = false;
    /**
     * Holds the signal strength from the latest native callback and is returned by getRssi.
     */
    private double rssi = 0;
    private RalnoRiaManager ralnoRiaManager = null;
    /**
     * Bound to the main looper, so auto-stop and token-reset tasks run on the main thread
     * whichever thread schedules them.
     */
    private final Handler autoStopHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoStopTask = () -> TTStopRecording();

    /**
     * Clearing lastToken makes the next detection of the same token count as new, so it is
     * uploaded and looked up again.
     */
    private final Runnable resetTokenTask = () -> lastToken = "";
    /**
     * The decode modes are distinct powers of two (2, 8, 16, 32, 128, 256) plus 0, and are passed
     * to initAudioFFT; TTStartRecording accepts any value from 0 to 1024, so a sum such as 2 + 32
     * = 34 also passes its range check.
     */
    public static final int _RECORDER_MODE_256 = 256;
    public static final int _RECORDER_MODE_ALL = 0;

    public static final int _10BYTE_ULTRASONIC_RECORDER_MODE = 32;             // decode 10 byte ultrasonic
    public static final int _28BYTE_MUSICAL_RECORDER_MODE = 8;             // decode musical 28 bytes
    public static final int _30BYTE_SONIC_RECORDER_MODE = 2;             // decode 30-bytes sonic

    public static final int _30BYTE_MUSICAL_RECORDER_MODE = 16;

    public static final int _14BYTE_IVR_RECORDER_MODE = 128;             // decode 14-bytes IVR





    /**
     * Raises the calling thread to urgent-audio priority; the priority is read before and after
     * the change.
     */
    private SoundRecorder( ) {
        // ---------------------------------------------------
        // raise this thread to urgent audio priority
        // ---------------------------------------------------
        int tid = Process.myTid();
        int orgPriority = Process.getThreadPriority(tid);
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int newPriority = Process.getThreadPriority(tid);
    }

    // -----------------------------------------
    //
    // guarantee single instance for this class
    //
    // -----------------------------------------
    public static SoundRecorder getInstance(RalnoRiaManager ralnoRiaManager) {
        if( instance == null ) {
            instance = new SoundRecorder( );
        }
        // Each call replaces the manager, so the most recent caller's context, key and bic are
        // used by every later start, stop, upload and log.
        instance.ralnoRiaManager = ralnoRiaManager;

        return instance;
    }

    // ----------------------------------
    //
    // start recording - only when needed
    //
    // ----------------------------------
    public void TTStartRecording(int recorderMode)
    {
        // Modes outside 0..1024 end with error 207; unlike the key errors, this log line is
        // uploaded only when a listener is set.
        if (!(recorderMode >= 0 && recorderMode <= 1024)){
            if( dataFoundListener != null ) {
                dataFoundListener.TTOnRecorderError(207, TTUtils.getErrorMessage(207));
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("Error","status").add(TTUtils.getErrorMessage(207),"message"));
            }
            return;
        }
        // ---------------
        // Check RalnoRia manager
        // ---------------
        if (ralnoRiaManager == null) {
            return;
        }

        // -----------------------
        // Check subscription key if its valid or not
        // -----------------------
        if (ralnoRiaManager.subscriptionKey == null || TextUtils.isEmpty(ralnoRiaManager.subscriptionKey)
                || ralnoRiaManager.subscriptionKey.length() != 64
                || !ralnoRiaManager.subscriptionKey.matches("[a-z0-9]+")) {
            // Reached when the key is null, empty, not exactly 64 characters, or has characters
            // outside a-z and 0-9. An empty key gives 102 (blank), while null or a malformed key,
            // such as one of 63 characters or one containing an uppercase letter, gives 103.
            if (ralnoRiaManager.subscriptionKey != null && ralnoRiaManager.subscriptionKey.isEmpty()) {
                if( dataFoundListener != null ) {
                    dataFoundListener.TTOnRecorderError(102, TTUtils.getErrorMessage(102));
                }
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("Error","status").add(TTUtils.getErrorMessage(102),"message"));
            } else {
                if( dataFoundListener != null ) {
                    dataFoundListener.TTOnRecorderError(103, TTUtils.getErrorMessage(103));
                }
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("Error","status").add(TTUtils.getErrorMessage(103),"message"));
            }
            return;
        }
        // An expired manager refuses to record with error 101.
        if (ralnoRiaManager.expired) {
            if (dataFoundListener != null) {
                dataFoundListener.TTOnRecorderError(101, TTUtils.getErrorMessage(101));
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("Error","status").add(TTUtils.getErrorMessage(101),"message"));
            }
            return;
        }

        // -----------------------------------------------------------------------------------
        // check microphone permission - stop here if it is not granted by the system
        // -----------------------------------------------------------------------------------


        int permission = ContextCompat.checkSelfPermission(ralnoRiaManager.context, Manifest.permission.RECORD_AUDIO);

        // Without RECORD_AUDIO the start ends with error 301; this log line is uploaded whether or
        // not a listener is set.
        if( permission != PackageManager.PERMISSION_GRANTED ) {

            if( dataFoundListener != null ) {
                dataFoundListener.TTOnRecorderError(301, TTUtils.getErrorMessage(301));
            }
            CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add("TTStartRecording","method").add(ralnoRiaManager.bic ,"bic").add("Error","status").add(TTUtils.getErrorMessage(301),"message"));
            return;
        }

        // ---------------------------------------
        // set recording flag
        // ---------------------------------------

        recording = true;

        // A non-null recorder means a session already exists, so a second start gets error 302
        // instead of opening the microphone twice.
        if( audioRecord == null ) {
            // The recorder buffer is made twice the platform minimum for this format.
            int minBufSize = AudioRecord.getMinBufferSize( 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT );

            audioRecord = new AudioRecord( MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 2 * minBufSize );

            // Native decoding state is set up for the chosen modes before the thread exists, so it
            // is ready before the first block reaches processAudioData.
            int initRet = this.initAudioFFT( recorderMode );

            Thread recordAndFFTProcessThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // 1024 samples is 2048 bytes of 16-bit audio, about 23.2 ms at 44100 Hz (1024
                    // / 44100).
                    short[] sampleBlock = new short[1024];
                    int ret = 0;

                    // set high priority again to recorder thread
                    int tid = Process.myTid();
                    Process.myPid();

                    int orgPriority = Process.getThreadPriority(tid);
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    int newPriority = Process.getThreadPriority(tid);

                    // The lock is the SoundRecorder itself, shared with TTStopRecording. A null
                    // audioRecord still ends the thread.
                    synchronized( SoundRecorder.this ) {
                        // TTStopRecording may already have released the recorder before this
                        // thread got the lock.
                        if( audioRecord == null ) {
                            return;
                        }
                        // Starting, notifying the listener and scheduling auto-stop happen under
                        // the lock, so a stop cannot release the recorder part-way through.
                        audioRecord.startRecording();

                        if (dataFoundListener != null) {
                            dataFoundListener.TTOnRecorderStarted();
                        }
                        scheduleAutoStop();
                        CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("started","status"));
                    }

                    // Runs until TTStopRecording clears the flag or releases the recorder, or a
                    // read fails.
                    while( recording ) {
                        // The lock is taken for each block rather than for the whole loop, so
                        // TTStopRecording can get in between reads. It also means freeNative never
                        // runs while processAudioData is running.
                        synchronized( SoundRecorder.this ) {
                            if( audioRecord == null ) {
                                return;
                            }

                            ret = audioRecord.read( sampleBlock, 0, sampleBlock.length );

                            // A non-positive count is a read error or no data; calling
                            // TTStopRecording here re-enters the monitor this thread already
                            // holds, which Java allows, and then the thread ends.
                            if( ret <= 0 ) {
                                TTStopRecording();
                                return;
                            }
                            // Only full blocks are decoded; a read that returns, for example, 512
                            // samples is dropped and the loop reads again.
                            if( ret != sampleBlock.length ) {
                                continue;
                            }

                            processAudioData(sampleBlock);
                        }
                    }
                }
            });

            recordAndFFTProcessThread.setName("RecordAndFFT");
            recordAndFFTProcessThread.start();
        } else {
            // Error 302 is reported only if a listener exists.
            if( dataFoundListener != null ) {
                dataFoundListener.TTOnRecorderError(302, TTUtils.getErrorMessage(302));
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStartRecording","method").add("Error","status").add(TTUtils.getErrorMessage(302),"message"));

            }
            return;
        }
    }

    // ----------------
    //
    // stop recording
    //
    // ----------------
    public void TTStopRecording( )
    {
        // Locks are taken in the order this, then the recorder, matching the reading thread's use
        // of this as its lock.
        if( audioRecord != null ) {
            synchronized( this ) {
                synchronized( audioRecord ) {
                    // Native state is freed before the recorder is stopped, while no block can be
                    // in processAudioData.
                    freeNative( );
                }
                // Cleared under the lock so the reading loop exits at its next check.
                recording = false;

                // Checked again because another caller may have released the recorder between the
                // outer check and getting the lock.
                if( audioRecord != null ) {
                    audioRecord.stop( );
                    audioRecord.release( );
                    audioRecord = null;
                }
            }
        }

        // -------------------------------------
        // make sure all the decoder are closed
        // -------------------------------------
        recording = false;
        // Removes any pending auto-stop, so a timer from this session cannot stop a later one.
        autoStopHandler.removeCallbacks(autoStopTask);

        // The stopped callback and log are sent even when no recorder was active.
        if( dataFoundListener != null ) {
            dataFoundListener.TTOnRecorderStopped( );
        }
        CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Status", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("TTStopRecording","method").add("Stopped","status").add(TTUtils.getErrorMessage(207),"message"));

        Context appContext=ralnoRiaManager.context;
        try {
            Gson gson = new Gson();
            String sdkConfigApiResponseStr= PrefsHelper.getString("sdk_config_api_response","",appContext);
            // With nothing cached, the empty string parses to null, logging stays off and no
            // upload is scheduled.
            ConfigResponse configResponse= gson.fromJson(sdkConfigApiResponseStr, ConfigResponse.class);
            boolean flag = false;
            if (configResponse != null && configResponse.getConfig() != null && configResponse.getConfig().getLogSettings() != null && configResponse.getConfig().getLogSettings().isEnabled()) {
                flag=true;
            }
            boolean isSameBic=PrefsHelper.getBoolean("sdk_log_is_same_bic",false,appContext);
            // Both the config's log setting and the preference flag must be true before any upload
            // is considered.
            if(flag && isSameBic) {
                List<String> appIds;
                if (configResponse.getConfig() != null && configResponse.getConfig().getLogSettings() != null && configResponse.getConfig().getLogSettings().getDeviceIds() != null) {
                    appIds = configResponse.getConfig().getLogSettings().getDeviceIds();
                } else {
                    appIds = new ArrayList<>();
                }
                boolean isAppIdAvailable = CsvLogger.matchesDeviceList(configResponse);
                // A device qualifies either through CsvLogger's own match or because its Android
                // ID is in the config's device list.
                boolean isdevice = !appIds.isEmpty() && appIds.contains(DeviceInfoUtils.getAndroidId(appContext));

                if (isAppIdAvailable||isdevice) {
                    // The upload call runs on the main thread five seconds after the stop.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        CsvLogger.callInteraktApi(appContext);
                    }, 5000); // 5 seconds delay
                }
            // The daily upload is scheduled whenever both flags are set, even if this device
            // matched neither list.
            CsvLogger.scheduleDailyUpload(appContext);
        }
        }
        catch (Exception e)
        {
            // Any exception from config parsing or the upload calls is caught, so stopping still
            // completes for the caller.
            e.getMessage();
        }

    }

    // ------------------
    //
    // check if recording
    //
    // ------------------
    public boolean isRecordingOn( ) {
        return recording;
    }

    // ------------------------------
    //
    // callback from JNI when data is found
    //
    // ------------------------------
    public void nativeDataFound( String data, int dataLen, double rssi, int modes ) {
        // Every detection is logged first with its token, channel, RSSI and mode.
        CsvLogger.uploadLogs(ralnoRiaManager.context, "Recorder_Data_Received", new ValueMap(0).add(ralnoRiaManager.bic ,"bic").add("nativeDataFound","method").add(data,"token_received").add(dataLen,"channel").add("success","status").add(rssi,"rssi").add(modes,"recorderType"));
        // modes is used as an index into the enum order, so 1 gives REC_SONIC_30BYTE_BAND; the
        // value must be from 0 to 8.
        TTUtils.TTRecorderDataType type = TTUtils.TTRecorderDataType.values()[modes];
        this.rssi = rssi;
        // The listener hears every detection, including repeats of the same token.
        if (dataFoundListener != null) {
            dataFoundListener.TTOnDataFound(data, type,dataLen);
        }

        // A repeat only posts a reset 10 minutes (600000 ms) ahead; earlier posts are not removed,
        // so the first reset fires 10 minutes after the first repeat.
        if (lastToken.equals(data)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(resetTokenTask, 10 * 60 * 1000); // 10 minutes in milliseconds
        } else {
            // A new token is uploaded, remembered and then looked up; both network calls run in
            // the background.
            uploadToken(data);
            lastToken = data;
            fetchMerchantDetails(data);

        }
    }

    // --------------------------------------
    //
    // set data found listener
    //
    // --------------------------------------
    public void setTTOnDataFoundListener(TTOnDataFoundListener listener)
    {
        // Only one listener is kept; setting another replaces it, and null stops all callbacks.
        dataFoundListener = listener;
    }

    // ----------------------------
    //
    // interface for data found
    //
    // ----------------------------
    public interface TTOnDataFoundListener
    {
        /**
         * data and channel come straight from nativeDataFound's data and dataLen;
         * TTOnRecorderStarted is called on the recording thread.
         */
        void TTOnDataFound(String data, TTUtils.TTRecorderDataType type,int channel);
        void TTOnRecorderStarted( );
        void TTOnRecorderStopped( );
        void TTOnRecorderError(int errCode, String errMsg);
    }

    // -------------------------------------------------------
    //
    // Native function for audio recording and decoding
    //
    // -------------------------------------------------------

    private native int initAudioFFT(int modes);
    /**
     * processAudioData only receives full 1024-sample blocks while the monitor is held, and
     * freeNative is called only from TTStopRecording.
     */
    private native int processAudioData(short[] data);
    private native void freeNative( );


    /**
     * Returns the configured auto-stop duration in milliseconds, or -1 when nothing is cached, the
     * feature is off or no auto-stop object exists; a durationMs of 30000 stops recording 30 s
     * after it starts.
     */
    private int getStopDelay() {
        String response = PrefsHelper.getString("sdk_config_api_response", "", ralnoRiaManager.context);
        if (!response.isEmpty()) {
            ConfigResponse configResponse = new Gson().fromJson(response, ConfigResponse.class);
            if (configResponse.getConfig() != null && configResponse.getConfig().getFeatureSettings() != null
                    && configResponse.getConfig().getFeatureSettings().isAutoStopEnabled()
                    && configResponse.getConfig().getFeatureSettings().getAutoStop() != null) {
                return configResponse.getConfig().getFeatureSettings().getAutoStop().getDurationMs();
            }
        }
        return -1;
    }

    /**
     * The merchant-fetch setting gates both the token upload and the merchant lookup; an empty
     * cache gives false.
     */
    private boolean isFeatureEnabled() {
        String response = PrefsHelper.getString("sdk_config_api_response", "", ralnoRiaManager.context);
        if (!response.isEmpty()) {
            ConfigResponse configResponse = new Gson().fromJson(response, ConfigResponse.class);
            if (configResponse.getConfig() != null && configResponse.getConfig().getFeatureSettings() != null
                    && configResponse.getConfig().getFeatureSettings().isMerchantFetchEnabled()) {
                return configResponse.getConfig().getFeatureSettings().isMerchantFetchEnabled();
            }
        }
        return false;
    }

    /**
     * Static, so it is shared across the process; nativeDataFound writes it and the main thread
     * resets it.
     */
    public static volatile String lastToken = "";
    /**
     * Lets a client clear the remembered token so the next detection of it is treated as new.
     */
    public static void resetLastToken() {
        clearLastToken();
    }
    private static void clearLastToken() {
        lastToken = "";
    }

    /**
     * Any pending stop is removed before posting, so at most one auto-stop is queued.
     */
    private void scheduleAutoStop() {
        int duration = getStopDelay();
        if (duration != -1) {

            autoStopHandler.removeCallbacks(autoStopTask);
            autoStopHandler.postDelayed(autoStopTask, duration);
        }
    }

    /**
     * Runs only when the feature is enabled, the network is connected and the identifier is not
     * empty; for example, "12345" is posted as {"tid":"12345"}.
     */
    public void fetchMerchantDetails(String identifier) {
        // Check if feature is enabled
        if (!isFeatureEnabled()) {
            return;
        }

        // Check if network is connected
        if (!DeviceInfoUtils.isNetworkConnected(ralnoRiaManager.context)) {
            return;
        }

        String idType = getIdType(identifier);
        if (idType.isEmpty()) {
            return;
        }

        JSONObject requestJsonObject = new JSONObject();
        try {
            requestJsonObject.put(idType, identifier);
        } catch (JSONException e) {
            return;
        }

        String postData = requestJsonObject.toString();
        // The base URL ends with a slash, so the relative path is appended directly.
        String fetchApiUrl = getApiBaseUrl() + "api/v1/profiles/fetch_merchant_details";

        PostRequestTask fetchTask = new PostRequestTask(fetchApiUrl, postData);
        fetchTask.setResponseListener(new PostRequestTask.ResponseListener2() {
            @Override
            public void onSuccess(int responseCode, String responseBody) {
                if (responseBody != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(responseBody);
                        // getBoolean throws when "success" is missing, and the catch below logs
                        // that as a parse failure.
                        boolean success = jsonResponse.getBoolean("success");

                        if (success) {
                            // LOGGING: Success=true, parsing details
                            CsvLogger.uploadLogs(ralnoRiaManager.context, "Merchant_Fetch", new ValueMap(0)
                                    .add(ralnoRiaManager.bic, "bic")
                                    .add("doFetchMerchantDetailsByMidOrTid", "method")
                                    .add("api/v1/profiles/fetch_merchant_details", "apiCall")
                                    .add("success", "status")
                                    .add(responseBody, "customData")

                            );

                            // A missing data object, m_name or image_url throws, so no
                            // notification is shown and the parse failure is logged.
                            JSONObject data = jsonResponse.getJSONObject("data");
                            String mName = data.getString("m_name");
                            String imageUrl = data.getString("image_url");

                            // show the welcome notification for this merchant
                            NotificationHelper.showWelcomeNotification(ralnoRiaManager.context, identifier, mName, imageUrl, ralnoRiaManager.notificationIcon);

                        } else {
                            // LOGGING: Success was false in response
                            String message = jsonResponse.optString("message", "Fetch merchant details failed (success:false)."); // Use optString
                            CsvLogger.uploadLogs(ralnoRiaManager.context, "Merchant_Fetch", new ValueMap(0)
                                    .add(ralnoRiaManager.bic, "bic")
                                    .add("doFetchMerchantDetailsByMidOrTid", "method")
                                    .add("api/v1/profiles/fetch_merchant_details", "apiCall")
                                    .add("failed", "status")
                                            .add(message, "customData")
                            );
                        }
                    } catch (Exception e) {
                        // LOGGING: JSON parsing error
                        CsvLogger.uploadLogs(ralnoRiaManager.context, "Merchant_Fetch", new ValueMap(0)
                                .add(ralnoRiaManager.bic, "bic")
                                .add("doFetchMerchantDetailsByMidOrTid", "method")
                                .add("api/v1/profiles/fetch_merchant_details", "apiCall")
                                .add("failed", "status")
                                .add("Error parsing FetchMerchantDetails response: " + e.getMessage(), "message"));
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, String responseBody) {
                // LOGGING: Failure of the HTTP call
                CsvLogger.uploadLogs(ralnoRiaManager.context, "Merchant_Fetch", new ValueMap(0)
                        .add(ralnoRiaManager.bic, "bic")
                        .add("doFetchMerchantDetailsByMidOrTid", "method")
                        .add("api/v1/profiles/fetch_merchant_details", "apiCall")
                        .add("failed", "status")
                        .add(responseCode + " - " + responseBody, "customData")
                );

            }
        });
        // Runs on the shared thread pool so it does not wait behind other AsyncTasks.
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ------------------------------------------
    //
    // upload the received token to the data entry api
    //
    // ------------------------------------------
    private void uploadToken(String token) {
        // Uses the same merchant-fetch flag as fetchMerchantDetails, so both network calls are on
        // or off together.
        if (isFeatureEnabled()) {
            String customUrl = ralnoRiaManager.dataEntryUrl;
            // A non-empty custom data-entry URL from the manager takes precedence over the
            // default.
            String url = customUrl != null && !customUrl.isEmpty() ? ralnoRiaManager.dataEntryUrl : ralnoRiaManager.getDefaultDataEntryUrl();
            ApiRequestTask uploadTask = new ApiRequestTask(url,
                    ApiRequestBuilder.buildDataEntryBody(DeviceInfoUtils.getDeviceInfo(ralnoRiaManager.context), token,
                            ralnoRiaManager.userId, ralnoRiaManager.userData, ralnoRiaManager.context,
                            ralnoRiaManager.subscriptionKey, true),
                    ralnoRiaManager.bic, ralnoRiaManager.subscriptionKey, "POST");
            uploadTask.setResponseListener(new ApiRequestTask.ResponseListener() {
                @Override
                public void onFailure(int responseCode, String responseBody) {
                    CsvLogger.uploadLogs(ralnoRiaManager.context, "Data_Entry", new ValueMap(0)
                            .add(ralnoRiaManager.bic, "bic")
                            .add("doCallSdkConfigApi", "method")
                            .add(url, "apiCall")
                            .add("failed", "status")
                            .add("code:" + responseCode + " response" + responseBody, "customData"));
                }

                @Override
                public void onSuccess(int responseCode, String responseBody) {
                    CsvLogger.uploadLogs(ralnoRiaManager.context, "Data_Entry", new ValueMap(0)
                            .add(ralnoRiaManager.bic, "bic")
                            .add("doCallSdkConfigApi", "method")
                            .add(url, "apiCall")
                            .add("success", "status")
                            .add("code:" + responseCode + " response" + responseBody, "customData"));
                }
            });
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private String getApiBaseUrl() {
        return "https://api.sample-service.example/";
    }

    /**
     * "12345" gives "tid", "AB12" gives "mid", and null or empty gives "" so the lookup is
     * skipped.
     */
    private String getIdType(String identifier) {
        if (identifier == null || identifier.isEmpty()) {
            return "";
        }
        // numeric identifiers are TIDs, anything else is a MID
        return TextUtils.isDigitsOnly(identifier) ? "tid" : "mid";
    }
    /**
     * Returns 0 until the first detection arrives.
     */
    public double getRssi() { return  this.rssi;}

}
