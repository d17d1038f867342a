package com.ralnoria.tone;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoria.model.ConfigResponse;

import java.security.InvalidKeyException;

/**
 * Entry point of the sound SDK. It loads the tone codec library, holds the partner id, the
 * licence key and the user the app gives, and keeps the SDK config that the recorder and the log
 * uploader read from the "appdata" preferences. The player and the recorder check the key
 * themselves each time they start.
 */
public class RalnoRiaManager {

    // ---------------------------------------------------
    // native codec of SoundPlayer and SoundRecorder: libralnoriatone.so
    // ---------------------------------------------------
    private static final String CODEC_LIBRARY = "ralnoriatone";

    private static final String PREFS_FILE = "appdata";
    private static final String DEFAULT_DATA_ENTRY_URL = "https://api.sample-service.example/api/v1/sdk/data_entry";

    public final Context context;
    /**
     * The partner id, sent with every log row and upload as "bic".
     */
    public final String bic;
    /**
     * One licence key under the two names the player (apiKey) and the recorder (subscriptionKey)
     * read it by.
     */
    public final String apiKey;
    public final String subscriptionKey;
    public final String userId;
    public final String userData;
    public final int notificationIcon;
    /**
     * Where heard tokens are uploaded; empty means getDefaultDataEntryUrl().
     */
    public final String dataEntryUrl;
    /**
     * Set once the licence is found expired; the player reports it as busy, the recorder as
     * expired, both with error 101.
     */
    public boolean busy = false;
    public boolean expired = false;

    public RalnoRiaManager(Context context, String partnerId, String licenseKey, String userId, String userData,
                           int notificationIcon, String dataEntryUrl) throws InvalidKeyException {
        if (licenseKey == null) {
            throw new InvalidKeyException(TTUtils.getErrorMessage(102));
        }
        // Without the codec nothing can be played or decoded, so setup fails here, where the
        // caller expects failures, instead of at the first native call.
        try {
            System.loadLibrary(CODEC_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException("Tone codec " + System.mapLibraryName(CODEC_LIBRARY) + " not loaded", e);
        }
        this.context = context;
        this.bic = partnerId;
        this.apiKey = licenseKey;
        this.subscriptionKey = licenseKey;
        this.userId = userId;
        this.userData = userData;
        this.notificationIcon = notificationIcon;
        this.dataEntryUrl = dataEntryUrl;

        serveSdkConfig();
    }

    /**
     * Keeps the SDK config under "sdk_config_api_response": a stored config stays, otherwise the
     * built-in default is stored for this partner. "sdk_log_is_same_bic" tells whether the stored
     * config is this partner's.
     */
    private void serveSdkConfig() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ConfigResponse configResponse;
        try {
            configResponse = gson.fromJson(prefs.getString("sdk_config_api_response", ""), ConfigResponse.class);
        } catch (JsonSyntaxException e) {
            configResponse = null;
        }
        if (configResponse == null || configResponse.getConfig() == null) {
            configResponse = new ConfigResponse();
            configResponse.setConfig(ConfigResponse.createDefaultConfig());
            configResponse.getConfig().setBic(bic);
        }
        prefs.edit()
                .putString("sdk_config_api_response", gson.toJson(configResponse))
                .putBoolean("sdk_log_is_same_bic", bic != null && bic.equals(configResponse.getConfig().getBic()))
                .apply();
    }

    /**
     * The expiry date is known only to the licence service, so on the device this tells the key's
     * standing: the player's and recorder's message for a blank (102) or malformed (103) key, the
     * 101 message once the licence is marked expired, otherwise "".
     */
    public String getKeyExpiryDate(String key) {
        if (key == null || key.isEmpty()) {
            return TTUtils.getErrorMessage(102);
        }
        if (key.length() != 64 || !key.matches("[a-z0-9]+")) {
            return TTUtils.getErrorMessage(103);
        }
        return expired || busy ? TTUtils.getErrorMessage(101) : "";
    }

    /**
     * The file name of the codec library this manager loaded.
     */
    public String getRalnoRiaLibBuildInfo() {
        return System.mapLibraryName(CODEC_LIBRARY);
    }

    public SoundPlayer getSoundPlayerInstance() {
        return SoundPlayer.getInstance(this);
    }

    public SoundRecorder getSoundRecorderInstance() {
        return SoundRecorder.getInstance(this);
    }

    public String getDefaultDataEntryUrl() {
        return DEFAULT_DATA_ENTRY_URL;
    }
}
