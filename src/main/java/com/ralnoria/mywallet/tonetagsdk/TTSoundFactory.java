/*
 * Wraps one RalnoRiaManager with its SoundRecorder and SoundPlayer behind a lazily created single
 * instance, and registers itself as listener on both. Callers drive it with startSoundRecorder,
 * stopRecording, the start player methods and stopPlaying, which act only when the player or
 * recorder exists and is in the needed state. Recorder and player callbacks become typed event
 * objects posted to the default EventBus. mFragmentPosition is the shared state: start and stop
 * calls set it, and the data-found and recorder-error callbacks stamp it into their events,
 * tagging results with the position of the last start or stop.
 */
package com.ralnoria.mywallet.tonetagsdk;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnoria.mywallet.AppResources;
import com.ralnoria.mywallet.utility.TTSharedPreferenceHelper;
import com.ralnoria.mywallet.utility.Utility;
import com.ralnoria.tone.SoundPlayer;
import com.ralnoria.tone.SoundRecorder;
import com.ralnoria.tone.TTUtils;
import com.ralnoria.tone.RalnoRiaManager;

import java.security.InvalidKeyException;

/**
 * Owns the RalnoRia recorder and player and turns their callbacks into events posted on the EventBus.
 */
public class TTSoundFactory implements SoundRecorder.TTOnDataFoundListener, SoundPlayer.TTOnPlaybackFinishedListener {

    private static final String TAG = TTSoundFactory.class.getSimpleName();

    private final Context mContext;
    private RalnoRiaManager mRalnoRiaManager;
    private SoundRecorder mSoundRecorder;
    private SoundPlayer mSoundPlayer;
    private final Handler mHandler;
    /**
     * Last decoded value, used to drop repeats; it is cleared on a recorder error or stop, so the
     * same value is reported again after a restart.
     */
    private String lastReceivedData = "";
    private int mFragmentPosition;

    private static TTSoundFactory mTTSoundFactoryInstance = null;

    /**
     * The first caller's Context is kept for the life of the instance; contexts passed in later
     * calls are ignored.
     */
    public static TTSoundFactory getInstance(Context context) {
        if (mTTSoundFactoryInstance == null) {
            mTTSoundFactoryInstance = new TTSoundFactory(context);
        }

        return mTTSoundFactoryInstance;
    }

    private TTSoundFactory(Context context) {
        this.mContext = context;
        // A failure during init is only printed, which leaves the player or recorder null; the
        // methods that use them check for null first.
        try {
            initRalnoRiaSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHandler = new Handler(Looper.getMainLooper());
    }

    private void initRalnoRiaSDK() throws InvalidKeyException {
        String userFullName = TTSharedPreferenceHelper.getInstance().getDataValue("name");
        String phoneNo = TTSharedPreferenceHelper.getInstance().getDataValue("phone_no");
        String licenseKey = "YOUR_LICENSE_KEY";
        // The application context is passed rather than the caller's context. The user name and
        // phone number come from the shared preference keys name and phone_no.
        mRalnoRiaManager = new RalnoRiaManager(mContext.getApplicationContext(), "YOUR_PARTNER_ID", licenseKey, phoneNo, userFullName,
                AppResources.drawable.ic_oyeti_filled, "");
        mRalnoRiaManager.getKeyExpiryDate(licenseKey).toString();
        mRalnoRiaManager.getRalnoRiaLibBuildInfo();
        // Player and recorder come from the manager, and this object is registered as their
        // listener, so the callbacks below fire only after this runs.
        mSoundPlayer = mRalnoRiaManager.getSoundPlayerInstance();
        mSoundPlayer.setTTOnPlaybackFinishedListener(this);
        mSoundRecorder = mRalnoRiaManager.getSoundRecorderInstance();
        mSoundRecorder.setTTOnDataFoundListener(this);
    }

    /**
     * The percent goes to the player as given, with no range check here.
     */
    private void setDeviceVolume(int percent) {
        if (mSoundPlayer != null) {
            mSoundPlayer.setDeviceVolume(percent);
        }
    }


    @Override
    public void TTOnDataFound(String refcodeData, TTUtils.TTRecorderDataType recorderDataType, int channel) {
        // The match ignores case: after ABC12, a following abc12 is dropped without an event,
        // while any different value is posted and remembered.
        if (lastReceivedData.equalsIgnoreCase(refcodeData)) {
            return;
        }

        lastReceivedData = refcodeData;

        EventBus.getDefault().post(new SDKRecorderDataFoundEvent(EventType.EVENT_TYPE_SDK_RECORDER_DATA_FOUND, mFragmentPosition, refcodeData, recorderDataType, channel));
    }

    @Override
    public void TTOnPlaybackError(int statusCode, String errorMsg) {
        EventBus.getDefault().post(new SDKPlayerErrorEvent(EventType.EVENT_TYPE_SDK_PLAYER_ERROR, statusCode, errorMsg));
    }

    @Override
    public void TTOnPlaybackFinished(String[] refcodeData, int playType, int[] channel) {
        String encodedData = refcodeData[0];
        // The arrays are passed on exactly as the player supplied them.
        EventBus.getDefault().post(new SDKPlayerDataFoundEvent(EventType.EVENT_TYPE_SDK_PLAYER_DATA_FOUND, refcodeData, playType, channel));
    }

    @Override
    public void TTOnRecorderError(int statusCode, String errorMsg) {
        // Clearing this first lets the same value be reported again once recording resumes.
        lastReceivedData = "";

        // For status 101 the recorder is stopped with position 1 if it is still recording. A
        // stopped event is then posted before the error event, and the error carries fragment
        // position 1 instead of the earlier one.
        if (statusCode == 101) {
            stopRecording(1);
        }

        EventBus.getDefault().post(new SDKRecorderErrorEvent(EventType.EVENT_TYPE_SDK_RECORDER_ERROR, mFragmentPosition, statusCode, errorMsg));
    }

    @Override
    public void TTOnRecorderStarted() {
        // Always posts position 0, unlike startSoundRecorder, which posts the caller's position.
        EventBus.getDefault().post(new SDKRecorderStartedEvent(EventType.EVENT_TYPE_SDK_RECORDER_STARTED, 0));
    }

    @Override
    public void TTOnRecorderStopped() {
        // Clears the repeat filter and posts position 0; stopRecording posts the caller's position
        // instead.
        lastReceivedData = "";

        EventBus.getDefault().post(new SDKRecorderStoppedEvent(EventType.EVENT_TYPE_SDK_RECORDER_STOPPED, 0));
    }

    /**
     * Returns an empty string when date is not exactly 8 characters or amount is empty; otherwise
     * Utility builds the reference code from the three strings. For example, a date of length 6
     * returns the empty string without calling Utility.
     */
    public String generate30ByteSonicData(String binTid, String date, String amount) {
        if (date.length() != 8) {
            return "";
        }
        if (amount.length() == 0) {
            return "";
        }
        return Utility.getBinTid10DigitTimeStampAndAmountRefCode(binTid, date, amount);
    }

    /**
     * Also returns false when initialization left the recorder null.
     */
    public boolean isTTRecorderON() {
        return mSoundRecorder != null && mSoundRecorder.isRecordingOn();
    }

    /**
     * Plays at volume 80. A request made while the player is already playing is dropped, not
     * queued.
     */
    public void start10ByteUSPlayer(String dataToEncode, int channel) {
        if (mSoundPlayer != null && !mSoundPlayer.isPlaying()) {
            mSoundPlayer.TTPlay10USString(dataToEncode, channel, 80);
        }
    }

    public void start10ByteUSPlayer(String dataToEncode, int channel, int volume) {
        if (mSoundPlayer != null && !mSoundPlayer.isPlaying()) {
            mSoundPlayer.TTPlay10USString(dataToEncode, channel, volume);
        }
    }

    public void start14ByteIVRPlayer(String dataToPLay) {
        if (mSoundPlayer != null) {
            mSoundPlayer.isPlaying();
        }
    }

    public void start14ByteUSPlayer(String dataToPLay) {
        if (mSoundPlayer != null) {
            mSoundPlayer.isPlaying();
        }
    }

    public void start30ByteSoundPlayer(String dataToPLay) {
        if (mSoundPlayer != null && !mSoundPlayer.isPlaying()) {
            setDeviceVolume(100);
        }
    }

    public void start6ByteUSPlayer(String dataToPlay) {
        if (mSoundPlayer != null) {
            mSoundPlayer.isPlaying();
        }
    }

    /**
     * Starts only when not already recording; a second call while recording leaves
     * mFragmentPosition unchanged and posts nothing.
     */
    public void startSoundRecorder(int fragPosition) {
        if (mSoundRecorder != null && !mSoundRecorder.isRecordingOn()) {
            mFragmentPosition = fragPosition;
            mSoundRecorder.TTStartRecording(32);

            EventBus.getDefault().post(new SDKRecorderStartedEvent(EventType.EVENT_TYPE_SDK_RECORDER_STARTED, fragPosition));
        }
    }

    /**
     * Does nothing unless the player reports that it is playing.
     */
    public void stopPlaying() {
        if (mSoundPlayer != null && mSoundPlayer.isPlaying()) {
            mSoundPlayer.TTStopPlaying();
        }
    }

    /**
     * Stores fragPosition only when a recording is actually stopped; when idle, the call changes
     * nothing and posts no event.
     */
    public void stopRecording(int fragPosition) {
        if (mSoundRecorder != null && mSoundRecorder.isRecordingOn()) {
            mFragmentPosition = fragPosition;

            mSoundRecorder.TTStopRecording();

            EventBus.getDefault().post(new SDKRecorderStoppedEvent(EventType.EVENT_TYPE_SDK_RECORDER_STOPPED, fragPosition));
        }
    }
}
