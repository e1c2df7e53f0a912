package app.more;

/**
 * Event-bus keys of the more panel: the eye-protection badge changed, and the help overlay asks
 * to go back.
 */
public final class EventNames {
    public static final String EYE_PROTECTION_POINT = "evt_eye_protection_point";

    private EventNames() {
    }

    public static String getEyeProtectionPoint() {
        return EYE_PROTECTION_POINT;
    }

    public static String getHelpBack() {
        return "evt_help_back";
    }
}
