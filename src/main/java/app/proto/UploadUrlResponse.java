package app.proto;

import app.net.JsonMessage;

/**
 * Image upload address with the channel and signature to append to it.
 */
public class UploadUrlResponse extends JsonMessage {
    public String uploadUrl = "";
    public String channel = "";
    public String sign = "";
}
