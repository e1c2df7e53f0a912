/*
 * Each constant repeats a string resource id of the app's R class under the same name, gathering
 * in one class the texts that many screens share.
 */
package app.resource;

import com.velrator.online.studentpad.R;

/**
 * Texts shared by many screens: buttons, permissions, navigation, order details.
 */
public final class ResStringCommon {
    public static final int base_proto_rsp_error_default_msg = R.string.base_proto_rsp_error_default_msg;
    public static final int base_text_setting = R.string.base_text_setting;
    /**
     * cancel, ok and quit are plain labels; the ids after them are grouped by their prefixes.
     */
    public static final int cancel = R.string.cancel;
    public static final int dlg_positive_audio_record_permission_request = R.string.dlg_positive_audio_record_permission_request;
    /**
     * As with any format string id, a caller must resolve it with the arguments that its
     * placeholders expect; that text lives in the string resources, not here.
     */
    public static final int format_int_current_in_total = R.string.format_int_current_in_total;
    /**
     * get_force_permission, location_fail and location_permission each come as a title and content
     * pair of ids.
     */
    public static final int get_force_permission_content = R.string.get_force_permission_content;
    public static final int get_force_permission_title = R.string.get_force_permission_title;
    public static final int location_fail_content = R.string.location_fail_content;
    public static final int location_fail_title = R.string.location_fail_title;
    public static final int location_permission_content = R.string.location_permission_content;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int location_retry = R.string.location_retry;
    public static final int ok = R.string.ok;
    public static final int quit = R.string.quit;
    /**
     * The text_course_time_ ids label the fields of an order's details, from cancellation through
     * order, payment and pre-sale.
     */
    public static final int text_course_time_cancel_reason = R.string.text_course_time_cancel_reason;
    public static final int text_course_time_cancel_remarks = R.string.text_course_time_cancel_remarks;
    public static final int text_course_time_cancel_time = R.string.text_course_time_cancel_time;
    public static final int text_course_time_cancel_user = R.string.text_course_time_cancel_user;
    public static final int text_course_time_effect_time = R.string.text_course_time_effect_time;
    public static final int text_course_time_final_pay_method = R.string.text_course_time_final_pay_method;
    public static final int text_course_time_final_pay_time = R.string.text_course_time_final_pay_time;
    public static final int text_course_time_order_grade = R.string.text_course_time_order_grade;
    public static final int text_course_time_order_id = R.string.text_course_time_order_id;
    public static final int text_course_time_order_time = R.string.text_course_time_order_time;
    public static final int text_course_time_pay_method = R.string.text_course_time_pay_method;
    public static final int text_course_time_pay_time = R.string.text_course_time_pay_time;
    public static final int text_course_time_pre_sale_method = R.string.text_course_time_pre_sale_method;
    public static final int text_course_time_pre_sale_time = R.string.text_course_time_pre_sale_time;
    public static final int text_navi_address_invalid = R.string.text_navi_address_invalid;
    public static final int title_amap_navi = R.string.title_amap_navi;
    public static final int toast_loading = R.string.toast_loading;
    public static final int unknown = R.string.unknown;
    public static final int upgrade_check_version_failed = R.string.upgrade_check_version_failed;
    /**
     * url_header_http and url_header_https are string resources, so their text comes from the
     * resource files and not from code.
     */
    public static final int url_header_http = R.string.url_header_http;
    public static final int url_header_https = R.string.url_header_https;
}
