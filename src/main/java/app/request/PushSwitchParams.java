package app.request;

import app.net.JsonMessage;

/**
 * Request of the push switch endpoint: whether pushes are off, and whether to apply it even when
 * the server holds another setting.
 */
public class PushSwitchParams extends JsonMessage {
    public boolean pushDisabled;
    public boolean force;
}
