/*
 * Lists the web pages the app opens. Each page is a Url on the LIVE_WEB_PAD server with version 0
 * and a path that may carry a fixed query string. The Url is built once when the enum loads, and
 * callers read it through getEndpoint or the public endpoint field.
 */
package ce.route;

import ce.config.LocalConfigManager;
import app.http.timing.Url;

/**
 * 所有页面的路由中心
 */
public enum PageRoute {
    /**
     * Web页面路由
     */
    PAGE_LOGIN(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/login"),
    PAGE_COURSE_LIST(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/live_course_list"),
    PAGE_COURSE_HOME(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/live_index_new"),
    REPLAY_LIST(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/replay_list?user_type=student"),
    HOMEWORK(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/homework"),
    /**
     * The two string literals join at compile time into one path whose query is
     * user_type=student&hide_menu=1.
     */
    WRONG_PRACTICE(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/student_wrong_topic_notebook" +
                                                          "?user_type=student&hide_menu=1"),
    GROWTH_RECORD(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/stu_growth_record_pad"),
    ABOUT(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/about?user_type=student" + "&appplatform=android_pad"),
    /**
     * The %s placeholder is left in the path as is; nothing in this enum fills it, so callers must
     * supply the value before the page is opened.
     */
    PLAY_LIVE_CLASS(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/classroom/%s"),


    SERVICE_AGREEMENT(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/qqjy/policy.html?type=qq_serviceprolicy&hardware=1"),
    QQ_CHILD_PRIVACY_POLICY(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/qqjy/policy.html?type=child_privacy_policy&hardware=1"),
    QQ_PRIVACY_POLICY(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/qqjy/policy.html?type=privacyPolicy&hardware=1"),
    SEEK_HELP_NEW(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/seek_help_new?user_type=student&appplatform=android_pad&class_status=out"),

    EXCELLENT_LESSON_LIST(LocalConfigManager.ServerType.LIVE_WEB_PAD, 0, "/live_course/excellent_newlesson");

    /**
     * URI
     */
    public        Url    endpoint;

    /**
     * Every entry passes the same server and version 0, so in practice only the route path differs
     * between pages.
     */
    PageRoute(LocalConfigManager.ServerType server, int version, String route) {
        endpoint = new Url(server, version, route);
    }

    public Url getEndpoint() {
        return endpoint;
    }

}
