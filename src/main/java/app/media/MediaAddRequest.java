package app.media;

import app.net.JsonMessage;

/**
 * Adds a file stored in the cloud bucket to the media library.
 */
public class MediaAddRequest extends JsonMessage {
    public String bucket = "";
    public String region = "";
    public String path = "";
    public int mediaType;
    public int storageType;
}
