package app.http.timing;

import ce.Gh.A;
import ce.Gh.C;
import ce.Gh.e;
import ce.Gh.j;
import ce.Gh.r;
import ce.Gh.s;
import ce.Gh.u;
import ce.Gh.z;
import app.collections.l;
import app.logging.LogUtils;
import app.util.FileUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Each start event stores System.nanoTime(), and the matching end event adds the elapsed time.
 * Phases over 500 ms are logged, and the whole call is logged over 3000 ms.
 */
public final class HttpTimingListener extends r {
    public long dnsStartNanos;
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
    public long callStartNanos;
    public long callDurationNanos;
    /**
     * Kept as set here until bindCall replaces it with the per-call prefix.
     */
    public String tag = "";

    // Fills in an empty message when bit 4 of the mask is set.
    public static void logIfSlowWithMessage$default(HttpTimingListener listener, String name, long durationNanos, String message, int mask, Object marker) {
        // Every caller here passes mask 4 and a null message, so the substituted empty text is
        // logged and null never reaches the string. The marker is ignored.
        listener.logIfSlowWithMessage(name, durationNanos, (mask & 4) != 0 ? "" : message);
    }

    public final HttpTimingListener bindCall( e call) {
        l.c(call, "call");
        // The bracketed prefix gives every line from this call the same tag.
        tag = "[httpEvent:" + FileUtils.sanitize(call.B().i().toString()) + "]";
        return this;
    }

    public final void logIfSlow(String name, long durationNanos) {
        // Integer division truncates: 2,999,999,999 ns gives 2999 ms, which is not logged.
        long durationMs = durationNanos / 1000000;
        if (durationMs >= 3000) {
            LogUtils.e(tag, name + " cost " + durationMs + " ms");
        }
    }

    public final void logIfSlowWithMessage(String name, long durationNanos, String message) {
        long durationMs = durationNanos / 1000000;
        // The per-phase threshold is lower than the 3000 ms threshold used for the whole call.
        if (durationMs >= 500) {
            LogUtils.e(tag, name + " cost " + durationMs + " ms  msg: " + message);
        }
    }

    /**
     * Cache, cancel, connection and proxy events only check their arguments and record no timing.
     */
    @Override  // ce.Gh.r
    public void cacheConditionalHit(e call, C cachedResponse) {
        l.c(call, "call");
        l.c(cachedResponse, "cachedResponse");
    }

    @Override  // ce.Gh.r
    public void cacheHit(e call, C response) {
        l.c(call, "call");
        l.c(response, "response");
    }

    @Override  // ce.Gh.r
    public void cacheMiss(e call) {
        l.c(call, "call");
    }

    @Override  // ce.Gh.r
    public void callEnd(e call) {
        l.c(call, "call");
        super.callEnd(call);
        // Relies on callStart having set callStartNanos on this listener. Assigned, not
        // accumulated, unlike the phase totals.
        this.callDurationNanos = System.nanoTime() - this.callStartNanos;
        logIfSlow("callEnd", this.callDurationNanos);
    }

    @Override  // ce.Gh.r
    public void callFailed(e call, IOException ioe) {
        l.c(call, "call");
        l.c(ioe, "ioe");
        // Failures are always logged. The duration check below logs again only if the call also
        // ran past 3000 ms.
        LogUtils.e(tag, "callFailed", ioe);
        this.callDurationNanos = System.nanoTime() - this.callStartNanos;
        logIfSlow("callFailed", this.callDurationNanos);
    }

    @Override  // ce.Gh.r
    public void callStart(e call) {
        l.c(call, "call");
        this.callStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void canceled(e call) {
        l.c(call, "call");
    }

    @Override  // ce.Gh.r
    public void connectEnd(e call, InetSocketAddress inetSocketAddress, Proxy proxy, z protocol) {
        l.c(call, "call");
        l.c(inetSocketAddress, "inetSocketAddress");
        l.c(proxy, "proxy");
        // Accumulates, so after several connects on one listener the logged value is the running
        // total, not this attempt alone.
        this.connectDurationNanos += System.nanoTime() - this.connectStartNanos;
        logIfSlowWithMessage$default(this, "connectEnd", this.connectDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void connectFailed(e call, InetSocketAddress inetSocketAddress, Proxy proxy, z protocol, IOException ioe) {
        l.c(call, "call");
        l.c(inetSocketAddress, "inetSocketAddress");
        l.c(proxy, "proxy");
        l.c(ioe, "ioe");
        // Logs the address on every failure. The time of a failed attempt is never added to
        // connectDurationNanos.
        LogUtils.e(tag, "connectFailed:[" + inetSocketAddress.getAddress() + ']', ioe);
    }

    @Override  // ce.Gh.r
    public void connectStart(e call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        l.c(call, "call");
        l.c(inetSocketAddress, "inetSocketAddress");
        l.c(proxy, "proxy");
        this.connectStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void connectionAcquired(e call, j connection) {
        l.c(call, "call");
        l.c(connection, "connection");
    }

    @Override  // ce.Gh.r
    public void connectionReleased(e call, j connection) {
        l.c(call, "call");
        l.c(connection, "connection");
    }

    @Override  // ce.Gh.r
    public void dnsEnd(e call, String domainName, List<? extends InetAddress> inetAddressList) {
        l.c(call, "call");
        l.c(domainName, "domainName");
        l.c(inetAddressList, "inetAddressList");
        // Running total, the same as the other phases.
        this.dnsDurationNanos += System.nanoTime() - this.dnsStartNanos;
        logIfSlowWithMessage$default(this, "dnsEnd", this.dnsDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void dnsStart(e call, String domainName) {
        l.c(call, "call");
        l.c(domainName, "domainName");
        this.dnsStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void proxySelectEnd(e call, u httpUrl, List<? extends Proxy> proxies) {
        l.c(call, "call");
        l.c(httpUrl, "url");
        l.c(proxies, "proxies");
    }

    @Override  // ce.Gh.r
    public void proxySelectStart(e call, u httpUrl) {
        l.c(call, "call");
        l.c(httpUrl, "url");
    }

    @Override  // ce.Gh.r
    public void requestBodyEnd(e call, long byteCount) {
        l.c(call, "call");
        this.requestBodyDurationNanos += System.nanoTime() - this.requestBodyStartNanos;
        logIfSlowWithMessage$default(this, "requestBodyEnd", this.requestBodyDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void requestBodyStart(e call) {
        l.c(call, "call");
        this.requestBodyStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void requestFailed(e call, IOException ioe) {
        l.c(call, "call");
        l.c(ioe, "ioe");
        LogUtils.e(tag, "requestFailed", ioe);
    }

    @Override  // ce.Gh.r
    public void requestHeadersEnd(e call, A request) {
        l.c(call, "call");
        l.c(request, "request");
        this.requestHeadersDurationNanos += System.nanoTime() - this.requestHeadersStartNanos;
        logIfSlowWithMessage$default(this, "requestHeaders", this.requestHeadersDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void requestHeadersStart(e call) {
        l.c(call, "call");
        this.requestHeadersStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void responseBodyEnd(e call, long byteCount) {
        l.c(call, "call");
        this.responseBodyDurationNanos += System.nanoTime() - this.responseBodyStartNanos;
        // Calls the method directly, so a real message is logged. byteCount is divided by 8 and
        // then by 1000: 16000 gives 2.0.
        logIfSlowWithMessage("responseBody", this.responseBodyDurationNanos, "body length " + ((((float) byteCount) / 8.0f) / 1000) + " kb");
    }

    @Override  // ce.Gh.r
    public void responseBodyStart(e call) {
        l.c(call, "call");
        this.responseBodyStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void responseFailed(e call, IOException ioe) {
        l.c(call, "call");
        l.c(ioe, "ioe");
        LogUtils.e(tag, "responseFailed", ioe);
    }

    @Override  // ce.Gh.r
    public void responseHeadersEnd(e call, C response) {
        l.c(call, "call");
        l.c(response, "response");
        this.responseHeadersDurationNanos += System.nanoTime() - this.responseHeadersStartNanos;
        logIfSlowWithMessage$default(this, "responseHeaders", this.responseHeadersDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void responseHeadersStart(e call) {
        l.c(call, "call");
        this.responseHeadersStartNanos = System.nanoTime();
    }

    @Override  // ce.Gh.r
    public void satisfactionFailure(e call, C response) {
        l.c(call, "call");
        l.c(response, "response");
        // Logged every time, with no duration check.
        LogUtils.e(tag, "satisfactionFailure");
    }

    @Override  // ce.Gh.r
    public void secureConnectEnd(e call, s handshake) {
        l.c(call, "call");
        this.secureConnectDurationNanos += System.nanoTime() - this.secureConnectStartNanos;
        logIfSlowWithMessage$default(this, "secureConnectEnd", this.secureConnectDurationNanos, null, 4, null);
    }

    @Override  // ce.Gh.r
    public void secureConnectStart(e call) {
        l.c(call, "call");
        this.secureConnectStartNanos = System.nanoTime();
    }

}
