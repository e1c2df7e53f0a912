package app.upload;

import app.config.HelpShownStore;

/**
 * Whether tracking may run: only once the user has agreed to the privacy policy.
 */
public final class TrackerConfig {
    private static final TrackerConfig INSTANCE = new TrackerConfig();

    private TrackerConfig() {
    }

    public static TrackerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return HelpShownStore.getFlag("sp_key_agreed_privacy");
    }
}
