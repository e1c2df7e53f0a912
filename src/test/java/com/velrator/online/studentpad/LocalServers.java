/*
 * Launches the Python API server and an MQTT broker as child processes, each on a free port. It
 * waits until each one accepts TCP connections, then publishes its address in the system
 * properties velrator.hosts and velrator.mqtt.broker. start only launches what is not yet running,
 * so calling it again in the same JVM does nothing. startApi stops the current API server before
 * it launches a new one on another data directory. The public methods are synchronized on the
 * class, and each process appends its output to a log under target.
 */
package com.velrator.online.studentpad;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the stand-in servers on this machine for tests and runs: the API server
 * (stubs/server/api_server.py) and an MQTT broker (Debian's mosquitto), each on a free port, and
 * points the app's host mapping and MQTT setting at them. Call before the application starts.
 */
public final class LocalServers {
    private static Process api;
    private static Process broker;
    public static int apiPort;
    public static int mqttPort;

    public static synchronized void start() {
        if (api == null) {
            startApi("stubs/server/data");
        }
        if (broker == null) {
            mqttPort = freePort();
            // Uses the absolute path when that file exists and otherwise leaves the lookup to
            // PATH.
            String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
            broker = launch("target/mosquitto.log", exe, "-p", String.valueOf(mqttPort));
            waitFor(mqttPort);
            System.setProperty("velrator.mqtt.broker", "tcp://127.0.0.1:" + mqttPort);
            // The broker is only stopped by this shutdown hook, when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        }
    }

    /** (Re)starts the API server on a data directory; the host setting follows its port. */
    public static synchronized void startApi(String dataDir) {
        stopApi();
        // Each restart gets a new port, so the host mapping below is set again every time.
        apiPort = freePort();
        api = launch("target/api-server.log", "python3", "stubs/server/api_server.py",
                "--port", String.valueOf(apiPort), "--data", dataDir);
        waitFor(apiPort);
        System.setProperty("velrator.hosts", "*=127.0.0.1:" + apiPort);
        // The current process is kept in a local so that this hook destroys this server even after
        // a later restart replaces api.
        Process p = api;
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
    }

    public static synchronized void stopApi() {
        if (api != null) {
            api.destroy();
            try {
                // Waiting for the exit means the old server is gone before a new one is launched.
                // On interrupt the flag is restored and api is still cleared.
                api.waitFor();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            api = null;
        }
    }

    private static Process launch(String log, String... cmd) {
        try {
            // Both log paths sit in target, and the directory must exist before the redirect can
            // open the file.
            new File(log).getParentFile().mkdirs();
            return new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(log))).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start " + cmd[0], e);
        }
    }

    private static int freePort() {
        // Binding port 0 lets the OS pick a free port, and try-with-resources closes the socket
        // before the number is returned.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(int port) {
        // Up to 100 tries, each a connect with a 200 ms timeout and then a 100 ms sleep, so giving
        // up takes about 10 to 30 seconds.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (IOException e) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    // An interrupt returns without confirming that the server is up.
                    return;
                }
            }
        }
        throw new IllegalStateException("no server on port " + port);
    }
}
