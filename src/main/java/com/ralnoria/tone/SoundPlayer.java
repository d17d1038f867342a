/*
 * Validates tone messages, turns them into sound through a native generator and plays them on the
 * music stream while managing device volume. Each TTPlay method checks the message's characters
 * and length, reporting 206, 207 or 210, then calls playTone with a tone type. playTone checks for
 * a headset or Bluetooth A2DP route, the manager's API key and busy flag, then sets the playing
 * flag and volume and starts a PlaybackTask thread. That task and PlaybackMarkerListener use this
 * object's fields through the static accessors, and the playing flag allows one tone at a time.
 */
package com.ralnoria.tone;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

public class SoundPlayer {
  private final String tag = "SoundPlayer";
  private AudioTrack audioTrack;

  private byte[] toneData;
  private int sampleCount;

  /**
   * getInstance replaces this on every call, and playTone, the route checks and the volume methods
   * read it.
   */
  private RalnoRiaManager ralnoRiaManager = null;

  /**
   * A single shared player, so all callers of getInstance share its playback and volume state.
   */
  private static SoundPlayer instance = new SoundPlayer();

  private static final int SONIC = 1;
  private static final int ULTRA14B_BAND = 2;
  private static final int ULTRA6B_BAND = 3;
  private static final int ULTRASONIC_MULTI = 5;
  private static final int MUSICAL_BAND = 6;
  private static final int IVR_14 = 7;

  /**
   * Written from PlaybackTask's thread and from the marker callback as well as the caller's
   * thread, and read by playTone and isPlaying.
   */
  private volatile boolean playing = false;
  private boolean volumeAdjusted = false;
  /**
   * Holds the percentage last accepted by setDeviceVolume, including the restore calls made after
   * playback, and playTone reuses it once volumeAdjusted is set.
   */
  private int savedVolume;
  private static final int defaultVolume = 95;
  private TTOnPlaybackFinishedListener playbackListener;

  private final int sampleRate = 44100;

  /**
   * A value of -1 means not yet captured, and only the first playTone or setDeviceVolume records
   * the level, so later restores return to that first reading.
   */
  private int originalVolume = -1;

  private SoundPlayer() {
  }

  /**
   * The last manager passed applies to every user of the shared instance.
   */
  public static SoundPlayer getInstance(RalnoRiaManager manager) {
    if (instance == null) {
      instance = new SoundPlayer();
    }

    instance.ralnoRiaManager = manager;
    return instance;
  }

  /**
   * PlaybackTask treats a null return as a failed generation and reports 207.
   */
  private native byte[] genToneNative(String msg, String key, int type, int volume, int reserved);

  /** Accessors used by the playback task and its marker listener **/

  public static byte[] getToneData(SoundPlayer player) {
    return player.toneData;
  }

  public static byte[] setToneData(SoundPlayer player, byte[] data) {
    player.toneData = data;
    return data;
  }

  public static RalnoRiaManager getRalnoRiaManager(SoundPlayer player) {
    return player.ralnoRiaManager;
  }

  public static int getSampleCount(SoundPlayer player) {
    return player.sampleCount;
  }

  public static int setSampleCount(SoundPlayer player, int count) {
    player.sampleCount = count;
    return count;
  }

  public static AudioTrack getAudioTrack(SoundPlayer player) {
    return player.audioTrack;
  }

  public static AudioTrack setAudioTrack(SoundPlayer player, AudioTrack track) {
    player.audioTrack = track;
    return track;
  }

  public static int getOriginalVolume(SoundPlayer player) {
    return player.originalVolume;
  }

  public static TTOnPlaybackFinishedListener getPlaybackListener(SoundPlayer player) {
    return player.playbackListener;
  }

  public static boolean setPlaying(SoundPlayer player, boolean isPlaying) {
    player.playing = isPlaying;
    return isPlaying;
  }

  /**
   * Static wrapper so PlaybackTask can reach the private native method.
   */
  public static byte[] generateTone(SoundPlayer player, String msg, String key, int type,
      int volume, int reserved) {
    return player.genToneNative(msg, key, type, volume, reserved);
  }

  public void TTPlay10USString(String msg, int Reserved) {
    TTPlay10USString(msg, Reserved, 100);
  }

  /**
   * Allows letters, digits, '.' and '/' up to 30 characters, but a message that is not all digits
   * is limited to 15. So "12345678901234567890" plays, while a 16-letter string gets 210. The
   * listener is dereferenced without a null check, so it must be set before invalid input arrives.
   */
  public void TTPlay10USString(String msg, int reserved, int volume) {
    if (TextUtils.isEmpty(msg)) {
      playbackListener.TTOnPlaybackError(206, TTUtils.getErrorMessage(206));
      return;
    }

    String charactersOnly = "^[A-Za-z0-9./]*$";
    if (msg.matches(charactersOnly) && msg.length() <= 30) {

      String digitsOnly = "^[0-9]*$";
      if (!msg.matches(digitsOnly) && msg.length() > 15) {

        playbackListener.TTOnPlaybackError(210, TTUtils.getErrorMessage(210));
        return;
      }

      playTone(msg, ULTRASONIC_MULTI, reserved, volume);
    } else {
      // For bad characters, 207 is reported when the length is within 30 and 210 when it is
      // longer.
      if (msg.length() <= 30) {
        playbackListener.TTOnPlaybackError(207, TTUtils.getErrorMessage(207));
      } else {
        playbackListener.TTOnPlaybackError(210, TTUtils.getErrorMessage(210));
      }
    }
  }

  public void TTPlay14IVRString(String msg) {
    TTPlay14IVRString(msg, 100);
  }

  public void TTPlay14IVRString(String msg, int volume) {
    if (TextUtils.isEmpty(msg)) {
      playbackListener.TTOnPlaybackError(206, TTUtils.getErrorMessage(206));
      return;
    }

    // Only digits are allowed, at most 14, and the tone is played as IVR_14 with reserved fixed at
    // 0.
    String digitsOnly = "^[0-9]*$";
    if (msg.matches(digitsOnly) && msg.length() <= 14) {
      playTone(msg, IVR_14, 0, volume);
    } else {
      if (msg.length() <= 14) {
        playbackListener.TTOnPlaybackError(207, TTUtils.getErrorMessage(207));
      } else {
        playbackListener.TTOnPlaybackError(210, TTUtils.getErrorMessage(210));
      }
    }
  }

  public void TTPlay14USString(String msg) {
    TTPlay14USString(msg, 100);
  }

  public void TTPlay14USString(String msg, int volume) {
    if (TextUtils.isEmpty(msg)) {
      playbackListener.TTOnPlaybackError(206, TTUtils.getErrorMessage(206));
      return;
    }

    String digitsOnly = "^[0-9]*$";
    // Uses the same rules as TTPlay14IVRString but plays with the ULTRA14B_BAND type.
    if (msg.matches(digitsOnly) && msg.length() <= 14) {
      playTone(msg, ULTRA14B_BAND, 0, volume);
    } else {
      if (msg.length() <= 14) {
        playbackListener.TTOnPlaybackError(207, TTUtils.getErrorMessage(207));
      } else {
        playbackListener.TTOnPlaybackError(210, TTUtils.getErrorMessage(210));
      }
    }
  }

  public void TTPlay30SString(String msg) {
    TTPlay30SString(msg, 100);
  }

  public void TTPlay30SString(String msg, int volume) {
    if (TextUtils.isEmpty(msg)) {
      playbackListener.TTOnPlaybackError(206, TTUtils.getErrorMessage(206));
      return;
    }

    // Allows digits, uppercase A to D and '.', up to 30 characters, so a lowercase "a" gives 207.
    String charactersOnly = "^[A-D0-9.]*$";
    if (msg.matches(charactersOnly) && msg.length() <= 30) {
      playTone(msg, SONIC, 0, volume);
    } else {
      if (msg.length() <= 30) {
        playbackListener.TTOnPlaybackError(207, TTUtils.getErrorMessage(207));
      } else {
        playbackListener.TTOnPlaybackError(210, TTUtils.getErrorMessage(210));
      }
    }
  }

  private void playTone(final String msg, final int type, final int reserved, final int volume) {

    // Each check sends its own error (601 or 602) before returning true, so this return adds no
    // callback.
    if (isWiredHeadsetConnected() || isBluetoothA2dpConnected()) {
      return;
    }

    // A call made while a tone is playing, or with no manager, returns without any callback.
    if (ralnoRiaManager != null && playing == false) {
      // The key must be 64 lowercase letters or digits. An empty key gives 102, and a null key, a
      // wrong length or other characters give 103.
      if (ralnoRiaManager.apiKey != null && !TextUtils.isEmpty(ralnoRiaManager.apiKey)) {
        if (ralnoRiaManager.apiKey.length() == 64) {
          String pattern = "[a-z0-9]+";
          if (ralnoRiaManager.apiKey.matches(pattern)) {

            // Checked before any state or volume change, so a busy manager leaves everything
            // untouched.
            if (ralnoRiaManager.busy) {
              if (playbackListener != null) {
                playbackListener.TTOnPlaybackError(101, TTUtils.getErrorMessage(101));
              }
              return;
            }

            // Set before the thread starts, so a second call arriving meanwhile is dropped by the
            // check above.
            playing = true;

            if (originalVolume == -1) {
              originalVolume = getDeviceVolume();
            }

            /** Adjust playback volume if needed **/
            if (volumeAdjusted == false) {
              // Before any setDeviceVolume call the default of 95 is used, and afterwards the
              // level stored in savedVolume is used, falling back to 95 when it is 0.
              setDeviceVolume(defaultVolume);
            } else {
              if (savedVolume != 0) {
                setDeviceVolume(savedVolume);
              } else {
                setDeviceVolume(defaultVolume);
              }
            }

            // The reserved argument becomes PlaybackTask's param and is passed to the native
            // generator as its last argument.
            Thread th = new Thread(new PlaybackTask(this, msg, type, volume, reserved));

            th.start();
          } else {
            playbackListener.TTOnPlaybackError(103, TTUtils.getErrorMessage(103));
          }
        } else {
          playbackListener.TTOnPlaybackError(103, TTUtils.getErrorMessage(103));
        }
      } else {
        if (ralnoRiaManager.apiKey != null && ralnoRiaManager.apiKey.isEmpty()) {
          playbackListener.TTOnPlaybackError(102, TTUtils.getErrorMessage(102));
        } else {
          playbackListener.TTOnPlaybackError(103, TTUtils.getErrorMessage(103));
        }
      }
    }
  }

  /**
   * Needs ralnoRiaManager and its context, and a true result also sends 601 to the listener.
   */
  public boolean isWiredHeadsetConnected() {
    AudioManager audioManager =
        (AudioManager) ralnoRiaManager.context.getSystemService(Context.AUDIO_SERVICE);

    if (audioManager != null && audioManager.isWiredHeadsetOn()) {
      if (playbackListener != null) {
        playbackListener.TTOnPlaybackError(601, TTUtils.getErrorMessage(601));
      }

      return true;
    } else {
      return false;
    }
  }

  public boolean isBluetoothA2dpConnected() {
    AudioManager audioManager =
        (AudioManager) ralnoRiaManager.context.getSystemService(Context.AUDIO_SERVICE);

    if (audioManager != null && audioManager.isBluetoothA2dpOn()) {
      if (playbackListener != null) {
        playbackListener.TTOnPlaybackError(602, TTUtils.getErrorMessage(602));
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Acts only while playing with an initialized track, restoring originalVolume and clearing the
   * flag without a finished callback.
   */
  public void TTStopPlaying() {
    if (playing == true && audioTrack != null) {
      if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
        audioTrack.stop();
        audioTrack.release();
        playing = false;
        setDeviceVolume(originalVolume);
      }
    }
  }


  /**
   * Sets the music stream volume as a percentage from 1 to 100. Playback uses 95% unless a
   * custom level has been set here.
   * 
   * @param volume volume level in percent
   */
  public int setDeviceVolume(int volume) {
    // Returns -1 for a level outside 1 to 100, -2 without a manager, -3 if reading the maximum
    // throws, and 0 on success. An original level of 0 is therefore refused here on restore.
    if (volume <= 0 || volume > 100)
      return -1;

    if (ralnoRiaManager == null)
      return -2;

    // Captures the level before the first change so it can be restored later.
    if (originalVolume == -1) {
      originalVolume = getDeviceVolume();
    }

    savedVolume = volume;

    AudioManager audioManager =
        (AudioManager) ralnoRiaManager.context.getSystemService(Context.AUDIO_SERVICE);

    int maxAudioStreamVolume = 0;
    try {
      if (audioManager != null) {
        maxAudioStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      }
    } catch (NullPointerException ne) {
      return -3;
    }

    // Integer division rounds down, so a maximum of 15 steps at 95 percent gives 1425 / 100, which
    // is step 14.
    int systemVolume = (maxAudioStreamVolume * volume) / 100;

    if (audioManager != null) {
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume, 0);
    }

    // From here on, playTone uses savedVolume instead of the default.
    volumeAdjusted = true;

    return 0;
  }

  /**
   * Returns the music stream level as a truncated percentage, or -3 without an AudioManager. For
   * example, 7 of 15 steps gives 46.67, which becomes 46.
   */
  public int getDeviceVolume() {
    AudioManager audioManager =
        (AudioManager) ralnoRiaManager.context.getSystemService(Context.AUDIO_SERVICE);

    if (audioManager != null) {
      int maxAudioStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

      int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

      double volumePercentage = ((double) currentVolume / (double) maxAudioStreamVolume) * 100;

      return (int) volumePercentage;
    }

    return -3;
  }

  public boolean isPlaying() {
    return playing;
  }

  /**
   * An interface implemented by the callers that notifies them the event of the tone playback
   * completion.
   *
   */
  public interface TTOnPlaybackFinishedListener {
    /**
     * PlaybackMarkerListener passes options as a one-element array holding 0.
     */
    public void TTOnPlaybackFinished(String[] content, int toneType, int options[]);

    public void TTOnPlaybackError(int errorCode, String errorMessage);
  }

  /**
   * This one listener receives both completions and errors, and the TTPlay methods dereference it
   * for input errors.
   */
  public void setTTOnPlaybackFinishedListener(TTOnPlaybackFinishedListener listener) {
    playbackListener = listener;
  }
}
