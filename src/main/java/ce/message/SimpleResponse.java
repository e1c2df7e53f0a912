package ce.message;

import app.net.JsonMessage;

/**
 * Answer that carries nothing but success.
 */
public class SimpleResponse extends JsonMessage {
}
