package com.ralnoria.mywallet.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the sound recorder starts. It has nothing to play and stops itself at once.
 */
public class MediaPlayerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
