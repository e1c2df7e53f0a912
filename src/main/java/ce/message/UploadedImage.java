package ce.message;

import app.net.JsonMessage;

/**
 * An image uploaded for the class chat: file id and key.
 */
public class UploadedImage extends JsonMessage {
    public long fileId;
    public String fileKey = "";
}
