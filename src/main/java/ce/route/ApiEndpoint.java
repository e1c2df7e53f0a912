/*
 * Names each backend API the app calls and pairs it with a Url. Each Url is built once, when the
 * enum loads, from a server type, a version number and a route path. Three constructors cover
 * entries that give all three values, only a server and route, or only a route, and each hands
 * them to the matching Url constructor. Callers read the Url through getEndpoint or the public
 * endpoint field. The entries only hold routes and send no requests themselves.
 */
package ce.route;

import ce.config.LocalConfigManager;
import app.http.timing.Url;

/**
 * 所有页面的API路由中心，方式参照 PageRoute
 */
public enum ApiEndpoint {
    /**
     * API路由
     */
    COURSE_GET_REVIEW_LIST(LocalConfigManager.ServerType.APIGW, 209, "/pt/v1/live_order_course/playback_vod_list"),
    COURSE_GET_REVIEW_INFO(LocalConfigManager.ServerType.APIGW, 65, "/pb/v2/play_info/video"),
    COURSE_GET_REVIEW_ENCODE(LocalConfigManager.ServerType.APIGW, 209, "/pt/v2/live_order_course/vod_playback_info"),

    GET_DOUDOU_AFTER_SHARE(LocalConfigManager.ServerType.API, 17, "/pt/v1/share/content"),

    USER_DEVICE_INFO(LocalConfigManager.ServerType.LIVEGW, 209, "/pt/v1/device_info/user_device_info"),
    PRE_STUDENT_ENTER_ROOM(LocalConfigManager.ServerType.LIVEGW, 209, "/pt/v1/live_order_course/pre_app_student_enter_room"),
    COMMUNICATION_AUTHINFO(LocalConfigManager.ServerType.LIVEGW, 273, "/pt/v3/live_order_course/communication_authinfo"),
    STREAM_VERIFICATION(LocalConfigManager.ServerType.LIVEGW, 417, "/pt/v1/communication/stream_verification"),
    LIVE_ORDER_COURSE_INFO(LocalConfigManager.ServerType.LIVE, 209, "/pt/v3/live_order_course/live_order_course_info"),
    LIVE_ORDER_COURSE_HELP(LocalConfigManager.ServerType.LIVE, 209, "/pt/v1/livecloud/live_order_course_help"),

    LIVE_ANSWER_IMAGE_BIND(LocalConfigManager.ServerType.LIVE, 209, "/pt/v1/live_answer/image_bind"),
    HOMEWORK_TASK_COUNT(LocalConfigManager.ServerType.LIVE, 737, "/pt/student_or_parent/homework/v1/homework_task_count"),

    GET_GROW_UP_SWITCH(LocalConfigManager.ServerType.LIVE, 737, "/pt/student/vip_page/v1/grow_score/get_switch"),
    ALL_IN_USE_INFO(LocalConfigManager.ServerType.LIVE, 737, "/pt/common/user_goods/v1/get_info_in_use"),
    BRIEF_INFO(LocalConfigManager.ServerType.BFF, 481, "/pt/student/vip_level/v1/brief_info"),
    PRESENT_MY_RIGHT(LocalConfigManager.ServerType.BFF, 481, "/pt/student/vip_level/v1/present_my_right"),

    LIVE_ORDER_COURSE_MINOR_INFO(LocalConfigManager.ServerType.LIVE,209,"/pt/v1/live_order_course/live_order_course_minor_info"),

    /*****学生信息接口****/
    STUDENT_OPTION_URL("/pt/v1/student/options"),

    //获取学生信息
    STUDENT_GET_BASE_INFO("/pt/v1/student/base_info"),
    CITY_EXTRA_CONFIG(LocalConfigManager.ServerType.CDN, 17, "/cpb/v1/city_rule_config/student"),
    //设置学生基本信息
    STUDENT_SET_BASE_INFO("/pt/v1/student/set_base_info"),

    //老师服务协议
    TEACHER_SERVICE_PRINCIPLE(LocalConfigManager.ServerType.CDN, "/cpb/v1/teacher/teacher_service_principle"),

    GET_PRELOAD_RECOMMEND(LocalConfigManager.ServerType.LIVEGW, 209,"/pt/v1/courseware/preload_recommend"),

    DOWNLOAD_FILE(LocalConfigManager.ServerType.PLAY, 65, "/pb/v2/download/file_path"),
    APPLY_ZIP_DOWNLOAD_INFO(LocalConfigManager.ServerType.LIVEGW, 209, "/pt/v2/courseware/apply_zip_download_info");


    /**
     * URI
     */
    public Url    endpoint;

    /**
     * Most entries use this form, passing the server type, the int given as version and the path
     * to Url unchanged.
     */
    ApiEndpoint(LocalConfigManager.ServerType server, int version, String route){
        endpoint = new Url(server, version, route);
    }

    /**
     * Used only by TEACHER_SERVICE_PRINCIPLE, the one entry that names a server without a version.
     */
    ApiEndpoint(LocalConfigManager.ServerType server, String route){
        endpoint = new Url(server, route);
    }

    /**
     * Used by the three route-only entries, the student options, base info and set base info
     * paths, which leave server and version to Url's one-argument constructor.
     */
    ApiEndpoint(String route){
        endpoint = new Url(route);
    }

    /**
     * Returns the Url created in the constructor; no copy is made here.
     */
    public Url getEndpoint(){
        return endpoint;
    }

}
