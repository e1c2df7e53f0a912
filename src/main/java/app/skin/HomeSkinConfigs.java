/*
 * Picks the home side bar's skin from the cached live config. current() returns the exam-season
 * skin while that config holds an exam-season entry, and the default skin otherwise. Both skins
 * are built once when the class loads and are then shared.
 */
package app.skin;

import app.config.DataCache;
import app.drawable2.DrawableIds;
import ce.res.ColorIds;

/**
 * The home side bar's skins: the default one and the exam-season (time theme) one, which is used
 * while the live config carries an exam-season skin config.
 */
public final class HomeSkinConfigs {
    /**
     * The arguments follow SkinConfig's constructor order: eight tab icons, then the text colour,
     * then the background.
     */
    static final SkinConfig DEFAULT = new SkinConfig(DrawableIds.home_selector_icon_homepage,
            DrawableIds.home_selector_icon_course, DrawableIds.home_selector_icon_video,
            DrawableIds.home_selector_icon_homework, DrawableIds.home_selector_icon_grownup,
            DrawableIds.home_selector_icon_wrong_question, DrawableIds.home_selector_icon_excellent_lesson,
            DrawableIds.home_tab_icon_more, ColorIds.select_252c34_normal_848a91, DrawableIds.bg_home_tab);
    /**
     * Uses the same tab text colour and background as the default, so only the icons differ.
     */
    static final SkinConfig EXAM_SEASON = new SkinConfig(DrawableIds.home_selector_icon_time_theme_home,
            DrawableIds.home_selector_icon_time_theme_course, DrawableIds.home_selector_icon_time_theme_video,
            DrawableIds.home_selector_icon_time_theme_homework, DrawableIds.home_selector_icon_time_theme_growth,
            DrawableIds.home_selector_icon_time_theme_wrong_practice,
            DrawableIds.home_selector_icon_time_theme_excellent_lesson, DrawableIds.home_tab_icon_time_theme_more,
            ColorIds.select_252c34_normal_848a91, DrawableIds.bg_home_tab);

    private HomeSkinConfigs() {
    }

    public static SkinConfig current() {
        // The config is checked on each call, so the skin returned follows the latest cached
        // config.
        return DataCache.getConfig().examSeasonConfig != null ? EXAM_SEASON : DEFAULT;
    }
}
