package app.proto;

import app.net.JsonMessage;

/**
 * Common status block of an API answer, read from a response's {@code response} field;
 * errorCode 0 means success.
 */
public class ResponseStatus extends JsonMessage {
    public int errorCode;
    public String errorMessage = "";
}
