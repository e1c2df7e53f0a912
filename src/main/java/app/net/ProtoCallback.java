package app.net;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Typed callback: parses the answer into T, the type argument of the subclass. Status code 0 goes
 * to onResponse (then onSuccess), another code to onDealError (then onFail); when no answer came,
 * onError goes to onFail with the NetError's code.
 */
public abstract class ProtoCallback<T> implements NetTask.Callback<byte[]> {

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(NetTask<byte[]> task, byte[] body) {
        T result;
        try {
            result = (T) NetTask.parse(body, responseType());
        } catch (IOException e) {
            onError(task, new NetError(NetError.PARSE_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        NetError status = NetTask.statusError(body);
        if (status == null) {
            onResponse(result);
        } else {
            onDealError(status.code, result);
        }
    }

    @Override
    public void onError(NetTask<byte[]> task, NetError error) {
        onFail(error.code, error);
    }

    public void onResponse(T response) {
        onSuccess(response);
    }

    /** Last of the success hooks; nothing to do by default. */
    public void onSuccess(T response) {
    }

    /** Returns true when the failure was handled. */
    public boolean onDealError(int code, Object result) {
        return onFail(code, result);
    }

    public boolean onFail(int code, Object result) {
        Log.w("ProtoCallback", "request failed, code " + code);
        return false;
    }

    private Class<?> responseType() {
        for (Class<?> c = getClass(); c != ProtoCallback.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ProtoCallback.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }
}
