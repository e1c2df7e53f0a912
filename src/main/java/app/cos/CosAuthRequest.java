package app.cos;

import app.net.JsonMessage;

/**
 * Asks for temporary cloud storage credentials to upload a file.
 */
public class CosAuthRequest extends JsonMessage {
    public int functionId;
    public String userId = "";
    public String fileName = "";
}
