package com.ralnoria.tone;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ralnoria.mywallet.tonetagsdk.BaseRequestEvent;
import com.ralnoria.mywallet.tonetagsdk.TTSoundFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The devices around the tone SDK in tests, behind its licence check (no key is made): a merchant's device playing a
 * code as SoundPlayer's worker does (the PCM the codec stand-in makes), and this phone's microphone (Robolectric's
 * AudioRecord shadow) hearing it, decoded as SoundRecorder's capture loop does.
 */
public final class ToneDevice {

    private ToneDevice() {
    }

    /** A new TTSoundFactory for this test's application (the app keeps one per process). */
    public static TTSoundFactory freshFactory() {
        ReflectionHelpers.setStaticField(TTSoundFactory.class, "mTTSoundFactoryInstance", null);
        SoundRecorder.resetLastToken();
        return TTSoundFactory.getInstance(RuntimeEnvironment.getApplication());
    }

    public static SoundPlayer player() {
        return ReflectionHelpers.getField(TTSoundFactory.getInstance(RuntimeEnvironment.getApplication()), "mSoundPlayer");
    }

    public static SoundRecorder recorder() {
        return ReflectionHelpers.getField(TTSoundFactory.getInstance(RuntimeEnvironment.getApplication()), "mSoundRecorder");
    }

    /** The sound of msg as a 10-byte ultrasonic code on channel 0, generated as PlaybackTask generates it. */
    public static byte[] tone(String msg) {
        SoundPlayer player = player();
        return SoundPlayer.generateTone(player, msg, SoundPlayer.getRalnoRiaManager(player).apiKey, 5, 80, 0);
    }

    /**
     * The microphone hears pcm, then half a second of quiet; the recorder decodes it as its capture thread does
     * (initAudioFFT for 10-byte ultrasonic codes, then blocks of 1024 samples through processAudioData).
     */
    public static void hear(byte[] pcm) {
        ShortBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
                int n = Math.min(size, samples.remaining());
                samples.get(audioData, offset, n);
                Arrays.fill(audioData, offset + n, offset + size, (short) 0);
                return size;
            }
        });
        SoundRecorder recorder = recorder();
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 2 * AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT));
        ReflectionHelpers.callInstanceMethod(recorder, "initAudioFFT",
                ClassParameter.from(int.class, SoundRecorder._10BYTE_ULTRASONIC_RECORDER_MODE));
        mic.startRecording();
        short[] block = new short[1024];
        for (int read = 0; read < pcm.length / 2 + 22050; read += block.length) {
            mic.read(block, 0, block.length);
            ReflectionHelpers.callInstanceMethod(recorder, "processAudioData", ClassParameter.from(short[].class, block));
        }
        mic.release();
        ShadowAudioRecord.clearSource();
    }

    /** A merchant's device plays code; this phone hears it. */
    public static void hear(String code) {
        hear(tone(code));
    }

    /** The SDK's events on the app's bus, in the order they were posted. */
    public static final class Events {
        public final List<BaseRequestEvent> seen = new ArrayList<>();

        public static Events listen() {
            Events events = new Events();
            EventBus.getDefault().register(events);
            return events;
        }

        @Subscribe
        public void on(BaseRequestEvent event) {
            seen.add(event);
        }

        @SuppressWarnings("unchecked")
        public <T extends BaseRequestEvent> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (BaseRequestEvent e : seen) {
                if (type.isInstance(e)) found.add((T) e);
            }
            return found;
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
