/*
 * On a NOTIFICATION_CLEARED broadcast, blanks the token held in the shared SoundRecorder.lastToken
 * field.
 */
package com.ralnoria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnoria.tone.SoundRecorder;

public class TTNotificationDismissedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("NOTIFICATION_CLEARED".equals(intent.getAction())) {
      int notificationId = intent.getIntExtra("notification_id", -1);
      // The token is set to an empty string rather than null, and only when one is present.
      if (SoundRecorder.lastToken != null) SoundRecorder.lastToken = "";
    }
  }
}
