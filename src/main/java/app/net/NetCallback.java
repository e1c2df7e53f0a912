package app.net;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velrator.base.BaseApplication;

import java.io.IOException;

/**
 * Callback that parses the answer into the message class it was given. Status code 0 goes to
 * onSuccess (then onDealResult, onDataReady, onReceived); a failure goes to onError(NetError, ...)
 * (then onDealError and onError(code, result)); an unhandled failure is shown unless quiet.
 * The boolean argument of onError tells that an answer came and was read (status code failure).
 */
public abstract class NetCallback implements NetTask.Callback<byte[]> {
    final Object owner;
    private final Class<?> type;
    private String errorMessage;
    private boolean quiet;

    public NetCallback(Class<?> type) {
        this(null, type);
    }

    /** The owner tags the request when it has no tag of its own. */
    public NetCallback(Object owner, Class<?> type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onSuccess(NetTask<byte[]> task, byte[] body) {
        quiet = task.isQuiet();
        Object result;
        try {
            result = NetTask.parse(body, type);
        } catch (IOException e) {
            onError(task, new NetError(NetError.PARSE_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        NetError status = NetTask.statusError(body);
        if (status == null) {
            onSuccess(result);
        } else {
            errorMessage = status.getMessage();
            onError(null, true, status.code, result);
        }
    }

    @Override
    public final void onError(NetTask<byte[]> task, NetError error) {
        quiet = task.isQuiet();
        onError(error, false, error.code, null);
    }

    public void onSuccess(Object result) {
        onDealResult(result);
    }

    public void onDealResult(Object result) {
        onDataReady(result);
    }

    public void onDataReady(Object result) {
        onReceived(result);
    }

    /** Last of the success hooks; nothing to do by default. */
    public void onReceived(Object result) {
    }

    public void onError(NetError error, boolean parsed, int code, Object result) {
        onDealError(error, parsed, code, result);
    }

    public void onDealError(NetError error, boolean parsed, int code, Object result) {
        Log.w("NetCallback", "request failed, code " + code + ": " + (error != null ? error.getMessage() : errorMessage));
        if (!onDealError(code, result) && !quiet) {
            String text = parsed ? errorMessage : error != null ? error.getMessage() : null;
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(BaseApplication.getCtx(), text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Returns true when the failure was handled, so that no message is shown. */
    public boolean onDealError(int code, Object result) {
        return onError(code, result);
    }

    public boolean onError(int code, Object result) {
        return false;
    }

    /** The server's error message of the last failure, else the given string resource. */
    public String getErrorHintMessage(int defaultRes) {
        return !TextUtils.isEmpty(errorMessage) ? errorMessage : BaseApplication.getCtx().getString(defaultRes);
    }
}
