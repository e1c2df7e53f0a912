package app.api;

import app.http.timing.Url;
import ce.config.LocalConfigManager.ServerType;

/**
 * Endpoints of the account, config, upload and report APIs that the route table ApiEndpoint does
 * not hold. Each has a number (code), a server type and a route; url() builds a new Url each time,
 * so parameters added to it stay with that request.
 */
public enum CaptchaType {
    DNS_CONFIG(1, ServerType.API, "/pb/v1/dns/local_config"),
    SERVER_TIME(2, ServerType.API, "/pb/v1/time/server_time"),
    COMMON_CONFIG(3, ServerType.API, "/pb/v1/config/common_config"),
    BASIC_CONFIG(4, ServerType.API, "/pb/v1/config/basic_config"),
    LIVE_BASIC_CONFIG(5, ServerType.LIVE, "/pb/v1/config/live_basic_config"),
    GET_STUDENT_BASE_INFO(6, ServerType.API, "/pt/v2/student/base_info"),
    PUSH_SWITCH(7, ServerType.API, "/pt/v1/student/push_switch"),
    IMAGE_CAPTCHA(8, ServerType.API, "/pb/v1/passport/image_captcha"),
    CAPTCHA(9, ServerType.API, "/pb/v1/passport/captcha"),
    GET_UPLOAD_IMG_URL(10, ServerType.API, "/pt/v1/upload/image_upload_url"),
    STUDENT_UPLOAD_HEAD(11, ServerType.API, "/pt/v1/student/upload_head"),
    TEACHER_UPLOAD_HEAD(12, ServerType.API, "/pt/v1/teacher/upload_head"),
    TEACHER_UPLOAD_HEAD_V2(13, ServerType.API, "/pt/v2/teacher/upload_head"),
    CLIENT_QCLOUD_AUTH(14, ServerType.API, "/pt/v1/upload/cos_auth"),
    MEDIA_ADD_FILE(15, ServerType.API, "/pt/v1/media/add_file"),
    UPLOAD_URL(16, ServerType.API, "/pt/v1/upload/file_info"),
    APP_EVENT_REPORT(17, ServerType.APIGW, "/pt/v1/health/event_report"),
    APP_STATUS_REPORT(18, ServerType.APIGW, "/pt/v1/health/status_report"),
    LOG_UPLOAD(19, ServerType.API, "/pb/v1/log/upload");

    public final int code;
    private final ServerType server;
    private final String route;

    CaptchaType(int code, ServerType server, String route) {
        this.code = code;
        this.server = server;
        this.route = route;
    }

    public Url url() {
        return new Url(server, code, route);
    }

    public Url toUrl() {
        return url();
    }

    public Url getUrl() {
        return url();
    }
}
