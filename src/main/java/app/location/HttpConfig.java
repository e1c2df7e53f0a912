package app.location;

/**
 * HTTP settings of the location service: the protocol its requests use, set from the app
 * config's https switch.
 */
public final class HttpConfig {
    public enum Protocol {
        HTTP, HTTPS
    }

    public static Protocol locationProtocol = Protocol.HTTP;

    private HttpConfig() {
    }

    public static void setLocationProtocol(Protocol protocol) {
        locationProtocol = protocol;
    }
}
