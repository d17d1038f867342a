package com.ralnoria.mywallet;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralnoria.mywallet.mqtt.MqttCallbackListener;
import com.ralnoria.mywallet.mqtt.MqttManager;
import com.ralnoria.mywallet.oyeti.network.ApiConstant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.backend.Backend;

/** J38: Home's MQTT client against Debian's mosquitto on this machine (stubs/hosts maps the broker host here). */
@RunWith(RobolectricTestRunner.class)
public class HomeMqttTest {

    private Context context;
    private final Events events = new Events();

    /** What reaches the app's listener, as text, in order. */
    static class Events implements MqttCallbackListener {
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        public void connectComplete(boolean reconnect, String serverURI) { queue.add("connected " + serverURI); }
        public void connectionLost(String cause) { queue.add("lost " + cause); }
        public void messageArrived(String message) { queue.add("message " + message); }
        public void onError(String error) { queue.add("error " + error); }

        String next() throws InterruptedException {
            String event = queue.poll(15, TimeUnit.SECONDS);
            if (event == null) throw new AssertionError("no MQTT event");
            return event;
        }
    }

    private static InetAddress brokerAddress() throws Exception {
        return InetAddress.getByName("mqtt.wallet.example");
    }

    private static boolean listening(InetAddress address, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Process mosquitto(File conf, boolean daemon) throws Exception {
        String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        ProcessBuilder builder = daemon ? new ProcessBuilder(exe, "-c", conf.getAbsolutePath(), "-d")
                : new ProcessBuilder(exe, "-c", conf.getAbsolutePath());
        return builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    private static void awaitListening(InetAddress address, int port) throws Exception {
        for (int i = 0; i < 100 && !listening(address, port); i++) Thread.sleep(50);
    }

    /** The broker .ci/run starts: started here (.ci/mosquitto.conf) when nothing listens on 1883. */
    @BeforeClass
    public static void broker() throws Exception {
        if (!listening(brokerAddress(), 1883)) {
            mosquitto(new File("../.ci/mosquitto.conf"), true).waitFor();
            awaitListening(brokerAddress(), 1883);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = AppHost.start();
        Backend.reset();
        AppHost.signedIn("9800000038", "Ravi");
    }

    @Test
    public void homesClientConnectsSubscribesPublishesAndReceives() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MqttManager mqtt = home.mqttManager;
        mqtt.setMqttCallbackListener(events);

        mqtt.connect();
        assertEquals("connected " + ApiConstant.MQTT_BROKER_URL, events.next());
        mqtt.subscribe("wallet/orders/1001");
        mqtt.publish("wallet/orders/1001", "{\"order_status\":2}");
        assertEquals("message {\"order_status\":2}", events.next());
        mqtt.disconnect();
    }

    @Test
    public void brokerGoingDownReachesConnectionLost() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.writeString(conf.toPath(), "listener " + port + " " + brokerAddress().getHostAddress() + "\nallow_anonymous true\n");
        Process broker = mosquitto(conf, false);
        try {
            awaitListening(brokerAddress(), port);
            MqttManager mqtt = new MqttManager(context, "tcp://mqtt.wallet.example:" + port, "Android-APP-down");
            mqtt.setMqttCallbackListener(events);
            mqtt.connect();
            assertEquals("connected tcp://mqtt.wallet.example:" + port, events.next());

            broker.destroy();
            assertEquals("lost Connection lost", events.next());
        } finally {
            broker.destroy();
            broker.waitFor();
        }
    }
}
