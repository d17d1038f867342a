/*
 * Handles the AudioTrack marker callback that PlaybackTask sets at the tone's last sample. On that
 * callback it tears the track down, clears the playing flag, restores the original volume and
 * reports completion. It reaches SoundPlayer state only through the static accessors, using the
 * task it was built with.
 */
package com.ralnoria.tone;

import android.media.AudioTrack;

class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final PlaybackTask playbackTask;
    
    public PlaybackMarkerListener(PlaybackTask playbackTask) {
      this.playbackTask = playbackTask;
    }
    
    @Override
    public void onMarkerReached(AudioTrack track) {
      // Detaching the listener first stops further position callbacks from reaching this object
      // for a track that is about to be released.
      SoundPlayer.getAudioTrack(this.playbackTask.soundPlayer).setPlaybackPositionUpdateListener(null);

      try {
        // stop() can throw IllegalStateException, which is caught so the release and state reset
        // below still run.
        SoundPlayer.getAudioTrack(this.playbackTask.soundPlayer).stop();
      } catch (java.lang.IllegalStateException e) {
        e.printStackTrace();
      }
      SoundPlayer.getAudioTrack(this.playbackTask.soundPlayer).release();
      SoundPlayer.setPlaying(this.playbackTask.soundPlayer, false);
      
      /** Reset the device volume to the original level **/
      this.playbackTask.soundPlayer.setDeviceVolume(SoundPlayer.getOriginalVolume(this.playbackTask.soundPlayer));
      
      /** Notify the caller that tone playback is finished **/
      if (SoundPlayer.getPlaybackListener(this.playbackTask.soundPlayer) != null) {
        // Passes the task's message as a one-element array, with the task's tone type and a single
        // zero option.
        SoundPlayer.getPlaybackListener(this.playbackTask.soundPlayer).TTOnPlaybackFinished(new String[] {this.playbackTask.text}, this.playbackTask.toneType, new int[] {0});
      }
    }
    
    @Override
    public void onPeriodicNotification(AudioTrack track) {}

}
