/*
 * Holds one course's health events beside its id, in five typed arrays, one for each event kind.
 */
package app.healthproto;

import app.net.JsonMessage;

/**
 * Batch of health events reported for a course.
 */
public class EventReportMessage extends JsonMessage {
    public String courseId = "";
    /**
     * Each array starts at length zero rather than null, so a report without events of some kind
     * still holds an empty array.
     */
    public AppCoursewareTimeEvent[] appCoursewareTimeEvents = new AppCoursewareTimeEvent[0];
    public OpenStaticFileFailEvent[] openStaticFileFailEvents = new OpenStaticFileFailEvent[0];
    public AppWsEvent[] appWsEvents = new AppWsEvent[0];
    public CommonEvent[] commonEvents = new CommonEvent[0];
    public DeviceOccupiedEvent[] deviceOccupiedEvents = new DeviceOccupiedEvent[0];
}
