package ce.tracker;

import app.host.HostMappingManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs a PingTask on the calling thread: each probe times a TCP connect to the host (port 80, or
 * the port its host mapping names; in runs and tests a mapping setting points it at this machine).
 */
public final class PingRunner {

    private PingRunner() {
    }

    public static void run(PingTask task) {
        String target = HostMappingManager.getInstance().mapHost(task.host);
        int colon = target.lastIndexOf(':');
        String host = colon > 0 ? target.substring(0, colon) : target;
        int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 80;
        int timeout = task.timeoutSeconds * 1000;
        for (int i = 0; i < task.count; i++) {
            long start = System.currentTimeMillis();
            long millis;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeout);
                millis = System.currentTimeMillis() - start;
                task.output.append(target).append(" time=").append(millis).append(" ms\n");
            } catch (IOException e) {
                millis = timeout;
                task.output.append(target).append(" no answer\n");
            }
            task.totalMillis += millis;
            task.probes++;
        }
    }
}
