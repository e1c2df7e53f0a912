package app.cos;

import app.net.JsonMessage;

/**
 * Temporary cloud storage credentials with the upload target and the media library target.
 */
public class CosAuthResponse extends JsonMessage {
    public String secretId = "";
    public String secretKey = "";
    public String token = "";
    public long startTime;
    public long expiredTime;
    public String region = "";
    public String bucket = "";
    public String objectKey = "";
    public String mediaRegion = "";
    public String mediaBucket = "";
    public String sign = "";
}
