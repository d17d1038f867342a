/*
 * Robolectric tests of the tone SDK's daily CSV log and its WorkManager upload. Each test stores
 * an SDK config first, builds a recorder through RalnoRiaManager, drives start and stop, then
 * checks the day's file, the unique upload work and the uploads the Backend received. setUp fixes
 * the ANDROID_ID and a connected, validated Wi-Fi, so the log file name is known and the upload's
 * network needs are met. The logger writes asynchronously, so tests wait by polling with
 * AppHost.waitFor or by running the main looper.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.ralnoria.model.ConfigResponse;
import com.ralnoria.mywallet.AppHost;
import com.ralnoria.mywallet.AppResources;
import com.ralnoria.tone.RalnoRiaManager;
import com.ralnoria.tone.SoundRecorder;
import com.ralnoria.tone.TTUtils;
import com.ralnoria.utils.DeviceInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/** The tone SDK's daily CSV log and its upload by WorkManager, as the stored SDK config allows. */
@RunWith(RobolectricTestRunner.class)
public class CsvLoggerTest {

    /**
     * A fresh Application from AppHost.start for each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppHost.start();
        Backend.reset();
        // A fixed ANDROID_ID makes the file name known and matches the device id that storeConfig
        // can pick.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4a61");
        // on a working Wi-Fi, the network the uploads wait for
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Sets both the older NetworkInfo, which DeviceInfoUtils reads, and NetworkCapabilities,
        // so either kind of check sees a connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // VALIDATED together with INTERNET makes the network count as usable, not just attached.
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /** The SDK as the app's TTSoundFactory makes it (its own key: the recorder refuses to start, and says so in the log). */
    private SoundRecorder recorder() throws Exception {
        // "YOUR_LICENSE_KEY" has 16 characters with capitals and "_", so it fails the 64-character
        // [a-z0-9]+ format, and the start row carries the 103 message.
        return new RalnoRiaManager(context, "YOUR_PARTNER_ID", "YOUR_LICENSE_KEY", "9800000039", "Meera",
                AppResources.drawable.ic_oyeti_filled, "").getSoundRecorderInstance();
    }

    private File logFile() {
        // Same pattern the log is expected to use: summary_androidId_yyyy_MM_dd.csv in the cache
        // dir; the date is read at each call.
        return new File(context.getCacheDir(), DeviceInfoUtils.getDeviceInfoSummary() + "_" + DeviceInfoUtils.getAndroidId(context)
                + "_" + CsvLogger.formatCurrentTime("yyyy_MM_dd") + ".csv");
    }

    private List<String> lines() throws Exception {
        // Returns an empty list while the file is missing, since readAllLines would throw and
        // break the polling.
        return logFile().exists() ? Files.readAllLines(logFile().toPath()) : List.of();
    }

    /** The SDK config the backend would give (RalnoRiaManager keeps a stored one): this partner's, logging as given. */
    private void storeConfig(boolean enabled, String... deviceIds) {
        ConfigResponse config = new ConfigResponse();
        config.setConfig(ConfigResponse.createDefaultConfig());
        // Same partner id as recorder(), so the manager flags the stored config as this partner's.
        config.getConfig().setBic("YOUR_PARTNER_ID");
        config.getConfig().getLogging().setEnabled(enabled);
        config.getConfig().getLogging().setDeviceIds(List.of(deviceIds));
        // commit is synchronous, so the config is stored before recorder() builds the manager,
        // which keeps a stored config.
        context.getSharedPreferences("appdata", Context.MODE_PRIVATE).edit()
                .putString("sdk_config_api_response", new Gson().toJson(config)).commit();
    }

    private List<WorkInfo> dailyUpload() throws Exception {
        // The unique work name the logger schedules its daily upload under.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("ralnoria_sdk_daily_logg_worker").get();
    }

    @Test
    public void eachSdkEventIsARowOfTheDaysFileWhichTheWorkerUploadsForAPickedDevice() throws Exception {
        // Logging on, and this device's id picked for the immediate upload.
        storeConfig(true, "5f3a9c0d2b7e4a61");
        SoundRecorder recorder = recorder();
        recorder.TTStartRecording(32);
        // what the SDK logs after a merchant lookup: the answer, commas and quotes in it
        CsvLogger.uploadLogs(context, "Merchant_Fetch", new ValueMap(0).add("success", "status")
                .add("{\"m_name\":\"Spice Route, Cafe\"}", "customData"));
        recorder.TTStopRecording();
        AppHost.waitFor(() -> {
            try {
                // Four rows: header, refused start, merchant fetch, stop.
                return lines().size() == 4;
            } catch (Exception e) {
                return false;
            }
        });

        List<String> lines = lines();
        assertEquals(CsvLogger.header, lines.get(0));
        // The -1 limit keeps trailing empty fields, so column indexes stay fixed.
        String[] refused = lines.get(1).split(",", -1);
        assertEquals("Recorder_Status", refused[1]);
        assertEquals(context.getPackageName(), refused[2]);
        assertEquals("TTStartRecording", refused[3]);
        assertEquals("Error", refused[4]);
        assertEquals("YOUR_PARTNER_ID", refused[6]);
        assertEquals("5f3a9c0d2b7e4a61", refused[7]);
        assertEquals(DeviceInfoUtils.getDeviceInfoSummary(), refused[8]);
        // The error message is escaped the way the logger escapes it, followed by four empty
        // columns.
        assertTrue(lines.get(1).endsWith("," + CsvLogger.escapeCsv(TTUtils.getErrorMessage(103)) + ",,,,"));
        // A field with commas and quotes is wrapped in quotes and its inner quotes are doubled:
        // {"m_name":"Spice Route, Cafe"} becomes "{""m_name"":""Spice Route, Cafe""}".
        assertTrue(lines.get(2).endsWith(",\"{\"\"m_name\"\":\"\"Spice Route, Cafe\"\"}\""));
        // Column 4 of the stop row holds the recorder state.
        assertEquals("Stopped", lines.get(3).split(",", -1)[4]);
        // the daily upload waits for 23:58; a device the config picks uploads at once, 5 s after the stop
        assertEquals(WorkInfo.State.ENQUEUED, dailyUpload().get(0).getState());
        // Nothing is uploaded before the 5 s delay has passed.
        assertTrue(Backend.uploads().isEmpty());
        // Advances the main looper's clock by 5 s so the delayed upload starts.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppHost.waitFor(() -> !Backend.uploads().isEmpty());
        String upload = Backend.uploads().get(0);
        // The multipart part names the day's file.
        assertTrue(upload.contains("filename=\"" + logFile().getName() + "\""));
        // The uploaded content holds every line of the file, joined with "\n".
        assertTrue(upload.contains(String.join("\n", lines)));
    }

    @Test
    public void aDeviceTheConfigDoesNotPickWaitsForTheDailyUpload() throws Exception {
        // Logging on but no device ids, so this device is not picked.
        storeConfig(true);
        SoundRecorder recorder = recorder();
        recorder.TTStopRecording();
        // Only the stop is logged here, so it waits only for the file to appear.
        AppHost.waitFor(() -> logFile().exists());

        assertEquals(WorkInfo.State.ENQUEUED, dailyUpload().get(0).getState());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A fixed pause, because there is no event to wait for when nothing should be uploaded.
        Thread.sleep(1000);
        assertTrue(Backend.uploads().isEmpty());
    }

    @Test
    public void loggingSwitchedOffByTheConfigWritesAndSchedulesNothing() throws Exception {
        // Logging off, even though this device is picked.
        storeConfig(false, "5f3a9c0d2b7e4a61");
        SoundRecorder recorder = recorder();
        recorder.TTStartRecording(32);
        recorder.TTStopRecording();
        // Lets any background write finish before looking; then advances the looper past the 5 s
        // upload delay.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(logFile().exists());
        // No daily work is scheduled at all under the unique name.
        assertTrue(dailyUpload().isEmpty());
        assertTrue(Backend.uploads().isEmpty());
    }
}
