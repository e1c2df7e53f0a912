/*
 * Measures how long each phase of an OkHttp call takes and reports the slow ones. Each *Start
 * callback stores System.nanoTime() in a start field. The matching *End callback adds the elapsed
 * time to a duration field and passes the running total to logIfSlowWithMessage, which uses a 500
 * ms threshold; the whole call goes to logIfSlow, which uses 3000 ms. Call bindCall before any
 * event so that tag, the prefix of every line sent to Logger.e, names the call. No field is ever
 * reset, so each instance is meant for a single call.
 */
package app.http.timing;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import kotlin.jvm.internal.Intrinsics;
import ce.log.Logger;
import app.util.FileUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public final class HttpTimingListener extends EventListener {
    /**
     * Start fields hold raw System.nanoTime() readings, which only mean something as differences.
     * Each one is overwritten by its *Start callback.
     */
    public long dnsStartNanos;
    /**
     * Phase duration fields add up with +=. If a phase runs twice, as with DNS taking 300 ms and
     * then 250 ms, the total becomes 550 ms.
     */
    public long dnsDurationNanos;
    public long connectStartNanos;
    public long connectDurationNanos;
    public long secureConnectStartNanos;
    public long secureConnectDurationNanos;
    public long requestHeadersStartNanos;
    public long requestHeadersDurationNanos;
    public long requestBodyStartNanos;
    public long requestBodyDurationNanos;
    public long responseHeadersStartNanos;
    public long responseHeadersDurationNanos;
    public long responseBodyStartNanos;
    public long responseBodyDurationNanos;
    /**
     * Set once in callStart. callDurationNanos is assigned, not added to, in callEnd and
     * callFailed.
     */
    public long callStartNanos;
    public long callDurationNanos;
    /**
     * Empty until bindCall runs, so events before binding go to Logger.e with an empty tag.
     */
    public String tag = "";

    // Fills in an empty message when bit 4 of the mask is set.
    public static void logIfSlowWithMessage$default(HttpTimingListener listener, String name, long durationNanos, String message, int mask, Object marker) {
        // Every caller in this class passes mask 4 and a null message, so the message is always
        // "". The marker argument is ignored.
        listener.logIfSlowWithMessage(name, durationNanos, (mask & 4) != 0 ? "" : message);
    }

    /**
     * Builds the tag from the request URL passed through FileUtils.sanitize. Returns this so the
     * factory can bind and return in one step.
     */
    public final HttpTimingListener bindCall( Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        tag = "[httpEvent:" + FileUtils.sanitize(call.request().url().toString()) + "]";
        return this;
    }

    public final void logIfSlow(String name, long durationNanos) {
        // Integer division truncates: 2999999999 ns becomes 2999 ms and is not logged, while
        // 3000000000 ns becomes 3000 ms and is, because the threshold is inclusive.
        long durationMs = durationNanos / 1000000;
        if (durationMs >= 3000) {
            Logger.e(tag, name + " cost " + durationMs + " ms");
        }
    }

    public final void logIfSlowWithMessage(String name, long durationNanos, String message) {
        // Same truncation with a 500 ms threshold: 499999999 ns becomes 499 ms and is skipped,
        // while 500000000 ns is logged.
        long durationMs = durationNanos / 1000000;
        if (durationMs >= 500) {
            Logger.e(tag, name + " cost " + durationMs + " ms  msg: " + message);
        }
    }

    /**
     * This method and the other cache, cancel and proxy-selection callbacks only check their
     * arguments. They record and log nothing.
     */
    public void cacheConditionalHit(Call call, Response cachedResponse) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(cachedResponse, "cachedResponse");
    }

    public void cacheHit(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    public void cacheMiss(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    @Override  // okhttp3.EventListener
    public void callEnd(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        super.callEnd(call);
        // Measured from callStart to now, so it includes every phase plus any time spent between
        // phases.
        this.callDurationNanos = System.nanoTime() - this.callStartNanos;
        logIfSlow("callEnd", this.callDurationNanos);
    }

    @Override  // okhttp3.EventListener
    public void callFailed(Call call, IOException ioe) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(ioe, "ioe");
        // The exception is reported first, then the duration, which is logged only if the failed
        // call took at least 3000 ms.
        Logger.e(tag, "callFailed", ioe);
        this.callDurationNanos = System.nanoTime() - this.callStartNanos;
        logIfSlow("callFailed", this.callDurationNanos);
    }

    @Override  // okhttp3.EventListener
    public void callStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.callStartNanos = System.nanoTime();
    }

    public void canceled(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    @Override  // okhttp3.EventListener
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        // connectStartNanos is overwritten on each attempt, so every successful attempt adds only
        // its own time to the total.
        this.connectDurationNanos += System.nanoTime() - this.connectStartNanos;
        logIfSlowWithMessage$default(this, "connectEnd", this.connectDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(ioe, "ioe");
        // Records no duration, so time spent in a failed connection attempt is left out of
        // connectDurationNanos.
        Logger.e(tag, "connectFailed:[" + inetSocketAddress.getAddress() + ']', ioe);
    }

    @Override  // okhttp3.EventListener
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        this.connectStartNanos = System.nanoTime();
    }

    @Override  // okhttp3.EventListener
    public void connectionAcquired(Call call, Connection connection) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override  // okhttp3.EventListener
    public void connectionReleased(Call call, Connection connection) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override  // okhttp3.EventListener
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(domainName, "domainName");
        Intrinsics.checkNotNullParameter(inetAddressList, "inetAddressList");
        // Example: after a 300 ms lookup and a later 250 ms lookup the total is 550 ms. The first
        // lookup is not logged, but the second one logs 550 ms.
        this.dnsDurationNanos += System.nanoTime() - this.dnsStartNanos;
        logIfSlowWithMessage$default(this, "dnsEnd", this.dnsDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void dnsStart(Call call, String domainName) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(domainName, "domainName");
        this.dnsStartNanos = System.nanoTime();
    }

    public void proxySelectEnd(Call call, HttpUrl httpUrl, List<? extends Proxy> proxies) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Intrinsics.checkNotNullParameter(proxies, "proxies");
    }

    public void proxySelectStart(Call call, HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(httpUrl, "url");
    }

    @Override  // okhttp3.EventListener
    public void requestBodyEnd(Call call, long byteCount) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Like the other phases, the running total is checked against 500 ms, not the time for
        // this body alone.
        this.requestBodyDurationNanos += System.nanoTime() - this.requestBodyStartNanos;
        logIfSlowWithMessage$default(this, "requestBodyEnd", this.requestBodyDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void requestBodyStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.requestBodyStartNanos = System.nanoTime();
    }

    @Override  // okhttp3.EventListener
    public void requestFailed(Call call, IOException ioe) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(ioe, "ioe");
        // Only reports the exception. The request body and header durations are left as they were.
        Logger.e(tag, "requestFailed", ioe);
    }

    @Override  // okhttp3.EventListener
    public void requestHeadersEnd(Call call, Request request) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(request, "request");
        // Logged under the name "requestHeaders", without the "End" suffix that the DNS and
        // connect phases use.
        this.requestHeadersDurationNanos += System.nanoTime() - this.requestHeadersStartNanos;
        logIfSlowWithMessage$default(this, "requestHeaders", this.requestHeadersDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void requestHeadersStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.requestHeadersStartNanos = System.nanoTime();
    }

    @Override  // okhttp3.EventListener
    public void responseBodyEnd(Call call, long byteCount) {
        Intrinsics.checkNotNullParameter(call, "call");
        // The response body total also feeds the 500 ms check, but this path sends a message
        // giving the byte count.
        this.responseBodyDurationNanos += System.nanoTime() - this.responseBodyStartNanos;
        // Calls the method directly, so a real message is logged. byteCount is divided by
        // 1000: 16000 gives 16.0.
        logIfSlowWithMessage("responseBody", this.responseBodyDurationNanos, "body length " + (((float) byteCount) / 1000) + " kb");
    }

    @Override  // okhttp3.EventListener
    public void responseBodyStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.responseBodyStartNanos = System.nanoTime();
    }

    @Override  // okhttp3.EventListener
    public void responseFailed(Call call, IOException ioe) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(ioe, "ioe");
        // Only reports the exception. Response durations are not updated on failure.
        Logger.e(tag, "responseFailed", ioe);
    }

    @Override  // okhttp3.EventListener
    public void responseHeadersEnd(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A second response on the same call, as with a redirect, adds to this total.
        this.responseHeadersDurationNanos += System.nanoTime() - this.responseHeadersStartNanos;
        logIfSlowWithMessage$default(this, "responseHeaders", this.responseHeadersDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void responseHeadersStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.responseHeadersStartNanos = System.nanoTime();
    }

    public void satisfactionFailure(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Reported without a duration or an exception, since none is available here.
        Logger.e(tag, "satisfactionFailure");
    }

    @Override  // okhttp3.EventListener
    public void secureConnectEnd(Call call, Handshake handshake) {
        Intrinsics.checkNotNullParameter(call, "call");
        // secureConnectStartNanos is set per handshake, so repeated TLS handshakes add up here.
        this.secureConnectDurationNanos += System.nanoTime() - this.secureConnectStartNanos;
        logIfSlowWithMessage$default(this, "secureConnectEnd", this.secureConnectDurationNanos, null, 4, null);
    }

    @Override  // okhttp3.EventListener
    public void secureConnectStart(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.secureConnectStartNanos = System.nanoTime();
    }

}
