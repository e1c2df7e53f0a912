package app.media;

import app.net.JsonMessage;

/**
 * Registers an uploaded media file with its form header items.
 */
public class UploadFileRequest extends JsonMessage {
    public String fileId = "";
    public HeaderItem[] headerItems = new HeaderItem[0];

    /** One header entry of the upload form. */
    public static class HeaderItem extends JsonMessage {
        public String key = "";
        public String value = "";
    }
}
