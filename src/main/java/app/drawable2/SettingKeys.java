/*
 * Supplies preference key names; the auto-connect key gets the current user id appended.
 */
package app.drawable2;

import app.config.AccountHelper;

public final class SettingKeys {
    public static final SettingKeys INSTANCE = new SettingKeys();

    public static final String autoConnectKey = "key_is_auto_connect";
    public static final String eyvBadgeKey = "KEY_EYV_SETTING_BADGE";

    public final String getEyvBadgeKey() {
        return eyvBadgeKey;
    }

    // The auto-connect setting is stored per user.
    public final String getUserAutoConnectKey() {
        // For example, a user id of 42 gives key_is_auto_connect42.
        return autoConnectKey + AccountHelper.getUserId();
    }
}
