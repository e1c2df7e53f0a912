package app.healthproto;

import app.net.JsonMessage;

/**
 * Health event: a static file failed to open.
 */
public class OpenStaticFileFailEvent extends JsonMessage {
}
