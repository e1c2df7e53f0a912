package app.proto;

import app.net.JsonMessage;

/**
 * Answer of requests whose reply carries nothing but success (push switch, reports, base info).
 */
public class PushSwitchData extends JsonMessage {
}
