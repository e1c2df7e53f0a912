package app.healthproto;

import app.net.JsonMessage;

/**
 * Health status of a communication channel.
 */
public class CommunicationStatus extends JsonMessage {
    public int type;
    public boolean hasType;
    public boolean connected;
    public boolean hasConnected;
}
