package app.healthproto;

import app.net.JsonMessage;

/**
 * Health status of a camera.
 */
public class CameraStatus extends JsonMessage {
    public boolean enabled;
    public boolean hasEnabled;
    public String name = "";
    public boolean hasName;
}
