/*
 * Runs on the worker thread that SoundPlayer.playTone starts. It asks the native generator for
 * 16-bit mono PCM bytes, stores them in the player and streams them through a new 44100 Hz
 * AudioTrack. A marker at the final sample lets PlaybackMarkerListener finish up. If no data comes
 * back, the task ends playback itself by clearing the flag, restoring volume and reporting error
 * 207.
 */
package com.ralnoria.tone;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

class PlaybackTask implements Runnable {
      final SoundPlayer soundPlayer;
      final String text;
      final int toneType;
      final int volume;
      final int param;
      
      public PlaybackTask(SoundPlayer soundPlayer, String text, int toneType, int volume, int param) {
        this.soundPlayer = soundPlayer;
        this.text = text;
        this.toneType = toneType;
        this.volume = volume;
        this.param = param;
      }
      
      @Override
      public void run() {
        /** Generate the tone data for playback **/
        SoundPlayer.setToneData(soundPlayer, SoundPlayer.generateTone(soundPlayer, this.text,
            SoundPlayer.getRalnoRiaManager(soundPlayer).apiKey, this.toneType, this.volume,
            this.param));

        if (SoundPlayer.getToneData(soundPlayer) != null) {
          // Each 16-bit mono sample takes two bytes, so 88200 bytes give 44100 samples, which is
          // one second at 44100 Hz.
          SoundPlayer.setSampleCount(soundPlayer, SoundPlayer.getToneData(soundPlayer).length / 2);

          // The buffer is sized to the whole tone in bytes, so the single write below holds all of
          // it.
          SoundPlayer.setAudioTrack(soundPlayer, new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
        	        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
        	        SoundPlayer.getSampleCount(soundPlayer) * 2, AudioTrack.MODE_STREAM));
          		// Marker positions count frames, and with mono audio the sample count is the last
          		// frame, so the callback fires when the tone ends.
          		SoundPlayer.getAudioTrack(soundPlayer).setNotificationMarkerPosition(SoundPlayer.getSampleCount(soundPlayer));
          		SoundPlayer.getAudioTrack(soundPlayer).setPlaybackPositionUpdateListener(new PlaybackMarkerListener(this));
          		SoundPlayer.getAudioTrack(soundPlayer).play();
          		SoundPlayer.getAudioTrack(soundPlayer).write(SoundPlayer.getToneData(soundPlayer), 0, SoundPlayer.getToneData(soundPlayer).length);
        } else {
          SoundPlayer.setPlaying(soundPlayer, false);
          
          /** Reset the device volume to the original level **/
          soundPlayer.setDeviceVolume(SoundPlayer.getOriginalVolume(soundPlayer));
          if (SoundPlayer.getPlaybackListener(soundPlayer) != null) {
            SoundPlayer.getPlaybackListener(soundPlayer).TTOnPlaybackError(207, TTUtils.getErrorMessage(207));
          }
        }       
      }
  }
