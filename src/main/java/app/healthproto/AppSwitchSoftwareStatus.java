package app.healthproto;

import app.net.JsonMessage;

/**
 * Health status: whether the app is switched to the foreground.
 */
public class AppSwitchSoftwareStatus extends JsonMessage {
    public boolean enabled;
    public boolean hasEnabled;
}
