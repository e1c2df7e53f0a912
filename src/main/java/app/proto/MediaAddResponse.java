package app.proto;

import app.net.JsonMessage;

/**
 * Answer of adding a stored file to the media library: the new file id.
 */
public class MediaAddResponse extends JsonMessage {
    public String fileId = "";
}
