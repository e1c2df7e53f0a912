package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.upload.AccountApi;

import com.velrator.base.BaseApplication;

/**
 * The logged-in user's session: token, user ids, session id, role and login state, kept in
 * SharedPreferences so that it outlives the process. AccountApi fills and clears it.
 */
public final class AccountHelper {
    private static final String K_TOKEN = "token";
    private static final String K_USER_ID = "user_id";
    private static final String K_SESSION_ID = "session_id";
    private static final String K_SECOND_ID = "user_second_id";
    private static final String K_PLATFORM_ID = "platform_user_id";
    private static final String K_USER_NAME = "user_name";
    private static final String K_NEW = "new_registered";
    private static final String K_CITY = "city_id";
    private static final String K_ROLE = "user_role";
    private static final String K_INTERNAL = "internal_user";
    private static final String K_STATE = "login_state";
    private static final String K_ACCOUNT_TYPE = "account_type";

    /** Set once this process has sent its "o_use_app" event. */
    public static boolean appUseReported;
    /** Account-bound syncing (lesson replay status) runs only while this is true: while logged in. */
    public static boolean enabled;
    /** The message receiver class the application registers for its foreground pages. */
    public static Class<?> receiverClass;

    private static AccountHelper instance;
    private final SharedPreferences prefs;

    private AccountHelper() {
        prefs = BaseApplication.getCtx().getSharedPreferences("account_session", Context.MODE_PRIVATE);
    }

    public static synchronized AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
            enabled = isLoggedIn();
        }
        return instance;
    }

    private static String text(String key) {
        return getInstance().prefs.getString(key, "");
    }

    private static boolean flag(String key) {
        return getInstance().prefs.getBoolean(key, false);
    }

    public static String getToken() {
        return text(K_TOKEN);
    }

    public static String getUserId() {
        return text(K_USER_ID);
    }

    public static String userId() {
        return getUserId();
    }

    public static long getSessionId() {
        return getInstance().prefs.getLong(K_SESSION_ID, 0);
    }

    public static String getPlatformUserId() {
        return text(K_PLATFORM_ID);
    }

    public static String getUserSecondId() {
        return text(K_SECOND_ID);
    }

    /** The account (phone number) the user logs in with. */
    public static String getUserName() {
        return text(K_USER_NAME);
    }

    public static boolean isNewRegistered() {
        return flag(K_NEW);
    }

    public static boolean getNewRegistered() {
        return isNewRegistered();
    }

    public static int getCityId() {
        return getInstance().prefs.getInt(K_CITY, 0);
    }

    /** 0 student, 1 teacher, 2 teaching assistant: the user type of the last login. */
    public static int getUserRole() {
        return getInstance().prefs.getInt(K_ROLE, 0);
    }

    public static boolean isInternalUser() {
        return flag(K_INTERNAL);
    }

    public static int getAppType() {
        return DataCache.getInstance().getAppType();
    }

    public static boolean isUidValid() {
        return !getUserId().isEmpty();
    }

    public static boolean isLoggedIn() {
        return flag(K_STATE) && isUidValid() && !getToken().isEmpty();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static void saveLoginState(boolean loggedIn) {
        getInstance().prefs.edit().putBoolean(K_STATE, loggedIn).apply();
        enabled = isLoggedIn();
    }

    public static void registerReceiver(Class<?> cls) {
        receiverClass = cls;
    }

    public Context getContext() {
        return BaseApplication.getCtx();
    }

    /** The preferences that PrefsUtil uses for a Context store (the saved app configs). */
    public SharedPreferences getUserPrefs() {
        return getContext().getSharedPreferences("prefs_util", Context.MODE_PRIVATE);
    }

    /** False when the stored session is half there: a token without a user id or the reverse. */
    public boolean isReady() {
        return getToken().isEmpty() == getUserId().isEmpty();
    }

    /** Remembers the account the login page was given. */
    public void saveLoginInfo(String account) {
        prefs.edit().putString(K_USER_NAME, account).apply();
    }

    public void setAccountType(int accountType) {
        prefs.edit().putInt(K_ACCOUNT_TYPE, accountType).apply();
    }

    /** Stores the session of a successful login of the given user type. */
    public void save(AccountApi.LoginResponse session, int userRole) {
        SharedPreferences.Editor editor = prefs.edit()
                .putString(K_TOKEN, session.token)
                .putString(K_USER_ID, session.userId)
                .putLong(K_SESSION_ID, session.sessionId)
                .putString(K_SECOND_ID, session.userSecondId)
                .putString(K_PLATFORM_ID, session.platformUserId)
                .putBoolean(K_NEW, session.newRegistered)
                .putInt(K_CITY, session.cityId)
                .putInt(K_ROLE, userRole)
                .putBoolean(K_INTERNAL, session.internalUser)
                .putBoolean(K_STATE, true);
        if (session.userName != null && !session.userName.isEmpty()) {
            editor.putString(K_USER_NAME, session.userName);
        }
        editor.apply();
        enabled = isLoggedIn();
    }

    public void clear() {
        prefs.edit().clear().apply();
        enabled = false;
    }
}
