/*
 * Holds app-wide remote settings as public fields and fills them from key/value items sent by the
 * server. parseBasicResponse and parseLiveResponse accept a response only when its errorCode is 0.
 * They hand its item array to parseConfigItems or parseLiveConfigItems, then save the raw items on
 * a background thread under separate preference keys. parseConfigItems switches on each item's key
 * and writes the first value, or every value for the IVR phone lists, into fields, often through
 * helpers such as parseSingleBanner, parseUrlMap, parseIdSet and parseWvpConfig. Some keys also
 * push settings into other singletons, and x5_webview and appapi_config keep a random 0–99 bucket
 * in HelpShownStore so a device stays in one group across runs.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.banner.PopupItem;
import app.course.SubjectRateItem;
import app.course.WvpCourseConfig;
import ce.json.GsonParser;
import app.location.HttpConfig;
import ce.log.Logger;
import app.host.HostMappingManager;
import ce.config.LocalConfigManager;
import app.proto.AppConfigData;
import app.proto.BasicConfigResponse;
import app.proto.LiveConfigResponse;
import app.util.DateFormats;
import app.util.ParseUtils;
import app.util.PrefsUtil;
import app.util.StringUtil2;
import app.util.ThreadUtil;

import app.grade.BannerItem;
import app.grade.ExamSeasonConfig;

import com.velrator.base.bean.LiveClassMemoryTipsConfig;
import com.velrator.base.bean.LowNetConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    // 是否上传network日志
    public boolean uploadNetworkLog;
    /**
     * Set from "is_upload_activity_log" and true only when the value is exactly the lowercase
     * string "true", so "1" or "TRUE" gives false.
     */
    public boolean uploadActivityLog;
    // 是否打开H5缓存优化
    public boolean h5CacheOptimize;

    /**
     * Null until "stu_teacher_feature_phrases" arrives; after that it is cleared and refilled by
     * parseFeaturePhrases on every such item.
     */
    public ArrayList<String> featurePhrases;

    /**
     * Set from "is_h5_cache_optimize_ta" by an exact, case-sensitive comparison with "true".
     */
    public boolean h5CacheOptimizeTa;

    /**
     * Each set is created on first use and cleared before parseIdSet refills it, so a later
     * response replaces the IDs rather than adding to them; a value of "-1" leaves the set holding
     * only -1.
     */
    public HashSet<Integer> friendGroupCityIds, friendGroupSmallCityIds, friendGroupBigCityIds;

    /**
     * Built from every entry in the item's values array, each split on commas and flattened in
     * order; values ["1,2","3"] give [1, 2, 3] as strings.
     */
    public ArrayList<String> teacherIvrPhoneNumbers;

    /**
     * Built the same way as teacherIvrPhoneNumbers, from the "student_ivr_phone_number" item, and
     * cleared before each refill.
     */
    public ArrayList<String> studentIvrPhoneNumbers;

    /**
     * Null when the raw value is exactly "-1" or when parsing throws; otherwise it holds the
     * comma-separated IDs in their original order.
     */
    @Nullable
    public ArrayList<Integer> teacherDaimingCityIds;

    /**
     * Keyed by the integer parsed from each top-level JSON key of "api_winter_vacation_config";
     * parseWvpConfig clears and rebuilds it on every call.
     */
    public Map<Integer, WvpCourseConfig> wvpConfigMap;

    /**
     * Each banner is replaced by a new PopupItem once its JSON parses. Because getString throws on
     * a missing key after the object is already assigned, a missing "pic" leaves the field holding
     * an item with only text set.
     */
    public PopupItem openClassApplyBanner, onlineApplyBanner;

    // 押金功能开放的城市ID
    public ArrayList<Integer> depositOpenCityIds = new ArrayList<>();

    // 系统服务文案配置
    public HashMap<String, String> serviceNameMap = new HashMap<>();

    /**
     * Seconds, starting at 10; setHttpTimeout keeps the current value for anything below 2.
     */
    public int httpTimeout = 10;

    // http 请求重试次数
    public int httpRetryCount;

    /**
     * Changed only by applyHttpsSwitch, where any nonzero integer value turns it on.
     */
    public boolean httpsEnabled = false;

    /**
     * Replaced by a fresh list on every "student_share_pic_v2" item, so it is non-null from then
     * on even if the JSON is invalid.
     */
    public List<String> studentSharePics;

    /**
     * Slots 0..3 hold the "end" values for levels c, b, a and k in that order. Each slot is
     * overwritten only when the matching level appears in "all_teacher_level_definition", so the
     * defaults of 50, 100, 150 and 200 survive for absent levels.
     */
    public float[] levelThresholds = new float[] { 50f, 100f, 150f, 200f };
    /**
     * Set from "all_paied_order_need_confirm" by an exact comparison with "true".
     */
    public boolean paidOrderNeedConfirm = false;

    /**
     * Keyed by the config key that carried the banner. parseSingleBanner adds or replaces entries
     * but never removes them, so a banner stays after its key stops arriving.
     */
    public HashMap<String, BannerItem> bannerItemMap = new HashMap<>();
    /**
     * Each entry is a whole list from parseBannerList, replaced only after the full JSON array has
     * parsed.
     */
    public HashMap<String, List<BannerItem>> bannerListMap = new HashMap<>();

    /**
     * Cleared and refilled from a comma-separated value; an empty value leaves it empty.
     */
    public ArrayList<Integer> assistantActivityCityIds = new ArrayList<>();
    /**
     * Cleared and refilled from a JSON array of integers on each "ta_daily_goal_valid_city_config"
     * item.
     */
    public ArrayList<Integer> taDailyGoalCityIds = new ArrayList<>();

    /**
     * Two intervals that stay at zero until a "carousel_interval" array of exactly two elements
     * arrives.
     */
    public int[] carouselIntervals = new int[2];

    /**
     * Maps an "old" string to its "new" replacement, rebuilt by parseUrlMap; getShareUrl reads it.
     */
    public HashMap<String, String> shareUrlMap = new HashMap<>();
    /**
     * Filled by parseUrlMap from "app_share_order_url", using the same old-to-new pairing as
     * shareUrlMap.
     */
    public HashMap<String, String> shareOrderUrlMap = new HashMap<>();
    /**
     * Filled by parseUrlMap from "wechat_share_article"; the map is cleared on each call.
     */
    public HashMap<String, String> wechatArticleUrlMap = new HashMap<>();
    // 教龄和课时展示配置
    public TeachAgeConfig teachAgeConfig = new TeachAgeConfig();

    /**
     * Rebuilt from a comma-separated value on every "tr_time_update_cities" item.
     */
    public ArrayList<Integer> trTimeUpdateCityIds = new ArrayList<>();

    // 助教和老师的比例及间隔小时配置
    public GapRateConfig gapRateConfig = new GapRateConfig();
    // 是否开启X5灰度
    public boolean x5WebviewGray = false;

    /**
     * Read through isPerformanceBlockSwitchOn; it is set from its own key, separate from the
     * threshold values below.
     */
    public boolean performanceBlockSwitch = false;
    /**
     * Starts at 2000. The config JSON also falls back to 2000 when "block_warning_monitor_time" is
     * missing.
     */
    public int blockMonitorTime = 2000;
    /**
     * Starts at 20, but the config JSON falls back to 60. A config object without
     * "block_warning_monitor_sm" therefore moves it from 20 to 60.
     */
    public int blockMonitorSampleCount = 20;

    /**
     * Set by ParseUtils.parseBoolean from "isallow_downloadPPTZip_InClassRoom" and read through
     * isDownloadPptInClassRoom.
     */
    public boolean downloadPptInClassRoom = false;
    public boolean downloadPptOutClassRoom = false;

    /**
     * Set from "font_pre_download_enabled" and read through isFontPreDownloadEnabled.
     */
    public boolean fontPreDownloadEnabled = false;

    /**
     * Starts true and keeps that value until "app_im_delete_switch" arrives, after which it
     * follows the parsed value.
     */
    public boolean imDeleteSwitch = true;

    /**
     * Replaced by a new list on each "course_report_teacher_homework_recommand_ai" item and holds
     * only non-negative IDs. A caller holding the old reference keeps the old contents.
     */
    public List<Integer> courseIds = new ArrayList<>();
    /**
     * Built in the same pass and with the same non-negative rule as courseIds, from the "gradeId"
     * array.
     */
    public List<Integer> gradeIds = new ArrayList<>();

    /**
     * Each array element is converted with String.valueOf, so numbers in the JSON become their
     * string form.
     */
    public ArrayList<String> feedbackTags = new ArrayList<>();
    public boolean classHelpScreenshot = false;

    public boolean appStoreAppraiseApad = false;

    public boolean excellentLesson = false;
    /**
     * Null until the live config delivers "exam_season_skin_date"; it is then whatever GsonParser
     * produces for that JSON.
     */
    public ExamSeasonConfig examSeasonConfig = null;

    /**
     * Null until the live config delivers "network_level_configuration", parsed with GsonParser.
     */
    public LowNetConfig lowNetConfig = null;

    /**
     * Starts at 10 and takes the parsed integer from "live_app_event_report_interval" with no
     * range check.
     */
    public int liveEventReportInterval = 10;

    /**
     * Updated in place by two keys: "selective_teacher_config" sets only enabled, and
     * "front_selective_teacher_config" sets the remaining fields, so their arrival order does not
     * matter.
     */
    public TeacherQuitConfig teacherQuitConfig = new TeacherQuitConfig();

    /**
     * Replaced by a new WechatInfo on each "api_svip_learn_assistance_info" item; fields whose
     * JSON string is empty stay null.
     */
    public WechatInfo wechatInfo = new WechatInfo();

    /**
     * Cleared and refilled from a JSON array; only non-negative IDs are kept.
     */
    public ArrayList<Integer> teachPlanTemplateIds = new ArrayList<>();

    public int getBlockMonitorTime() {
        return blockMonitorTime;
    }

    public int getBlockMonitorCount() {
        return blockMonitorSampleCount;
    }

    /**
     * Turns one JSON object into a BannerItem stored under bannerKey. link and pic have double
     * quotes stripped, and pic first goes through StringUtil2.formatPicUrl. An empty key or value
     * returns early, and invalid JSON prints the stack trace and leaves the map unchanged.
     */
    public final void parseSingleBanner(String bannerKey, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(bannerKey)) {
            return;
        }
        try {
            BannerItem item = new BannerItem();
            JSONObject json = new JSONObject(value);
            String tmp = json.optString("link");
            if (!TextUtils.isEmpty(tmp)) {
                // Removes embedded quote characters, so a link value of "\"abc\"" is stored as
                // abc.
                tmp = tmp.replace("\"", "");
            }
            item.setLink(tmp);
            tmp = StringUtil2.formatPicUrl(json.optString("pic"));
            if (!TextUtils.isEmpty(tmp)) {
                tmp = tmp.replace("\"", "");
            }
            item.setPic(tmp);
            item.setText(json.optString("text"));
            // A single banner gets a fixed weight of 1.0, whereas entries from parseBannerList
            // take their own "random" value.
            item.setRandom(1.0);
            bannerItemMap.put(bannerKey, item);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of banner objects into a list with the same link, pic and text handling
     * as parseSingleBanner. It stores the list under bannerKey only after every element has been
     * read.
     */
    public final void parseBannerList(String bannerKey, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(bannerKey)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(value);
            List<BannerItem> bannerItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                BannerItem item = new BannerItem();

                String tmp = json.optString("link");
                if (!TextUtils.isEmpty(tmp)) {
                    tmp = tmp.replace("\"", "");
                }
                item.setLink(tmp);
                tmp = StringUtil2.formatPicUrl(json.optString("pic"));
                if (!TextUtils.isEmpty(tmp)) {
                    tmp = tmp.replace("\"", "");
                }
                item.setPic(tmp);
                item.setText(json.optString("text"));
                // optDouble returns NaN when "random" is missing, so that entry carries NaN as its
                // weight.
                item.setRandom(json.optDouble("random"));
                bannerItems.add(item);
            }
            // Reached only after the whole array parsed, so a JSONException part way through
            // leaves the previous list for this key in place.
            bannerListMap.put(bannerKey, bannerItems);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds IDs to a set the caller has prepared and does not clear it. The literal "-1" adds just
     * -1; any other value is split on semicolons and each part goes through ParseUtils.parseInt,
     * so "1;2;3" adds 1, 2 and 3.
     */
    public final void parseIdSet(HashSet<Integer> idSet, String value) {
        if ("-1".equals(value)) {
            idSet.add(-1);
        }
        else {
            String[] cityIds = value.split(";");
            for (String cityId : cityIds) {
                idSet.add(ParseUtils.parseInt(cityId));
            }
        }
    }

    /**
     * Applies each server item to fields or singletons by its key, skipping null items. Keys with
     * no matching case change nothing. Items are handled in array order, so a key that appears
     * twice leaves the later value. Most cases read only values[0], while the two IVR phone cases
     * read every value.
     */
    public void parseConfigItems(AppConfigData[] appConfigItems) {
        if (appConfigItems == null) {
            return;
        }
        for (AppConfigData appConfigItem : appConfigItems) {
            if (appConfigItem == null) {
                continue;
            }

            Object[] logArgs = { "AppBasicConfig", "parseConfigItems", appConfigItem.key,
                    appConfigItem.values[0] };
            // A string switch; any key without a case here simply falls out of the switch.
            switch (appConfigItem.key) {
                case "live_app_event_report_interval":
                    liveEventReportInterval = ParseUtils
                            .parseInt(appConfigItem.values[0]);
                    break;
                case "is_time_table_expand":
                    boolean isTimeExpand = "1".equals(appConfigItem.values[0]);
                    break;
                case "is_h5_cache_optimize":
                    h5CacheOptimize = "true".equals(appConfigItem.values[0]);
                    break;
                case "is_h5_cache_optimize_ta":
                    h5CacheOptimizeTa = "true".equals(appConfigItem.values[0]);
                    break;
                case "is_upload_network_log":
                    uploadNetworkLog = "true".equals(appConfigItem.values[0]);
                    break;
                case "is_upload_activity_log":
                    uploadActivityLog = "true".equals(appConfigItem.values[0]);
                    break;
                case "stu_teacher_feature_phrases":
                    parseFeaturePhrases(appConfigItem.values[0]);
                    break;
                case "stu_search_list_abtest_1":
                    parseTestGroup(appConfigItem.values[0]);
                    break;
                case "good_score_enable":
                    // Writes to the DataCache singleton instead of a field here; only the exact
                    // value "1" turns it on.
                    DataCache.getInstance().goodScoreEnabled = "1".equals(appConfigItem.values[0]);
                    break;
                case "all_service_phone_number":
                    break;
                case "all_is_show_teacher_rank":
                    break;
                case "all_is_show_order_course_appraise_is_selection":
                    break;
                case "stu_default_class_count_in_renew_order":
                    // The stu_, tea_ and ta_ renew-order keys are handled only when
                    // AccountHelper.getUserRole() returns 0, 1 or 2 respectively.
                    if (AccountHelper.getUserRole() == 0) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "stu_min_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 0) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "stu_max_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 0) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "tea_default_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 1) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "tea_max_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 1) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "tea_min_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 1) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "ta_default_class_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 2) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "ta_max_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 2) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "ta_min_count_in_renew_order":
                    if (AccountHelper.getUserRole() == 2) {
                        ParseUtils.parseInt(appConfigItem.values[0]);
                    }
                    break;
                case "all_chatroom_msg_count_per_minute":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "all_chatroom_attendance_sync_interval":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "ios_huanxin_audio_upgrade":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "all_friend_group_order_cities":
                    // Creating the set on first use and clearing it later means a repeated key
                    // replaces the previous city IDs instead of merging with them.
                    if (friendGroupCityIds == null) {
                        friendGroupCityIds = new HashSet<>();
                    }
                    else {
                        friendGroupCityIds.clear();
                    }
                    parseIdSet(friendGroupCityIds, appConfigItem.values[0]);
                    break;

                case "all_friend_group_order_v2_cities_small":
                    if (friendGroupSmallCityIds == null) {
                        friendGroupSmallCityIds = new HashSet<>();
                    }
                    else {
                        friendGroupSmallCityIds.clear();
                    }
                    parseIdSet(friendGroupSmallCityIds, appConfigItem.values[0]);
                    break;

                case "all_friend_group_order_v2_cities_big":
                    if (friendGroupBigCityIds == null) {
                        friendGroupBigCityIds = new HashSet<>();
                    }
                    else {
                        friendGroupBigCityIds.clear();
                    }
                    parseIdSet(friendGroupBigCityIds, appConfigItem.values[0]);
                    break;
                case "stu_test_velrator_lecture_id":
                    break;
                case "all_livecloud_download_url":
                    // 直播客户端的下载地址配置
                    break;
                case "teacher_profile_explain_information_id":
                    break;
                case "http_request_timeout":
                    // setHttpTimeout drops values below 2, so "1" keeps the current timeout.
                    setHttpTimeout(
                            ParseUtils.parseInt(appConfigItem.values[0]));
                    break;
                case "http_request_retry_count":
                    // setHttpRetryCount drops negative counts and keeps the previous value.
                    setHttpRetryCount(
                            ParseUtils.parseInt(appConfigItem.values[0]));
                    break;
                case "lecture_share_register_amount":
                    // 讲座分享返款金额
                    parseLectureShareAmounts(appConfigItem.values[0]);
                    break;
                case "teacher_is_support_thirdpart_homework":
                    // 老师是否支持三方作业
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "https_enable":
                    // 是否启用https
                    applyHttpsSwitch(appConfigItem.values[0]);

                    HttpConfig
                            .setLocationProtocol(isHttpsEnabled()
                                    ? HttpConfig.Protocol.HTTPS
                                    : HttpConfig.Protocol.HTTP);
                    break;
                case "hosts_backup":
                    // Hands the raw value to HostMappingManager, which does its own parsing.
                    HostMappingManager.getInstance().setBackupHosts(appConfigItem.values[0]);
                    break;
                case "student_pool_setting_url":
                    // 学生池H5页面配置
                    break;
                case "student_pool_refuse_reason_prob":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "student_pool_refuse_timegap":
                    // 老师可以点击无法上课的间隔时间
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "all_student_pool_penalty":
                    ParseUtils.parseLong(appConfigItem.values[0]);
                    break;
                case "all_teacher_level_definition":
                    // 老师等级定义
                    JSONArray teacherLevels = null;
                    try {
                        teacherLevels = new JSONArray(appConfigItem.values[0]);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (teacherLevels != null) {
                        for (int i = 0; i < teacherLevels.length(); i++) {
                            // Level names match case-insensitively and unknown names are ignored.
                            // For example [{"level":"A","end":180}] sets only levelThresholds[2]
                            // to 180.
                            JSONObject jsonObject = (JSONObject) teacherLevels.opt(i);
                            String level = jsonObject.optString("level");
                            // optDouble gives NaN when "end" is missing, and that NaN is stored
                            // into the threshold slot.
                            float ratio = (float) jsonObject.optDouble("end");
                            if ("k".equalsIgnoreCase(level)) {
                                levelThresholds[3] = ratio;
                            }
                            else if ("a".equalsIgnoreCase(level)) {
                                levelThresholds[2] = ratio;
                            }
                            else if ("b".equalsIgnoreCase(level)) {
                                levelThresholds[1] = ratio;
                            }
                            else if ("c".equalsIgnoreCase(level)) {
                                levelThresholds[0] = ratio;
                            }
                        }
                    }
                    break;
                case "stu_appraise_default_comment":
                    // 学生的默认评价文本
                    break;
                case "forewarning_appinfo":
                    ParseUtils.parseLong(appConfigItem.values[0]);
                    break;
                case "teacher_live_cloud_tools_description_encode_media_id":
                    // 教师直播工具描述文档的资源Id
                    break;
                case "student_pool_black_list_expired_days":
                    // 学生池黑名单过期时间
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "course_report_quality_setting":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        int textCriterion = jsonObject.optInt("text");
                        int letterCriterion = jsonObject.optInt("letter");
                        int quizCriterion = jsonObject.optInt("quiz");
                        int audioCriterion = jsonObject.optInt("audio");
                        int picCriterion = jsonObject.optInt("pic");
                        // score criterion
                        int badCriterion = jsonObject.optInt("bad");
                        int ordinaryCriterion = jsonObject.optInt("ordinary");
                        int goodCriterion = jsonObject.optInt("good");
                        int offlineCriterion = jsonObject.optInt("offline");
                        int noneedCriterion = jsonObject.optInt("noneed");
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                case "all_paied_order_need_confirm":
                    paidOrderNeedConfirm = "true".equals(appConfigItem.values[0]);
                    break;
                case "teacher_withdraw_newpolicy_hint":
                    break;
                case "student_display_online_after_courses":
                    int value = ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "student_ivr_phone_number":
                    // Creates the list on first use and clears it before the refill, so only the
                    // numbers from this item remain.
                    if (studentIvrPhoneNumbers == null) {
                        studentIvrPhoneNumbers = new ArrayList<>();
                    }
                    studentIvrPhoneNumbers.clear();
                    if (appConfigItem.values != null) {
                        for (String phone : appConfigItem.values) {
                            String[] parts = phone.split(",");
                            Collections.addAll(studentIvrPhoneNumbers, parts);
                        }
                    }
                    break;
                case "teacher_ivr_phone_number":
                    if (teacherIvrPhoneNumbers == null) {
                        teacherIvrPhoneNumbers = new ArrayList<>();
                    }
                    teacherIvrPhoneNumbers.clear();
                    if (appConfigItem.values != null) {
                        for (String phone : appConfigItem.values) {
                            String[] parts = phone.split(",");
                            Collections.addAll(teacherIvrPhoneNumbers, parts);
                        }
                    }
                    break;
                case "teacher_report_share":
                    ParseUtils.parseInt(appConfigItem.values[0], 1);
                    break;
                case "teacher_daiming_city":
                    // 老师待命城市列表
                    parseTeacherDaimingCityIds(appConfigItem.values[0]);
                    break;
                case "ta_student_pool_audition_days_limit":
                    ParseUtils.parseInt(appConfigItem.values[0], 30);
                    break;
                case "teacher_index_expire_time_for_teaching_research_group":
                    String endTime = appConfigItem.values[0];
                    break;
                case "student_show_live_audition":
                    // 学生详情是否展示直播试听
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "ta_page_share":
                    // Each banner key uses the config key itself as its bannerItemMap key, which
                    // is how readers look the banner up.
                    parseSingleBanner("ta_page_share", appConfigItem.values[0]);
                    break;
                case "student_mine_invite_friend":
                    parseSingleBanner("student_mine_invite_friend",
                            appConfigItem.values[0]);
                    break;
                case "tr_wallet_bottom_banner":
                    parseSingleBanner("tr_wallet_bottom_banner",
                            appConfigItem.values[0]);
                    break;
                case "student_pool_page_banner":
                    parseSingleBanner("student_pool_page_banner",
                            appConfigItem.values[0]);
                    break;
                case "success_page_float_pic":
                    parseSingleBanner("success_page_float_pic",
                            appConfigItem.values[0]);
                    break;
                case "learn_center_bottom_banner":
                    parseSingleBanner("learn_center_bottom_banner",
                            appConfigItem.values[0]);
                    break;
                case "tr_home_invite_student":
                    parseSingleBanner("tr_home_invite_student",
                            appConfigItem.values[0]);
                    break;
                case "success_page_float_pic_v2":
                    // This is the only key stored as a list in bannerListMap; the other banner
                    // keys go to bannerItemMap.
                    parseBannerList("success_page_float_pic_v2", appConfigItem.values[0]);
                    break;
                case "api_order_course_action_config":
                    try {
                        JSONObject orderCourseJsonObject = new JSONObject(appConfigItem.values[0]);
                        // 相差小时
                        int penaltyHour = orderCourseJsonObject.optInt("penaltyHour");
                        int teacherResponsibilityPenaltyRate = orderCourseJsonObject
                                .optInt("teacherResponsibilityPenaltyRate");
                        int teacherResponsibilityBountyRate = orderCourseJsonObject
                                .optInt("teacherResponsibilityBountyRate");
                        int studentResponsibilityPenaltyRate = orderCourseJsonObject
                                .optInt("studentResponsibilityPenaltyRate");
                        int studentResponsibilityBountyRate = orderCourseJsonObject
                                .optInt("studentResponsibilityBountyRate");
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                case "api_order_course_action_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "api_order_course_action_start_time":
                    ParseUtils.parseDate(DateFormats.DATE_TIME_FORMAT, appConfigItem.values[0]).getTime();
                    break;
                case "pc_teach_plan":
                    String teachPlanDownloadUrl = appConfigItem.values[0];
                    break;
                case "api_winter_vacation_config":
                    // parseWvpConfig clears the map first, so an empty or invalid value leaves
                    // wvpConfigMap empty rather than stale.
                    parseWvpConfig(appConfigItem.values[0]);
                    break;
                case "is_close_low_class_hour_entry":
                    int isCloseEntry = ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "teach_plan_word_num":
                    parseTeachPlanWordNum(appConfigItem.values[0]);
                    break;
                case "pull_stock_discount_config":
                    String stockDiscountConfig = appConfigItem.values[0];
                    break;
                case "openclassapply_banner":
                    try {
                        JSONObject openclassJson = new JSONObject(appConfigItem.values[0]);
                        // The new item is assigned before its fields are read, so a missing key
                        // leaves a partly filled banner; the exception is swallowed below.
                        openClassApplyBanner = new PopupItem();
                        openClassApplyBanner.text = openclassJson.getString("text");
                        openClassApplyBanner.pic = openclassJson.getString("pic");
                        openClassApplyBanner.link = openclassJson.getString("link");
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                case "onlineapply_banner":
                    try {
                        JSONObject onlineApplyJson = new JSONObject(appConfigItem.values[0]);
                        onlineApplyBanner = new PopupItem();
                        onlineApplyBanner.text = onlineApplyJson.getString("text");
                        onlineApplyBanner.pic = onlineApplyJson.getString("pic");
                        onlineApplyBanner.link = onlineApplyJson.getString("link");
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                case "notLive_front_2018FestivalUI_enable":
                    try {
                        ParseUtils.parseBoolean(appConfigItem.values[0]);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "student_share_pic_v2":
                    // parseSlidePics replaces studentSharePics with a new list each time.
                    parseSlidePics(appConfigItem.values[0]);
                    break;
                case "assistant_activity_open_cityid_list":
                    try {
                        // Clears before the length check, so an empty value leaves no cities;
                        // "3,5" gives [3, 5].
                        assistantActivityCityIds.clear();
                        if (appConfigItem.values[0].length() > 0) {
                            String[] idStrings = appConfigItem.values[0].split(",");
                            for (String idStr : idStrings) {
                                int cityId = ParseUtils.parseInt(idStr);
                                assistantActivityCityIds.add(cityId);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "onlineapply_notify":
                    try {
                        JSONObject onlineApplyJson = new JSONObject(appConfigItem.values[0]);
                        String text = onlineApplyJson.getString("text");
                        String desc = onlineApplyJson.getString("description");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "minimum_multiple_pay_amount":
                    double multiplePayAmount = ParseUtils.parseDouble(appConfigItem.values[0]);
                    break;
                case "ta_daily_goal_valid_city_config":
                    try {
                        // Cleared before the JSON is parsed, so invalid JSON leaves the list
                        // empty. A non-integer element stops the loop with the earlier IDs already
                        // added.
                        taDailyGoalCityIds.clear();
                        if (appConfigItem.values[0].length() > 0) {
                            JSONArray cityIdArry = new JSONArray(appConfigItem.values[0]);
                            for (int i = 0; i < cityIdArry.length(); i++) {
                                int id = cityIdArry.getInt(i);
                                taDailyGoalCityIds.add(id);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_open_paper_homework":
                    boolean paperHomeworkSwitch = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "tr_wallet_account_status":
                    try {
                        JSONObject status = new JSONObject(appConfigItem.values[0]);
                        status.optInt("disapperDate");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "ta_merge_order_num":
                    int mergeOrderNum = ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "syb_express_carousel_control":
                    try {
                        JSONObject object = new JSONObject(appConfigItem.values[0]);
                        JSONArray array = object.optJSONArray("carousel_interval");
                        // Both slots are written only for an array of exactly two entries; any
                        // other length keeps the previous intervals.
                        if (array != null && array.length() == 2) {
                            carouselIntervals[0] = array.optInt(0);
                            carouselIntervals[1] = array.optInt(1);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "online_tool_task_money":
                    ParseUtils.parseInt(appConfigItem.values[0], 0);
                    break;
                case "auto_service_set":
                    try {
                        JSONObject tmp = new JSONObject(appConfigItem.values[0]);
                        // getString throws on a missing key. Entries put before it stay, later
                        // ones are skipped, and the map is never cleared, so stale texts can
                        // remain.
                        serviceNameMap.put("service_platform",
                                tmp.getString("service_platform"));
                        serviceNameMap.put("course_det", tmp.getString("course_det"));
                        serviceNameMap.put("orderdet", tmp.getString("orderdet"));
                        serviceNameMap.put("certify_center",
                                tmp.getString("certify_center"));
                        serviceNameMap.put("low_course_stu",
                                tmp.getString("low_course_stu"));
                        serviceNameMap.put("tr_opinion", tmp.getString("tr_opinion"));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_open_trcloud_homework":
                    boolean isOpenTrcloud = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "is_open_gray_trcloud_homework":
                    boolean isOpenGrayTrcloud = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "is_open_trainpool_info":
                    boolean isOpenTrainpoolInfo = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_adw_config":
                    try {
                        JSONObject object = new JSONObject(appConfigItem.values[0]);
                        JSONObject assistantObj = object.optJSONObject("assistant");
                        JSONObject teacherObj = object.optJSONObject("teacher");
                        // A fresh object is built before any field is read, so a missing
                        // "assistant" or "teacher" section leaves those values at 0.0. A present
                        // section without "percent" or "gapHour" gives NaN from optDouble.
                        gapRateConfig = new GapRateConfig();
                        if (assistantObj != null) {
                            gapRateConfig.assistantPercent = assistantObj
                                    .optDouble("percent");
                            gapRateConfig.assistantGapHour = assistantObj
                                    .optDouble("gapHour");
                        }
                        if (teacherObj != null) {
                            gapRateConfig.teacherPercent = teacherObj
                                    .optDouble("percent");
                            gapRateConfig.teacherGapHour = teacherObj
                                    .optDouble("gapHour");
                        }
                    }
                    catch (JSONException e) {
                        // 有异常则用默认值
                        Logger.error(e);
                        gapRateConfig = new GapRateConfig();
                    }
                    break;
                case "teacher_cloud_tips":
                    try {
                        JSONObject status = new JSONObject(appConfigItem.values[0]);
                        String link = status.optString("link");
                        String text = status.optString("text");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "auto_reply":
                    try {
                        JSONObject airClickReply = new JSONObject(appConfigItem.values[0]);
                        String reply = airClickReply.optString("reply");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "syb_express_remind_popup":
                    try {
                        JSONObject remind = new JSONObject(appConfigItem.values[0]);
                        int isStrongRemind = remind.getInt("is_strong_remind");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "student_withdraw_poundage_display_config":
                    try {
                        JSONObject entranceEnable = new JSONObject(appConfigItem.values[0]);
                        String entranceTip = entranceEnable
                                .optString("notification_msg");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "the_door_agreement":
                    final String doorAgreement = appConfigItem.values[0];
                    if (TextUtils.isEmpty(doorAgreement)) {
                        break;
                    }
                    JSONObject doorAgreementJsonObject = null;
                    try {
                        doorAgreementJsonObject = new JSONObject(doorAgreement);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (doorAgreementJsonObject != null) {
                        JSONArray jsonArray = doorAgreementJsonObject
                                .optJSONArray("versionAndLink");
                        String currentVersion = doorAgreementJsonObject
                                .optString("currentVersion");
                        int size = jsonArray == null ? 0 : jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject versionAndLinkTmp = jsonArray.optJSONObject(i);
                            if (currentVersion
                                    .equals(versionAndLinkTmp.optString("version"))) {
                                versionAndLinkTmp.optString("url");
                            }
                        }
                    }
                    break;
                case "first_lesson_train_study_standard":
                    try {
                        JSONObject standard = new JSONObject(appConfigItem.values[0]);
                        long stayTime = standard.optLong("stay_time");
                        double studyPercentage = standard.optDouble("study_rate");
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                case "deposit_config":
                    try {
                        JSONObject depositJsonObject = new JSONObject(
                                appConfigItem.values[0]);
                        boolean depositOpen = depositJsonObject
                                .optBoolean("depositOpen");
                        JSONArray openCities = depositJsonObject
                                .optJSONArray("openCities");
                        // Cleared only after the JSON object parsed, so invalid JSON keeps the old
                        // city list. A non-integer entry stops the loop with the earlier IDs kept.
                        depositOpenCityIds.clear();
                        if (openCities != null) {
                            int len = openCities.length();
                            for (int i = 0; i < len; i++) {
                                depositOpenCityIds
                                        .add(openCities.getInt(i));
                            }
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "first_course_train_lecture_type_id":
                    int lectureTypeId = ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "isNeedCheckNetWorkBeforeAnswerClass":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "checkNetWorkBeforeAnswerClassShowAlertLevel":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "teacher_CheckNetWorkBeforeAnswerClass":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "teacher_checkNetWorkBeforeAnswerClassShowAlertLevel":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "course_listen_v2_effective_days_with_privilege":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "is_entrance_to_class_open":
                    ParseUtils.parseBoolean(appConfigItem.values[0], true);
                    break;
                case "tr_is_recommend_open":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "teacher_class_behave_report":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "front_teacher_homepage_greetings":
                    String front_teacher_homepage_greetings = appConfigItem.values[0];
                    break;
                case "front_teacher_homepage_festival_greetings":
                    String front_teacher_homepage_festival_greetings = appConfigItem.values[0];
                    break;
                case "top_student_consult_phone_number":
                    String top_student_consult_phone_number = appConfigItem.values[0];
                    break;
                case "teacher_homepage_banner_ratio":
                    ParseUtils.parseFloat(appConfigItem.values[0], 4.08f);
                    break;
                case "teacher_courseware_recommend_text":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        String firstClassText = jsonObject.optString("first_class");
                        String pushText = jsonObject.optString("push");
                        String reportText = jsonObject.optString("report");
                        String paySuccessText = jsonObject.optString("pay_sucess");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "notLive_front_student_homepageBanner":
                    try {
                        JSONObject notLiveHomepageBannerObject = new JSONObject(
                                appConfigItem.values[0]);
                        String imgPath = notLiveHomepageBannerObject
                                .optString("imagePath");
                        int jumpType = notLiveHomepageBannerObject.optInt("jumpType");
                        String url = notLiveHomepageBannerObject.optString("url");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "answer_service_time":
                    try {
                        JSONObject answerServiceObject = new JSONObject(
                                appConfigItem.values[0]);
                        String answerServiceTime = answerServiceObject
                                .optString("text");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "strengthen_course_hour":
                    ParseUtils.parseFloat(appConfigItem.values[0], 1.0f);
                    break;
                case "app_share_url":
                    parseUrlMap(shareUrlMap, appConfigItem.values[0]);
                    break;
                case "app_share_order_url":
                    parseUrlMap(shareOrderUrlMap, appConfigItem.values[0]);
                    break;
                case "wechat_share_article":
                    parseUrlMap(wechatArticleUrlMap, appConfigItem.values[0]);
                    break;

                case "hot_search_invate":
                    parseSingleBanner("hot_search_invate", appConfigItem.values[0]);
                    break;

                case "student_invite_friend":
                    parseSingleBanner("student_invite_friend", appConfigItem.values[0]);
                    break;
                case "teach_plan_v2_switch":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        boolean isEnable = jsonObject.optBoolean("enable");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_service_pack_open":
                    boolean isServicePackOpen = ParseUtils
                            .parseBoolean(appConfigItem.values[0], false);
                    break;
                case "student_book_answer":
                    ParseUtils.parseInt(appConfigItem.values[0], 0);
                    break;
                case "student_book_answer_time":
                    String bookAnswerTime = appConfigItem.values[0];
                    break;
                case "new_answer_mp4_weblink":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        String link = jsonObject.optString("url");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "api_twice_continue_course_switch":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        boolean flag = jsonObject.optBoolean("securityAmountSwitch",
                                true);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "teacher_homepage_reorder_reward":
                    ParseUtils.parseDouble(appConfigItem.values[0], 80D);
                    break;
                case "withdraw_class_more_than_days":
                    ParseUtils.parseInt(appConfigItem.values[0], 3);
                    break;
                case "max_winter_vacation_package_order_num":
                    ParseUtils.parseInt(appConfigItem.values[0], 6);
                    break;
                case "api_teacher_time_config":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        int teachingHours = jsonObject.optInt("teachingHours", 6);
                        int weekendTeachingHours = jsonObject.optInt("weekendTeachingHours", 2);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_other_orders_display":
                    boolean flag = ParseUtils.parseBoolean(appConfigItem.values[0], true);
                    break;
                case "front_teacher_show_salary_calculate":
                    boolean show = ParseUtils.parseBoolean(appConfigItem.values[0], true);
                    break;
                case "ijkplayer_replay_lesson":
                    ParseUtils.parseBoolean(appConfigItem.values[0], true);
                    break;
                case "answer_question_wechat_info":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        String imgPath = jsonObject.optString("headUrl");
                        String nickName = jsonObject.optString("wechatId");
                        int qaType = jsonObject.optInt("qatype");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "month_course_conflict":
                    boolean monthCourseFlag = ParseUtils.parseBoolean(appConfigItem.values[0], true);
                    break;
                case "api_svip_learn_assistance_info":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        String headAddress = jsonObject.optString("headAdress");
                        String nickName = jsonObject.optString("nickName");
                        String wechatId = jsonObject.optString("wechatId");
                        // A new object replaces the old one. Empty strings are skipped, so those
                        // fields stay null rather than empty.
                        wechatInfo = new WechatInfo();
                        if (!TextUtils.isEmpty(headAddress)) {
                            wechatInfo.avatarUrl = headAddress;
                        }
                        if (!TextUtils.isEmpty(nickName)) {
                            wechatInfo.nickName = nickName;
                        }
                        if (!TextUtils.isEmpty(wechatId)) {
                            wechatInfo.wechatId = wechatId;
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "selective_teacher_config":
                    // Sets only the enabled flag and leaves the rest of teacherQuitConfig
                    // untouched; the value must be exactly "true".
                    teacherQuitConfig.enabled = "true".equals(appConfigItem.values[0]);
                    break;
                case "front_selective_teacher_config":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        // teacherCount and timeRatio are overwritten even when absent, with 0 and
                        // NaN from optInt and optDouble.
                        teacherQuitConfig.teacherCount = jsonObject
                                .optInt("teacher_count");
                        teacherQuitConfig.timeRatio = jsonObject
                                .optDouble("time_ratio");
                        JSONArray jsonArray = jsonObject.optJSONArray("quit_reason");
                        // The five preset reasons are cleared only when a "quit_reason" array is
                        // present. When the list is null it becomes empty, and the loop adds
                        // nothing without an array.
                        if (teacherQuitConfig.quitReasons == null) {
                            teacherQuitConfig.quitReasons = new ArrayList<>();
                        }
                        else if (jsonArray != null) {
                            teacherQuitConfig.quitReasons.clear();
                        }
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            teacherQuitConfig.quitReasons
                                    .add(jsonArray.optString(i));
                        }
                        String windowsTimeText = jsonObject
                                .optString("windows_time_text");
                        // Replaced only by a non-empty text, so an omitted key keeps the previous
                        // window text.
                        if (!TextUtils.isEmpty(windowsTimeText)) {
                            teacherQuitConfig.windowsTimeText = windowsTimeText;
                        }
                        // Without "operation_config", optJSONObject returns null and the next line
                        // throws. The catch below then keeps the fields already updated, while
                        // imagePath and url keep their old values.
                        JSONObject operationJsonObject = jsonObject
                                .optJSONObject("operation_config");
                        teacherQuitConfig.imagePath = operationJsonObject
                                .optString("imagePath");
                        teacherQuitConfig.url = operationJsonObject
                                .optString("url");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "teach_plan_template_switch":
                    try {
                        // The list is cleared only after the array parses. Each element is turned
                        // into a string and parsed with -1 passed as the second argument, and
                        // results below zero are dropped, so ["3", 5] gives [3, 5].
                        JSONArray idsArray = new JSONArray(appConfigItem.values[0]);
                        teachPlanTemplateIds.clear();
                        for (int i = 0; i < idsArray.length(); i++) {
                            Object obj = idsArray.opt(i);
                            if (obj != null) {
                                int id = ParseUtils.parseInt(obj + "", -1);
                                if (id >= 0) {
                                    teachPlanTemplateIds.add(id);
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "tr_homepage_kcdj":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        JSONObject a = jsonObject.optJSONObject("tr_homepage_kcdj_a");
                        JSONObject b = jsonObject.optJSONObject("tr_homepage_kcdj_b");
                        if (a != null) {
                            boolean enableKcdj = a.optBoolean("boolean");
                            String content = a.optString("string2", "暂不生效");
                        }
                        if (b != null) {
                            boolean enableKcdj = b.optBoolean("boolean");
                        }
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "liveimchat":
                    ParseUtils.parseInt(appConfigItem.values[0], 1);
                    break;
                case "tr_homepage_introduce_pr":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        boolean display = jsonObject.optBoolean("display");
                        int timegap = jsonObject.optInt("timegap", 7);
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "student_teacher_home_page_authentication_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "front_teacher_profile_apply_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "new_policy_tips_display_swtitch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "new_policy_latest_calsstime_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "name_of_gift_package":
                    // 服务包名称文案
                    String giftPackageName = appConfigItem.values[0];
                    break;
                case "flash_screen_gap_time":
                    ParseUtils.parseInt(appConfigItem.values[0], 0);
                    break;
                case "course_listen_v2_effective_days_with_no_privilege":
                    ParseUtils.parseInt(appConfigItem.values[0], 0);
                    break;
                case "ungenerate_task_reason":
                    String ungenerateReason = appConfigItem.values[0];
                    break;
                case "quanzhi_teacher_teachage_teachhour_display":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        // Created after the JSON parses, so invalid JSON keeps the previous
                        // config. Missing keys fall back to a teaching age of 2 and 200 hours.
                        teachAgeConfig = new TeachAgeConfig();
                        teachAgeConfig.displaySwitch = jsonObject
                                .optBoolean("displaySwitch");
                        teachAgeConfig.teachAge = jsonObject.optInt("teachAge", 2);
                        teachAgeConfig.teachHour = jsonObject.optDouble("teachhour",
                                200);
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "tr_time_update_cities":
                    // Split on commas and cleared before the refill, so the list mirrors only this
                    // value; "7,9" gives [7, 9].
                    String[] idStr = appConfigItem.values[0].split(",");
                    trTimeUpdateCityIds.clear();
                    for (String id : idStr) {
                        int cityId = ParseUtils.parseInt(id);
                        trTimeUpdateCityIds.add(cityId);
                    }
                    break;
                case "is_new_first_class_appraise":
                    int newFirstClassAppraiseFlag = ParseUtils
                            .parseInt(appConfigItem.values[0], 0);
                    break;
                case "api_hfteacher_total_class_limit":
                    try {
                        JSONObject object = new JSONObject(appConfigItem.values[0]);
                        boolean limitSwitch = object.optBoolean("limitSwitch");
                        if (limitSwitch) {
                            int minClassNumber = object.optInt("minClassNumber", 28);
                        }
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "stu_android_sdk_login_graytest":
                    int loginGraySwitch = ParseUtils.parseInt(appConfigItem.values[0], 0);
                    break;
                case "api_some_student_do_not_have_review_homework_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "appapi_config":
                    // applyAppApiPercentage keeps a per-install random bucket in HelpShownStore
                    // under "appapi_level".
                    applyAppApiPercentage(appConfigItem.values[0]);
                    break;
                case "app_hfteacher_leave_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0], false);
                    break;
                case "product_feedback_url":
                    String productFeedbackUrl = appConfigItem.values[0];
                    break;
                case "general_to_class_hour_v2_switch":
                    try {
                        ParseUtils.parseBoolean(appConfigItem.values[0]);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "x5_webview":
                    // rollX5WebviewGray compares a stored per-install bucket with the configured
                    // threshold to set x5WebviewGray.
                    rollX5WebviewGray(appConfigItem.values[0]);
                    break;
                case "app_performance_block_statistics_android_switch":
                    performanceBlockSwitch = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_performance_block_statistics_config":
                    try {
                        JSONObject blockJson = new JSONObject(appConfigItem.values[0]);
                        // Both values are replaced even when their keys are absent, with 2000 and
                        // 60 as fallbacks; invalid JSON keeps the previous values.
                        blockMonitorTime = blockJson.optInt("block_warning_monitor_time", 2_000);
                        blockMonitorSampleCount = blockJson.optInt("block_warning_monitor_sm", 60);
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "loadPPT_usenativezipfile_shellURL":
                    String shellUrl = appConfigItem.values[0];
                    break;
                case "isallow_downloadPPTZip_InClassRoom":
                    downloadPptInClassRoom = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "isallow_downloadPPTZip_OutClassRoom":
                    downloadPptOutClassRoom = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "isallow_loadPPT_usePPTZip":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "font_pre_download_enabled":
                    fontPreDownloadEnabled = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "isallow_downloadPPT_enabled":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_award_for_recommendation_entrance":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        String text = jsonObject.optString("text");
                        String url = jsonObject.optString("url");
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "velrator_student_api_protocol_versions":
                    String versions = appConfigItem.values[0];
                    break;
                case "app_im_delete_switch":
                    imDeleteSwitch = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "course_report_teacher_course_content":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "course_report_teacher_homework_recommand_ai":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        JSONArray gradeIdArray = jsonObject.optJSONArray("gradeId");
                        JSONArray courseIdArray = jsonObject.optJSONArray("courseId");
                        // Assigning new lists, rather than clearing the old ones, means invalid
                        // JSON keeps both previous lists intact.
                        gradeIds = new ArrayList<>();
                        for (int i = 0; gradeIdArray != null && i < gradeIdArray.length(); i++) {
                            Object obj = gradeIdArray.opt(i);
                            if (obj != null) {
                                int id = ParseUtils.parseInt(obj + "", -1);
                                if (id >= 0) {
                                    gradeIds.add(id);
                                }
                            }
                        }
                        courseIds = new ArrayList<>();
                        for (int i = 0; courseIdArray != null && i < courseIdArray.length(); i++) {
                            Object obj = courseIdArray.opt(i);
                            if (obj != null) {
                                int id = ParseUtils.parseInt(obj + "", -1);
                                if (id >= 0) {
                                    courseIds.add(id);
                                }
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "class_help_screenshot":
                    classHelpScreenshot = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "teacher_registe_url":
                    String registeUrl = appConfigItem.values[0];
                    break;
                case "course_report_feedback_tags":
                    try {
                        JSONArray jsonArray = new JSONArray(appConfigItem.values[0]);
                        // Cleared only after the JSON array parsed, so invalid JSON keeps the old
                        // tags; null elements are skipped.
                        feedbackTags.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object obj = jsonArray.opt(i);
                            if (obj != null) {
                                feedbackTags.add(String.valueOf(obj));
                            }
                        }
                    }
                    catch (JSONException e) {
                        Logger.error(e);
                    }
                    break;
                case "app_student_course_label":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "pull_question_answer_class_time":
                    ParseUtils.parseFloat(appConfigItem.values[0]);
                    break;
                case "memory_max_remind":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "teacher_app_guide_comment":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_store_appraise_student":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_store_appraise_apad_student":
                    // Only this tablet-related key is stored; the neighbouring app store appraise
                    // keys are parsed but not kept.
                    appStoreAppraiseApad = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "app_store_appraise_parent":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "change_and_arrange_course_time_limit":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        if (jsonObject.has("startTimeTopLimitOfHour")) {
                            Integer startTime2 = jsonObject
                                    .optInt("startTimeTopLimitOfHour");
                        }
                        if (jsonObject.has("endTimeLowerLimitOfDay")) {
                            Integer endTime2 = jsonObject
                                    .optInt("endTimeLowerLimitOfDay");
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "excellent_lesson":
                    excellentLesson = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "teach_smart_homework_num_config":
                    try {
                        JSONObject jsonObject = new JSONObject(appConfigItem.values[0]);
                        int math = jsonObject.optInt("math");
                        int english = jsonObject.optInt("english");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "invite_other_teacher_url":
                    String inviteTeacherUrl = appConfigItem.values[0];
                    break;
                case "teach_plan_total_course_content_limit":
                    ParseUtils.parseInt(appConfigItem.values[0]);
                    break;
                case "teach_plan_old_template_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "teach_plan_new_function_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "live_class_memory_tips":
                    try {
                        GsonParser gsonParser = new GsonParser();
                        LiveClassMemoryTipsConfig liveClassMemoryTipsConfig = gsonParser
                                .fromJson(appConfigItem.values[0], LiveClassMemoryTipsConfig.class);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "course_report_voice_comment_switch":
                    ParseUtils.parseBoolean(appConfigItem.values[0]);
                    break;
                case "all_service_time":
                    final String serviceTime = appConfigItem.values[0];
                    break;
                case "class_hour_exchange_learning_hour_switch":
                    if (!TextUtils.isEmpty(appConfigItem.values[0])) {
                        boolean classHourExchange = ParseUtils.parseBoolean(appConfigItem.values[0]);
                    }
                    break;
                case "app_order_list_goods_order_title_name":
                    if (!TextUtils.isEmpty(appConfigItem.values[0])) {
                        String goodsOrderTitle = appConfigItem.values[0];
                    }
                    break;
            }
        }
    }

    /**
     * Handles the two live-config keys by mapping their JSON with GsonParser. There is no try
     * here, so anything GsonParser throws reaches parseLiveResponse, whose catch stops the
     * remaining items and the save.
     */
    public void parseLiveConfigItems(AppConfigData[] appConfigItems) {
        if (appConfigItems == null) {
            return;
        }
        for (AppConfigData appConfigItem : appConfigItems) {
            if (appConfigItem == null) {
                continue;
            }

            Object[] logArgs = { "AppBasicConfig", "parseLiveConfigItems", appConfigItem.key,
                    appConfigItem.values[0] };
            switch (appConfigItem.key) {
                case "exam_season_skin_date":
                    // A new GsonParser is built per item; whatever it returns, possibly null,
                    // replaces the previous examSeasonConfig.
                    examSeasonConfig = new GsonParser()
                            .fromJson(appConfigItem.values[0], ExamSeasonConfig.class);
                    break;
                case "network_level_configuration":
                    lowNetConfig = new GsonParser()
                            .fromJson(appConfigItem.values[0], LowNetConfig.class);
                    break;
            }
        }
    }

    /**
     * Accepts the response only when rsp.response exists and its errorCode is 0, and returns false
     * otherwise. If parseConfigItems throws, the error is logged, nothing is saved and the result
     * is false. Items already applied before the exception keep their new values.
     */
    public boolean parseBasicResponse(final BasicConfigResponse rsp) {
        Logger.info("AppBasicConfig", "parseBasicConfig  begin");
        boolean suc = false;
        try {
            if (rsp.response != null
                    && rsp.response.errorCode == 0) {
                parseConfigItems(rsp.configItems);

                // The save runs on a ThreadUtil worker after parsing, so the caller does not wait
                // on storage. It saves the same array reference under "key_rsp_app_common_config".
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        PrefsUtil.saveConfig(AccountHelper.getInstance().getContext(),
                                "key_rsp_app_common_config", rsp.configItems);
                    }
                });
                // Set once the parse has finished and the save has been queued, not after the save
                // completes.
                suc = true;
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }
        Logger.info("AppBasicConfig", "parseBasicConfig  done  " + suc);
        return suc;
    }

    /**
     * Mirrors parseBasicResponse for live settings: it parses through parseLiveConfigItems, saves
     * under "key_rsp_live_app_common_config" and returns false on a nonzero errorCode or an
     * exception.
     */
    public boolean parseLiveResponse(final LiveConfigResponse rsp) {
        Logger.info("AppBasicConfig", "parseBasicConfig  begin");
        boolean suc = false;
        try {
            if (rsp.response != null
                    && rsp.response.errorCode == 0) {
                parseLiveConfigItems(rsp.configItems);

                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        PrefsUtil.saveConfig(AccountHelper.getInstance().getContext(),
                                "key_rsp_live_app_common_config", rsp.configItems);
                    }
                });
                suc = true;
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }
        Logger.info("AppBasicConfig", "parseBasicConfig  done  " + suc);
        return suc;
    }

    /**
     * Values below 2 are ignored, so setHttpTimeout(1) leaves the timeout at its default of 10 or
     * the last accepted value.
     */
    public void setHttpTimeout(int seconds) {
        if (seconds < 2) {
            return;
        }
        httpTimeout = seconds;
    }

    public int getHttpTimeout() {
        return httpTimeout;
    }

    /**
     * 设置http 请求重试次数
     * 
     * @param retryCount
     */
    public void setHttpRetryCount(int retryCount) {
        // Zero is accepted and means no retries; a negative count keeps the previous value.
        if (retryCount < 0) {
            return;
        }
        httpRetryCount = retryCount;
    }

    public int getHttpRetryCount() {
        return httpRetryCount;
    }

    /**
     * On the first call it draws a bucket from 0 to 99, seeded with the current time, and stores
     * it in HelpShownStore under "appapi_level". Later calls read the stored bucket, so a device
     * keeps its group across restarts and config refreshes. Invalid JSON is logged and no bucket
     * is drawn.
     */
    public final void applyAppApiPercentage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int appapiPercent = jsonObject.optInt("appapi_percentage");
            if (!HelpShownStore.contains("appapi_level")) {
                Random r = new Random(System.currentTimeMillis());
                int level = r.nextInt(100);
                HelpShownStore.putInt("appapi_level", level);
            }
            else {
                int level = HelpShownStore.getInt("appapi_level");
            }
        }
        catch (JSONException e) {
            Logger.error(e);
        }
    }

    /**
     * "0" turns HTTPS off and any other integer turns it on; "1" gives true. LocalConfigManager is
     * refreshed after the field changes, so anything it reads sees the new value.
     */
    public void applyHttpsSwitch(String value) {
        int isEnable = ParseUtils.parseInt(value);
        httpsEnabled = isEnable != 0;
        LocalConfigManager.getInstance().refresh();
    }

    /**
     * Splits on semicolons and reads the first two parts as doubles only when at least two parts
     * exist. Any exception is ignored.
     */
    public final void parseLectureShareAmounts(String value) {
        try {
            String[] numberStrs = value.split(";");
            if (numberStrs.length >= 2) {
                double buyerReward = ParseUtils.parseDouble(numberStrs[0]);
                double passReward = ParseUtils.parseDouble(numberStrs[1]);
            }
        }
        catch (Exception e) {
            // 无视
        }
    }

    public void parseTeachPlanWordNum(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                json.optInt("situation", 0);
                json.optInt("target", 0);
                json.optInt("detailed_content", 0);
                json.optInt("brief_content", 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is replaced before parsing, so invalid JSON gives an empty list. A non-object
     * element stops the loop with earlier pictures kept, and an entry without "pic" adds an empty
     * string.
     */
    public final void parseSlidePics(String value) {
        studentSharePics = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(value);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String pic = array.getJSONObject(i).optString("pic");
                studentSharePics.add(pic);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds wvpConfigMap from a JSON object whose keys are integer types and whose values are
     * config objects. Non-object values are logged and skipped. For example
     * {"1":{"paidCourseNum":2,"subjectNumMapcashBackRate":{"2":0.1}}} gives type 1 with two paid
     * courses and one SubjectRateItem (2 mapped to 0.1).
     */
    public void parseWvpConfig(String value) {
        if (wvpConfigMap == null) {
            wvpConfigMap = new HashMap<>();
        }
        else {
            wvpConfigMap.clear();
        }
        // The map is cleared before this check, so an empty value leaves an empty map rather than
        // the previous one.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Declared inside the loop, so each config fills its subjectRates from slot 0.
            int index = 0;
            int type;
            try {
                type = ParseUtils.parseInt(key);
            }
            catch (NumberFormatException e) {
                Logger.error("wvp error config type");
                continue;
            }
            JSONObject configJson = json.optJSONObject(key);
            if (configJson == null) {
                Logger.error("wvp error config value");
                continue;
            }
            WvpCourseConfig config = new WvpCourseConfig();
            config.courseStartTime = configJson.optLong("wvpcourseStartTime");
            config.courseEndTime = configJson.optLong("wvpcourseEndTime");
            config.activityStartTime = configJson.optLong("wvpactivityStartTime");
            config.activityEndTime = configJson.optLong("wvpactivityEndTime");
            config.paidCourseNum = configJson.optInt("paidCourseNum");
            config.freeCourseNum = configJson.optInt("freeCourseNum");
            JSONObject rateJson = configJson.optJSONObject("subjectNumMapcashBackRate");
            if (rateJson != null) {
                Iterator<String> rateKeys = rateJson.keys();
                // Sized from the number of rate keys, and the loop writes one slot per key, so the
                // index stays within the array.
                config.subjectRates = new SubjectRateItem[rateJson.length()];
                while (rateKeys.hasNext()) {
                    String rateKey = rateKeys.next();
                    SubjectRateItem item = new SubjectRateItem();
                    item.subjectNum = ParseUtils.parseInt(rateKey);
                    item.cashBackRate = rateJson.optDouble(rateKey);
                    config.subjectRates[index] = item;
                    index++;
                }
            }
            // A later key that parses to the same type replaces the earlier config.
            wvpConfigMap.put(type, config);
        }
    }

    /**
     * 解析AB测试分组
     * 
     * @param group
     */
    public final void parseTestGroup(String group) {
        group = group.toLowerCase(Locale.US);
        if ("a".equals(group) || "b".equals(group)) {

        }
    }

    /**
     * 解析老师待命城市ID列表
     */
    public final void parseTeacherDaimingCityIds(String rawIds) {
        boolean invalid = true;
        if (!"-1".equals(rawIds)) {
            try {
                String[] parts = rawIds.split(",");
                int size = parts.length;
                // A new list sized to the part count replaces the old one, so no earlier IDs carry
                // over.
                teacherDaimingCityIds = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    teacherDaimingCityIds.add(ParseUtils.parseInt(parts[i]));
                }
                invalid = false;
            }
            catch (Exception e) {
                // 异常时，不缓存城市ID
            }
        }
        if (invalid) {
            teacherDaimingCityIds = null;
        }
    }

    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    public boolean isExcellentLesson() {
        return excellentLesson;
    }

    /**
     * Creates the list on first use, then clears and refills it from a semicolon-separated value.
     * "a;b" gives [a, b], and String.split drops trailing empty parts, so "a;b;" gives the same
     * result.
     */
    public final void parseFeaturePhrases(String value) {
        if (featurePhrases == null) {
            featurePhrases = new ArrayList<>();
        }
        featurePhrases.clear();
        Collections.addAll(featurePhrases, value.split(";"));
    }

    public boolean isFontPreDownloadEnabled() {
        return fontPreDownloadEnabled;
    }

    public boolean isImDeleteSwitchOn() {
        return imDeleteSwitch;
    }

    public boolean isX5WebviewEnabled() {
        return x5WebviewGray;
    }

    public boolean isPerformanceBlockSwitchOn() {
        return performanceBlockSwitch;
    }

    /**
     * 是否打开H5缓存优化
     * 
     * @return
     */
    public boolean isH5CacheOptimize() {
        return h5CacheOptimize;
    }

    /**
     * ta端是否打开H5缓存优化
     * 
     * @return
     */
    public boolean isH5CacheOptimizeTa() {
        return h5CacheOptimizeTa;
    }

    public boolean isUploadNetworkLog() {
        return uploadNetworkLog;
    }

    public boolean isUploadActivityLog() {
        return uploadActivityLog;
    }

    public boolean isPaidOrderNeedConfirm() {
        return paidOrderNeedConfirm;
    }

    /**
     * Returns null when the scene is not an "old" key from "app_share_url".
     */
    public String getShareUrl(String scene) {
        return shareUrlMap.get(scene);
    }

    /**
     * Puts this install into the X5 group when its stored bucket is below the configured
     * threshold. The bucket is drawn once from 0 to 99 and kept in HelpShownStore under
     * "sp_x5_webview". With threshold 30, a bucket of 12 enables it and 45 does not. A threshold
     * of 0 enables no device and 100 enables all.
     */
    public final void rollX5WebviewGray(String value) {
        int threshold = ParseUtils.parseInt(value);
        // This starting value is always overwritten by one of the two branches below.
        int gray = threshold;
        if (!HelpShownStore.contains("sp_x5_webview")) {
            Random r = new Random(System.currentTimeMillis());
            gray = r.nextInt(100);
            HelpShownStore.putInt("sp_x5_webview", gray);
        }
        else {
            gray = HelpShownStore.getInt("sp_x5_webview");
        }
        x5WebviewGray = gray < threshold;
    }

    /**
     * Clears the map, then keeps only pairs whose "old" and "new" strings are both non-empty.
     * [{"old":"a","new":"b"},{"old":"c"}] yields {a=b}. An error part way through is logged, and
     * the pairs added before it stay.
     */
    public final void parseUrlMap(HashMap<String, String> map, String value) {
        try {
            map.clear();
            JSONArray jsonArray = new JSONArray(value);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.optString("old", "");
                String val = jsonObject.optString("new", "");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    map.put(key, val);
                }
            }
        }
        catch (Exception e) {
            Logger.error("AppBasicConfig", e);
        }
    }

    /**
     * 上课时是否允许下载PPT压缩包
     * 
     * @return
     */
    public boolean isDownloadPptInClassRoom() {
        return downloadPptInClassRoom;
    }

    public boolean isDownloadPptOutClassRoom() {
        return downloadPptOutClassRoom;
    }

    /**
     * Built by the "quanzhi_teacher_teachage_teachhour_display" case, which uses 2 and 200 when
     * keys are missing. The field default instead has false, 0 and 0.0.
     */
    public static class TeachAgeConfig {
        public boolean displaySwitch;
        public int teachAge;
        public double teachHour;
    }

    /**
     * Percent and gap-hour pairs for the assistant and teacher sections of "app_adw_config". They
     * stay 0.0 for a missing section.
     */
    public static class GapRateConfig {
        public double assistantPercent;
        public double assistantGapHour;
        public double teacherPercent;
        public double teacherGapHour;
    }

    /**
     * Filled in place by two separate keys. quitReasons starts as a mutable ArrayList copy of five
     * preset reasons, so clear and add work on it.
     */
    public static class TeacherQuitConfig {
        public boolean enabled;
        public int teacherCount;
        public double timeRatio;
        public List<String> quitReasons = new ArrayList<>(
                Arrays.asList("近期无法保障时间充裕", "没有接到更多的学生", "不接受承诺金政策", "约束条例过多", "问题反馈不及时"));
        public String windowsTimeText;
        public String imagePath;
        public String url;
    }

    /**
     * Fields stay null unless the matching JSON string is non-empty.
     */
    public static class WechatInfo {
        public String avatarUrl;
        public String wechatId;
        public String nickName;
    }

}
