package ce.streamverify;

import app.net.JsonMessage;

/**
 * Asks who owns a stream, given by user id or stream id.
 */
public class StreamVerifyRequest extends JsonMessage {
    public int streamType;
    public boolean hasStreamType;
    public long userId;
    public boolean hasUserId;
    public String zegoStreamId = "";
    public boolean hasZegoStreamId;
    public String zbyStreamId = "";
    public boolean hasZbyStreamId;
    public int moduleStatus;
    public boolean hasModuleStatus;
    public String liveOrderCourseId = "";
}
