package app.drawable;

/**
 * drawable id
 */
public final class DrawableIds {

    /**home**/
    public static final int home_user_default_avatar = 2131689472;//用户头像
    /**
     * Drawable values sit far above every layout value, so none coincide.
     */
    public static final int push = 2131689474;//icon

}
