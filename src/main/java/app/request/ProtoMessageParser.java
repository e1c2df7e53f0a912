package app.request;

import app.net.NetCallback;
import app.net.NetError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Callback of a RequestHelper request: parses the answer into T and hands it to the block given
 * to onSuccess; a failure goes to the request's failure listener.
 */
public class ProtoMessageParser<T> extends NetCallback {
    private Function1<? super T, ?> success;
    private Function4<NetError, Boolean, Integer, Object, ?> failure;

    public ProtoMessageParser(Object owner, Class<T> type) {
        super(owner, type);
    }

    public void onSuccess(Function1<? super T, ?> block) {
        success = block;
    }

    void setFailureListener(Function4<NetError, Boolean, Integer, Object, ?> listener) {
        failure = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        if (success != null) {
            success.invoke((T) result);
        }
    }

    @Override
    public void onError(NetError error, boolean parsed, int code, Object result) {
        if (failure != null) {
            failure.invoke(error, parsed, code, result);
        } else {
            super.onError(error, parsed, code, result);
        }
    }
}
