package app.config;

import app.net.NetCallback;
import app.net.NetError;
import app.response.CommonConfigResponse;
import app.subscriber.Subscriber;

import com.google.protobuf.nano.MessageNano;

/**
 * Takes the common config answer into DataCache, then passes it on to the subscriber of the
 * merged config request: the answer and completion, or the failure.
 */
public class CommonConfigListener extends NetCallback {
    protected final DataCache cache;
    private final Subscriber<? super MessageNano> subscriber;

    public CommonConfigListener(DataCache cache, Class<?> type, Subscriber<? super MessageNano> subscriber) {
        super(cache, type);
        this.cache = cache;
        this.subscriber = subscriber;
    }

    /** Applies the answer; false when it could not be used. */
    protected boolean apply(Object response) {
        return cache.parseCommonConfig((CommonConfigResponse) response);
    }

    @Override
    public void onSuccess(Object result) {
        if (apply(result)) {
            subscriber.onNext((MessageNano) result);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new IllegalStateException("unusable " + result.getClass().getSimpleName()));
        }
    }

    @Override
    public void onError(NetError error, boolean answered, int code, Object result) {
        subscriber.onError(error != null ? error : new NetError(code, "config request failed"));
    }
}
