/*
 * Holds the remote configuration that Gson fills from a JSON reply, using the @SerializedName
 * keys. The same objects can also travel between Android components through a Parcel or through
 * Java serialization. ConfigResponse wraps one Config, and Config groups the logging, recorder,
 * Wi-Fi, notification and feature sections as nested classes. Each Parcelable class writes its
 * fields in a fixed order, and its Parcel constructor reads them back in that same order. Nested
 * sections go through writeParcelable, so each section's own CREATOR rebuilds it.
 * createDefaultConfig builds a filled-in Config in code, without any JSON.
 */
package com.ralnoria.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The top-level JSON object. Its only field is the "config" section, so a reply without that key
 * leaves getConfig returning null.
 */
public class ConfigResponse implements Serializable , Parcelable {

    @SerializedName("config")
    private Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    @Override
    public String toString() {
        // Builds its text from Config's own toString, so the output shows only the fields that
        // method lists.
        return "TTConfigResponse{" +
                "config=" + config +
                '}';
    }


    /**
     * Body of the "config" section. Gson sets each field from its annotated key. A key absent from
     * the JSON leaves the field at what the constructor gave it: 0 for configCheck and
     * lastUpdateTs, null for the sections and bicCode, and the off settings for featureSettings.
     */
    public static class Config implements Serializable , Parcelable {
        @SerializedName("bic")
        private String bicCode;

        @SerializedName("config_check")
        private int configCheck;

        @SerializedName("last_update_ts")
        private long lastUpdateTs;

        @SerializedName("logging")
        private Logging logging;

        @SerializedName("recorder")
        private Recorder recorder;

        @SerializedName("wifi")
        private Wifi wifi;

        @SerializedName("notification")
        private Notification2 notification;

        /**
         * Starts with both features off, so a config without "feature_settings" reads as off.
         */
        @SerializedName("feature_settings")
        private FeatureSettings featureSettings = new FeatureSettings();

        public int getConfigCheck() {
            return configCheck;
        }

        public void setConfigCheck(int configCheck) {
            this.configCheck = configCheck;
        }

        public long getLastUpdateTs() {
            return lastUpdateTs;
        }

        public void setLastUpdateTs(long lastUpdateTs) {
            this.lastUpdateTs = lastUpdateTs;
        }

        public Recorder getRecorder() {
            return recorder;
        }

        public void setRecorder(Recorder recorder) {
            this.recorder = recorder;
        }

        public Wifi getWifi() {
            return wifi;
        }

        public void setWifi(Wifi wifi) {
            this.wifi = wifi;
        }

        public Notification2 getNotification() {
            return notification;
        }

        public void setNotification(Notification2 notification) {
            this.notification = notification;
        }

        public Logging getLogging() {
            return logging;
        }

        public void setLogging(Logging logging) {
            this.logging = logging;
        }

        /**
         * The "logging" section, under the name the recorder reads it by.
         */
        public Logging getLogSettings() {
            return logging;
        }

        /**
         * The "logging" section, under the name the log uploader reads it by.
         */
        public Logging getUploadConfig() {
            return logging;
        }

        /**
         * For a Config built by any constructor, including the Parcel one, this starts as the
         * initializer's instance with both features off until Gson replaces it.
         */
        public FeatureSettings getFeatureSettings() {
            return featureSettings;
        }

        public String getBic() {
            return bicCode;
        }

        public void setBic(String bic) {
            this.bicCode = bic;
        }

        @Override
        public String toString() {
            // bicCode and featureSettings are not part of this text.
            return "Config{" +
                    "configCheck=" + configCheck +
                    ", lastUpdateTs=" + lastUpdateTs +
                    ", logging=" + logging +
                    ", recorder=" + recorder +
                    ", wifi=" + wifi +
                    ", notification=" + notification +
                    '}';
        }


        /**
         * Used by Gson and by createDefaultConfig. The featureSettings initializer runs here, as
         * it does in every constructor of this class.
         */
        public Config() {
        }

        @Override
        public int describeContents() {
            // 0 because none of the written fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match Config(Parcel): int, long, recorder, wifi,
            // notification, logging, then bic. Reordering one side only would make the reader take
            // each field from the wrong bytes. featureSettings is not written, so it does not
            // cross a Parcel.
            dest.writeInt(this.configCheck);
            dest.writeLong(this.lastUpdateTs);
            dest.writeParcelable(this.recorder, flags);
            dest.writeParcelable(this.wifi, flags);
            dest.writeParcelable(this.notification, flags);
            dest.writeParcelable(this.logging, flags);
            dest.writeString(this.bicCode);
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them. featureSettings is not in
         * the Parcel, so the copy gets the initializer's fresh FeatureSettings with both features
         * off, whatever the sender held.
         */
        public Config(Parcel in) {
            this.configCheck = in.readInt();
            this.lastUpdateTs = in.readLong();
            // Each section is read with its own class loader so Android can resolve the class name
            // written with it. A section written as null reads back as null.
            this.recorder = in.readParcelable(Recorder.class.getClassLoader());
            this.wifi = in.readParcelable(Wifi.class.getClassLoader());
            this.notification = in.readParcelable(Notification2.class.getClassLoader());
            this.logging = in.readParcelable(Logging.class.getClassLoader());
            this.bicCode = in.readString();
        }

        /**
         * Android looks this field up by the name CREATOR when ConfigResponse calls readParcelable
         * for a Config. newArray serves requests for typed arrays.
         */
        public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        /**
         * Log collection settings: one on flag, two string lists and two URLs. Config hands out
         * this same instance through getLogging, getLogSettings and getUploadConfig, so a change
         * made through one getter is seen through the others.
         */
        public static class Logging implements Serializable, Parcelable {
            @SerializedName("enabled")
            private boolean enabled;

            @SerializedName("brand_model")
            private List<String> brandModels;

            @SerializedName("deviceId")
            private List<String> deviceIds;

            @SerializedName("log_upload_url")
            private String uploadUrl;

            @SerializedName("log_download_url")
            private String downloadUrl;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public List<String> getBrandModels() {
                return brandModels;
            }

            public void setBrandModels(List<String> brandModels) {
                this.brandModels = brandModels;
            }

            public List<String> getDeviceIds() {
                return deviceIds;
            }

            public void setDeviceIds(List<String> deviceIds) {
                this.deviceIds = deviceIds;
            }

            public String getUploadUrl() {
                return uploadUrl;
            }

            public void setUploadUrl(String uploadUrl) {
                this.uploadUrl = uploadUrl;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            /**
             * The log uploader's names for the same values: the daily file is fetched from the
             * download URL, events go to the upload URL, deviceIds hold Android IDs and brandModels
             * hold model, brand or version names.
             */
            public String getDailyUploadUrl() {
                return downloadUrl;
            }

            public String getEventLoggerUrl() {
                return uploadUrl;
            }

            public boolean isSameBicEnabled() {
                return enabled;
            }

            /**
             * The alias names cross over: getBicList returns the "deviceId" list and getDeviceList
             * returns the "brand_model" list. Match each alias to its JSON key, not to its name.
             */
            public List<String> getBicList() {
                return deviceIds;
            }

            public List<String> getDeviceList() {
                return brandModels;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            @Override
            public String toString() {
                return "Logging{" +
                        "enabled=" + enabled +
                        ", brand=" + brandModels +
                        ", device=" + deviceIds +
                        ", uploadUrl='" + uploadUrl + '\'' +
                        ", downloadUrl='" + downloadUrl + '\'' +
                        '}';
            }


            public Logging() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A boolean is stored as one byte, 1 or 0. The reader turns any nonzero byte back
                // into true.
                dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
                // writeStringList accepts a null list, and createStringArrayList then returns
                // null. An absent list therefore stays absent, while an empty list comes back as
                // an empty ArrayList.
                dest.writeStringList(this.brandModels);
                dest.writeStringList(this.deviceIds);
                dest.writeString(this.uploadUrl);
                dest.writeString(this.downloadUrl);
            }

            /**
             * Reads in the same order writeToParcel wrote: flag byte, brand/model list, id list,
             * upload URL, download URL.
             */
            public Logging(Parcel in) {
                this.enabled = in.readByte() != 0;
                this.brandModels = in.createStringArrayList();
                this.deviceIds = in.createStringArrayList();
                this.uploadUrl = in.readString();
                this.downloadUrl = in.readString();
            }

            public static final Parcelable.Creator<Logging> CREATOR = new Parcelable.Creator<Logging>() {
                @Override
                public Logging createFromParcel(Parcel source) {
                    return new Logging(source);
                }

                @Override
                public Logging[] newArray(int size) {
                    return new Logging[size];
                }
            };
        }

        /**
         * Recorder features: stopping the recorder after a set time, and looking up the merchant
         * of a heard token. Only Serializable: Config does not write it to a Parcel.
         */
        public static class FeatureSettings implements Serializable {
            /**
             * Stays false unless the JSON sets it. autoStop has no initializer, so it stays null
             * whenever "auto_stop" is missing, even if this flag is true.
             */
            @SerializedName("auto_stop_enabled")
            private boolean autoStopEnabled;

            @SerializedName("auto_stop")
            private AutoStop autoStop;

            @SerializedName("merchant_fetch_enabled")
            private boolean merchantFetchEnabled;

            public boolean isAutoStopEnabled() {
                return autoStopEnabled;
            }

            public AutoStop getAutoStop() {
                return autoStop;
            }

            public boolean isMerchantFetchEnabled() {
                return merchantFetchEnabled;
            }

            /**
             * How long the recorder runs before it stops itself, in milliseconds.
             */
            public static class AutoStop implements Serializable {
                /**
                 * An int of milliseconds: a missing key gives 0, and the largest value, 2147483647
                 * ms, is about 24.8 days.
                 */
                @SerializedName("duration_ms")
                private int durationMs;

                public int getDurationMs() {
                    return durationMs;
                }
            }
        }

        /**
         * The "recorder" section: two flags and a nested RecorderDuration. In a Parcel it is two
         * flag bytes, then the duration parcelable.
         */
        public static class Recorder implements Serializable , Parcelable {
            @SerializedName("enabled")
            private boolean enabled;

            @SerializedName("is_api_req")
            private boolean isApiReq;

            @SerializedName("duration")
            private RecorderDuration duration;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }


            public boolean isApiReq() {
                return isApiReq;
            }

            public void setApiReq(boolean apiReq) {
                isApiReq = apiReq;
            }

            public RecorderDuration getDuration() {
                return duration;
            }

            public void setDuration(RecorderDuration duration) {
                this.duration = duration;
            }

            @Override
            public String toString() {
                return "Recorder{" +
                        "enabled=" + enabled +
                        ", isApiReq=" + isApiReq +
                        ", duration=" + duration +
                        '}';
            }


            public Recorder() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
                // Written second, after enabled, and read second in Recorder(Parcel). Swapping
                // either side would swap the two flags.
                dest.writeByte(this.isApiReq ? (byte) 1 : (byte) 0);
                dest.writeParcelable(this.duration, flags);
            }

            public Recorder(Parcel in) {
                this.enabled = in.readByte() != 0;
                this.isApiReq = in.readByte() != 0;
                this.duration = in.readParcelable(RecorderDuration.class.getClassLoader());
            }

            public static final Parcelable.Creator<Recorder> CREATOR = new Parcelable.Creator<Recorder>() {
                @Override
                public Recorder createFromParcel(Parcel source) {
                    return new Recorder(source);
                }

                @Override
                public Recorder[] newArray(int size) {
                    return new Recorder[size];
                }
            };

            /**
             * Timing values for the recorder. In createDefaultConfig, recFreq is 60000,
             * movWaitFreq 10000 and recIdleFreq 5000, all milliseconds by that method's comments.
             * The "motion" list holds MotionState entries, each naming a state with its own two
             * values.
             */
            public static class RecorderDuration implements Serializable ,Parcelable {
                @SerializedName("rec_freq")
                private int recFreq;

                @SerializedName("mov_wait_freq")
                private int movWaitFreq;

                @SerializedName("rec_idle_freq")
                private int recIdleFreq;

                @SerializedName("motion")
                private List<MotionState> motionStates;

                public int getRecFreq() {
                    return recFreq;
                }

                public void setRecFreq(int recFreq) {
                    this.recFreq = recFreq;
                }

                public int getMovWaitFreq() {
                    return movWaitFreq;
                }

                public void setMovWaitFreq(int movWaitFreq) {
                    this.movWaitFreq = movWaitFreq;
                }

                public int getRecIdleFreq() {
                    return recIdleFreq;
                }

                public void setRecIdleFreq(int recIdleFreq) {
                    this.recIdleFreq = recIdleFreq;
                }

                public List<MotionState> getMotion() {
                    return motionStates;
                }

                public void setMotion(List<MotionState> motionStates) {
                    this.motionStates = motionStates;
                }

                public RecorderDuration() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.recFreq);
                    dest.writeInt(this.movWaitFreq);
                    dest.writeInt(this.recIdleFreq);
                    // writeList stores each MotionState through writeValue, which tags it as a
                    // Parcelable along with its class name. The reader below needs MotionState's
                    // class loader to resolve that name.
                    dest.writeList(this.motionStates);
                }

                public RecorderDuration(Parcel in) {
                    this.recFreq = in.readInt();
                    this.movWaitFreq = in.readInt();
                    this.recIdleFreq = in.readInt();
                    // readArrayList returns a raw ArrayList that is assigned to the typed field
                    // without a check. A list written as null reads back as null.
                    this.motionStates = in.readArrayList(MotionState.class.getClassLoader());
                }

                public static final Parcelable.Creator<RecorderDuration> CREATOR = new Creator<RecorderDuration>() {
                    @Override
                    public RecorderDuration createFromParcel(Parcel source) {
                        return new RecorderDuration(source);
                    }

                    @Override
                    public RecorderDuration[] newArray(int size) {
                        return new RecorderDuration[size];
                    }
                };
            }

            /**
             * One entry of the "motion" list. Its two numbers are Integer rather than int, so a
             * key missing from the JSON leaves null instead of 0, and a reader can tell an absent
             * value from zero. The class declares only the Parcel constructor.
             */
            public static class MotionState implements Serializable, Parcelable {
                @SerializedName("state")
                private String state;

                @SerializedName("rec_freq")
                private Integer recFreq;


                @SerializedName("rec_wait_freq")
                private Integer recWaitFreq;


                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public Integer getRecFreq() {
                    return recFreq;
                }

                public void setRecFreq(Integer recFreq) {
                    this.recFreq = recFreq;
                }

                public Integer getRecWaitFreq() {
                    return recWaitFreq;
                }

                public void setRecWaitFreq(Integer recWaitFreq) {
                    this.recWaitFreq = recWaitFreq;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.state);
                    // writeValue writes a type tag before the value, so a null Integer survives.
                    // readValue then returns null or an Integer, matching the cast in
                    // MotionState(Parcel).
                    dest.writeValue(this.recFreq);
                    dest.writeValue(this.recWaitFreq);
                }

                public MotionState(Parcel in) {
                    this.state = in.readString();
                    this.recFreq = (Integer) in.readValue(Integer.class.getClassLoader());
                    this.recWaitFreq = (Integer) in.readValue(Integer.class.getClassLoader());
                }

                public static final Parcelable.Creator<MotionState> CREATOR = new Creator<MotionState>() {
                    @Override
                    public MotionState createFromParcel(Parcel source) {
                        return new MotionState(source);
                    }

                    @Override
                    public MotionState[] newArray(int size) {
                        return new MotionState[size];
                    }
                };
            }
        }

        /**
         * The "wifi" section: three on flags and the timing in WifiCheckFrequency. In a Parcel it
         * is the three flag bytes in field order, then the nested parcelable.
         */
        public static class Wifi implements Serializable , Parcelable {

            @SerializedName("enabled")
            private boolean enabled;

            @SerializedName("loc_enabled")
            private boolean locEnabled;

            @SerializedName("act_enabled")
            private boolean actEnabled;

            @SerializedName("check_frequency")
            private WifiCheckFrequency checkFrequency;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public boolean isLocEnabled() {
                return locEnabled;
            }

            public void setLocEnabled(boolean locEnabled) {
                this.locEnabled = locEnabled;
            }

            public boolean isActEnabled() {
                return actEnabled;
            }

            public void setActEnabled(boolean actEnabled) {
                this.actEnabled = actEnabled;
            }

            public WifiCheckFrequency getCheckFrequency() {
                return checkFrequency;
            }

            public void setCheckFrequency(WifiCheckFrequency checkFrequency) {
                this.checkFrequency = checkFrequency;
            }

            @Override
            public String toString() {
                return "Wifi{" +
                        "enabled=" + enabled +
                        ", locEnabled=" + locEnabled +
                        ", actEnabled=" + actEnabled +
                        ", checkFrequency=" + checkFrequency +
                        '}';
            }


            public Wifi() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
                dest.writeByte(this.locEnabled ? (byte) 1 : (byte) 0);
                dest.writeByte(this.actEnabled ? (byte) 1 : (byte) 0);
                // Written after the three flag bytes, and read after them in Wifi(Parcel). A null
                // checkFrequency reads back as null.
                dest.writeParcelable(this.checkFrequency, flags);
            }

            public Wifi(Parcel in) {
                this.enabled = in.readByte() != 0;
                this.locEnabled = in.readByte() != 0;
                this.actEnabled = in.readByte() != 0;
                this.checkFrequency = in.readParcelable(WifiCheckFrequency.class.getClassLoader());
            }

            public static final Parcelable.Creator<Wifi> CREATOR = new Parcelable.Creator<Wifi>() {
                @Override
                public Wifi createFromParcel(Parcel source) {
                    return new Wifi(source);
                }

                @Override
                public Wifi[] newArray(int size) {
                    return new Wifi[size];
                }
            };

            /**
             * Foreground and background intervals plus a distance. In createDefaultConfig, fgFreq
             * is 30000, bgFreq 900000 and distance 10.
             */
            public static class WifiCheckFrequency implements Serializable, Parcelable {
                @SerializedName("fg_freq")
                private int fgFreq;

                /**
                 * Starts at -1 rather than 0, so a JSON reply without "bg_freq" leaves -1, which a
                 * reader can tell apart from an explicit 0. A Parcel copy keeps whatever value was
                 * set, -1 included.
                 */
                @SerializedName("bg_freq")
                private int bgFreq = -1;

                @SerializedName("distance")
                private float distance;

                public int getFgFreq() {
                    return fgFreq;
                }

                public void setFgFreq(int fgFreq) {
                    this.fgFreq = fgFreq;
                }

                public int getBgFreq() {
                    return bgFreq;
                }

                public void setBgFreq(int bgFreq) {
                    this.bgFreq = bgFreq;
                }

                public float getDistance() {
                    return distance;
                }

                public void setDistance(float distance) {
                    this.distance = distance;
                }

                @Override
                public String toString() {
                    return "CheckFrequency{" +
                            "fgFreq=" + fgFreq +
                            ", bgFreq=" + bgFreq +
                            ", distance=" + distance +
                            '}';
                }


                public WifiCheckFrequency() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order is int, int, float; WifiCheckFrequency(Parcel) reads in the same
                    // order.
                    dest.writeInt(this.fgFreq);
                    dest.writeInt(this.bgFreq);
                    dest.writeFloat(this.distance);
                }

                public WifiCheckFrequency(Parcel in) {
                    this.fgFreq = in.readInt();
                    this.bgFreq = in.readInt();
                    this.distance = in.readFloat();
                }

                public static final Parcelable.Creator<WifiCheckFrequency> CREATOR = new Parcelable.Creator<WifiCheckFrequency>() {
                    @Override
                    public WifiCheckFrequency createFromParcel(Parcel source) {
                        return new WifiCheckFrequency(source);
                    }

                    @Override
                    public WifiCheckFrequency[] newArray(int size) {
                        return new WifiCheckFrequency[size];
                    }
                };
            }
        }

        /**
         * The "notification" section: an on flag plus title and content strings. Either string may
         * be null, since writeString and readString carry null through the Parcel unchanged.
         */
        public static class Notification2 implements Serializable, Parcelable {
            @SerializedName("enabled")
            private boolean enabled;

            @SerializedName("notify_title")
            private String title;

            @SerializedName("notify_content")
            private String content;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


            public Notification2() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
                dest.writeString(this.title);
                dest.writeString(this.content);
            }

            public Notification2(Parcel in) {
                this.enabled = in.readByte() != 0;
                this.title = in.readString();
                this.content = in.readString();
            }

            public static final Parcelable.Creator<Notification2> CREATOR = new Parcelable.Creator<Notification2>() {
                @Override
                public Notification2 createFromParcel(Parcel source) {
                    return new Notification2(source);
                }

                @Override
                public Notification2[] newArray(int size) {
                    return new Notification2[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole response is written as just the Config parcelable. A null config is written as
        // null and read back as null by ConfigResponse(Parcel).
        dest.writeParcelable(this.config, flags);
    }

    public ConfigResponse() {
    }

    public ConfigResponse(Parcel in) {
        // Uses Config's class loader so Config.CREATOR can be found for the nested object.
        this.config = in.readParcelable(Config.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a ConfigResponse passed, for example, in an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<ConfigResponse> CREATOR = new Parcelable.Creator<ConfigResponse>() {
        @Override
        public ConfigResponse createFromParcel(Parcel source) {
            return new ConfigResponse(source);
        }

        @Override
        public ConfigResponse[] newArray(int size) {
            return new ConfigResponse[size];
        }
    };

    /**
     * Builds a new Config with every section except featureSettings set in code, and returns it
     * without a ConfigResponse wrapper. Each section is attached to its parent before its own
     * fields are set; this order has no effect, because the parent holds the same object that is
     * then filled in. Fields not set here keep their defaults: bic, the motion list, and the
     * notification title and content are null, and featureSettings has both features off.
     */
    public static Config createDefaultConfig() {
        Config config = new Config();
        // 15 * 60 * 1000 = 900000.
        config.setConfigCheck(15 * 60 * 1000); // 15 minutes
        config.setLastUpdateTs(1759737483); // fixed default timestamp
        // Logging
        Config.Logging logging = new Config.Logging();
        config.setLogging(logging);
        logging.setEnabled(true);
        // Empty lists rather than null, so code that walks these lists gets zero entries from this
        // default instead of null.
        logging.setBrandModels(new ArrayList<>());
        logging.setDeviceIds(new ArrayList<>());
        logging.setDownloadUrl("https://logs.example/sdk_logs/");
        logging.setUploadUrl("https://api.example/api/v4/app_uploader/sdk_data_analysis_report");
        Config.Recorder recorder = new Config.Recorder();
        config.setRecorder(recorder);
        recorder.setEnabled(true);
        recorder.setApiReq(true);

        // No motion list is set, so getMotion on this default returns null.
        Config.Recorder.RecorderDuration duration = new Config.Recorder.RecorderDuration();
        recorder.setDuration(duration);
        // 60 * 1000 = 60000; the next two lines give 10000 and 5000.
        duration.setRecFreq(60 * 1000); // 1 minute
        duration.setMovWaitFreq(10 * 1000); // 10 seconds
        duration.setRecIdleFreq(5 * 1000); // 5 seconds

        Config.Wifi wifi = new Config.Wifi();
        config.setWifi(wifi);
        wifi.setEnabled(true);
        wifi.setLocEnabled(true);
        wifi.setActEnabled(true);

        Config.Wifi.WifiCheckFrequency freq = new Config.Wifi.WifiCheckFrequency();
        wifi.setCheckFrequency(freq);
        freq.setFgFreq(30 * 1000); // 30 seconds
        // 15 * 60 * 1000 = 900000, which replaces the -1 the field starts with.
        freq.setBgFreq(15 * 60 * 1000); // 15 minutes
        freq.setDistance(10);

        Config.Notification2 notification = new Config.Notification2();
        config.setNotification(notification);
        // Only the flag is set, so getTitle and getContent return null for this default.
        notification.setEnabled(true);

        return config;
    }

}
