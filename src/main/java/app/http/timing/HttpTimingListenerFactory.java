/*
 * Gives OkHttp a new HttpTimingListener for each call and binds it to that call first. A fresh
 * instance matters because listener durations only ever grow.
 */
package app.http.timing;

import okhttp3.Call;
import okhttp3.EventListener;
import kotlin.jvm.internal.Intrinsics;

public final class HttpTimingListenerFactory implements EventListener.Factory
{

    @Override  // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        Intrinsics.checkNotNullParameter(call, "call");
        HttpTimingListener listener = new HttpTimingListener();
        listener.bindCall(call);
        return listener;
    }
}
