/*
 * Declares 430 named int constants as static final fields of one final class with no methods.
 * Their values rise strictly from 0x7f0d0000 to 0x7f0d01ca in declaration order, and no two fields
 * share a value. Each field is a constant variable initialised with a literal, so Java copies its
 * value into every class that compiles against it. A changed value therefore reaches those classes
 * only after they are recompiled.
 */
package app.layout;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default one, but an instance would carry nothing because every field is static.
 */
public final class LayoutIds {
    /**
     * This value is the base every other field builds on: 0x7f0d0000 is 2131558400 in decimal,
     * positive because the top byte 0x7f is below 0x80. The next seventeen fields step up by
     * exactly one each, so the run ends at offset 0x11 (17).
     */
    public static final int _qing_qing_bubble_pop_up = 0x7f0d0000;

    public static final int _xpopup_adapter_text = 0x7f0d0001;

    public static final int _xpopup_adapter_text_match = 0x7f0d0002;

    public static final int _xpopup_attach_impl_list = 0x7f0d0003;

    public static final int _xpopup_attach_popup_view = 0x7f0d0004;

    public static final int _xpopup_bottom_impl_list = 0x7f0d0005;

    public static final int _xpopup_bottom_popup_view = 0x7f0d0006;

    public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0007;

    public static final int _xpopup_center_impl_confirm = 0x7f0d0008;

    public static final int _xpopup_center_impl_list = 0x7f0d0009;

    /**
     * This field sits at offset 0x0a (10) and is the eleventh field, index 10. Up to the first
     * skipped value further down, a field's offset from 0x7f0d0000 equals its zero-based position
     * in the class.
     */
    public static final int _xpopup_center_impl_loading = 0x7f0d000a;

    public static final int _xpopup_center_popup_view = 0x7f0d000b;

    public static final int _xpopup_divider = 0x7f0d000c;

    public static final int _xpopup_drawer_popup_view = 0x7f0d000d;

    public static final int _xpopup_fullscreen_popup_view = 0x7f0d000e;

    public static final int _xpopup_image_viewer_popup_view = 0x7f0d000f;

    public static final int _xpopup_partshadow_popup_view = 0x7f0d0010;

    public static final int _xpopup_position_popup_view = 0x7f0d0011;

    /**
     * The abc_ group runs from offset 0x12 (18) to abc_tooltip at 0x2d (45). 45 − 18 + 1 = 28,
     * which matches its 28 declarations, so no value inside the group is skipped.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0012;

    public static final int abc_action_bar_up_container = 0x7f0d0013;

    public static final int abc_action_menu_item_layout = 0x7f0d0014;

    public static final int abc_action_menu_layout = 0x7f0d0015;

    public static final int abc_action_mode_bar = 0x7f0d0016;

    public static final int abc_action_mode_close_item_material = 0x7f0d0017;

    public static final int abc_activity_chooser_view = 0x7f0d0018;

    public static final int abc_activity_chooser_view_list_item = 0x7f0d0019;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0d001a;

    public static final int abc_alert_dialog_material = 0x7f0d001b;

    public static final int abc_alert_dialog_title_material = 0x7f0d001c;

    public static final int abc_cascading_menu_item_layout = 0x7f0d001d;

    public static final int abc_dialog_title_material = 0x7f0d001e;

    public static final int abc_expanded_menu_layout = 0x7f0d001f;

    public static final int abc_list_menu_item_checkbox = 0x7f0d0020;

    public static final int abc_list_menu_item_icon = 0x7f0d0021;

    public static final int abc_list_menu_item_layout = 0x7f0d0022;

    public static final int abc_list_menu_item_radio = 0x7f0d0023;

    public static final int abc_popup_menu_header_item_layout = 0x7f0d0024;

    public static final int abc_popup_menu_item_layout = 0x7f0d0025;

    public static final int abc_screen_content_include = 0x7f0d0026;

    public static final int abc_screen_simple = 0x7f0d0027;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0028;

    public static final int abc_screen_toolbar = 0x7f0d0029;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d002a;

    public static final int abc_search_view = 0x7f0d002b;

    public static final int abc_select_dialog_material = 0x7f0d002c;

    public static final int abc_tooltip = 0x7f0d002d;

    /**
     * The numbering carries on from the abc_ group at 0x2e without a break. Any value added must
     * differ from every existing one, because two fields with equal values could not both be case
     * labels in one switch.
     */
    public static final int abs_ac_screen = 0x7f0d002e;

    public static final int abs_frag_screen = 0x7f0d002f;

    public static final int actionbar_title = 0x7f0d0030;

    /**
     * The activity_ group spans offsets 0x31 (49) to 0x44 (68). That is 68 − 49 + 1 = 20
     * consecutive values for its 20 fields.
     */
    public static final int activity_base_pop_up = 0x7f0d0031;

    public static final int activity_class_hour_order_detail = 0x7f0d0032;

    public static final int activity_crop = 0x7f0d0033;

    public static final int activity_def_image_show = 0x7f0d0034;

    public static final int activity_fast_crash_repair = 0x7f0d0035;

    public static final int activity_floating_bar = 0x7f0d0036;

    public static final int activity_full_screen_fragment = 0x7f0d0037;

    public static final int activity_kotlin_example = 0x7f0d0038;

    public static final int activity_log = 0x7f0d0039;

    public static final int activity_photo_list_page = 0x7f0d003a;

    public static final int activity_select_city = 0x7f0d003b;

    public static final int activity_test_action_bar_full_screen = 0x7f0d003c;

    public static final int activity_test_canonical_button = 0x7f0d003d;

    public static final int activity_test_check_app_installed = 0x7f0d003e;

    public static final int activity_test_color = 0x7f0d003f;

    public static final int activity_test_empty_view = 0x7f0d0040;

    public static final int activity_test_single_list = 0x7f0d0041;

    public static final int activity_test_switch = 0x7f0d0042;

    public static final int activity_test_tag_style_layout = 0x7f0d0043;

    public static final int activity_video_play = 0x7f0d0044;

    /**
     * These five fields take offsets 0x45 through 0x49, continuing the unbroken sequence.
     */
    public static final int amap_map3d_expand_header = 0x7f0d0045;

    public static final int amap_map3d_mapdialog_layout = 0x7f0d0046;

    public static final int amap_map3d_offlinemap_child = 0x7f0d0047;

    public static final int amap_map3d_offlinemap_group = 0x7f0d0048;

    public static final int amap_map3d_service_offlinemap_layout = 0x7f0d0049;

    /**
     * The class_ group runs from 0x4a (74) to 0x5d (93). That gives 20 fields on 20 consecutive
     * values.
     */
    public static final int class_activity_main = 0x7f0d004a;

    public static final int class_error_view = 0x7f0d004b;

    public static final int class_fragment_courseware_down = 0x7f0d004c;

    public static final int class_fragment_live_class = 0x7f0d004d;

    public static final int class_item_live_icon = 0x7f0d004e;

    public static final int class_layout_class_im_tip = 0x7f0d004f;

    public static final int class_layout_down = 0x7f0d0050;

    public static final int class_layout_live_class_help_content = 0x7f0d0051;

    public static final int class_layout_live_class_loading = 0x7f0d0052;

    public static final int class_layout_simple_tip_pop_view = 0x7f0d0053;

    public static final int class_layout_tip_pop_view_container = 0x7f0d0054;

    public static final int class_live_toast_layout = 0x7f0d0055;

    public static final int class_pop_live_class_exit = 0x7f0d0056;

    public static final int class_pop_net_bad = 0x7f0d0057;

    public static final int class_pop_pad_net_bad = 0x7f0d0058;

    public static final int class_pop_pad_net_status = 0x7f0d0059;

    public static final int class_popup_answer_live_class_rest = 0x7f0d005a;

    public static final int class_view_live_class_assistant_audio_cover = 0x7f0d005b;

    public static final int class_view_live_class_assistant_video_cover = 0x7f0d005c;

    public static final int class_view_live_class_teacher_head_cover = 0x7f0d005d;

    /**
     * The three common_edittext fields take 0x5e, 0x5f and 0x60. The comp_dialog group then starts
     * directly at 0x61.
     */
    public static final int common_edittext_stable_height_with_limit_icon_hint = 0x7f0d005e;

    public static final int common_edittext_with_limit = 0x7f0d005f;

    public static final int common_edittext_with_limit_icon_hint = 0x7f0d0060;

    /**
     * The comp_dialog group covers 0x61 (97) to 0x76 (118), so 118 − 97 + 1 = 22 fields with no
     * gap.
     */
    public static final int comp_dialog_assment_assistant_console = 0x7f0d0061;

    public static final int comp_dialog_check_content_console = 0x7f0d0062;

    public static final int comp_dialog_default_console = 0x7f0d0063;

    public static final int comp_dialog_default_content = 0x7f0d0064;

    public static final int comp_dialog_default_empty_content = 0x7f0d0065;

    public static final int comp_dialog_default_footer = 0x7f0d0066;

    public static final int comp_dialog_default_header = 0x7f0d0067;

    public static final int comp_dialog_default_title = 0x7f0d0068;

    public static final int comp_dialog_image_out_header = 0x7f0d0069;

    public static final int comp_dialog_input_text_content = 0x7f0d006a;

    public static final int comp_dialog_pad_console = 0x7f0d006b;

    public static final int comp_dialog_pad_header = 0x7f0d006c;

    public static final int comp_dialog_pad_title = 0x7f0d006d;

    public static final int comp_dialog_recycler_view_content = 0x7f0d006e;

    public static final int comp_dialog_scroll_textview_content = 0x7f0d006f;

    public static final int comp_dialog_share_footer = 0x7f0d0070;

    public static final int comp_dialog_share_item = 0x7f0d0071;

    public static final int comp_dialog_share_title = 0x7f0d0072;

    public static final int comp_dialog_sheet_console = 0x7f0d0073;

    public static final int comp_dialog_sheet_console_v2 = 0x7f0d0074;

    public static final int comp_dialog_tag_style_content = 0x7f0d0075;

    public static final int comp_dialog_vertical_console = 0x7f0d0076;

    /**
     * The compat_dlg group spans 0x77 (119) to 0x8a (138), giving 20 consecutive values for 20
     * fields.
     */
    public static final int compat_dlg_bottom_layout = 0x7f0d0077;

    public static final int compat_dlg_bottom_main_layout = 0x7f0d0078;

    public static final int compat_dlg_btnver_layout = 0x7f0d0079;

    public static final int compat_dlg_grid_item = 0x7f0d007a;

    public static final int compat_dlg_grid_layout = 0x7f0d007b;

    public static final int compat_dlg_input_item = 0x7f0d007c;

    public static final int compat_dlg_layout = 0x7f0d007d;

    public static final int compat_dlg_layout_only_list = 0x7f0d007e;

    public static final int compat_dlg_list_item = 0x7f0d007f;

    public static final int compat_dlg_list_layout = 0x7f0d0080;

    public static final int compat_dlg_multichoice_item = 0x7f0d0081;

    public static final int compat_dlg_no_title_alert_layout = 0x7f0d0082;

    public static final int compat_dlg_only_custom_view_layout = 0x7f0d0083;

    public static final int compat_dlg_only_list_item = 0x7f0d0084;

    public static final int compat_dlg_progress_layout = 0x7f0d0085;

    public static final int compat_dlg_sheet_layout = 0x7f0d0086;

    public static final int compat_dlg_sheet_list_item = 0x7f0d0087;

    public static final int compat_dlg_sheet_list_layout = 0x7f0d0088;

    public static final int compat_dlg_singlechoice_item = 0x7f0d0089;

    public static final int compat_dlg_upload_progress_layout = 0x7f0d008a;

    /**
     * The five fields from here to custom_dialog take 0x8b through 0x8f. That keeps the sequence
     * from 0x7f0d0000 unbroken for 144 values.
     */
    public static final int content_empty_default = 0x7f0d008b;

    public static final int cube_ptr_classic_default_header = 0x7f0d008c;

    public static final int cube_ptr_simple_loading = 0x7f0d008d;

    public static final int custom_bubble_attach_popup = 0x7f0d008e;

    public static final int custom_dialog = 0x7f0d008f;

    /**
     * The design_ group covers 0x90 (144) to 0x9e (158), which is 15 fields.
     */
    public static final int design_bottom_navigation_item = 0x7f0d0090;

    public static final int design_bottom_sheet_dialog = 0x7f0d0091;

    public static final int design_layout_snackbar = 0x7f0d0092;

    public static final int design_layout_snackbar_include = 0x7f0d0093;

    public static final int design_layout_tab_icon = 0x7f0d0094;

    public static final int design_layout_tab_text = 0x7f0d0095;

    public static final int design_menu_item_action_area = 0x7f0d0096;

    public static final int design_navigation_item = 0x7f0d0097;

    public static final int design_navigation_item_header = 0x7f0d0098;

    public static final int design_navigation_item_separator = 0x7f0d0099;

    public static final int design_navigation_item_subheader = 0x7f0d009a;

    public static final int design_navigation_menu = 0x7f0d009b;

    public static final int design_navigation_menu_item = 0x7f0d009c;

    public static final int design_text_input_end_icon = 0x7f0d009d;

    public static final int design_text_input_start_icon = 0x7f0d009e;

    /**
     * These six dialog_ fields end at 0xa4 (164). That is the last offset before the first skipped
     * value.
     */
    public static final int dialog_comp_frame = 0x7f0d009f;

    public static final int dialog_floatlayer = 0x7f0d00a0;

    public static final int dialog_log = 0x7f0d00a1;

    public static final int dialog_not_auto_size_content = 0x7f0d00a2;

    public static final int dialog_screen_shot_share = 0x7f0d00a3;

    public static final int dialog_share_with_snap_shot = 0x7f0d00a4;

    /**
     * This field is the first after a skipped value. The previous field holds 0x7f0d00a4, this one
     * holds 0x7f0d00a6, and no field here takes 0xa5. From this point the offset exceeds the
     * position: em_simple_notification has index 165 but offset 0xa6 (166), a difference of 1.
     */
    public static final int em_simple_notification = 0x7f0d00a6;

    public static final int empty_view_network_error = 0x7f0d00a7;

    /**
     * The exo_ group holds six consecutive values, 0xa8 through 0xad.
     */
    public static final int exo_list_divider = 0x7f0d00a8;

    public static final int exo_playback_control_view = 0x7f0d00a9;

    public static final int exo_player_control_view = 0x7f0d00aa;

    public static final int exo_player_view = 0x7f0d00ab;

    public static final int exo_simple_player_view = 0x7f0d00ac;

    public static final int exo_track_selection_dialog = 0x7f0d00ad;

    /**
     * The fragment_ group starts at 0xae (174) and runs unbroken for 16 fields to 0xbd (189). It
     * then resumes after a two-value gap.
     */
    public static final int fragment_base_camera = 0x7f0d00ae;

    public static final int fragment_base_dev_page = 0x7f0d00af;

    public static final int fragment_base_personal_dev_page = 0x7f0d00b0;

    public static final int fragment_base_test_page = 0x7f0d00b1;

    public static final int fragment_base_ui_standard_page = 0x7f0d00b2;

    public static final int fragment_class_hour_select_excellent_gift = 0x7f0d00b3;

    public static final int fragment_class_hour_select_grade = 0x7f0d00b4;

    public static final int fragment_def_image_show = 0x7f0d00b5;

    public static final int fragment_edit_manual_host = 0x7f0d00b6;

    public static final int fragment_param_select = 0x7f0d00b7;

    public static final int fragment_ptr_list = 0x7f0d00b8;

    public static final int fragment_ptr_recyclerview = 0x7f0d00b9;

    public static final int fragment_ptr_scroll = 0x7f0d00ba;

    public static final int fragment_real_base_html = 0x7f0d00bb;

    public static final int fragment_recycler_view = 0x7f0d00bc;

    public static final int fragment_replay_lesson_2 = 0x7f0d00bd;

    /**
     * 0xbe and 0xbf are held by no field, so this field jumps from 0xbd to 0xc0. Three values are
     * now skipped in total: index 189, offset 192.
     */
    public static final int fragment_search_city = 0x7f0d00c0;

    public static final int fragment_select_grade_view_show = 0x7f0d00c1;

    public static final int fragment_single_webview = 0x7f0d00c2;

    public static final int fragment_start_advertisement = 0x7f0d00c3;

    public static final int fragment_table_block_view_show = 0x7f0d00c4;

    public static final int fragment_test_manual_host = 0x7f0d00c5;

    public static final int fragment_top_category = 0x7f0d00c6;

    public static final int fragment_whole_webview = 0x7f0d00c7;

    /**
     * The gallery_ group takes ten consecutive values, 0xc8 (200) through 0xd1 (209).
     */
    public static final int gallery_activity_camera_springboard = 0x7f0d00c8;

    public static final int gallery_activity_media = 0x7f0d00c9;

    public static final int gallery_adapter_bucket_item = 0x7f0d00ca;

    public static final int gallery_adapter_media_grid_item = 0x7f0d00cb;

    public static final int gallery_fragment_camera_springboard = 0x7f0d00cc;

    public static final int gallery_fragment_media_grid = 0x7f0d00cd;

    public static final int gallery_fragment_media_page = 0x7f0d00ce;

    public static final int gallery_fragment_media_preview = 0x7f0d00cf;

    public static final int gallery_loading_view_final_footer_default = 0x7f0d00d0;

    public static final int gallery_media_image_preview_item = 0x7f0d00d1;

    public static final int gesture_image_page = 0x7f0d00d2;

    public static final int getui_notification = 0x7f0d00d3;

    /**
     * Eight values, 0xd4 through 0xdb, lie between getui_notification at 0xd3 and this field at
     * 0xdc. The running total of skipped values becomes 11: index 209, offset 220.
     */
    public static final int homework_gallery_page = 0x7f0d00dc;

    public static final int image_page = 0x7f0d00dd;

    public static final int include_pickerview_topbar = 0x7f0d00de;

    public static final int include_primary_hor_divider = 0x7f0d00df;

    public static final int indicator_icon = 0x7f0d00e0;

    public static final int indicator_icon_guide = 0x7f0d00e1;

    public static final int indicator_pti_default_footer = 0x7f0d00e2;

    /**
     * The item_ group starts here at 0xe3 (227) and ends at item_vertical_text with 0x118 (280).
     * 280 − 227 + 1 = 54, matching its 54 declarations, so the group has no gap and is the largest
     * single-prefix group in the class.
     */
    public static final int item_app_market = 0x7f0d00e3;

    public static final int item_async_image_retry = 0x7f0d00e4;

    public static final int item_avatar_to_delete = 0x7f0d00e5;

    public static final int item_base_simple_setting = 0x7f0d00e6;

    public static final int item_base_simple_setting_icon = 0x7f0d00e7;

    public static final int item_base_simple_setting_v2 = 0x7f0d00e8;

    public static final int item_city_grid = 0x7f0d00e9;

    public static final int item_class_hour_line = 0x7f0d00ea;

    public static final int item_class_hour_title_item = 0x7f0d00eb;

    public static final int item_common_search_result = 0x7f0d00ec;

    public static final int item_comp_dialog_sheet_content = 0x7f0d00ed;

    public static final int item_date_picker = 0x7f0d00ee;

    public static final int item_list_page = 0x7f0d00ef;

    public static final int item_load_more_default_foot = 0x7f0d00f0;

    public static final int item_log = 0x7f0d00f1;

    public static final int item_message_history = 0x7f0d00f2;

    public static final int item_message_type_message = 0x7f0d00f3;

    public static final int item_message_type_message_pad = 0x7f0d00f4;

    public static final int item_message_type_notice = 0x7f0d00f5;

    public static final int item_message_type_notice_pad = 0x7f0d00f6;

    public static final int item_message_type_picture = 0x7f0d00f7;

    public static final int item_message_type_picture_mine_pad = 0x7f0d00f8;

    public static final int item_message_type_picture_pad = 0x7f0d00f9;

    public static final int item_message_type_unknown = 0x7f0d00fa;

    public static final int item_message_type_unknown_pad = 0x7f0d00fb;

    public static final int item_param_select = 0x7f0d00fc;

    public static final int item_partition_search_city = 0x7f0d00fd;

    public static final int item_photo_list = 0x7f0d00fe;

    public static final int item_pre_sale_progress = 0x7f0d00ff;

    public static final int item_ptr_end_list_page = 0x7f0d0100;

    public static final int item_replay_lesson_course_foucs = 0x7f0d0101;

    public static final int item_replay_lesson_outstanding_performance = 0x7f0d0102;

    public static final int item_select_picture_add_new = 0x7f0d0103;

    public static final int item_select_picture_add_new_v2 = 0x7f0d0104;

    public static final int item_select_picture_show_pic = 0x7f0d0105;

    public static final int item_select_picture_show_pic_v2 = 0x7f0d0106;

    public static final int item_setting_value_async_image_view = 0x7f0d0107;

    public static final int item_setting_value_colorful_text = 0x7f0d0108;

    public static final int item_setting_value_edit_text = 0x7f0d0109;

    public static final int item_setting_value_switch_btn = 0x7f0d010a;

    public static final int item_setting_value_switch_view = 0x7f0d010b;

    public static final int item_setting_value_text_view = 0x7f0d010c;

    public static final int item_setting_value_text_view_region = 0x7f0d010d;

    public static final int item_setting_value_text_view_tip = 0x7f0d010e;

    public static final int item_setting_value_text_view_v2 = 0x7f0d010f;

    public static final int item_setting_value_text_view_with_tips = 0x7f0d0110;

    public static final int item_setting_value_toggle_btn = 0x7f0d0111;

    public static final int item_simple_title_value_action = 0x7f0d0112;

    public static final int item_test_env_select = 0x7f0d0113;

    public static final int item_test_list = 0x7f0d0114;

    public static final int item_test_manual_host = 0x7f0d0115;

    public static final int item_text_tag = 0x7f0d0116;

    public static final int item_upload_photo = 0x7f0d0117;

    public static final int item_vertical_text = 0x7f0d0118;

    /**
     * From here to layout_upgrade_dialog_console the offsets run 0x119 to 0x12a without a break,
     * 18 fields in all.
     */
    public static final int layou_audio_view_default = 0x7f0d0119;

    public static final int layout_basepickerview = 0x7f0d011a;

    public static final int layout_bottom_button = 0x7f0d011b;

    public static final int layout_common_search_list_view = 0x7f0d011c;

    public static final int layout_default_item_skeleton = 0x7f0d011d;

    public static final int layout_dialog_top_simple_title = 0x7f0d011e;

    public static final int layout_html_test = 0x7f0d011f;

    public static final int layout_live_class_help_content = 0x7f0d0120;

    public static final int layout_my_profile_edit_info = 0x7f0d0121;

    public static final int layout_popup_message_item = 0x7f0d0122;

    public static final int layout_ptr_loading_with_gif = 0x7f0d0123;

    public static final int layout_ptr_loading_with_lottie = 0x7f0d0124;

    /**
     * This field holds 0x125 and the next holds 0x126, yet by name it does not sort before the
     * next one. Declaration order follows the values, not the alphabet, so a name's value cannot
     * be found by sorting names.
     */
    public static final int layout_velrator_bottom_dialog = 0x7f0d0125;

    public static final int layout_req_progress = 0x7f0d0126;

    public static final int layout_select_picture_logic = 0x7f0d0127;

    public static final int layout_skeleton_normal = 0x7f0d0128;

    public static final int layout_title_pop_up = 0x7f0d0129;

    public static final int layout_upgrade_dialog_console = 0x7f0d012a;

    public static final int list_divider_line = 0x7f0d012b;

    public static final int list_item_qq_college_news = 0x7f0d012c;

    public static final int live_page_item_chat = 0x7f0d012d;

    public static final int live_page_item_live = 0x7f0d012e;

    public static final int live_page_pad_item_chat = 0x7f0d012f;

    /**
     * The logic_ group takes six values, 0x130 through 0x135. The sequence breaks right after it.
     */
    public static final int logic_activity_start = 0x7f0d0130;

    public static final int logic_comp_dialog_logic_content = 0x7f0d0131;

    public static final int logic_empty_view_network_error = 0x7f0d0132;

    public static final int logic_fragment_background_html = 0x7f0d0133;

    public static final int logic_fragment_background_html_v2 = 0x7f0d0134;

    public static final int logic_layout_webview_loading = 0x7f0d0135;

    /**
     * 0x136, 0x137 and 0x138 are held by no field, so this jumps from 0x135 to 0x139. Skipped
     * values now total 14: index 299, offset 313. The mtrl_ group then runs unbroken to 0x154, 28
     * fields.
     */
    public static final int mtrl_alert_dialog = 0x7f0d0139;

    public static final int mtrl_alert_dialog_actions = 0x7f0d013a;

    public static final int mtrl_alert_dialog_title = 0x7f0d013b;

    public static final int mtrl_alert_select_dialog_item = 0x7f0d013c;

    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d013d;

    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d013e;

    public static final int mtrl_calendar_day = 0x7f0d013f;

    public static final int mtrl_calendar_day_of_week = 0x7f0d0140;

    public static final int mtrl_calendar_days_of_week = 0x7f0d0141;

    public static final int mtrl_calendar_horizontal = 0x7f0d0142;

    public static final int mtrl_calendar_month = 0x7f0d0143;

    public static final int mtrl_calendar_month_labeled = 0x7f0d0144;

    public static final int mtrl_calendar_month_navigation = 0x7f0d0145;

    public static final int mtrl_calendar_months = 0x7f0d0146;

    public static final int mtrl_calendar_vertical = 0x7f0d0147;

    public static final int mtrl_calendar_year = 0x7f0d0148;

    public static final int mtrl_layout_snackbar = 0x7f0d0149;

    public static final int mtrl_layout_snackbar_include = 0x7f0d014a;

    public static final int mtrl_picker_actions = 0x7f0d014b;

    public static final int mtrl_picker_dialog = 0x7f0d014c;

    public static final int mtrl_picker_fullscreen = 0x7f0d014d;

    public static final int mtrl_picker_header_dialog = 0x7f0d014e;

    public static final int mtrl_picker_header_fullscreen = 0x7f0d014f;

    public static final int mtrl_picker_header_selection_text = 0x7f0d0150;

    public static final int mtrl_picker_header_title_text = 0x7f0d0151;

    public static final int mtrl_picker_header_toggle = 0x7f0d0152;

    public static final int mtrl_picker_text_input_date = 0x7f0d0153;

    public static final int mtrl_picker_text_input_date_range = 0x7f0d0154;

    /**
     * This single field at 0x155 separates the mtrl_ group from the notification_ group.
     */
    public static final int my_progress_dialog = 0x7f0d0155;

    /**
     * The notification_ group covers 0x156 (342) to 0x164 (356), which is 15 fields.
     */
    public static final int notification_action = 0x7f0d0156;

    public static final int notification_action_tombstone = 0x7f0d0157;

    public static final int notification_media_action = 0x7f0d0158;

    public static final int notification_media_cancel_action = 0x7f0d0159;

    public static final int notification_template_big_media = 0x7f0d015a;

    public static final int notification_template_big_media_custom = 0x7f0d015b;

    public static final int notification_template_big_media_narrow = 0x7f0d015c;

    public static final int notification_template_big_media_narrow_custom = 0x7f0d015d;

    public static final int notification_template_custom_big = 0x7f0d015e;

    public static final int notification_template_icon_group = 0x7f0d015f;

    public static final int notification_template_lines_media = 0x7f0d0160;

    public static final int notification_template_media = 0x7f0d0161;

    public static final int notification_template_media_custom = 0x7f0d0162;

    public static final int notification_template_part_chronometer = 0x7f0d0163;

    public static final int notification_template_part_time = 0x7f0d0164;

    /**
     * Ten values, 0x165 through 0x16e, lie between the last notification_ field and this one at
     * 0x16f. That is the widest gap in the class and brings the total skipped to 24: index 343,
     * offset 367.
     */
    public static final int pad_layout_req_progress = 0x7f0d016f;

    public static final int pad_live_play_view = 0x7f0d0170;

    public static final int pad_toast_layout = 0x7f0d0171;

    public static final int phone_live_play_view = 0x7f0d0172;

    public static final int pickerview_options = 0x7f0d0173;

    public static final int pickerview_time = 0x7f0d0174;

    public static final int ptr_list_layout = 0x7f0d0175;

    public static final int ptr_recyclerview_layout = 0x7f0d0176;

    public static final int ptr_scroll_layout = 0x7f0d0177;

    public static final int ragment_whole_x5_fwebview = 0x7f0d0178;

    /**
     * 0x179 through 0x17b are held by no field, so this field sits at 0x17c. Skipped values now
     * total 27: index 353, offset 380.
     */
    public static final int search_question_page = 0x7f0d017c;

    public static final int select_city_head = 0x7f0d017d;

    public static final int select_dialog_item_material = 0x7f0d017e;

    public static final int select_dialog_multichoice_material = 0x7f0d017f;

    public static final int select_dialog_singlechoice_material = 0x7f0d0180;

    public static final int style_item_view_layout = 0x7f0d0181;

    public static final int support_simple_spinner_dropdown_item = 0x7f0d0182;

    /**
     * The tab_ fields take 0x183 through 0x186. The three tag_ fields that follow continue at
     * 0x187.
     */
    public static final int tab_count_remain = 0x7f0d0183;

    public static final int tab_remain = 0x7f0d0184;

    public static final int tab_remain_black_style = 0x7f0d0185;

    public static final int tab_remain_num_align_text = 0x7f0d0186;

    public static final int tag_item_course = 0x7f0d0187;

    public static final int tag_item_course_v2 = 0x7f0d0188;

    public static final int tag_new_item_course = 0x7f0d0189;

    public static final int team_live_page_item_live = 0x7f0d018a;

    /**
     * The test_ group spans 0x18b (395) to 0x197 (407), giving 13 consecutive fields.
     */
    public static final int test_action_chip = 0x7f0d018b;

    public static final int test_activity_edit_text = 0x7f0d018c;

    public static final int test_activity_select_picture = 0x7f0d018d;

    public static final int test_chip_zero_corner_radius = 0x7f0d018e;

    public static final int test_design_checkbox = 0x7f0d018f;

    public static final int test_design_radiobutton = 0x7f0d0190;

    public static final int test_dialog_content = 0x7f0d0191;

    public static final int test_dialog_content_v2 = 0x7f0d0192;

    public static final int test_reflow_chipgroup = 0x7f0d0193;

    public static final int test_toolbar = 0x7f0d0194;

    public static final int test_toolbar_custom_background = 0x7f0d0195;

    public static final int test_toolbar_elevation = 0x7f0d0196;

    public static final int test_toolbar_surface = 0x7f0d0197;

    /**
     * These five text_view_ fields hold 0x198 through 0x19c, still with no gap since 0x17c.
     */
    public static final int text_view_with_line_height_from_appearance = 0x7f0d0198;

    public static final int text_view_with_line_height_from_layout = 0x7f0d0199;

    public static final int text_view_with_line_height_from_style = 0x7f0d019a;

    public static final int text_view_with_theme_line_height = 0x7f0d019b;

    public static final int text_view_without_line_height = 0x7f0d019c;

    public static final int textview_copy_and_redo = 0x7f0d019d;

    public static final int toast_layout = 0x7f0d019e;

    public static final int toast_layout_v2 = 0x7f0d019f;

    public static final int tool_bar = 0x7f0d01a0;

    public static final int top_tab_remain = 0x7f0d01a1;

    /**
     * This field follows top_tab_remain at 0x1a1 and skips 0x1a2 to land on 0x1a3. Skipped values
     * now total 28: index 391, offset 419.
     */
    public static final int view_app_market_board = 0x7f0d01a3;

    public static final int view_auto_resize_rating_bar = 0x7f0d01a4;

    public static final int view_banner = 0x7f0d01a5;

    /**
     * 0x1a6 is held by no field, so this is the last jump, from 0x1a5 to 0x1a7. The total skipped
     * reaches 29, and every field from here to the end is exactly one above the one before.
     */
    public static final int view_check_edit = 0x7f0d01a7;

    public static final int view_class_excellent_course = 0x7f0d01a8;

    public static final int view_class_hour_course = 0x7f0d01a9;

    public static final int view_class_hour_gift = 0x7f0d01aa;

    public static final int view_class_hour_info = 0x7f0d01ab;

    public static final int view_class_hour_invoice = 0x7f0d01ac;

    public static final int view_class_hour_pre_sale_detail = 0x7f0d01ad;

    public static final int view_class_hour_pre_sale_submit = 0x7f0d01ae;

    public static final int view_class_hour_price = 0x7f0d01af;

    public static final int view_class_hour_receiver = 0x7f0d01b0;

    public static final int view_class_hour_service_package = 0x7f0d01b1;

    public static final int view_class_hour_title = 0x7f0d01b2;

    public static final int view_close_nav = 0x7f0d01b3;

    public static final int view_common_clearable_diettext = 0x7f0d01b4;

    public static final int view_compat_item_default = 0x7f0d01b5;

    public static final int view_date_picker = 0x7f0d01b6;

    public static final int view_date_wheel_picker = 0x7f0d01b7;

    public static final int view_edit_text_with_icon = 0x7f0d01b8;

    public static final int view_first_course_picker = 0x7f0d01b9;

    public static final int view_net_special = 0x7f0d01ba;

    public static final int view_preview_images = 0x7f0d01bb;

    public static final int view_replay_lesson_list = 0x7f0d01bc;

    public static final int view_replay_lesson_video = 0x7f0d01bd;

    public static final int view_replay_lesson_video_cover = 0x7f0d01be;

    public static final int view_select_grade = 0x7f0d01bf;

    public static final int view_select_grade_item = 0x7f0d01c0;

    public static final int view_select_grade_item_v2 = 0x7f0d01c1;

    public static final int view_text_picker = 0x7f0d01c2;

    public static final int view_video_controller = 0x7f0d01c3;

    public static final int view_video_play_loading = 0x7f0d01c4;

    public static final int view_video_play_network_ind = 0x7f0d01c5;

    /**
     * Offsets 0x1c6 through 0x1ca fill the last five fields, continuing the unbroken run begun at
     * 0x1a7.
     */
    public static final int views_chat_circle_head = 0x7f0d01c6;

    public static final int widget_canonical_edit_text_area = 0x7f0d01c7;

    public static final int widget_canonical_edit_text_single_line = 0x7f0d01c8;

    public static final int zxing_barcode_scanner = 0x7f0d01c9;

    /**
     * This is the highest value in the class: 0x7f0d01ca, or 2131558858 in decimal. As the 430th
     * field (index 429) it confirms the count, since 429 + 29 skipped = 458 = 0x1ca. The value
     * stays far below Integer.MAX_VALUE (2147483647), so no constant here overflows into a
     * negative int.
     */
    public static final int zxing_capture = 0x7f0d01ca;
}
