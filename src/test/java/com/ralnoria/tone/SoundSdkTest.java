/*
 * Robolectric tests of the tone SDK as the factory builds it. setUp takes a fresh factory and
 * starts an event listener that tearDown must stop; errors are read as status codes in arrival
 * order. The first two tests feed bad input to the player and the recorder, then the key the app
 * gives (code 103), a blank key (102) and a null key, which throws. The third test skips the
 * licence check by running PlaybackTask directly, captures what AudioTrack is given, fires the
 * track's marker event and feeds the captured bytes back to the recorder.
 */
package com.ralnoria.tone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.media.AudioTrack;

import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKPlayerErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderDataFoundEvent;
import com.ralnoria.mywallet.tonetagsdk.SDKRecorderErrorEvent;
import com.ralnoria.mywallet.tonetagsdk.TTSoundFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The tone SDK as TTSoundFactory sets it up with the key the app gives: the player's and the recorder's checks, and,
 * behind the licence check, a message played through AudioTrack and heard back by the recorder.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundSdkTest {

    private Context context;
    private TTSoundFactory factory;
    /**
     * Collects SDK events by type until stopped.
     */
    private ToneDevice.Events events;

    @Before
    public void setUp() throws Exception {
        context = AppHost.start();
        factory = ToneDevice.freshFactory();
        events = ToneDevice.Events.listen();
    }

    @After
    public void tearDown() {
        events.stop();
    }

    private List<Integer> playerErrors() {
        // Keeps only the status codes, in the order the errors arrived.
        return events.of(SDKPlayerErrorEvent.class).stream().map(SDKPlayerErrorEvent::getStatusCode).collect(Collectors.toList());
    }

    private List<Integer> recorderErrors() {
        return events.of(SDKRecorderErrorEvent.class).stream().map(SDKRecorderErrorEvent::getStatusCode).collect(Collectors.toList());
    }

    @Test
    public void playerChecksTheMessageThenRefusesTheGivenKey() {
        // Five inputs, each checked before the next one; only the last gets as far as the key
        // check.
        factory.start10ByteUSPlayer("", 0);
        factory.start10ByteUSPlayer("12#50", 0);
        factory.start10ByteUSPlayer("1234567890123456789012345678901", 0);
        factory.start10ByteUSPlayer("ABCDEFGHIJKLMNOP", 0);
        factory.start10ByteUSPlayer("123456789012345678901234567890", 0);

        // empty, a bad character, over 30, over 15 that are not all digits; then 30 digits pass to the key check
        assertEquals(Arrays.asList(206, 207, 210, 210, 103), playerErrors());
        // The fifth error is the key refusal, with its message text.
        assertEquals("Invalid subscription key.", events.of(SDKPlayerErrorEvent.class).get(4).getErrorMessage());
        assertFalse(ToneDevice.player().isPlaying());
    }

    @Test
    public void recorderChecksTheModeThenRefusesTheGivenKey() throws Exception {
        SoundRecorder recorder = ToneDevice.recorder();
        // Started directly and then through the factory, the two calls give 207 then 103; neither
        // leaves the recorder running.
        recorder.TTStartRecording(2048);
        factory.startSoundRecorder(1);
        assertEquals(Arrays.asList(207, 103), recorderErrors());
        assertFalse(recorder.isRecordingOn());

        // a blank key is refused as blank by both, and none at all by the manager
        RalnoRiaManager given = ReflectionHelpers.getField(factory, "mRalnoRiaManager");
        RalnoRiaManager blank = new RalnoRiaManager(context, "YOUR_PARTNER_ID", "", "", "", 0, "");
        blank.getSoundPlayerInstance().TTPlay10USString("1250", 0);
        blank.getSoundRecorderInstance().TTStartRecording(SoundRecorder._10BYTE_ULTRASONIC_RECORDER_MODE);
        // Getting instances from the given manager adds no error events; the lists below grow only
        // by the blank manager's 102 on each side.
        given.getSoundPlayerInstance();
        given.getSoundRecorderInstance();
        assertEquals(Arrays.asList(102), playerErrors());
        assertEquals(Arrays.asList(207, 103, 102), recorderErrors());
        // A null key fails when the manager is built, not on first use.
        assertThrows(InvalidKeyException.class, () -> new RalnoRiaManager(context, "YOUR_PARTNER_ID", null, "", "", 0, ""));
    }

    @Test
    public void playedMessageGoesOutThroughAudioTrackAndIsHeardBack() {
        ByteArrayOutputStream speaker = new ByteArrayOutputStream();
        // Appends every buffer written to any AudioTrack to one stream.
        ShadowAudioTrack.OnAudioDataWrittenListener out = (track, data, format) -> speaker.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(out);
        SoundPlayer player = ToneDevice.player();
        String paise = "12500";
        try {
            // what playTone starts once the key has passed
            new PlaybackTask(player, paise, 5, 80, 0).run();
        } finally {
            // The listener is registered statically, so it is removed even if playback throws,
            // keeping later tests from writing into this stream.
            ShadowAudioTrack.removeAudioDataListener(out);
        }
        byte[] played = speaker.toByteArray();
        assertArrayEquals(SoundPlayer.getToneData(player), played);
        // Two bytes per sample: the sample count is half the byte length.
        assertEquals(played.length / 2, SoundPlayer.getSampleCount(player));

        // the track reaches the marker on its last sample
        AudioTrack track = SoundPlayer.getAudioTrack(player);
        // Posts a native event to the track's handler as the audio system would; idling the looper
        // then delivers it.
        ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(track)), ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        ShadowLooper.idleMainLooper();
        SDKPlayerDataFoundEvent finished = events.of(SDKPlayerDataFoundEvent.class).get(0);
        // The finished event reports exactly the played string and channel 0.
        assertArrayEquals(new String[]{paise}, finished.getPlayedData());
        assertArrayEquals(new int[]{0}, finished.getChannel());
        assertFalse(player.isPlaying());

        // The captured bytes go back through the recorder path, which must find exactly one
        // message equal to the played one.
        ToneDevice.hear(played);
        List<SDKRecorderDataFoundEvent> heard = events.of(SDKRecorderDataFoundEvent.class);
        assertEquals(1, heard.size());
        assertEquals(paise, heard.get(0).getRefcodeData());
        assertEquals(TTUtils.TTRecorderDataType.REC_ULTRASONIC_MULTI, heard.get(0).getRecorderDataType());
        assertEquals(0, heard.get(0).getChannel());
    }
}
