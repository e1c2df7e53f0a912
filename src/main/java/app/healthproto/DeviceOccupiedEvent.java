package app.healthproto;

import app.net.JsonMessage;

/**
 * Health event: a device (camera, microphone ...) is occupied.
 */
public class DeviceOccupiedEvent extends JsonMessage {
    public int type;
    public boolean hasType;
    public String name = "";
    public boolean hasName;
}
