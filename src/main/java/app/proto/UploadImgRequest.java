package app.proto;

import app.net.JsonMessage;

/**
 * Asks for an image upload address for a business type and owner object.
 */
public class UploadImgRequest extends JsonMessage {
    public int businessType;
    public boolean hasBusinessType;
    public String objectId = "";
}
