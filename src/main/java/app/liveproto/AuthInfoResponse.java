package app.liveproto;

import app.net.JsonMessage;

/**
 * Live communication auth info of a course: one entry per line the class can use, in the order
 * to try them.
 */
public class AuthInfoResponse extends JsonMessage {
    public AuthInfo[] authInfos = new AuthInfo[0];

    /** Credentials of one line: type 1 Agora, 2 Zego, 4 TAL; the user's own stream id. */
    public static class AuthInfo extends JsonMessage {
        public int type;
        public String appId = "";
        public String token = "";
        public String roomId = "";
        public String userId = "";
        public String streamId = "";
    }
}
