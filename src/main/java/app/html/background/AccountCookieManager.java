/*
 * Mirrors the logged-in account into web storage. saveAccountCookie writes URL-encoded JSON
 * holding the token, several ids, the platform and the new-user flag under the key user, in both
 * session and local storage. clearAccountCookie overwrites both entries with an empty string. A
 * shared instance is kept in a static field.
 */
package app.html.background;

import kotlin.jvm.internal.Intrinsics;
import app.config.AccountHelper;
import ce.log.Logger;
import app.util.AppUtil;
import app.storage.LocalStorage;
import app.storage.SessionStorage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountCookieManager {
    public static final AccountCookieManager instance = new AccountCookieManager();

    public final void clearAccountCookie() {
        Logger.info(new Object[]{"accountInfoUpdate clear cookie"});
        SessionStorage.setItem("user", "");
        LocalStorage.setItem("user", "");
    }

    public final void saveAccountCookie() {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", AccountHelper.getToken());
                jsonObject.put("user_id", AccountHelper.getUserId());
                // The session id is stored as a string through String.valueOf, while the other
                // values keep the types AccountHelper returns.
                jsonObject.put("session_id", String.valueOf(AccountHelper.getSessionId()));
                jsonObject.put("velrator_user_id", AccountHelper.getPlatformUserId());
                jsonObject.put("user_second_id", AccountHelper.getUserSecondId());
                jsonObject.put("appPlatform", AppUtil.getPlatform());
                jsonObject.put("newRegistered", AccountHelper.isNewRegistered());
                String json = jsonObject.toString();
                Intrinsics.checkNotNullExpressionValue(json, "jsonObject.toString()");
                Logger.info(new Object[]{"accountInfoUpdate save cookie"});
                // Encoding turns the JSON into form-encoded text, so {"a":1} becomes
                // %7B%22a%22%3A1%7D and fits a single cookie-style value.
                String encodedJson = URLEncoder.encode(json, "utf-8");
                SessionStorage.setItem("user", encodedJson);
                LocalStorage.setItem("user", encodedJson);
            } catch (JSONException e) {
                Logger.error(e);
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }
}
