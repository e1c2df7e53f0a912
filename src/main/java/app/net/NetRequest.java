package app.net;

import android.app.Activity;
import android.content.Context;

import app.http.timing.Url;

import com.google.protobuf.nano.MessageNano;

/**
 * The request to an API endpoint: a NetTask whose result is the answer's bytes, which its
 * NetCallback or ProtoCallback parses. The message setters are the names the callers use.
 */
public class NetRequest extends NetTask<byte[]> {

    public NetRequest(Url url) {
        super(url);
    }

    @Override
    protected byte[] convert(byte[] body) {
        return body;
    }

    public void setRequest(MessageNano message) {
        this.message = message;
    }

    public void setBody(MessageNano message) {
        this.message = message;
    }

    public void setMessage(MessageNano message) {
        this.message = message;
    }

    public void setSendMsg(MessageNano message) {
        this.message = message;
    }

    public void setRequestMessage(MessageNano message) {
        this.message = message;
    }

    public void setParams(MessageNano message) {
        this.message = message;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Requests with a tag are cancelled together by RequestManager.cancelRequests(tag). */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The answer is dropped if the activity has finished by then. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public void sendQuietly() {
        requestSilent();
    }

    public void request() {
        send();
    }

    /** Sends once the main thread has finished its current work. */
    public void requestDeferred() {
        MAIN.post(this::send);
    }
}
