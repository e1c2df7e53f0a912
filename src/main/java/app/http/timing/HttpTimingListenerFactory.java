package app.http.timing;

import ce.Gh.e;
import ce.Gh.r;
import app.collections.l;

/**
 * Returns a new listener for every call, with its tag already bound, so timing fields never mix
 * between calls.
 */
public final class HttpTimingListenerFactory implements r.c
{

    @Override  // ce.Gh.r.c
    public r create(e call) {
        l.c(call, "call");
        HttpTimingListener listener = new HttpTimingListener();
        listener.bindCall(call);
        return listener;
    }
}
