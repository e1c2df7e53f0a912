/*
 * Holds a fixed table of 400 named int constants and nothing else: no methods, no instance state,
 * no mutable fields. The values start at 2131558400 and rise strictly from top to bottom to
 * 2131558858, so every field has a distinct value. Each field is static, final and set from an int
 * literal, which makes it a constant expression. Java therefore copies the number into every class
 * that reads it, and a changed value reaches those classes only once they are rebuilt. Values
 * mostly climb by one per field, but the sequence steps over 59 numbers in sixteen places.
 */
package app.more;

/**
 * The class is final and has only static members, so callers reach every value through the class
 * name and never need an instance. Because each field is a constant expression, several of them
 * can serve as case labels in one switch, and equal values there would be rejected at compile
 * time.
 */
public final class LayoutIds {
    /**
     * This is the lowest value in the table and the base for the offsets below. Until the first
     * skipped number, the field at zero-based position p holds 2131558400 plus p, so the
     * eighteenth field, at position 17, holds 2131558417.
     */
    public static final int _qing_qing_bubble_pop_up = 2131558400;
    /**
     * Seventeen fields share this prefix and hold the unbroken run 2131558401 through 2131558417,
     * so inside the block each value is the one above plus one.
     */
    public static final int _xpopup_adapter_text = 2131558401;
    public static final int _xpopup_adapter_text_match = 2131558402;
    public static final int _xpopup_attach_impl_list = 2131558403;
    public static final int _xpopup_attach_popup_view = 2131558404;
    public static final int _xpopup_bottom_impl_list = 2131558405;
    public static final int _xpopup_bottom_popup_view = 2131558406;
    public static final int _xpopup_bubble_attach_popup_view = 2131558407;
    public static final int _xpopup_center_impl_confirm = 2131558408;
    public static final int _xpopup_center_impl_list = 2131558409;
    public static final int _xpopup_center_impl_loading = 2131558410;
    public static final int _xpopup_center_popup_view = 2131558411;
    public static final int _xpopup_divider = 2131558412;
    public static final int _xpopup_drawer_popup_view = 2131558413;
    public static final int _xpopup_fullscreen_popup_view = 2131558414;
    public static final int _xpopup_image_viewer_popup_view = 2131558415;
    public static final int _xpopup_partshadow_popup_view = 2131558416;
    public static final int _xpopup_position_popup_view = 2131558417;
    /**
     * Twenty-eight fields with a common prefix start here and run without a break from 2131558418
     * to 2131558445. The last of them sits at position 45, so offset and position still match.
     */
    public static final int abc_action_bar_title_item = 2131558418;
    public static final int abc_action_bar_up_container = 2131558419;
    public static final int abc_action_menu_item_layout = 2131558420;
    public static final int abc_action_menu_layout = 2131558421;
    public static final int abc_action_mode_bar = 2131558422;
    public static final int abc_action_mode_close_item_material = 2131558423;
    public static final int abc_activity_chooser_view = 2131558424;
    public static final int abc_activity_chooser_view_list_item = 2131558425;
    public static final int abc_alert_dialog_button_bar_material = 2131558426;
    public static final int abc_alert_dialog_material = 2131558427;
    public static final int abc_alert_dialog_title_material = 2131558428;
    public static final int abc_cascading_menu_item_layout = 2131558429;
    public static final int abc_dialog_title_material = 2131558430;
    public static final int abc_expanded_menu_layout = 2131558431;
    public static final int abc_list_menu_item_checkbox = 2131558432;
    public static final int abc_list_menu_item_icon = 2131558433;
    public static final int abc_list_menu_item_layout = 2131558434;
    public static final int abc_list_menu_item_radio = 2131558435;
    public static final int abc_popup_menu_header_item_layout = 2131558436;
    public static final int abc_popup_menu_item_layout = 2131558437;
    public static final int abc_screen_content_include = 2131558438;
    public static final int abc_screen_simple = 2131558439;
    public static final int abc_screen_simple_overlay_action_mode = 2131558440;
    public static final int abc_screen_toolbar = 2131558441;
    public static final int abc_search_dropdown_item_icons_2line = 2131558442;
    public static final int abc_search_view = 2131558443;
    public static final int abc_select_dialog_material = 2131558444;
    public static final int abc_tooltip = 2131558445;
    /**
     * These two fields and the one after them take 2131558446 to 2131558448, joining the previous
     * block to the next with no skipped number.
     */
    public static final int abs_ac_screen = 2131558446;
    public static final int abs_frag_screen = 2131558447;
    public static final int actionbar_title = 2131558448;
    /**
     * Twenty fields open here and take 2131558449 through 2131558468 in order. Up to the end of
     * this block the whole table is still one unbroken run counting up from 2131558400.
     */
    public static final int activity_base_pop_up = 2131558449;
    public static final int activity_class_hour_order_detail = 2131558450;
    public static final int activity_crop = 2131558451;
    public static final int activity_def_image_show = 2131558452;
    public static final int activity_fast_crash_repair = 2131558453;
    public static final int activity_floating_bar = 2131558454;
    public static final int activity_full_screen_fragment = 2131558455;
    public static final int activity_kotlin_example = 2131558456;
    public static final int activity_log = 2131558457;
    public static final int activity_photo_list_page = 2131558458;
    public static final int activity_select_city = 2131558459;
    public static final int activity_test_action_bar_full_screen = 2131558460;
    public static final int activity_test_canonical_button = 2131558461;
    public static final int activity_test_check_app_installed = 2131558462;
    public static final int activity_test_color = 2131558463;
    public static final int activity_test_empty_view = 2131558464;
    public static final int activity_test_single_list = 2131558465;
    public static final int activity_test_switch = 2131558466;
    public static final int activity_test_tag_style_layout = 2131558467;
    public static final int activity_video_play = 2131558468;
    /**
     * Five fields close the first unbroken run, which covers 74 fields and ends at 2131558473, the
     * value of the last of them.
     */
    public static final int amap_map3d_expand_header = 2131558469;
    public static final int amap_map3d_mapdialog_layout = 2131558470;
    public static final int amap_map3d_offlinemap_child = 2131558471;
    public static final int amap_map3d_offlinemap_group = 2131558472;
    public static final int amap_map3d_service_offlinemap_layout = 2131558473;
    /**
     * The sequence jumps here from 2131558473 to 2131558494, skipping 20 numbers. From this field
     * on, value minus base exceeds position: this field is at position 74 but holds base plus 94.
     * So a value cannot be turned back into a field by arithmetic and has to be matched against
     * the table.
     */
    public static final int common_edittext_stable_height_with_limit_icon_hint = 2131558494;
    public static final int common_edittext_with_limit = 2131558495;
    public static final int common_edittext_with_limit_icon_hint = 2131558496;
    /**
     * A run of 22 fields sharing one prefix begins here, holding 2131558497 to 2131558518 without
     * a break.
     */
    public static final int comp_dialog_assment_assistant_console = 2131558497;
    public static final int comp_dialog_check_content_console = 2131558498;
    public static final int comp_dialog_default_console = 2131558499;
    public static final int comp_dialog_default_content = 2131558500;
    public static final int comp_dialog_default_empty_content = 2131558501;
    public static final int comp_dialog_default_footer = 2131558502;
    public static final int comp_dialog_default_header = 2131558503;
    public static final int comp_dialog_default_title = 2131558504;
    public static final int comp_dialog_image_out_header = 2131558505;
    public static final int comp_dialog_input_text_content = 2131558506;
    public static final int comp_dialog_pad_console = 2131558507;
    public static final int comp_dialog_pad_header = 2131558508;
    public static final int comp_dialog_pad_title = 2131558509;
    public static final int comp_dialog_recycler_view_content = 2131558510;
    public static final int comp_dialog_scroll_textview_content = 2131558511;
    public static final int comp_dialog_share_footer = 2131558512;
    public static final int comp_dialog_share_item = 2131558513;
    public static final int comp_dialog_share_title = 2131558514;
    public static final int comp_dialog_sheet_console = 2131558515;
    public static final int comp_dialog_sheet_console_v2 = 2131558516;
    public static final int comp_dialog_tag_style_content = 2131558517;
    public static final int comp_dialog_vertical_console = 2131558518;
    /**
     * Twenty fields with a shared prefix follow directly, from 2131558519 to 2131558538, so the
     * second unbroken run, which began at 2131558494, continues through them.
     */
    public static final int compat_dlg_bottom_layout = 2131558519;
    public static final int compat_dlg_bottom_main_layout = 2131558520;
    public static final int compat_dlg_btnver_layout = 2131558521;
    public static final int compat_dlg_grid_item = 2131558522;
    public static final int compat_dlg_grid_layout = 2131558523;
    public static final int compat_dlg_input_item = 2131558524;
    public static final int compat_dlg_layout = 2131558525;
    public static final int compat_dlg_layout_only_list = 2131558526;
    public static final int compat_dlg_list_item = 2131558527;
    public static final int compat_dlg_list_layout = 2131558528;
    public static final int compat_dlg_multichoice_item = 2131558529;
    public static final int compat_dlg_no_title_alert_layout = 2131558530;
    public static final int compat_dlg_only_custom_view_layout = 2131558531;
    public static final int compat_dlg_only_list_item = 2131558532;
    public static final int compat_dlg_progress_layout = 2131558533;
    public static final int compat_dlg_sheet_layout = 2131558534;
    public static final int compat_dlg_sheet_list_item = 2131558535;
    public static final int compat_dlg_sheet_list_layout = 2131558536;
    public static final int compat_dlg_singlechoice_item = 2131558537;
    public static final int compat_dlg_upload_progress_layout = 2131558538;
    /**
     * These five single fields keep the second run going at 2131558539 through 2131558543, between
     * the two prefixed blocks around them.
     */
    public static final int content_empty_default = 2131558539;
    public static final int cube_ptr_classic_default_header = 2131558540;
    public static final int cube_ptr_simple_loading = 2131558541;
    public static final int custom_bubble_attach_popup = 2131558542;
    public static final int custom_dialog = 2131558543;
    /**
     * Fifteen fields sharing a prefix take 2131558544 to 2131558558. The six fields after them
     * carry the run on to 2131558564, where it ends after 71 fields.
     */
    public static final int design_bottom_navigation_item = 2131558544;
    public static final int design_bottom_sheet_dialog = 2131558545;
    public static final int design_layout_snackbar = 2131558546;
    public static final int design_layout_snackbar_include = 2131558547;
    public static final int design_layout_tab_icon = 2131558548;
    public static final int design_layout_tab_text = 2131558549;
    public static final int design_menu_item_action_area = 2131558550;
    public static final int design_navigation_item = 2131558551;
    public static final int design_navigation_item_header = 2131558552;
    public static final int design_navigation_item_separator = 2131558553;
    public static final int design_navigation_item_subheader = 2131558554;
    public static final int design_navigation_menu = 2131558555;
    public static final int design_navigation_menu_item = 2131558556;
    public static final int design_text_input_end_icon = 2131558557;
    public static final int design_text_input_start_icon = 2131558558;
    public static final int dialog_comp_frame = 2131558559;
    public static final int dialog_floatlayer = 2131558560;
    public static final int dialog_log = 2131558561;
    public static final int dialog_not_auto_size_content = 2131558562;
    public static final int dialog_screen_shot_share = 2131558563;
    public static final int dialog_share_with_snap_shot = 2131558564;
    /**
     * One number, 2131558565, is stepped over before this field, so the lead of offset over
     * position grows to 21: the field sits at position 145 and holds base plus 166.
     */
    public static final int em_simple_notification = 2131558566;
    public static final int empty_view_network_error = 2131558567;
    /**
     * Six fields sharing a prefix hold 2131558568 to 2131558573 and lead straight into the next
     * block with no skip.
     */
    public static final int exo_list_divider = 2131558568;
    public static final int exo_playback_control_view = 2131558569;
    public static final int exo_player_control_view = 2131558570;
    public static final int exo_player_view = 2131558571;
    public static final int exo_simple_player_view = 2131558572;
    public static final int exo_track_selection_dialog = 2131558573;
    /**
     * Twenty-five fields with a common prefix begin here and span 2131558574 to 2131558599. That
     * is 26 numbers for 25 fields, because one value inside the block is skipped.
     */
    public static final int fragment_base_camera = 2131558574;
    public static final int fragment_base_dev_page = 2131558575;
    public static final int fragment_base_personal_dev_page = 2131558576;
    public static final int fragment_base_test_page = 2131558577;
    public static final int fragment_base_ui_standard_page = 2131558578;
    public static final int fragment_class_hour_select_excellent_gift = 2131558579;
    public static final int fragment_class_hour_select_grade = 2131558580;
    public static final int fragment_def_image_show = 2131558581;
    public static final int fragment_edit_manual_host = 2131558582;
    public static final int fragment_param_select = 2131558583;
    public static final int fragment_ptr_list = 2131558584;
    public static final int fragment_ptr_recyclerview = 2131558585;
    public static final int fragment_ptr_scroll = 2131558586;
    public static final int fragment_real_base_html = 2131558587;
    public static final int fragment_recycler_view = 2131558588;
    /**
     * The value 2131558589 is skipped before this field, which is why it holds 2131558590 directly
     * after 2131558588. The offset now runs 22 ahead of the position.
     */
    public static final int fragment_reset_pwd_step_1 = 2131558590;
    public static final int fragment_reset_pwd_step_2 = 2131558591;
    public static final int fragment_search_city = 2131558592;
    public static final int fragment_select_grade_view_show = 2131558593;
    public static final int fragment_single_webview = 2131558594;
    public static final int fragment_start_advertisement = 2131558595;
    public static final int fragment_table_block_view_show = 2131558596;
    public static final int fragment_test_manual_host = 2131558597;
    public static final int fragment_top_category = 2131558598;
    public static final int fragment_whole_webview = 2131558599;
    /**
     * Ten fields sharing a prefix hold 2131558600 to 2131558609, in an unbroken run that then
     * continues through the two fields after them to 2131558611.
     */
    public static final int gallery_activity_camera_springboard = 2131558600;
    public static final int gallery_activity_media = 2131558601;
    public static final int gallery_adapter_bucket_item = 2131558602;
    public static final int gallery_adapter_media_grid_item = 2131558603;
    public static final int gallery_fragment_camera_springboard = 2131558604;
    public static final int gallery_fragment_media_grid = 2131558605;
    public static final int gallery_fragment_media_page = 2131558606;
    public static final int gallery_fragment_media_preview = 2131558607;
    public static final int gallery_loading_view_final_footer_default = 2131558608;
    public static final int gallery_media_image_preview_item = 2131558609;
    public static final int gesture_image_page = 2131558610;
    public static final int getui_notification = 2131558611;
    /**
     * Eight numbers, 2131558612 through 2131558619, are stepped over before this field. This is
     * the third-largest skip, after those of 20 and 9, and with it the offset runs 30 ahead of the
     * position.
     */
    public static final int homework_gallery_page = 2131558620;
    public static final int image_page = 2131558621;
    public static final int include_pickerview_topbar = 2131558622;
    public static final int include_primary_hor_divider = 2131558623;
    public static final int indicator_icon = 2131558624;
    public static final int indicator_icon_guide = 2131558625;
    public static final int indicator_pti_default_footer = 2131558626;
    /**
     * Forty-three fields with this prefix start here and spread over 2131558627 to 2131558680. The
     * block holds two skips, of nine numbers and of two, so it covers 54 numbers.
     */
    public static final int item_app_market = 2131558627;
    public static final int item_async_image_retry = 2131558628;
    public static final int item_avatar_to_delete = 2131558629;
    public static final int item_base_simple_setting = 2131558630;
    public static final int item_base_simple_setting_icon = 2131558631;
    public static final int item_base_simple_setting_v2 = 2131558632;
    public static final int item_city_grid = 2131558633;
    public static final int item_class_hour_line = 2131558634;
    public static final int item_class_hour_title_item = 2131558635;
    public static final int item_common_search_result = 2131558636;
    public static final int item_comp_dialog_sheet_content = 2131558637;
    public static final int item_date_picker = 2131558638;
    public static final int item_list_page = 2131558639;
    public static final int item_load_more_default_foot = 2131558640;
    public static final int item_log = 2131558641;
    public static final int item_message_history = 2131558642;
    /**
     * Nine numbers, 2131558643 through 2131558651, are skipped before this field, and the offset
     * now leads the position by 39.
     */
    public static final int item_param_select = 2131558652;
    public static final int item_partition_search_city = 2131558653;
    public static final int item_photo_list = 2131558654;
    public static final int item_pre_sale_progress = 2131558655;
    public static final int item_ptr_end_list_page = 2131558656;
    /**
     * Two numbers, 2131558657 and 2131558658, are skipped before this field, taking the lead of
     * offset over position to 41.
     */
    public static final int item_select_picture_add_new = 2131558659;
    public static final int item_select_picture_add_new_v2 = 2131558660;
    public static final int item_select_picture_show_pic = 2131558661;
    public static final int item_select_picture_show_pic_v2 = 2131558662;
    /**
     * Eleven fields with a longer shared prefix sit inside the larger block. They take 2131558663
     * through 2131558673, one apart, with no skip among them.
     */
    public static final int item_setting_value_async_image_view = 2131558663;
    public static final int item_setting_value_colorful_text = 2131558664;
    public static final int item_setting_value_edit_text = 2131558665;
    public static final int item_setting_value_switch_btn = 2131558666;
    public static final int item_setting_value_switch_view = 2131558667;
    public static final int item_setting_value_text_view = 2131558668;
    public static final int item_setting_value_text_view_region = 2131558669;
    public static final int item_setting_value_text_view_tip = 2131558670;
    public static final int item_setting_value_text_view_v2 = 2131558671;
    public static final int item_setting_value_text_view_with_tips = 2131558672;
    public static final int item_setting_value_toggle_btn = 2131558673;
    public static final int item_simple_title_value_action = 2131558674;
    public static final int item_test_env_select = 2131558675;
    public static final int item_test_list = 2131558676;
    public static final int item_test_manual_host = 2131558677;
    public static final int item_text_tag = 2131558678;
    public static final int item_upload_photo = 2131558679;
    public static final int item_vertical_text = 2131558680;
    /**
     * This field and the fifteen after it take 2131558681 to 2131558698. That is 18 numbers for 16
     * fields, because two single skips fall inside the stretch.
     */
    public static final int layou_audio_view_default = 2131558681;
    public static final int layout_basepickerview = 2131558682;
    public static final int layout_bottom_button = 2131558683;
    public static final int layout_common_search_list_view = 2131558684;
    public static final int layout_default_item_skeleton = 2131558685;
    public static final int layout_dialog_top_simple_title = 2131558686;
    public static final int layout_html_test = 2131558687;
    /**
     * The value 2131558688 goes unused, so this field takes 2131558689. Then 2131558690 is passed
     * over before the next field, and after both skips the offset leads the position by 43.
     */
    public static final int layout_my_profile_edit_info = 2131558689;
    public static final int layout_ptr_loading_with_gif = 2131558691;
    public static final int layout_ptr_loading_with_lottie = 2131558692;
    public static final int layout_velrator_bottom_dialog = 2131558693;
    public static final int layout_req_progress = 2131558694;
    public static final int layout_select_picture_logic = 2131558695;
    public static final int layout_skeleton_normal = 2131558696;
    public static final int layout_title_pop_up = 2131558697;
    public static final int layout_upgrade_dialog_console = 2131558698;
    /**
     * These two fields end a run at 2131558700. The next three numbers go unused, so the field
     * after them starts at 2131558704.
     */
    public static final int list_divider_line = 2131558699;
    public static final int list_item_qq_college_news = 2131558700;
    /**
     * Six fields sharing a prefix hold 2131558704 to 2131558709. Three more numbers are then
     * passed over before the next block.
     */
    public static final int logic_activity_start = 2131558704;
    public static final int logic_comp_dialog_logic_content = 2131558705;
    public static final int logic_empty_view_network_error = 2131558706;
    public static final int logic_fragment_background_html = 2131558707;
    public static final int logic_fragment_background_html_v2 = 2131558708;
    public static final int logic_layout_webview_loading = 2131558709;
    /**
     * Twenty-eight fields with one prefix take 2131558713 to 2131558740 in an unbroken run, and at
     * this field the offset leads the position by 49.
     */
    public static final int mtrl_alert_dialog = 2131558713;
    public static final int mtrl_alert_dialog_actions = 2131558714;
    public static final int mtrl_alert_dialog_title = 2131558715;
    public static final int mtrl_alert_select_dialog_item = 2131558716;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558717;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558718;
    public static final int mtrl_calendar_day = 2131558719;
    public static final int mtrl_calendar_day_of_week = 2131558720;
    public static final int mtrl_calendar_days_of_week = 2131558721;
    public static final int mtrl_calendar_horizontal = 2131558722;
    public static final int mtrl_calendar_month = 2131558723;
    public static final int mtrl_calendar_month_labeled = 2131558724;
    public static final int mtrl_calendar_month_navigation = 2131558725;
    public static final int mtrl_calendar_months = 2131558726;
    public static final int mtrl_calendar_vertical = 2131558727;
    public static final int mtrl_calendar_year = 2131558728;
    public static final int mtrl_layout_snackbar = 2131558729;
    public static final int mtrl_layout_snackbar_include = 2131558730;
    public static final int mtrl_picker_actions = 2131558731;
    public static final int mtrl_picker_dialog = 2131558732;
    public static final int mtrl_picker_fullscreen = 2131558733;
    public static final int mtrl_picker_header_dialog = 2131558734;
    public static final int mtrl_picker_header_fullscreen = 2131558735;
    public static final int mtrl_picker_header_selection_text = 2131558736;
    public static final int mtrl_picker_header_title_text = 2131558737;
    public static final int mtrl_picker_header_toggle = 2131558738;
    public static final int mtrl_picker_text_input_date = 2131558739;
    public static final int mtrl_picker_text_input_date_range = 2131558740;
    public static final int my_progress_dialog = 2131558741;
    /**
     * Fifteen fields sharing a prefix take 2131558742 to 2131558756, and the eleven fields after
     * them continue the run without a gap.
     */
    public static final int notification_action = 2131558742;
    public static final int notification_action_tombstone = 2131558743;
    public static final int notification_media_action = 2131558744;
    public static final int notification_media_cancel_action = 2131558745;
    public static final int notification_template_big_media = 2131558746;
    public static final int notification_template_big_media_custom = 2131558747;
    public static final int notification_template_big_media_narrow = 2131558748;
    public static final int notification_template_big_media_narrow_custom = 2131558749;
    public static final int notification_template_custom_big = 2131558750;
    public static final int notification_template_icon_group = 2131558751;
    public static final int notification_template_lines_media = 2131558752;
    public static final int notification_template_media = 2131558753;
    public static final int notification_template_media_custom = 2131558754;
    public static final int notification_template_part_chronometer = 2131558755;
    public static final int notification_template_part_time = 2131558756;
    /**
     * Ten fields with a shared prefix hold 2131558757 to 2131558766, and the single field after
     * them closes this run at 2131558767.
     */
    public static final int other_fragment_about = 2131558757;
    public static final int other_fragment_ask_for_help = 2131558758;
    public static final int other_fragment_more = 2131558759;
    public static final int other_fragment_personal_info = 2131558760;
    public static final int other_fragment_setting = 2131558761;
    public static final int other_item_more = 2131558762;
    public static final int other_popup_logout = 2131558763;
    public static final int other_setting_done = 2131558764;
    public static final int other_setting_good_score_layout = 2131558765;
    public static final int other_view_setting_item = 2131558766;
    public static final int pad_layout_req_progress = 2131558767;
    /**
     * The values 2131558768 and 2131558770 are each skipped, one before this field and one before
     * the next. So these two fields hold 2131558769 and 2131558771, and the lead of offset over
     * position reaches 51.
     */
    public static final int pad_toast_layout = 2131558769;
    public static final int pickerview_options = 2131558771;
    public static final int pickerview_time = 2131558772;
    public static final int ptr_list_layout = 2131558773;
    public static final int ptr_recyclerview_layout = 2131558774;
    public static final int ptr_scroll_layout = 2131558775;
    /**
     * This field ends a short run at 2131558776. Three numbers go unused after it, so the field
     * that follows holds 2131558780.
     */
    public static final int ragment_whole_x5_fwebview = 2131558776;
    public static final int search_question_page = 2131558780;
    public static final int select_city_head = 2131558781;
    public static final int select_dialog_item_material = 2131558782;
    public static final int select_dialog_multichoice_material = 2131558783;
    public static final int select_dialog_singlechoice_material = 2131558784;
    public static final int style_item_view_layout = 2131558785;
    public static final int support_simple_spinner_dropdown_item = 2131558786;
    public static final int tab_count_remain = 2131558787;
    public static final int tab_remain = 2131558788;
    public static final int tab_remain_black_style = 2131558789;
    public static final int tab_remain_num_align_text = 2131558790;
    public static final int tag_item_course = 2131558791;
    public static final int tag_item_course_v2 = 2131558792;
    public static final int tag_new_item_course = 2131558793;
    /**
     * One number, 2131558794, is skipped before this field. The thirteen fields sharing its prefix
     * then run from 2131558795 to 2131558807.
     */
    public static final int test_action_chip = 2131558795;
    public static final int test_activity_edit_text = 2131558796;
    public static final int test_activity_select_picture = 2131558797;
    public static final int test_chip_zero_corner_radius = 2131558798;
    public static final int test_design_checkbox = 2131558799;
    public static final int test_design_radiobutton = 2131558800;
    public static final int test_dialog_content = 2131558801;
    public static final int test_dialog_content_v2 = 2131558802;
    public static final int test_reflow_chipgroup = 2131558803;
    public static final int test_toolbar = 2131558804;
    public static final int test_toolbar_custom_background = 2131558805;
    public static final int test_toolbar_elevation = 2131558806;
    public static final int test_toolbar_surface = 2131558807;
    /**
     * Five fields with a shared prefix hold 2131558808 to 2131558812, and 2131558813 is skipped
     * after them.
     */
    public static final int text_view_with_line_height_from_appearance = 2131558808;
    public static final int text_view_with_line_height_from_layout = 2131558809;
    public static final int text_view_with_line_height_from_style = 2131558810;
    public static final int text_view_with_theme_line_height = 2131558811;
    public static final int text_view_without_line_height = 2131558812;
    /**
     * With the skip just before it, this field sits at position 358 and holds base plus 414, so
     * the offset leads the position by 56.
     */
    public static final int toast_layout = 2131558814;
    public static final int toast_layout_v2 = 2131558815;
    public static final int tool_bar = 2131558816;
    public static final int top_tab_remain = 2131558817;
    public static final int tst_activity_main = 2131558818;
    /**
     * Thirty-two fields sharing this prefix begin here and span 2131558819 to 2131558853. That is
     * 35 numbers, because the three numbers 2131558844 through 2131558846 inside the block go
     * unused.
     */
    public static final int view_app_market_board = 2131558819;
    public static final int view_auto_resize_rating_bar = 2131558820;
    public static final int view_banner = 2131558821;
    public static final int view_cannot_get_verify_code_tip = 2131558822;
    public static final int view_check_edit = 2131558823;
    public static final int view_class_excellent_course = 2131558824;
    public static final int view_class_hour_course = 2131558825;
    public static final int view_class_hour_gift = 2131558826;
    public static final int view_class_hour_info = 2131558827;
    public static final int view_class_hour_invoice = 2131558828;
    public static final int view_class_hour_pre_sale_detail = 2131558829;
    public static final int view_class_hour_pre_sale_submit = 2131558830;
    public static final int view_class_hour_price = 2131558831;
    public static final int view_class_hour_receiver = 2131558832;
    public static final int view_class_hour_service_package = 2131558833;
    public static final int view_class_hour_title = 2131558834;
    public static final int view_close_nav = 2131558835;
    public static final int view_common_clearable_diettext = 2131558836;
    public static final int view_compat_item_default = 2131558837;
    public static final int view_date_picker = 2131558838;
    public static final int view_date_wheel_picker = 2131558839;
    public static final int view_edit_text_with_icon = 2131558840;
    public static final int view_first_course_picker = 2131558841;
    public static final int view_net_special = 2131558842;
    public static final int view_preview_images = 2131558843;
    /**
     * The three-number skip lands before this field, which takes 2131558847 right after
     * 2131558843. The offset now leads the position by 59, and it stays there to the end.
     */
    public static final int view_select_grade = 2131558847;
    public static final int view_select_grade_item = 2131558848;
    public static final int view_select_grade_item_v2 = 2131558849;
    public static final int view_text_picker = 2131558850;
    public static final int view_video_controller = 2131558851;
    public static final int view_video_play_loading = 2131558852;
    public static final int view_video_play_network_ind = 2131558853;
    public static final int views_chat_circle_head = 2131558854;
    public static final int widget_canonical_edit_text_area = 2131558855;
    public static final int widget_canonical_edit_text_single_line = 2131558856;
    /**
     * The last two fields end the table at 2131558858, which is 458 above the base while the last
     * field sits at position 399. That difference of 59 equals the total of all skipped numbers.
     * The largest value stays 15924789 below Integer.MAX_VALUE, so every value is a positive int.
     */
    public static final int zxing_barcode_scanner = 2131558857;
    public static final int zxing_capture = 2131558858;
}
