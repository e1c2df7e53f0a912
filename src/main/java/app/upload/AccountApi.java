package app.upload;

import app.config.AccountHelper;
import app.event.EventBus;
import app.grade.AppInfoHolder;
import app.http.timing.Url;
import app.net.JsonMessage;
import app.net.NetCallback;
import app.net.NetError;
import app.net.NetRequest;
import app.proto.ResponseStatus;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account service: login from the H5 login page, token login at start, password reset,
 * sync of the user's info and settings (URLs, classes and listeners set by the application) and
 * the login-state listeners. The session itself is kept by AccountHelper.
 */
public final class AccountApi {
    private static final Url LOGIN = new Url("/pb/v1/passport/login");
    private static final Url TOKEN_LOGIN = new Url("/pt/v1/passport/token_login");
    private static final Url RESET_PASSWORD = new Url("/pb/v1/account/reset_password");
    private static final Url LOGOUT = new Url("/pt/v1/passport/logout");
    private static AccountApi instance;

    /**
     * The application's listener: told of logins (success or not) and of the end of the session
     * (success: true after the logout the user asked for, false when the session was ended).
     */
    public interface LoginStateListener {
        void onLogin(boolean success);

        void onLogout(boolean success);
    }

    /**
     * Told of logins and of the end of the session (force: ended without the user asking), and of
     * the outcome of a token login (code 0: success).
     */
    public interface LoginCallback {
        default void onResult(int code, String message) {
        }

        default void onFailure(int code, String message) {
        }

        default void onCancel(int code, String message) {
        }

        default void onLogin(boolean success) {
        }

        default void onLogout(boolean force) {
        }
    }

    /** Outcome of a login: onResult for any answer (code 0: success), onError without network, onFail otherwise. */
    public interface AccountCallback {
        void onResult(int code, String message);

        void onFail(int code, String message);

        void onError(int code, String message);
    }

    /** Outcome of a password reset; onError returns true when it has shown the failure itself. */
    public interface ResetCallback {
        void onSuccess(String account, String message);

        boolean onError(int code, String message);
    }

    public interface BaseInfoListener {
        void onResult(MessageNano result);
    }

    public interface OptionListener {
        void onResult(MessageNano result);
    }

    /** Body of the account requests: login with password or code, token login, password reset. */
    public static class LoginRequest extends JsonMessage {
        public String userName = "";
        public String password = "";
        public String verifyCode = "";
        public String imageCode = "";
        public int loginType;
        public long random;
        public String token = "";
        public int userType;
        public AppInfoHolder.AppInfo clientInfo;
        transient LoginCallback callback;

        public void setClientInfo(AppInfoHolder.AppInfo clientInfo) {
            this.clientInfo = clientInfo;
        }

        public void setCallback(LoginCallback callback) {
            this.callback = callback;
        }
    }

    /** Answer of the account requests: the status and, after a login, the session. */
    public static class LoginResponse extends JsonMessage {
        public ResponseStatus response;
        public String token = "";
        public String userId = "";
        public long sessionId;
        public String userSecondId = "";
        public String platformUserId = "";
        public String userName = "";
        public boolean newRegistered;
        public int cityId;
        public boolean internalUser;
    }

    private final List<LoginCallback> callbacks = new CopyOnWriteArrayList<>();
    private LoginStateListener loginStateListener;
    private int userType;
    private Url optionUrl;
    private Url baseInfoUrl;
    private Class<?> optionResponseClass;
    private Class<?> baseInfoResponseClass;
    private OptionListener optionListener;
    private BaseInfoListener baseInfoListener;

    public static synchronized AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLoginStateListener(LoginStateListener listener) {
        loginStateListener = listener;
    }

    public void addCallback(LoginCallback callback) {
        callbacks.add(callback);
    }

    public void setOptionUrl(Url url) {
        optionUrl = url;
    }

    public void setOptionResponseClass(Class<?> type) {
        optionResponseClass = type;
    }

    public void setOptionListener(OptionListener listener) {
        optionListener = listener;
    }

    public void setBaseInfoUrl(Url url) {
        baseInfoUrl = url;
    }

    public void setBaseInfoResponseClass(Class<?> type) {
        baseInfoResponseClass = type;
    }

    public void setBaseInfoListener(BaseInfoListener listener) {
        baseInfoListener = listener;
    }

    /** Logs in with what the H5 login page collected; success starts the session and syncs the user. */
    public void login(long random, String account, String password, String verifyCode, int loginType,
                      String imageCode, final AccountCallback callback) {
        LoginRequest request = new LoginRequest();
        request.random = random;
        request.userName = account;
        request.password = password;
        request.verifyCode = verifyCode;
        request.loginType = loginType;
        request.imageCode = imageCode;
        request.userType = userType;
        request.clientInfo = AppInfoHolder.getInstance().clientInfo;
        send(LOGIN, request, new NetCallback(this, LoginResponse.class) {
            @Override
            public void onSuccess(Object result) {
                startSession((LoginResponse) result);
                syncUserInfo();
                syncSettings();
                callback.onResult(0, message(result));
            }

            @Override
            public void onError(NetError error, boolean answered, int code, Object result) {
                notifyLogin(false);
                if (answered) {
                    callback.onResult(code, message(result));
                } else if (code == NetError.NO_NETWORK) {
                    callback.onError(code, error.getMessage());
                } else {
                    callback.onFail(code, error.getMessage());
                }
            }
        });
    }

    /** Logs in again with the stored token; a token the server refuses ends the session. */
    public void login(final LoginRequest request) {
        request.token = AccountHelper.getToken();
        request.userType = userType;
        send(TOKEN_LOGIN, request, new NetCallback(this, LoginResponse.class) {
            @Override
            public void onSuccess(Object result) {
                startSession((LoginResponse) result);
                if (request.callback != null) {
                    request.callback.onResult(0, message(result));
                }
            }

            @Override
            public void onError(NetError error, boolean answered, int code, Object result) {
                if (answered) {
                    endSession(true);
                }
                if (request.callback != null) {
                    request.callback.onResult(code, answered ? message(result) : error.getMessage());
                }
            }
        });
    }

    public void resetPassword(final String account, String password, String verifyCode, int appType,
                              String appVersion, final ResetCallback callback) {
        LoginRequest request = new LoginRequest();
        request.userName = account;
        request.password = password;
        request.verifyCode = verifyCode;
        request.userType = userType;
        request.clientInfo = new AppInfoHolder.AppInfo(appType, appVersion);
        send(RESET_PASSWORD, request, new NetCallback(this, LoginResponse.class) {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(account, message(result));
            }

            @Override
            public void onError(NetError error, boolean answered, int code, Object result) {
                if (!callback.onError(code, answered ? message(result) : error.getMessage())) {
                    super.onError(error, answered, code, result);
                }
            }
        });
    }

    /** Asks for the logged-in user's base info and hands it to the base-info listener. */
    public void syncUserInfo() {
        sync(baseInfoUrl, baseInfoResponseClass, true);
    }

    /** Asks for the logged-in user's settings (options) and hands them to the option listener. */
    public void syncSettings() {
        sync(optionUrl, optionResponseClass, false);
    }

    /**
     * Makes the stored session usable again: a half-stored one is ended and evt_account_log_out
     * posted; a complete one has its user info and settings synced.
     */
    public void refresh() {
        if (!AccountHelper.getInstance().isReady()) {
            endSession(true);
            EventBus.get("evt_account_log_out", Boolean.class).post(true);
            return;
        }
        syncUserInfo();
        syncSettings();
    }

    private void sync(Url url, Class<?> type, final boolean baseInfo) {
        if (url == null || !AccountHelper.isLoggedIn()) {
            return;
        }
        NetRequest request = new NetRequest(url);
        request.setCallback(new NetCallback(this, type) {
            @Override
            public void onSuccess(Object result) {
                if (baseInfo && baseInfoListener != null) {
                    baseInfoListener.onResult((MessageNano) result);
                } else if (!baseInfo && optionListener != null) {
                    optionListener.onResult((MessageNano) result);
                }
            }
        });
        request.requestSilent();
    }

    private void send(Url url, LoginRequest body, NetCallback callback) {
        NetRequest request = new NetRequest(url);
        request.setRequest(body);
        request.setCallback(callback);
        request.send();
    }

    private void startSession(LoginResponse session) {
        AccountHelper.getInstance().save(session, userType);
        notifyLogin(true);
        EventBus.get("evt_account_log_in", Boolean.class).post(true);
    }

    /**
     * Logs out at the user's request: tells the server to forget the session (the request takes
     * its headers before the session is cleared), ends it and posts evt_account_log_out.
     */
    public void logout() {
        new NetRequest(LOGOUT).requestSilent();
        endSession(false);
        EventBus.get("evt_account_log_out", Boolean.class).post(false);
    }

    private void endSession(boolean force) {
        AccountHelper.getInstance().clear();
        if (loginStateListener != null) {
            loginStateListener.onLogout(!force);
        }
        for (LoginCallback callback : callbacks) {
            callback.onLogout(force);
        }
    }

    private void notifyLogin(boolean success) {
        if (loginStateListener != null) {
            loginStateListener.onLogin(success);
        }
        for (LoginCallback callback : callbacks) {
            callback.onLogin(success);
        }
    }

    private static String message(Object result) {
        ResponseStatus status = result instanceof LoginResponse ? ((LoginResponse) result).response : null;
        return status != null && status.errorMessage != null ? status.errorMessage : "";
    }
}
