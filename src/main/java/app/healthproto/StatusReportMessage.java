/*
 * Holds one course's device statuses beside its id, in five typed arrays: communication,
 * microphone, speaker, camera and app switching.
 */
package app.healthproto;

import app.net.JsonMessage;

/**
 * Batch of device statuses reported for a course.
 */
public class StatusReportMessage extends JsonMessage {
    public String courseId = "";
    /**
     * The id and every array start empty rather than null, so a status kind left unset still reads
     * as a zero-length array.
     */
    public CommunicationStatus[] communicationStatuses = new CommunicationStatus[0];
    public MicrophoneStatus[] microphoneStatuses = new MicrophoneStatus[0];
    public SpeakerStatus[] speakerStatuses = new SpeakerStatus[0];
    public CameraStatus[] cameraStatuses = new CameraStatus[0];
    public AppSwitchSoftwareStatus[] appSwitchSoftwareStatuses = new AppSwitchSoftwareStatus[0];
}
