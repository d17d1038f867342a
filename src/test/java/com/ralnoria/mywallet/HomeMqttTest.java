/*
 * Runs HomeActivity's MqttManager against a real MQTT broker reached at mqtt.wallet.example. If
 * port 1883 is closed, a local broker is started once per class. The test swaps the manager's
 * listener for Events, which queues each callback as text. It reads the private Paho client by
 * reflection to wait for its connection and check its URI and client id. A subscribe and a publish
 * on the same topic must echo the message back. A second client connecting with the same id makes
 * the broker drop Home's session, and the test expects a lost event and then a reconnect.
 */
package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoria.mywallet.mqtt.MqttCallbackListener;
import com.ralnoria.mywallet.mqtt.MqttManager;
import com.ralnoria.mywallet.oyeti.network.ApiConstant;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/** Home's MQTT client against Debian's mosquitto on this machine (stubs/hosts maps the broker host here). */
@RunWith(RobolectricTestRunner.class)
public class HomeMqttTest {

    private final Events events = new Events();

    /** What reaches the app's listener, as text, in order. */
    static class Events implements MqttCallbackListener {
        /**
         * Paho calls back on its own threads, so a blocking queue hands the events over to the
         * test thread.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        public void connectComplete(boolean reconnect, String serverURI) { queue.add("connected " + serverURI); }
        public void connectionLost(String cause) { queue.add("lost " + cause); }
        public void messageArrived(String message) { queue.add("message " + message); }
        public void onError(String error) { queue.add("error " + error); }

        /** Waits for the event, passing over others (Home's first connectComplete may come before the test listens). */
        void expect(String event) throws InterruptedException {
            for (String seen = ""; !seen.equals(event); ) {
                // poll returns null after 15 s with nothing queued, which ends the wait with an
                // AssertionError. Events that do not match are discarded.
                seen = queue.poll(15, TimeUnit.SECONDS);
                if (seen == null) throw new AssertionError("no MQTT event " + event);
            }
        }
    }

    private static InetAddress brokerAddress() throws Exception {
        return InetAddress.getByName("mqtt.wallet.example");
    }

    private static boolean listening(InetAddress address, int port) {
        try (Socket socket = new Socket()) {
            // Uses a 500 ms connect timeout. Any exception, whether refusal, timeout or a failed
            // lookup, counts as not listening.
            socket.connect(new InetSocketAddress(address, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The broker .ci/run starts: started here (.ci/mosquitto.conf) when nothing listens on 1883. */
    @BeforeClass
    public static void broker() throws Exception {
        if (!listening(brokerAddress(), 1883)) {
            // Uses the absolute path when that file is executable, and otherwise leaves the lookup
            // to PATH.
            String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
            // -d detaches the broker, so waitFor returns once the launcher exits and the broker
            // keeps running. Its output is discarded.
            new ProcessBuilder(exe, "-c", new File("../.ci/mosquitto.conf").getAbsolutePath(), "-d")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            // Polls up to 100 times, 50 ms apart, for about 5 s. After that it carries on even if
            // nothing listens, and the test then fails on its connection wait.
            for (int i = 0; i < 100 && !listening(brokerAddress(), 1883); i++) Thread.sleep(50);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        Backend.reset();
        AppHost.signedIn("9800000038", "Ravi");
    }

    @Test
    public void homeConnectsItsClientWhichSubscribesPublishesReceivesAndLosesTheBroker() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MqttManager mqtt = home.mqttManager;
        mqtt.setMqttCallbackListener(events);
        // client is a private field of MqttManager, so it is read by reflection.
        MqttAsyncClient client = ReflectionHelpers.getField(mqtt, "client");
        AppHost.waitFor(client::isConnected);
        assertEquals(ApiConstant.MQTT_BROKER_URL, client.getServerURI());
        assertTrue(client.getClientId().startsWith("Android-APP-"));

        mqtt.subscribe("wallet/orders/1001");
        // The client is subscribed to the topic it publishes on, so the broker delivers the
        // payload back to it.
        mqtt.publish("wallet/orders/1001", "{\"order_status\":2}");
        events.expect("message {\"order_status\":2}");

        // another client that comes with Home's client id takes the broker's session from it
        MqttClient other = new MqttClient(ApiConstant.MQTT_BROKER_URL, client.getClientId(), new MemoryPersistence());
        other.connect();
        events.expect("lost Connection lost");
        other.disconnect();
        // Home's client comes back by itself
        events.expect("connected " + ApiConstant.MQTT_BROKER_URL);
        // Disconnects so the session does not outlive the test.
        mqtt.disconnect();
    }
}
