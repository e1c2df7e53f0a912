package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Answer of the courseware zip request: the checksum of the zip.
 */
public class StreamCheckResult extends JsonMessage {
    public String checksum = "";
}
