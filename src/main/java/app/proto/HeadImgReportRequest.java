package app.proto;

import app.net.JsonMessage;

/**
 * Reports an uploaded picture as the account's head image.
 */
public class HeadImgReportRequest extends JsonMessage {
    public long picId;
    public String picPath = "";
}
