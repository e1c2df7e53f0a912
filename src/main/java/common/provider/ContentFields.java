package common.provider;

/**
 * Names of the account values the app's content provider serves (see
 * AppContext.AdaptationHandler.getProviderFields).
 */
public class ContentFields {

    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String SESSION_ID = "session_id";
}
