package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Asks for the download info of a courseware zip.
 */
public class ZipDownloadRequest extends JsonMessage {
    public long pptId;
    public String liveOrderCourseId = "";
}
