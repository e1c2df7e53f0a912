/*
 * Binds several hundred names to fixed positive int values, one public static final int per name,
 * with no method that computes, checks or looks anything up. Most fields get an inline literal and
 * are therefore compile-time constants that readers copy into their own compiled code. Fourteen
 * fields are declared without a value and filled by the static block near the end, so readers
 * fetch them at run time and the first such read initializes this class. Across both kinds the
 * values climb through the file, e.g. class_icon_assistant_audio_join gets 2131230936 from the
 * static block, between 2131230935 and 2131230938 written inline.
 */
package app.layout;

/**
 * Declared final and given only static members, so it works purely as a holder read through the
 * class name, e.g. DrawableRes2.a_button yields 2131230733. Being final, no subclass can declare a
 * same-named static field that would hide one of these behind a different number.
 */
public final class DrawableRes2 {

	/**
	 * Lowest value in the class, 2131230732. From here through bg_toast_v2 each inline value is
	 * exactly one more than the one before it: 177 fields span 2131230732 to 2131230908, and
	 * 2131230908 minus 2131230732 plus one is 177. A name may begin with an underscore as it does
	 * here, since that is a legal Java identifier start.
	 */
	public static final int _xpopup_shadow = 2131230732;
	/**
	 * The four a_button fields sit on 2131230733 to 2131230736. Because each is a static final int
	 * with a literal initializer, it is a constant variable: a class that reads a_button stores
	 * 2131230733 in its own bytecode and keeps that number until it is recompiled, even if the
	 * literal here is edited.
	 */
	public static final int a_button = 2131230733;
	public static final int a_button_enabled = 2131230734;
	public static final int a_button_hover = 2131230735;
	public static final int a_button_normal = 2131230736;
	/**
	 * The abc_ prefixed fields form one unbroken run from 2131230737 to 2131230822, eighty-six
	 * names and eighty-six consecutive values. Giving a name in this run a new number would only
	 * be seen by callers after they recompile, because each reader holds its own inlined copy.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
	public static final int abc_action_bar_item_background_material = 2131230738;
	public static final int abc_btn_borderless_material = 2131230739;
	public static final int abc_btn_check_material = 2131230740;
	/**
	 * The _000 and _015 endings are part of the identifier and nothing more:
	 * abc_btn_check_to_on_mtrl_000 is 2131230742 and the _015 field is 2131230743, one apart
	 * rather than fifteen, so no value can be derived from a numeric suffix.
	 */
	public static final int abc_btn_check_material_anim = 2131230741;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
	public static final int abc_btn_colored_material = 2131230744;
	public static final int abc_btn_default_mtrl_shape = 2131230745;
	public static final int abc_btn_radio_material = 2131230746;
	public static final int abc_btn_radio_material_anim = 2131230747;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
	/**
	 * Same rule with longer suffixes: _00001 holds 2131230750 and _00012 holds 2131230751,
	 * consecutive values despite suffixes eleven apart. Refer to each field by name instead of
	 * building one from another.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
	public static final int abc_cab_background_internal_bg = 2131230752;
	public static final int abc_cab_background_top_material = 2131230753;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
	public static final int abc_control_background_material = 2131230755;
	public static final int abc_dialog_material_background = 2131230756;
	public static final int abc_edit_text_material = 2131230757;
	public static final int abc_ic_ab_back_material = 2131230758;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
	public static final int abc_ic_clear_material = 2131230760;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
	public static final int abc_ic_go_search_api_material = 2131230762;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
	public static final int abc_ic_menu_overflow_material = 2131230765;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
	public static final int abc_ic_search_api_material = 2131230769;
	public static final int abc_ic_star_black_16dp = 2131230770;
	public static final int abc_ic_star_black_36dp = 2131230771;
	public static final int abc_ic_star_black_48dp = 2131230772;
	public static final int abc_ic_star_half_black_16dp = 2131230773;
	public static final int abc_ic_star_half_black_36dp = 2131230774;
	public static final int abc_ic_star_half_black_48dp = 2131230775;
	public static final int abc_ic_voice_search_api_material = 2131230776;
	public static final int abc_item_background_holo_dark = 2131230777;
	public static final int abc_item_background_holo_light = 2131230778;
	public static final int abc_list_divider_material = 2131230779;
	public static final int abc_list_divider_mtrl_alpha = 2131230780;
	public static final int abc_list_focused_holo = 2131230781;
	public static final int abc_list_longpressed_holo = 2131230782;
	public static final int abc_list_pressed_holo_dark = 2131230783;
	public static final int abc_list_pressed_holo_light = 2131230784;
	/**
	 * Two long names differ only in their last word and take adjacent values, 2131230785 and
	 * 2131230786. Java places no practical limit on identifier length here, so the length of a
	 * name has no bearing on its value.
	 */
	public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
	public static final int abc_list_selector_background_transition_holo_light = 2131230786;
	public static final int abc_list_selector_disabled_holo_dark = 2131230787;
	public static final int abc_list_selector_disabled_holo_light = 2131230788;
	public static final int abc_list_selector_holo_dark = 2131230789;
	public static final int abc_list_selector_holo_light = 2131230790;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
	public static final int abc_popup_background_mtrl_mult = 2131230792;
	public static final int abc_ratingbar_indicator_material = 2131230793;
	public static final int abc_ratingbar_material = 2131230794;
	public static final int abc_ratingbar_small_material = 2131230795;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
	public static final int abc_seekbar_thumb_material = 2131230801;
	public static final int abc_seekbar_tick_mark_material = 2131230802;
	public static final int abc_seekbar_track_material = 2131230803;
	public static final int abc_spinner_mtrl_am_alpha = 2131230804;
	public static final int abc_spinner_textfield_background_material = 2131230805;
	public static final int abc_switch_thumb_material = 2131230806;
	public static final int abc_switch_track_mtrl_alpha = 2131230807;
	public static final int abc_tab_indicator_material = 2131230808;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
	public static final int abc_text_cursor_material = 2131230810;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
	public static final int abc_textfield_default_mtrl_alpha = 2131230818;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
	public static final int abc_textfield_search_material = 2131230821;
	/**
	 * Closes the abc_ run at 2131230822; the next field, actionbar_bg, continues at 2131230823
	 * with no step, so the run boundary is visible only in the names, not in the numbers.
	 */
	public static final int abc_vector_test = 2131230822;
	public static final int actionbar_bg = 2131230823;
	/**
	 * The amap_map3d_ fields occupy fifteen consecutive values, 2131230824 through 2131230838.
	 * Since these are constant variables, they may serve as case labels in a switch over an int,
	 * where each label must be a constant expression.
	 */
	public static final int amap_map3d_collapse = 2131230824;
	public static final int amap_map3d_divider_vertical_bright_opaque = 2131230825;
	public static final int amap_map3d_down = 2131230826;
	public static final int amap_map3d_downarrow = 2131230827;
	public static final int amap_map3d_expand = 2131230828;
	public static final int amap_map3d_group_collapse = 2131230829;
	public static final int amap_map3d_group_expand = 2131230830;
	public static final int amap_map3d_offline_common_bar_bg = 2131230831;
	public static final int amap_map3d_offlinearrow_start = 2131230832;
	public static final int amap_map3d_offlinearrow_stop = 2131230833;
	public static final int amap_map3d_rightarrow = 2131230834;
	public static final int amap_map3d_route_history_close = 2131230835;
	public static final int amap_map3d_shape = 2131230836;
	public static final int amap_map3d_sousuo = 2131230837;
	public static final int amap_map3d_title_back = 2131230838;
	/**
	 * Value 2131230839 continues the single-step climb. Every value in the class is positive and
	 * needs all 32 bits of an int: 2131230839 is far above the 32767 limit of a short, so
	 * narrowing one to short or char would silently change it.
	 */
	public static final int answer_live_head_icon = 2131230839;
	public static final int async_image_retry_btn_bg = 2131230840;
	public static final int audio_play_progress_horizontal_v2 = 2131230841;
	public static final int audio_play_progress_horizontal_v2_default = 2131230842;
	public static final int auto_resize_rating_bar_full = 2131230843;
	public static final int auto_resize_rating_bar_full_empty = 2131230844;
	public static final int auto_resize_rating_bar_full_filled = 2131230845;
	/**
	 * The avd_ pair takes 2131230846 and 2131230847. Two fields with distinct names hold distinct
	 * numbers in this stretch, so an int compared with == identifies at most one name among these
	 * consecutive values.
	 */
	public static final int avd_hide_password = 2131230846;
	public static final int avd_show_password = 2131230847;
	public static final int back_icon = 2131230848;
	/**
	 * The bg_ prefixed fields begin at 2131230849. Within this prefix, fields whose names differ
	 * only by a trailing _180 or _90, such as bg_corner_gradient_light_orange_to_orange_180, still
	 * take plain consecutive values, 2131230859 and 2131230860.
	 */
	public static final int bg_advertisement_txt = 2131230849;
	public static final int bg_badge_new = 2131230850;
	public static final int bg_blue_gradient_full_round = 2131230851;
	public static final int bg_blue_gradient_half_round = 2131230852;
	public static final int bg_blue_stroke_button = 2131230853;
	public static final int bg_bottom_dialog_title = 2131230854;
	public static final int bg_button_blue_00adfc_10c7fe = 2131230855;
	public static final int bg_class_hour_order_detail_top = 2131230856;
	public static final int bg_common_button = 2131230857;
	public static final int bg_corner_gradient_light_orange_to_orange = 2131230858;
	public static final int bg_corner_gradient_light_orange_to_orange_180 = 2131230859;
	public static final int bg_corner_gradient_light_orange_to_orange_90 = 2131230860;
	public static final int bg_corner_gradient_yellow_to_orange_180 = 2131230861;
	public static final int bg_corner_half_white_top = 2131230862;
	public static final int bg_corner_rect_accent_orange_stroke_selector = 2131230863;
	public static final int bg_corner_rect_blue_solid_selector = 2131230864;
	public static final int bg_corner_rect_blue_stroke_selector = 2131230865;
	public static final int bg_corner_rect_gray_dark_stroke_selector = 2131230866;
	public static final int bg_corner_rect_green_solid_f6f6f6_selector = 2131230867;
	public static final int bg_corner_rect_green_solid_selector = 2131230868;
	public static final int bg_corner_rect_green_stroke_selector = 2131230869;
	public static final int bg_corner_rect_orange_solid_selector = 2131230870;
	public static final int bg_corner_rect_primary_orange_solid_selector = 2131230871;
	/**
	 * Adds _radius to the preceding name and takes the next value, 2131230872 after 2131230871. A
	 * suffix changes only which field is read; neither value depends on the other.
	 */
	public static final int bg_corner_rect_primary_orange_solid_selector_radius = 2131230872;
	public static final int bg_corner_rect_primary_solid_selector = 2131230873;
	public static final int bg_corner_rect_transfor_solid_selector = 2131230874;
	public static final int bg_corner_rect_white_solid_green_stroke_selector = 2131230875;
	public static final int bg_corner_rect_white_solid_orange_stroke_selector = 2131230876;
	public static final int bg_corner_round_green_solid_selector = 2131230877;
	public static final int bg_corner_round_orange_solid_selector = 2131230878;
	public static final int bg_dashed_line = 2131230879;
	public static final int bg_dialog_button_normal = 2131230880;
	public static final int bg_dialog_button_pressed = 2131230881;
	public static final int bg_dialog_button_selector = 2131230882;
	public static final int bg_dialog_select_course_upper = 2131230883;
	public static final int bg_edittext_normal = 2131230884;
	public static final int bg_fff_alpha_linear_solid = 2131230885;
	public static final int bg_gray_stroke_button = 2131230886;
	public static final int bg_home_tab = 2131230887;
	public static final int bg_item_default = 2131230888;
	public static final int bg_large_round_rect_grey_dark_deep_solid_white = 2131230889;
	public static final int bg_large_round_rect_grey_solid_white = 2131230890;
	public static final int bg_login_tab = 2131230891;
	public static final int bg_mechat_teacher = 2131230892;
	public static final int bg_orange_button = 2131230893;
	/**
	 * bg_pay_paper1 and bg_pay_paper2 take 2131230894 and 2131230895. The digit in the name and
	 * the distance between values agree here only by position in the list, not by any computation
	 * in the code.
	 */
	public static final int bg_pay_paper1 = 2131230894;
	public static final int bg_pay_paper2 = 2131230895;
	public static final int bg_rect_accent_orange_stroke_selector = 2131230896;
	public static final int bg_rect_green_solid_selector = 2131230897;
	public static final int bg_rect_orange_solid_selector = 2131230898;
	public static final int bg_round_rect_gradient_light_orange_to_orange = 2131230899;
	public static final int bg_round_rect_gradient_light_red_to_red = 2131230900;
	public static final int bg_round_rect_orange_disabled = 2131230901;
	public static final int bg_seekbar = 2131230902;
	public static final int bg_seekbar_video_controller = 2131230903;
	public static final int bg_shape_corner_rect_gray_orange_stroke_selector = 2131230904;
	public static final int bg_solid_oval_grey = 2131230905;
	public static final int bg_solid_oval_orange = 2131230906;
	/**
	 * bg_toast is 2131230907 and bg_toast_v2 is 2131230908, the last value of the opening unbroken
	 * run that started at 2131230732.
	 */
	public static final int bg_toast = 2131230907;
	public static final int bg_toast_v2 = 2131230908;
	/**
	 * The step here is two: bg_toast_v2 is 2131230908 and this field is 2131230910, so no field in
	 * this class holds 2131230909. Values are not contiguous across the whole file, so code must
	 * not reach one field's value by adding an offset to another's.
	 */
	public static final int bg_wallet_rect_light_orange_solid_selector = 2131230910;
	public static final int bg_wallet_rect_orange_solid_selector = 2131230911;
	public static final int bottom_btn_bar_bg = 2131230912;
	public static final int bottom_nav_bg = 2131230913;
	public static final int btn_bg = 2131230914;
	/**
	 * The btn_checkbox_ and btn_radio_ groups each pair a plain state with a transition between
	 * states, and all sit on single steps from 2131230915 to 2131230918 and again from 2131230923
	 * to 2131230926.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230915;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230916;
	public static final int btn_checkbox_unchecked_mtrl = 2131230917;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230918;
	public static final int btn_checked = 2131230919;
	public static final int btn_icon_loading = 2131230920;
	/**
	 * Another step of two: btn_icon_loading is 2131230920 and btn_login_search is 2131230922,
	 * leaving 2131230921 unused by any field here. Loops or ranges that walk these values one by
	 * one would meet numbers with no name in this class.
	 */
	public static final int btn_login_search = 2131230922;
	public static final int btn_radio_off_mtrl = 2131230923;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230924;
	public static final int btn_radio_on_mtrl = 2131230925;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230926;
	public static final int btn_unchecked = 2131230927;
	/**
	 * The three calendar_item_ fields hold 2131230928 to 2131230930; each is read independently
	 * and none of them is defined in terms of another, so changing one literal never moves its
	 * neighbours.
	 */
	public static final int calendar_item_bg = 2131230928;
	public static final int calendar_item_nomal = 2131230929;
	public static final int calendar_item_selected = 2131230930;
	public static final int cb_show_pwd_icon = 2131230931;
	public static final int circle_red = 2131230932;
	public static final int city_select_divider = 2131230933;
	public static final int class_bg_tip_toast = 2131230934;
	/**
	 * Spelling in a name is used as written, here laoding; renaming the field would break every
	 * source file that refers to it by this exact spelling, while leaving its value 2131230935
	 * intact.
	 */
	public static final int class_gif_live_class_laoding = 2131230935;
	/**
	 * A blank final: it has no initializer on its declaration and receives 2131230936 in the
	 * static block below. Unlike inline fields, it is not a constant expression, so it cannot be a
	 * switch case label or an annotation element value, and each read compiles to a field access
	 * instead of a literal.
	 */
	public static final int class_icon_assistant_audio_join;
	/**
	 * Receives 2131230937 from the static block, filling the slot between 2131230936 and
	 * class_icon_bg_teacher at 2131230938. The first read of this field from another class
	 * triggers initialization of DrawableRes2 if it has not already run.
	 */
	public static final int class_icon_assistant_loading;
	public static final int class_icon_bg_teacher = 2131230938;
	public static final int class_icon_class_audio_mute = 2131230939;
	public static final int class_icon_class_audio_mute_yes = 2131230940;
	public static final int class_icon_class_exit = 2131230941;
	public static final int class_icon_class_good = 2131230942;
	/**
	 * Blank final receiving 2131230943, between class_icon_class_good at 2131230942 and
	 * class_icon_class_more at 2131230944. Because readers load it at run time, editing its
	 * assignment takes effect without recompiling those readers, which is not true of the inline
	 * fields around it.
	 */
	public static final int class_icon_class_huifu;
	public static final int class_icon_class_more = 2131230944;
	/**
	 * Blank final receiving 2131230945, between 2131230944 and 2131230946. Java requires the
	 * static block to assign it exactly once; a second assignment or none at all is a compile
	 * error.
	 */
	public static final int class_icon_class_quan;
	public static final int class_icon_live_class_loading_failed = 2131230946;
	/**
	 * These two blank finals receive 2131230947 and 2131230948 in the static block, between
	 * class_icon_live_class_loading_failed at 2131230946 and class_icon_live_loading_cover at
	 * 2131230949.
	 */
	public static final int class_icon_live_class_step_loading_status_failed;
	public static final int class_icon_live_class_step_loading_status_success;
	public static final int class_icon_live_loading_cover = 2131230949;
	public static final int class_icon_password_close = 2131230950;
	public static final int class_img_shipin = 2131230951;
	public static final int class_img_shipin_close = 2131230952;
	public static final int class_live_toast_bg = 2131230953;
	public static final int class_net_bad_close = 2131230954;
	public static final int class_net_bad_pop_bg = 2131230955;
	public static final int class_net_bad_pop_pad_bg = 2131230956;
	public static final int class_net_bad_pop_pad_bg2 = 2131230957;
	public static final int class_pb_live_class_loading = 2131230958;
	public static final int class_progressbar_html = 2131230959;
	public static final int class_rest_xiaoqing = 2131230960;
	public static final int class_shape_8dp_corner_rect_white_solid = 2131230961;
	public static final int class_shape_gradient_indicator = 2131230962;
	/**
	 * The comp_dialog_ fields hold 2131230963 to 2131230967 and the compat_dlg_ fields continue
	 * straight on from 2131230968 to 2131230975; the change of prefix does not reset or skip the
	 * count.
	 */
	public static final int comp_dialog_default_footer_bg = 2131230963;
	public static final int comp_dialog_default_header_bg = 2131230964;
	public static final int comp_dialog_input_cursor_drawable = 2131230965;
	public static final int comp_dialog_pad_footer_bg = 2131230966;
	public static final int comp_dialog_pad_header_bg = 2131230967;
	public static final int compat_dlg_bg_blue = 2131230968;
	public static final int compat_dlg_bg_green = 2131230969;
	public static final int compat_dlg_bg_light = 2131230970;
	public static final int compat_dlg_bg_light_bottom_corners = 2131230971;
	public static final int compat_dlg_bg_light_v2 = 2131230972;
	public static final int compat_dlg_bg_orange = 2131230973;
	public static final int compat_dlg_bg_student = 2131230974;
	public static final int compat_dlg_item_selector = 2131230975;
	public static final int cursor_drawable = 2131230976;
	public static final int cursor_drawable_teacher = 2131230977;
	/**
	 * Blank final receiving 2131230978 in the static block, between cursor_drawable_teacher at
	 * 2131230977 and default_ptr_flip at 2131230979. A name may end in digits, as here, but may
	 * not begin with one.
	 */
	public static final int default_pic01;
	public static final int default_ptr_flip = 2131230979;
	public static final int default_ptr_rotate = 2131230980;
	/**
	 * The design_ fields take six consecutive values, 2131230981 to 2131230986. Constant fields of
	 * this kind need no class initialization when read, because the compiler replaces the read
	 * with the number itself.
	 */
	public static final int design_bottom_navigation_item_background = 2131230981;
	public static final int design_fab_background = 2131230982;
	public static final int design_ic_visibility = 2131230983;
	public static final int design_ic_visibility_off = 2131230984;
	public static final int design_password_eye = 2131230985;
	public static final int design_snackbar_background = 2131230986;
	public static final int divider_line_vertical_linear_white_dimen_12 = 2131230987;
	public static final int divider_margin_left_white_12_solid_f0f0f0_height_1 = 2131230988;
	public static final int dlg_negative_btn_bg = 2131230989;
	public static final int dlg_positive_btn_bg = 2131230990;
	public static final int edit_text_cursor = 2131230991;
	/**
	 * The exo_controls_ fields cover twelve consecutive values, 2131230992 to 2131231003;
	 * exo_icon_ then takes seven, 2131231005 to 2131231011, and exo_notification_ eight,
	 * 2131231012 to 2131231019, with exo_edit_mode_logo at 2131231004 between the first two
	 * groups.
	 */
	public static final int exo_controls_fastforward = 2131230992;
	public static final int exo_controls_fullscreen_enter = 2131230993;
	public static final int exo_controls_fullscreen_exit = 2131230994;
	public static final int exo_controls_next = 2131230995;
	public static final int exo_controls_pause = 2131230996;
	public static final int exo_controls_play = 2131230997;
	public static final int exo_controls_previous = 2131230998;
	public static final int exo_controls_repeat_all = 2131230999;
	public static final int exo_controls_repeat_off = 2131231000;
	public static final int exo_controls_repeat_one = 2131231001;
	public static final int exo_controls_rewind = 2131231002;
	public static final int exo_controls_shuffle = 2131231003;
	public static final int exo_edit_mode_logo = 2131231004;
	public static final int exo_icon_fastforward = 2131231005;
	public static final int exo_icon_next = 2131231006;
	public static final int exo_icon_pause = 2131231007;
	public static final int exo_icon_play = 2131231008;
	public static final int exo_icon_previous = 2131231009;
	public static final int exo_icon_rewind = 2131231010;
	public static final int exo_icon_stop = 2131231011;
	public static final int exo_notification_fastforward = 2131231012;
	public static final int exo_notification_next = 2131231013;
	public static final int exo_notification_pause = 2131231014;
	public static final int exo_notification_play = 2131231015;
	public static final int exo_notification_previous = 2131231016;
	public static final int exo_notification_rewind = 2131231017;
	public static final int exo_notification_small_icon = 2131231018;
	public static final int exo_notification_stop = 2131231019;
	/**
	 * Names that look like colour codes are ordinary identifiers; they begin with a letter, as
	 * Java requires, and the characters in them have no effect on the value 2131231020.
	 */
	public static final int f6f6f6_fcfcfc_color_selector = 2131231020;
	public static final int ffffff_fcfcfc_color_selector = 2131231021;
	public static final int file_new_pdf = 2131231022;
	public static final int frame_bg = 2131231023;
	/**
	 * The gallery_ fields form a run of ten, 2131231024 to 2131231033, each bound on its own
	 * declaration.
	 */
	public static final int gallery_bg_bucket = 2131231024;
	public static final int gallery_bucket_item_selector = 2131231025;
	public static final int gallery_button_selector = 2131231026;
	public static final int gallery_checkbox_selector = 2131231027;
	public static final int gallery_default_image = 2131231028;
	public static final int gallery_default_toolbar_close_image = 2131231029;
	public static final int gallery_ic_camera = 2131231030;
	public static final int gallery_ic_corner_gray = 2131231031;
	public static final int gallery_ic_corner_selector = 2131231032;
	public static final int gallery_ucrop_ic_cross = 2131231033;
	/**
	 * gif_loading and gif_pull_data take 2131231034 and 2131231035. Both are plain int constants;
	 * nothing in this class ties a value to any file or content, so the name is the only link a
	 * reader has.
	 */
	public static final int gif_loading = 2131231034;
	public static final int gif_pull_data = 2131231035;
	/**
	 * The two gradient_ fields end at 2131231037. The next field, home_icon_course, is 2131231046,
	 * so the values 2131231038 through 2131231045 belong to no field in this class.
	 */
	public static final int gradient_45cafe_00aafa_angle_270 = 2131231036;
	public static final int gradient_ffffff_f4f4f4_angle_270 = 2131231037;

	/**
	 * Starts at 2131231046 after the step of nine from gradient_ffffff_f4f4f4_angle_270. Sorting
	 * or indexing these fields by value must tolerate such steps, for example by mapping names to
	 * values rather than computing positions as value minus 2131230732.
	 */
	public static final int home_icon_course = 2131231046;
	public static final int home_icon_course_selected = 2131231047;
	public static final int home_icon_excellent_lesson_selected = 2131231048;
	public static final int home_icon_excellent_lesson_unselected = 2131231049;
	public static final int home_icon_grownup = 2131231050;
	public static final int home_icon_grownup_selected = 2131231051;
	/**
	 * The help entries show three forms of one name on consecutive values, 2131231052, 2131231053
	 * and 2131231054; each form is a separate field and reading one never yields another.
	 */
	public static final int home_icon_help = 2131231052;
	public static final int home_icon_help_selector = 2131231053;
	public static final int home_icon_help_unselected = 2131231054;
	public static final int home_icon_homepage = 2131231055;
	public static final int home_icon_homepage_selected = 2131231056;
	public static final int home_icon_homework = 2131231057;
	public static final int home_icon_homework_selected = 2131231058;
	/**
	 * A step of two: home_icon_homework_selected is 2131231058 and this field is 2131231060, so
	 * 2131231059 is held by no field here.
	 */
	public static final int home_icon_time_theme_help = 2131231060;
	public static final int home_icon_time_theme_help_selector = 2131231061;
	public static final int home_icon_time_theme_help_unselected = 2131231062;
	/**
	 * A step of three: home_icon_time_theme_help_unselected is 2131231062 and home_icon_video is
	 * 2131231065, leaving 2131231063 and 2131231064 without a name in this class.
	 */
	public static final int home_icon_video = 2131231065;
	public static final int home_icon_video_selected = 2131231066;
	public static final int home_icon_wrong_question = 2131231067;
	public static final int home_icon_wrong_question_selected = 2131231068;
	/**
	 * The trailing 2 makes a distinct name with its own value, 2131231069, one above
	 * home_icon_wrong_question_selected at 2131231068.
	 */
	public static final int home_icon_wrong_question_selected2 = 2131231069;
	/**
	 * home_selector_ fields resume at 2131231072 after 2131231069, a step of three, and then run
	 * contiguously for fourteen values up to home_selector_icon_wrong_question at 2131231085.
	 */
	public static final int home_selector_icon_course = 2131231072;
	public static final int home_selector_icon_excellent_lesson = 2131231073;
	public static final int home_selector_icon_grownup = 2131231074;
	public static final int home_selector_icon_homepage = 2131231075;
	public static final int home_selector_icon_homework = 2131231076;
	public static final int home_selector_icon_time_theme_course = 2131231077;
	public static final int home_selector_icon_time_theme_excellent_lesson = 2131231078;
	public static final int home_selector_icon_time_theme_growth = 2131231079;
	public static final int home_selector_icon_time_theme_home = 2131231080;
	public static final int home_selector_icon_time_theme_homework = 2131231081;
	public static final int home_selector_icon_time_theme_video = 2131231082;
	public static final int home_selector_icon_time_theme_wrong_practice = 2131231083;
	public static final int home_selector_icon_video = 2131231084;
	public static final int home_selector_icon_wrong_question = 2131231085;
	/**
	 * A step of six: home_selector_icon_wrong_question is 2131231085 and home_tab_icon_more is
	 * 2131231091. The three home_tab_icon_more fields then sit on 2131231091 to 2131231093.
	 */
	public static final int home_tab_icon_more = 2131231091;
	public static final int home_tab_icon_more_selector = 2131231092;
	public static final int home_tab_icon_more_unselected = 2131231093;
	/**
	 * A step of two, from 2131231093 to 2131231095; the time_theme_more trio then occupies
	 * 2131231095 to 2131231097.
	 */
	public static final int home_tab_icon_time_theme_more = 2131231095;
	public static final int home_tab_icon_time_theme_more_selector = 2131231096;
	public static final int home_tab_icon_time_theme_more_unselected = 2131231097;
	/**
	 * A step of three, from 2131231097 to 2131231100, before the ic_ fields continue on single
	 * steps.
	 */
	public static final int homepage_close = 2131231100;
	public static final int ic_arrow_right = 2131231101;
	public static final int ic_arrow_right_student = 2131231102;
	public static final int ic_arrow_right_teacher = 2131231103;
	public static final int ic_calendar_scrolling_direction_indicator = 2131231104;
	public static final int ic_calender_indicator = 2131231105;
	public static final int ic_compat_check = 2131231106;
	/**
	 * A step of two: ic_compat_check is 2131231106 and this field is 2131231108.
	 */
	public static final int ic_keyboard_arrow_left_white_36dp = 2131231108;
	public static final int ic_launcher = 2131231109;
	/**
	 * A step of three: ic_launcher is 2131231109 and this field is 2131231112, so two values
	 * between them carry no name here.
	 */
	public static final int ic_live_class_im_select_image = 2131231112;
	public static final int ic_log02 = 2131231113;
	public static final int ic_log05 = 2131231114;
	public static final int ic_menu_close_clear_cancel = 2131231115;
	public static final int ic_mtrl_checked_circle = 2131231116;
	public static final int ic_mtrl_chip_checked_black = 2131231117;
	public static final int ic_mtrl_chip_checked_circle = 2131231118;
	public static final int ic_mtrl_chip_close_circle = 2131231119;
	public static final int ic_pen_notification = 2131231120;
	public static final int ic_pen_notification_small = 2131231121;
	public static final int ic_remain_point = 2131231122;
	/**
	 * The ic_share fields run ic_share01 through ic_share08, then ic_share10, ic_share11 and
	 * ic_share13, yet their values 2131231123 through 2131231133 are unbroken. So ic_share10 is
	 * 2131231131, not ic_share01 plus nine; the suffix never determines the value.
	 */
	public static final int ic_share01 = 2131231123;
	public static final int ic_share02 = 2131231124;
	public static final int ic_share03 = 2131231125;
	public static final int ic_share04 = 2131231126;
	public static final int ic_share05 = 2131231127;
	public static final int ic_share06 = 2131231128;
	public static final int ic_share07 = 2131231129;
	public static final int ic_share08 = 2131231130;
	public static final int ic_share10 = 2131231131;
	public static final int ic_share11 = 2131231132;
	public static final int ic_share13 = 2131231133;
	public static final int ic_share_black_24dp = 2131231134;
	public static final int ic_top_back_teacher = 2131231135;
	/**
	 * Blank final receiving 2131231136 in the static block, between ic_top_back_teacher at
	 * 2131231135 and icon_13 at 2131231137. Reads of it are run-time field loads, so a reader
	 * compiled once always sees whatever the static block assigns.
	 */
	public static final int ic_top_blank;
	/**
	 * A field named only by a prefix and a number still binds a single fixed value, 2131231137,
	 * and is read like any other constant.
	 */
	public static final int icon_13 = 2131231137;
	public static final int icon_add_photo = 2131231138;
	public static final int icon_address_position = 2131231139;
	public static final int icon_adduser = 2131231140;
	public static final int icon_answer_help = 2131231141;
	public static final int icon_answerhelp = 2131231142;
	public static final int icon_arrow_down_yellow = 2131231143;
	public static final int icon_arrow_right_gray = 2131231144;
	public static final int icon_arrow_up_gray_contact = 2131231145;
	public static final int icon_arrow_up_yellow = 2131231146;
	public static final int icon_auth_id = 2131231147;
	public static final int icon_back_arrow = 2131231148;
	public static final int icon_back_black = 2131231149;
	public static final int icon_back_white = 2131231150;
	public static final int icon_base_dialog_close = 2131231151;
	public static final int icon_base_wenhao = 2131231152;
	public static final int icon_boy = 2131231153;
	/**
	 * The icon_change_course_ fields take six consecutive values, 2131231154 to 2131231159,
	 * including _green variants placed right after their base names.
	 */
	public static final int icon_change_course_apply_done = 2131231154;
	public static final int icon_change_course_process_fail = 2131231155;
	public static final int icon_change_course_process_processing = 2131231156;
	public static final int icon_change_course_process_processing_green = 2131231157;
	public static final int icon_change_course_process_sucess = 2131231158;
	public static final int icon_change_course_process_sucess_green = 2131231159;
	public static final int icon_choose_black = 2131231160;
	public static final int icon_choose_orange_right = 2131231161;
	public static final int icon_choosetime_reset = 2131231162;
	public static final int icon_ckbg_picshare = 2131231163;
	/**
	 * Even names that look alike, icon_class_exit here and class_icon_class_exit earlier, are
	 * separate fields with unrelated values, 2131231165 and 2131230941, so one cannot stand in for
	 * the other.
	 */
	public static final int icon_class_add08 = 2131231164;
	public static final int icon_class_exit = 2131231165;
	public static final int icon_class_hour_gift = 2131231166;
	public static final int icon_class_hour_invoice_tips = 2131231167;
	public static final int icon_class_hour_notice = 2131231168;
	public static final int icon_class_hour_notice_red = 2131231169;
	public static final int icon_class_hour_package_selected = 2131231170;
	public static final int icon_class_hour_service_package = 2131231171;
	public static final int icon_class_hour_type = 2131231172;
	/**
	 * icon_class_huifu is inline at 2131231173 while class_icon_class_huifu is a blank final set
	 * to 2131230943 in the static block; similar names do not imply the same kind of field or the
	 * same value.
	 */
	public static final int icon_class_huifu = 2131231173;
	public static final int icon_class_jinyan = 2131231174;
	public static final int icon_class_jinyan_pad = 2131231175;
	public static final int icon_class_live_prise = 2131231176;
	public static final int icon_class_more = 2131231177;
	/**
	 * icon_class_pad_vol1 to vol5 hold 2131231178 to 2131231182; here suffix N happens to match
	 * 2131231177 plus N, but only within this group, so a formula drawn from it does not carry
	 * over to other groups.
	 */
	public static final int icon_class_pad_vol1 = 2131231178;
	public static final int icon_class_pad_vol2 = 2131231179;
	public static final int icon_class_pad_vol3 = 2131231180;
	public static final int icon_class_pad_vol4 = 2131231181;
	public static final int icon_class_pad_vol5 = 2131231182;
	public static final int icon_class_quan = 2131231183;
	public static final int icon_class_signal_1 = 2131231184;
	public static final int icon_class_signal_2 = 2131231185;
	public static final int icon_class_signal_3 = 2131231186;
	public static final int icon_class_signal_4 = 2131231187;
	public static final int icon_class_signal_5 = 2131231188;
	/**
	 * The signal_pad fields use suffixes 1, 2, 4 and 5 but consecutive values 2131231189 to
	 * 2131231192, so icon_class_signal_pad_4 is 2131231191, not what a formula based on the suffix
	 * would give.
	 */
	public static final int icon_class_signal_pad_1 = 2131231189;
	public static final int icon_class_signal_pad_2 = 2131231190;
	public static final int icon_class_signal_pad_4 = 2131231191;
	public static final int icon_class_signal_pad_5 = 2131231192;
	public static final int icon_class_vol1 = 2131231193;
	public static final int icon_class_vol2 = 2131231194;
	public static final int icon_class_vol3 = 2131231195;
	public static final int icon_class_vol4 = 2131231196;
	public static final int icon_class_vol5 = 2131231197;
	public static final int icon_close = 2131231198;
	public static final int icon_close_black = 2131231199;

	/**
	 * A step of two: icon_close_black is 2131231199 and icon_continue_yes is 2131231201.
	 */
	public static final int icon_continue_yes = 2131231201;

	/**
	 * A step of three: icon_continue_yes is 2131231201 and icon_dayipaizhao_left is 2131231204.
	 */
	public static final int icon_dayipaizhao_left = 2131231204;
	public static final int icon_dayipaizhao_right = 2131231205;
	public static final int icon_delete_all = 2131231206;
	public static final int icon_delete_grey = 2131231207;
	public static final int icon_dialog_close = 2131231208;
	public static final int icon_drop_course = 2131231209;
	public static final int icon_drop_course_choose_selected = 2131231210;
	public static final int icon_drop_course_selector = 2131231211;
	public static final int icon_edit_grey = 2131231212;
	/**
	 * The icon_empty_ fields take ten consecutive values, 2131231213 to 2131231222, each an
	 * independent constant.
	 */
	public static final int icon_empty_blank = 2131231213;
	public static final int icon_empty_blank_dudu = 2131231214;
	public static final int icon_empty_blank_error = 2131231215;
	public static final int icon_empty_blank_good = 2131231216;
	public static final int icon_empty_blank_network = 2131231217;
	public static final int icon_empty_blank_rest = 2131231218;
	public static final int icon_empty_blank_search = 2131231219;
	public static final int icon_empty_blank_study = 2131231220;
	public static final int icon_empty_information_list = 2131231221;
	public static final int icon_empty_student_resourse = 2131231222;
	public static final int icon_excellent_course_gift = 2131231223;

	/**
	 * A step of three: icon_excellent_course_gift is 2131231223 and icon_fail is 2131231226.
	 */
	public static final int icon_fail = 2131231226;
	public static final int icon_filter_arrow_down_gray = 2131231227;
	public static final int icon_filter_arrow_down_orange = 2131231228;
	public static final int icon_filter_arrow_left_gray = 2131231229;
	public static final int icon_filter_arrow_up_gray = 2131231230;
	public static final int icon_filter_arrow_up_orange = 2131231231;
	public static final int icon_fxbg_save = 2131231232;
	public static final int icon_girl = 2131231233;
	public static final int icon_groupon_unpay_mark = 2131231234;

	/**
	 * A step of two: icon_groupon_unpay_mark is 2131231234 and this field is 2131231236. The
	 * fourteen icon_home_tab_ fields then pair _select and _unselect on adjacent values up to
	 * 2131231249.
	 */
	public static final int icon_home_tab_course_select = 2131231236;
	public static final int icon_home_tab_course_unselect = 2131231237;
	public static final int icon_home_tab_excellent_lesson_select = 2131231238;
	public static final int icon_home_tab_excellent_lesson_unselect = 2131231239;
	public static final int icon_home_tab_growth_select = 2131231240;
	public static final int icon_home_tab_growth_unselect = 2131231241;
	public static final int icon_home_tab_home_select = 2131231242;
	public static final int icon_home_tab_home_unselect = 2131231243;
	public static final int icon_home_tab_homework_select = 2131231244;
	public static final int icon_home_tab_homework_unselect = 2131231245;
	public static final int icon_home_tab_video_select = 2131231246;
	public static final int icon_home_tab_video_unselect = 2131231247;
	/**
	 * Spelling such as parctice is part of the identifier; renaming it would break every source
	 * reference to it but leave its value, 2131231248, unchanged.
	 */
	public static final int icon_home_tab_wrong_parctice_select = 2131231248;
	public static final int icon_home_tab_wrong_parctice_unselect = 2131231249;
	public static final int icon_homepage_gugan = 2131231250;
	public static final int icon_homepage_zuzhang = 2131231251;
	public static final int icon_im_phone = 2131231252;
	public static final int icon_image_save = 2131231253;
	public static final int icon_information_list_recommend = 2131231254;

	/**
	 * Follows icon_information_list_recommend at 2131231254 with 2131231255, one step, despite the
	 * blank line between them; blank lines carry no meaning for the values.
	 */
	public static final int icon_input_delete = 2131231255;

	public static final int icon_jdsz_arrow = 2131231256;
	public static final int icon_jxxd_delete_v2 = 2131231257;
	public static final int icon_jxxd_edit_v2 = 2131231258;
	public static final int icon_jxxd_share_v2 = 2131231259;
	public static final int icon_kcxq_video_back = 2131231260;
	public static final int icon_kcxq_video_collapse = 2131231261;
	public static final int icon_kcxq_video_enlarge = 2131231262;
	public static final int icon_kcxq_video_paly = 2131231263;
	public static final int icon_kcxq_video_share = 2131231264;
	public static final int icon_kcxq_video_stop = 2131231265;
	public static final int icon_keyword_arrow_down_deepgray_down = 2131231266;
	public static final int icon_keyword_arrow_down_deepgray_solid_down = 2131231267;
	public static final int icon_keyword_arrow_down_deepgray_solid_up = 2131231268;
	public static final int icon_keyword_arrow_down_deepgray_up = 2131231269;
	public static final int icon_keyword_arrow_down_down_blue = 2131231270;
	public static final int icon_keyword_arrow_down_down_green = 2131231271;
	public static final int icon_keyword_arrow_down_down_solid_green = 2131231272;
	public static final int icon_keyword_arrow_down_up_blue = 2131231273;
	public static final int icon_keyword_arrow_down_up_green = 2131231274;
	public static final int icon_keyword_arrow_down_up_solid_green = 2131231275;
	/**
	 * A step of two: icon_keyword_arrow_down_up_solid_green is 2131231275 and this field is
	 * 2131231277.
	 */
	public static final int icon_list_jiaoyangugan = 2131231277;
	public static final int icon_list_jiaoyanzuzhang = 2131231278;
	/**
	 * icon_loading is 2131231279, and the suffixed fields follow in the order written:
	 * icon_loading10 is 2131231280 while icon_loading2 is 2131231283. Iterating frames by suffix
	 * must therefore list each field by name rather than add the suffix to a base value.
	 */
	public static final int icon_loading = 2131231279;
	public static final int icon_loading10 = 2131231280;
	public static final int icon_loading11 = 2131231281;
	public static final int icon_loading12 = 2131231282;
	public static final int icon_loading2 = 2131231283;
	public static final int icon_loading3 = 2131231284;
	public static final int icon_loading4 = 2131231285;
	public static final int icon_loading5 = 2131231286;
	public static final int icon_loading6 = 2131231287;
	public static final int icon_loading7 = 2131231288;
	public static final int icon_loading8 = 2131231289;
	public static final int icon_loading9 = 2131231290;
	public static final int icon_location_b = 2131231291;
	public static final int icon_lock = 2131231292;
	public static final int icon_login_loading_s = 2131231293;
	public static final int icon_login_picture_yzm = 2131231294;
	public static final int icon_mainpage_arrow = 2131231295;
	public static final int icon_map_point = 2131231296;
	public static final int icon_mdr_choose = 2131231297;
	public static final int icon_minususer = 2131231298;

	/**
	 * A step of three: icon_minususer is 2131231298 and icon_my_teacher_empty is 2131231301.
	 */
	public static final int icon_my_teacher_empty = 2131231301;
	public static final int icon_navbar_colse = 2131231302;
	public static final int icon_new_settting_arrow = 2131231303;
	public static final int icon_none_gray = 2131231304;
	public static final int icon_notification_warning = 2131231305;
	public static final int icon_ok_green = 2131231306;
	public static final int icon_order_headportrait = 2131231307;
	public static final int icon_pad_prise_close = 2131231308;
	/**
	 * The icon_pad_velrator_ fields cover eleven consecutive values, 2131231309 to 2131231319, and
	 * icon_pad_toast_ continues straight on with 2131231320 and 2131231321.
	 */
	public static final int icon_pad_velrator_check = 2131231309;
	public static final int icon_pad_velrator_data = 2131231310;
	public static final int icon_pad_velrator_empty = 2131231311;
	public static final int icon_pad_velrator_empty2 = 2131231312;
	public static final int icon_pad_velrator_error = 2131231313;
	public static final int icon_pad_velrator_net_error = 2131231314;
	public static final int icon_pad_velrator_rest = 2131231315;
	public static final int icon_pad_velrator_rest2 = 2131231316;
	public static final int icon_pad_velrator_success = 2131231317;
	public static final int icon_pad_velrator_upload = 2131231318;
	public static final int icon_pad_velrator_write = 2131231319;
	public static final int icon_pad_toast_success = 2131231320;
	public static final int icon_pad_toast_warning = 2131231321;
	public static final int icon_password_close = 2131231322;
	public static final int icon_pen = 2131231323;
	public static final int icon_pic_delete = 2131231324;
	public static final int icon_pop_close = 2131231325;
	public static final int icon_praise_white = 2131231326;
	public static final int icon_pre_sale_done = 2131231327;
	public static final int icon_pre_sale_tip = 2131231328;
	public static final int icon_preparation_audio = 2131231329;
	public static final int icon_preparation_picture = 2131231330;
	public static final int icon_preparation_qrcode = 2131231331;
	public static final int icon_preparation_question = 2131231332;
	public static final int icon_preparation_yes = 2131231333;
	public static final int icon_problem = 2131231334;
	/**
	 * Value 2131231335 continues single steps; nothing else in this class reads it, so its only
	 * users are classes that hold its inlined copy.
	 */
	public static final int icon_ptr_load_full = 2131231335;
	public static final int icon_question_black = 2131231336;
	public static final int icon_question_gray = 2131231337;
	public static final int icon_questionmark = 2131231338;
	public static final int icon_rating_bar_normal = 2131231339;
	public static final int icon_rating_bar_selected = 2131231340;
	public static final int icon_recording_help = 2131231341;
	public static final int icon_right_arrow2_gray = 2131231342;
	public static final int icon_schedule = 2131231343;
	public static final int icon_schedule_arrow_down = 2131231344;
	public static final int icon_schedule_arrow_down_old = 2131231345;
	public static final int icon_schedule_arrow_up = 2131231346;
	public static final int icon_schedule_arrow_up_old = 2131231347;
	public static final int icon_schedule_blank = 2131231348;
	public static final int icon_search = 2131231349;
	public static final int icon_search_tip = 2131231350;
	/**
	 * A step of two: icon_search_tip is 2131231350 and icon_select_pic_del is 2131231352.
	 */
	public static final int icon_select_pic_del = 2131231352;
	public static final int icon_selected = 2131231353;
	public static final int icon_setting = 2131231354;
	public static final int icon_share_black = 2131231355;
	/**
	 * Blank final receiving 2131231356 in the static block, between icon_share_black at 2131231355
	 * and icon_share_green at 2131231357.
	 */
	public static final int icon_share_fail;
	public static final int icon_share_green = 2131231357;
	public static final int icon_share_save = 2131231358;
	/**
	 * Blank final receiving 2131231359, between icon_share_save at 2131231358 and icon_share_white
	 * at 2131231360. Like the other blank finals, it gets no value before the static block runs
	 * during class initialization.
	 */
	public static final int icon_share_success;
	public static final int icon_share_white = 2131231360;
	public static final int icon_share_yqk = 2131231361;
	public static final int icon_sign_up_close = 2131231362;
	public static final int icon_sound = 2131231363;
	public static final int icon_start_orange_selected = 2131231364;
	public static final int icon_start_orange_unselect = 2131231365;
	public static final int icon_student_exam = 2131231366;
	public static final int icon_student_prep_offline = 2131231367;
	public static final int icon_study_album_loose = 2131231368;
	public static final int icon_study_album_pull = 2131231369;
	public static final int icon_success = 2131231370;
	public static final int icon_suoping_left = 2131231371;
	public static final int icon_suoping_play = 2131231372;
	public static final int icon_suoping_right = 2131231373;
	public static final int icon_suoping_stop = 2131231374;
	public static final int icon_task_attachment = 2131231375;
	public static final int icon_task_laoding = 2131231376;
	public static final int icon_task_warning = 2131231377;
	public static final int icon_teacher_exam = 2131231378;
	public static final int icon_teacher_prep_offline = 2131231379;
	public static final int icon_test_env_sel = 2131231380;
	public static final int icon_time_busy = 2131231381;
	public static final int icon_timeset = 2131231382;
	public static final int icon_tip = 2131231383;
	public static final int icon_toast_yes = 2131231384;
	public static final int icon_unselected = 2131231385;
	public static final int icon_upload_fail = 2131231386;
	public static final int icon_upload_loading = 2131231387;
	public static final int icon_video_next = 2131231388;
	public static final int icon_video_replay = 2131231389;
	public static final int icon_xk_less = 2131231390;
	public static final int icon_xk_less_gary = 2131231391;
	public static final int icon_xk_more = 2131231392;
	public static final int icon_xk_more_gary = 2131231393;
	public static final int icon_yellow_tip_close = 2131231394;
	public static final int icon_yh_loading = 2131231395;
	public static final int icon_yh_picdelete = 2131231396;
	public static final int icon_yh_picdownload = 2131231397;
	/**
	 * The _0 and _100 endings are plain identifier text; icon_zxpt_logo_0 is 2131231398 and
	 * icon_zxpt_logo_100 is 2131231399, one apart.
	 */
	public static final int icon_zxpt_logo_0 = 2131231398;
	public static final int icon_zxpt_logo_100 = 2131231399;
	/**
	 * Blank final receiving 2131231400 in the static block, between icon_zxpt_logo_100 at
	 * 2131231399 and indicator_arrow at 2131231401.
	 */
	public static final int img_class_tiezhi;
	public static final int indicator_arrow = 2131231401;
	public static final int indicator_bg_bottom = 2131231402;
	public static final int indicator_bg_top = 2131231403;
	public static final int indicator_icon = 2131231404;
	public static final int indicator_icon_guide_page = 2131231405;
	public static final int input_box_bg = 2131231406;
	public static final int input_panel_bg = 2131231407;
	public static final int item_new_ind_icon = 2131231408;
	public static final int item_new_ind_icon_v2 = 2131231409;
	public static final int left = 2131231410;
	/**
	 * level_up_2 through level_up_8 sit on 2131231411 to 2131231417, so within this group each
	 * equals 2131231409 plus its suffix. That relation is only a property of the current literals;
	 * reading each field by name keeps callers correct if a literal moves.
	 */
	public static final int level_up_2 = 2131231411;
	public static final int level_up_3 = 2131231412;
	public static final int level_up_4 = 2131231413;
	public static final int level_up_5 = 2131231414;
	public static final int level_up_6 = 2131231415;
	public static final int level_up_7 = 2131231416;
	public static final int level_up_8 = 2131231417;
	public static final int list_arraw = 2131231418;
	public static final int list_divider_dashed_line = 2131231419;
	public static final int list_divider_select_course_time = 2131231420;
	public static final int list_play = 2131231421;
	public static final int live_class_im_select_picture = 2131231422;
	public static final int live_icon_photo = 2131231423;
	public static final int live_icon_tupian = 2131231424;
	public static final int live_icon_wenzi = 2131231425;
	public static final int live_message_input = 2131231426;
	public static final int loading_bg = 2131231427;
	public static final int loading_photo = 2131231428;
	public static final int loading_progress = 2131231429;
	public static final int loading_toast = 2131231430;
	public static final int logic_home_bottom_bg = 2131231431;
	public static final int logic_icon_arrow_right_gray = 2131231432;
	public static final int material_ic_calendar_black_24dp = 2131231433;
	public static final int material_ic_clear_black_24dp = 2131231434;
	public static final int material_ic_edit_black_24dp = 2131231435;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231436;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231437;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231438;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231439;
	/**
	 * The mtrl_ fields take nine consecutive values, 2131231440 to 2131231448.
	 */
	public static final int mtrl_dialog_background = 2131231440;
	public static final int mtrl_dropdown_arrow = 2131231441;
	public static final int mtrl_ic_arrow_drop_down = 2131231442;
	public static final int mtrl_ic_arrow_drop_up = 2131231443;
	public static final int mtrl_ic_cancel = 2131231444;
	public static final int mtrl_ic_error = 2131231445;
	public static final int mtrl_popupmenu_background = 2131231446;
	public static final int mtrl_popupmenu_background_dark = 2131231447;
	public static final int mtrl_tabs_default_indicator = 2131231448;
	public static final int music_progress_bar = 2131231449;
	public static final int navbar_search = 2131231450;
	public static final int navigation_empty_icon = 2131231451;
	/**
	 * The notification_ fields run from 2131231452 to 2131231462, with
	 * notify_panel_notification_icon_bg following at 2131231463.
	 */
	public static final int notification_action_background = 2131231452;
	public static final int notification_bg = 2131231453;
	public static final int notification_bg_low = 2131231454;
	public static final int notification_bg_low_normal = 2131231455;
	public static final int notification_bg_low_pressed = 2131231456;
	public static final int notification_bg_normal = 2131231457;
	public static final int notification_bg_normal_pressed = 2131231458;
	public static final int notification_icon_background = 2131231459;
	public static final int notification_template_icon_bg = 2131231460;
	public static final int notification_template_icon_low_bg = 2131231461;
	public static final int notification_tile_bg = 2131231462;
	public static final int notify_panel_notification_icon_bg = 2131231463;
	/**
	 * A step of four: notify_panel_notification_icon_bg is 2131231463 and oval_badge_red_solid is
	 * 2131231467, so three values in between have no field here.
	 */
	public static final int oval_badge_red_solid = 2131231467;
	public static final int oval_gray_dark_deep_solid = 2131231468;
	public static final int oval_gray_dark_solid = 2131231469;
	public static final int oval_white_solid = 2131231470;
	public static final int oval_white_stroke = 2131231471;
	public static final int pad_bg_toast = 2131231472;
	public static final int pb_indeterminate_drawable = 2131231473;
	public static final int pb_indeterminate_large_drawable = 2131231474;
	public static final int pb_indeterminate_small_drawable = 2131231475;
	public static final int pic_place01 = 2131231476;
	public static final int picker_item_selector = 2131231477;
	public static final int picker_selector_foreground = 2131231478;
	public static final int picker_view_bottom_mask = 2131231479;
	public static final int picker_view_top_mask = 2131231480;
	public static final int pikerview_white_top_solid = 2131231481;
	public static final int place_templetpic = 2131231482;
	public static final int pop_log_out2 = 2131231483;
	public static final int pop_pic_triangle = 2131231484;
	public static final int progress_drawable = 2131231485;
	public static final int progress_indeterminate_drawable = 2131231486;
	public static final int progress_indeterminate_toast_drawable = 2131231487;
	public static final int progress_uploading_drawable = 2131231488;
	public static final int progressbar_html = 2131231489;
	public static final int qipao2 = 2131231490;
	public static final int qq_eyeclose = 2131231491;
	public static final int qq_eyeopen = 2131231492;
	/**
	 * A step of two: qq_eyeopen is 2131231492 and retry_btn_default is 2131231494.
	 */
	public static final int retry_btn_default = 2131231494;
	public static final int retry_btn_press = 2131231495;
	public static final int retry_btn_selector = 2131231496;
	/**
	 * A step of two: retry_btn_selector is 2131231496 and this field is 2131231498.
	 */
	public static final int round_full_corner_rect_white_solid_bg = 2131231498;
	public static final int round_large_rect_white = 2131231499;
	public static final int round_rect_solid_gray = 2131231500;
	public static final int round_rect_solid_gray_f0f0f0_radius_18 = 2131231501;
	public static final int round_rect_solid_gray_light_dark = 2131231502;
	public static final int round_rect_solid_gray_light_deep = 2131231503;
	public static final int round_rect_solid_orange = 2131231504;
	public static final int round_rect_solid_orange_dark = 2131231505;
	public static final int round_rect_solid_primary_color = 2131231506;
	public static final int round_rect_solid_teacher_blue = 2131231507;
	public static final int round_rect_white = 2131231508;
	public static final int round_small_rect_solid_orange = 2131231509;
	public static final int scroll_bar_thumb = 2131231510;
	/**
	 * The sd_ fields take seven consecutive values, 2131231511 to 2131231517.
	 */
	public static final int sd_bg_corner_rect_blue_solid_selector = 2131231511;
	public static final int sd_bg_shape_rect_orange_solid = 2131231512;
	public static final int sd_shape_rect_blue_solid = 2131231513;
	public static final int sd_shape_rect_gray_solid = 2131231514;
	public static final int sd_shape_rect_orange_solid = 2131231515;
	public static final int sd_shape_rect_order_orange = 2131231516;
	public static final int sd_shape_rect_order_orange_disabled = 2131231517;
	public static final int search_icon = 2131231518;
	public static final int seekbar_thumb = 2131231519;
	public static final int seekbar_thumb_normal = 2131231520;
	public static final int seekbar_thumb_pressed = 2131231521;
	public static final int seekbar_thumb_video_controller = 2131231522;
	public static final int seekbar_thumb_video_controller_normal = 2131231523;
	public static final int seekbar_thumb_video_controller_pressed = 2131231524;
	/**
	 * A step of two: seekbar_thumb_video_controller_pressed is 2131231524 and
	 * selector_order_bottom_button is 2131231526.
	 */
	public static final int selector_order_bottom_button = 2131231526;
	public static final int selector_order_orange_bg = 2131231527;
	public static final int selector_order_orange_bg_2 = 2131231528;
	public static final int selector_pickerview_btn = 2131231529;
	public static final int selector_red_bottom_button = 2131231530;
	public static final int selector_small_corner_rect_gray_blue = 2131231531;
	public static final int selector_video_play_button = 2131231532;
	public static final int selector_video_play_full_screen = 2131231533;
	/**
	 * The seltime_status_ fields run over nine consecutive values, 2131231534 to 2131231542.
	 */
	public static final int seltime_status_invalid = 2131231534;
	public static final int seltime_status_student_lesson = 2131231535;
	public static final int seltime_status_student_original = 2131231536;
	public static final int seltime_status_student_selected = 2131231537;
	public static final int seltime_status_ta_selected = 2131231538;
	public static final int seltime_status_teacher_lesson = 2131231539;
	public static final int seltime_status_teacher_old_course = 2131231540;
	public static final int seltime_status_teacher_selected = 2131231541;
	public static final int seltime_status_valid = 2131231542;
	public static final int send_msg_button = 2131231543;
	public static final int send_msg_enable_button = 2131231544;
	public static final int send_msg_unenable_button = 2131231545;
	public static final int shadow_bg = 2131231546;
	public static final int shape_4dp_gradient_ff9f21_ff8720 = 2131231547;

	/**
	 * A step of two: shape_4dp_gradient_ff9f21_ff8720 is 2131231547 and this field is 2131231549.
	 */
	public static final int shape_big_corner_gradient_45cafe_3eb0ff_angle_45 = 2131231549;
	public static final int shape_big_corner_orange_ff9c1d_solid = 2131231550;
	public static final int shape_big_corner_orange_ff9c1d_transparent_solid = 2131231551;
	public static final int shape_big_corner_rect_accent_orange_solid = 2131231552;
	public static final int shape_big_corner_rect_accent_red_solid = 2131231553;
	public static final int shape_big_corner_rect_accent_solid = 2131231554;
	public static final int shape_big_corner_rect_black_light_solid = 2131231555;
	public static final int shape_big_corner_rect_blue_light_solid = 2131231556;
	public static final int shape_big_corner_rect_blue_solid = 2131231557;
	public static final int shape_big_corner_rect_gray_f7f7f9_solid = 2131231558;
	public static final int shape_big_corner_rect_gray_light_solid = 2131231559;
	public static final int shape_big_corner_rect_green_solid = 2131231560;
	public static final int shape_big_corner_rect_green_solid_green_stroke = 2131231561;
	public static final int shape_big_corner_rect_orange_solid = 2131231562;
	public static final int shape_big_corner_rect_primary_blue_light_solid = 2131231563;
	public static final int shape_big_corner_rect_primary_orange_solid = 2131231564;
	public static final int shape_big_corner_rect_primary_solid = 2131231565;
	public static final int shape_big_corner_rect_red_solid = 2131231566;
	public static final int shape_big_corner_rect_solid = 2131231567;
	/**
	 * Digits inside a name, like the 2018 here, are only identifier text and have no bearing on
	 * the value 2131231568.
	 */
	public static final int shape_big_corner_rect_spring_red_2018 = 2131231568;
	public static final int shape_big_corner_rect_transparent_solid_accent_orange_stroke = 2131231569;
	public static final int shape_big_corner_rect_transparent_solid_blue_stroke = 2131231570;
	public static final int shape_big_corner_rect_transparent_solid_gray_stroke = 2131231571;
	public static final int shape_big_corner_rect_transparent_solid_green_stroke = 2131231572;
	public static final int shape_big_corner_rect_transparent_solid_orange_stroke = 2131231573;
	public static final int shape_big_corner_rect_transparent_solid_primary_stroke = 2131231574;
	public static final int shape_big_corner_rect_white_solid = 2131231575;
	public static final int shape_big_corner_rect_white_solid_gray_light_stroke = 2131231576;
	public static final int shape_big_corner_rect_white_solid_gray_stroke = 2131231577;
	public static final int shape_big_corner_rect_white_solid_green_stroke = 2131231578;
	public static final int shape_big_corner_rect_white_solid_network_error_gray_stroke = 2131231579;
	public static final int shape_big_corner_rect_white_solid_network_error_primary_stroke = 2131231580;
	public static final int shape_big_corner_rect_white_solid_orange_stroke = 2131231581;
	public static final int shape_big_corner_rect_white_solid_primary_blue_stroke = 2131231582;
	public static final int shape_big_gradient_1289fc_4f7aff_angle_45 = 2131231583;

	/**
	 * Continues from 2131231583 with 2131231584, a single step, so the blank line above marks no
	 * break in the numbering.
	 */
	public static final int shape_circle_point_blue = 2131231584;
	public static final int shape_circle_point_gray_dark = 2131231585;
	public static final int shape_circle_point_green = 2131231586;
	public static final int shape_circle_point_orange = 2131231587;
	public static final int shape_circle_point_primary_orange = 2131231588;
	public static final int shape_circle_point_red = 2131231589;
	public static final int shape_circle_point_white = 2131231590;
	public static final int shape_circle_solid_bg = 2131231591;
	public static final int shape_corner_4dp_rect_primary_blue = 2131231592;
	public static final int shape_corner_big_rect_blue_solid = 2131231593;
	public static final int shape_corner_big_rect_white_solid_blue_stroke = 2131231594;
	public static final int shape_corner_big_rect_white_solid_gray_848a91_stroke = 2131231595;
	public static final int shape_corner_big_rect_white_solid_gray_9f9f9f_stroke = 2131231596;
	public static final int shape_corner_big_rect_white_solid_gray_c2c5c8_stroke = 2131231597;
	public static final int shape_corner_big_rect_white_solid_gray_dark_stroke = 2131231598;
	public static final int shape_corner_big_rect_white_solid_gray_stroke = 2131231599;
	public static final int shape_corner_big_rect_white_solid_primary_stroke = 2131231600;
	public static final int shape_corner_ellipse_gold_solid_gold_stroke = 2131231601;
	public static final int shape_corner_ellipse_gray_light_dark_solid_transparent_stroke = 2131231602;
	public static final int shape_corner_ellipse_white_solid_gray_dark_stroke = 2131231603;
	public static final int shape_corner_ellipse_white_solid_primary_orange_stroke = 2131231604;
	public static final int shape_corner_rect_0dff7b35_solid_ff7b35_stroke = 2131231605;
	public static final int shape_corner_rect_4dp_gray_light_solid = 2131231606;
	public static final int shape_corner_rect_accent_orange_solid = 2131231607;
	public static final int shape_corner_rect_accent_yelow_solid = 2131231608;
	public static final int shape_corner_rect_bd = 2131231609;
	public static final int shape_corner_rect_black_light_solid = 2131231610;
	public static final int shape_corner_rect_blue_dark_solid = 2131231611;
	public static final int shape_corner_rect_blue_dark_stroke = 2131231612;
	public static final int shape_corner_rect_blue_light_solid = 2131231613;
	public static final int shape_corner_rect_blue_solid = 2131231614;
	public static final int shape_corner_rect_blue_solid_gray_stroke_round_50 = 2131231615;
	public static final int shape_corner_rect_blue_solid_with_transparent_pressed = 2131231616;
	public static final int shape_corner_rect_blue_stroke = 2131231617;
	public static final int shape_corner_rect_bottom_top = 2131231618;
	public static final int shape_corner_rect_cccccc_solid = 2131231619;
	public static final int shape_corner_rect_empty_solid_white_stroke = 2131231620;
	public static final int shape_corner_rect_gold_solid_orange_stroke = 2131231621;
	public static final int shape_corner_rect_gold_solid_transparent_stroke = 2131231622;
	public static final int shape_corner_rect_gray_dark_big_corner_solid = 2131231623;
	public static final int shape_corner_rect_gray_dark_deep_stroke = 2131231624;
	public static final int shape_corner_rect_gray_dark_deep_stroke_pressed = 2131231625;
	public static final int shape_corner_rect_gray_dark_solid = 2131231626;
	public static final int shape_corner_rect_gray_dark_solid_radius = 2131231627;
	public static final int shape_corner_rect_gray_dark_stroke = 2131231628;
	public static final int shape_corner_rect_gray_dark_stroke_pressed = 2131231629;
	public static final int shape_corner_rect_gray_f3f3f3_18 = 2131231630;
	public static final int shape_corner_rect_gray_f6f6f6_solid = 2131231631;
	public static final int shape_corner_rect_gray_light_solid = 2131231632;
	public static final int shape_corner_rect_gray_light_solid_18 = 2131231633;
	public static final int shape_corner_rect_gray_light_solid_transparent_stroke = 2131231634;
	public static final int shape_corner_rect_gray_solid = 2131231635;
	public static final int shape_corner_rect_gray_solid_gray_stroke = 2131231636;
	public static final int shape_corner_rect_gray_solid_primary_blue_stroke = 2131231637;
	public static final int shape_corner_rect_green_gradient_solid = 2131231638;
	public static final int shape_corner_rect_green_solid = 2131231639;
	public static final int shape_corner_rect_green_solid_green_stroke = 2131231640;
	public static final int shape_corner_rect_green_solid_with_transparent_pressed = 2131231641;
	public static final int shape_corner_rect_green_stroke = 2131231642;
	public static final int shape_corner_rect_image_show_title = 2131231643;
	public static final int shape_corner_rect_light_orange_w_solid = 2131231644;
	public static final int shape_corner_rect_light_pink_solid = 2131231645;
	public static final int shape_corner_rect_material = 2131231646;
	public static final int shape_corner_rect_orange_deep_solid = 2131231647;
	public static final int shape_corner_rect_orange_light_solid = 2131231648;
	public static final int shape_corner_rect_orange_light_solid_radius = 2131231649;
	public static final int shape_corner_rect_orange_light_solid_with_transparent_pressed = 2131231650;
	public static final int shape_corner_rect_orange_light_solid_with_transparent_pressed_radius = 2131231651;
	public static final int shape_corner_rect_orange_solid = 2131231652;
	public static final int shape_corner_rect_orange_solid_with_transparent_pressed = 2131231653;
	public static final int shape_corner_rect_order_orange_solid = 2131231654;
	public static final int shape_corner_rect_primary_blue = 2131231655;

	/**
	 * Continues from shape_corner_rect_primary_blue at 2131231655 with 2131231656, again a single
	 * step across a blank line.
	 */
	public static final int shape_corner_rect_primary_blue_light_solid = 2131231656;
	public static final int shape_corner_rect_primary_disable_solid = 2131231657;
	public static final int shape_corner_rect_primary_green_light_solid = 2131231658;
	public static final int shape_corner_rect_primary_orange_solid = 2131231659;
	public static final int shape_corner_rect_primary_solid = 2131231660;
	public static final int shape_corner_rect_primary_solid_with_transparent_pressed = 2131231661;
	public static final int shape_corner_rect_primary_student_stroke = 2131231662;
	public static final int shape_corner_rect_purple_deep_solid = 2131231663;
	public static final int shape_corner_rect_purple_solid = 2131231664;
	public static final int shape_corner_rect_red_solid = 2131231665;
	public static final int shape_corner_rect_transblack_solid = 2131231666;
	public static final int shape_corner_rect_transfor_solid = 2131231667;
	public static final int shape_corner_rect_transparent_solid_blue_stroke = 2131231668;
	public static final int shape_corner_rect_transparent_solid_gray_stroke = 2131231669;
	public static final int shape_corner_rect_transparent_solid_green_stroke = 2131231670;
	public static final int shape_corner_rect_transparent_solid_primary_stroke = 2131231671;
	public static final int shape_corner_rect_white_light_solid_gray_stroke = 2131231672;
	public static final int shape_corner_rect_white_solid = 2131231673;
	public static final int shape_corner_rect_white_solid_accent_orange_stroke = 2131231674;
	public static final int shape_corner_rect_white_solid_big_gray_stroke = 2131231675;
	public static final int shape_corner_rect_white_solid_black_stroke = 2131231676;
	public static final int shape_corner_rect_white_solid_blue_stroke = 2131231677;
	public static final int shape_corner_rect_white_solid_blue_stroke_6r = 2131231678;
	public static final int shape_corner_rect_white_solid_gold_stroke = 2131231679;
	public static final int shape_corner_rect_white_solid_gray_dark_stroke = 2131231680;
	public static final int shape_corner_rect_white_solid_gray_light_deep_stroke = 2131231681;
	public static final int shape_corner_rect_white_solid_gray_light_deep_stroke_pressed = 2131231682;
	public static final int shape_corner_rect_white_solid_gray_light_stroke = 2131231683;
	public static final int shape_corner_rect_white_solid_gray_stroke = 2131231684;
	public static final int shape_corner_rect_white_solid_gray_stroke_round_50 = 2131231685;
	public static final int shape_corner_rect_white_solid_gray_stroke_white_shadow = 2131231686;
	public static final int shape_corner_rect_white_solid_orange_stroke = 2131231687;
	public static final int shape_corner_rect_white_solid_primary_blue_normal_stroke = 2131231688;
	public static final int shape_corner_rect_white_solid_primary_blue_stroke = 2131231689;
	public static final int shape_corner_rect_white_solid_primary_deep_blue_stroke = 2131231690;
	public static final int shape_corner_rect_white_solid_primary_deep_orange_stroke = 2131231691;
	public static final int shape_corner_rect_white_solid_primary_green_stroke = 2131231692;
	public static final int shape_corner_rect_white_solid_primary_light_blue_stroke = 2131231693;
	public static final int shape_corner_rect_white_solid_primary_light_green_stroke = 2131231694;
	public static final int shape_corner_rect_white_solid_primary_light_orange_stroke = 2131231695;
	public static final int shape_corner_rect_white_solid_primary_orange_stroke = 2131231696;
	public static final int shape_corner_rect_white_solid_primary_stroke = 2131231697;
	public static final int shape_corner_rect_white_solid_white_stroke = 2131231698;
	public static final int shape_corner_round_gray_solid = 2131231699;
	public static final int shape_corner_round_green_solid_with_transparent_pressed = 2131231700;
	public static final int shape_corner_round_orange_solid = 2131231701;
	public static final int shape_corner_round_orange_solid_with_transparent_pressed = 2131231702;
	public static final int shape_dash_line_f6f6f6 = 2131231703;
	public static final int shape_dash_line_gray_light_deep = 2131231704;
	public static final int shape_gradient_1289fc_4f7aff_angle_45 = 2131231705;
	public static final int shape_gradient_18_corner_1289fc_4f7aff_angle = 2131231706;
	public static final int shape_gradient_1ad974_17d692_angle_45 = 2131231707;
	public static final int shape_gradient_45cafe_3eb0ff_angle_45 = 2131231708;
	public static final int shape_gradient_a2e4ff_9fd9ff_angle_45 = 2131231709;

	/**
	 * A step of two: shape_gradient_a2e4ff_9fd9ff_angle_45 is 2131231709 and this field is
	 * 2131231711.
	 */
	public static final int shape_gradient_corner_1289fc_4f7aff = 2131231711;
	public static final int shape_gradient_corner_1289fc_4f7aff_angle_45 = 2131231712;
	public static final int shape_gradient_corner_ff9f2d_fd8018_angle_45 = 2131231713;
	public static final int shape_gradient_ff9f21_ff8720_angle_45 = 2131231714;
	public static final int shape_gradient_ffa84d_ff884f_angle_45 = 2131231715;
	public static final int shape_gradient_ffaa72_ff993b = 2131231716;
	public static final int shape_gradient_indicator = 2131231717;
	public static final int shape_gradient_primary = 2131231718;
	public static final int shape_gray_dark_dash_stroke = 2131231719;
	/**
	 * The three shape_im_text_ fields are blank finals receiving 2131231720, 2131231721 and
	 * 2131231722 in the static block, filling the space between shape_gray_dark_dash_stroke at
	 * 2131231719 and shape_indicator_normal at 2131231723.
	 */
	public static final int shape_im_text_me;
	public static final int shape_im_text_npc;
	public static final int shape_im_text_other;
	public static final int shape_indicator_normal = 2131231723;
	public static final int shape_indicator_selected = 2131231724;
	public static final int shape_left_round_black_bg = 2131231725;
	public static final int shape_left_round_white_bg = 2131231726;
	public static final int shape_line_black_light_shadow = 2131231727;
	public static final int shape_line_black_shadow = 2131231728;
	public static final int shape_new_big_corner_rect_white_solid_gray_stroke = 2131231729;
	public static final int shape_orange_80_ffa900_radius_5 = 2131231730;
	public static final int shape_oval_4385f5_solid = 2131231731;
	public static final int shape_oval_dddddd_solid = 2131231732;
	public static final int shape_oval_gray_dark_stroke = 2131231733;
	public static final int shape_oval_gray_dark_stroke_pressed = 2131231734;
	public static final int shape_oval_orange_primary_blue_solid = 2131231735;
	public static final int shape_oval_orange_solid = 2131231736;
	public static final int shape_oval_white_solid_gray_stroke = 2131231737;
	public static final int shape_oval_white_solid_gray_stroke_pressed = 2131231738;
	public static final int shape_primary_radius_3 = 2131231739;
	public static final int shape_rect_15dp_radius_ff7b35_stroke = 2131231740;
	public static final int shape_rect_20_radius_fff3ed_solid_ff7b35_stroke = 2131231741;
	public static final int shape_rect_4dp_radius_ff7b35_stroke = 2131231742;
	public static final int shape_rect_gray_18_stroke = 2131231743;
	public static final int shape_rect_gray_dark_solid = 2131231744;
	public static final int shape_rect_gray_dash_stroke = 2131231745;
	public static final int shape_rect_gray_solid = 2131231746;
	public static final int shape_rect_green_solid_with_transparent_pressed = 2131231747;
	public static final int shape_rect_orange_solid = 2131231748;
	public static final int shape_rect_orange_solid_with_transparent_pressed = 2131231749;
	public static final int shape_rect_pressed_overlay = 2131231750;
	public static final int shape_rect_radius_20_gray_orange_stroke_selector = 2131231751;
	public static final int shape_rect_radius_20_transparent_solid_gray_stroke = 2131231752;
	public static final int shape_rect_transparent_gray_stroke = 2131231753;
	public static final int shape_rect_white_solid_gray_light_deep_stroke = 2131231754;
	public static final int shape_rect_white_solid_primary_blue_stroke = 2131231755;
	public static final int shape_rect_white_solid_primary_green_stroke = 2131231756;
	public static final int shape_rect_white_solid_primary_orange_stroke = 2131231757;
	public static final int shape_rect_white_solid_top_bottom_line = 2131231758;
	public static final int shape_shadow_angle_180 = 2131231759;
	public static final int shape_small_corner_rect_blue_stroke = 2131231760;
	public static final int shape_small_corner_rect_gray_solid_gray_stroke = 2131231761;
	public static final int shape_small_corner_rect_gray_solid_primary_blue_stroke = 2131231762;
	public static final int shape_small_corner_rect_white_solid_gray_light_stroke = 2131231763;
	public static final int shape_small_corner_rect_white_solid_gray_stroke = 2131231764;
	/**
	 * The share fields take 2131231765 to 2131231768; short names such as share_pr bind values the
	 * same way as the long ones.
	 */
	public static final int share = 2131231765;
	public static final int share_pr = 2131231766;
	public static final int share_st = 2131231767;
	public static final int share_tr = 2131231768;
	public static final int slider_arrow_1 = 2131231769;
	public static final int slider_arrow_2 = 2131231770;
	public static final int slider_arrow_3 = 2131231771;
	public static final int slider_tip_anim = 2131231772;
	/**
	 * A two-letter name is kept exactly as written; sp holds 2131231773 and splash follows at
	 * 2131231774 with no step beyond one.
	 */
	public static final int sp = 2131231773;

	public static final int splash = 2131231774;
	/**
	 * The student_ and teacher_ button fields each group a base name with _enabled, _hover and
	 * _normal variants on four consecutive values, 2131231775 to 2131231782 and 2131231785 to
	 * 2131231788.
	 */
	public static final int student_big_corner_button = 2131231775;
	public static final int student_big_corner_button_enabled = 2131231776;
	public static final int student_big_corner_button_hover = 2131231777;
	public static final int student_big_corner_button_normal = 2131231778;
	public static final int student_button = 2131231779;
	public static final int student_button_enabled = 2131231780;
	public static final int student_button_hover = 2131231781;
	public static final int student_button_normal = 2131231782;
	public static final int ta_icon_default = 2131231783;
	public static final int tag_text_item_bg_selector = 2131231784;
	public static final int teacher_button = 2131231785;
	public static final int teacher_button_enabled = 2131231786;
	public static final int teacher_button_hover = 2131231787;
	public static final int teacher_button_normal = 2131231788;
	public static final int test_custom_background = 2131231789;

	public static final int textview_refresh_rotate = 2131231790;

	public static final int tip_dialog_bg_notice = 2131231791;
	public static final int tip_dialog_bg_warning = 2131231792;
	public static final int toast_load_gif = 2131231793;
	/**
	 * The toggle_ fields occupy six consecutive values, 2131231794 to 2131231799.
	 */
	public static final int toggle_btn = 2131231794;
	public static final int toggle_btn_checked = 2131231795;
	public static final int toggle_btn_checked_ta = 2131231796;
	public static final int toggle_btn_ta = 2131231797;
	public static final int toggle_btn_unchecked = 2131231798;
	public static final int toggle_v2_btn = 2131231799;
	public static final int tooltip_frame_dark = 2131231800;
	public static final int tooltip_frame_light = 2131231801;
	public static final int top_back_white = 2131231802;
	public static final int user_pic_gender_default = 2131231803;
	public static final int weibosdk_common_shadow_top = 2131231804;
	public static final int weibosdk_empty_failed = 2131231805;
	public static final int white_frame = 2131231806;
	public static final int widget_edt_bg = 2131231807;
	public static final int widget_edt_disable = 2131231808;
	public static final int widget_edt_error = 2131231809;
	public static final int widget_edt_hover_and_focused = 2131231810;
	/**
	 * Highest value in the class, 2131231811. It leaves 16251836 below Integer.MAX_VALUE of
	 * 2147483647, so every value here fits a signed int with room to spare; adding to one by a
	 * small offset cannot overflow.
	 */
	public static final int widget_edt_normal = 2131231811;

	// Assigned at class initialization, so these ids are not compile-time constants
	static {
		// Each assignment here targets one of the blank finals declared above and must appear
		// exactly once; adding a field declared without a value requires a matching line here, or
		// compilation fails.
		class_icon_assistant_audio_join = 2131230936;
		class_icon_assistant_loading = 2131230937;
		class_icon_class_huifu = 2131230943;
		class_icon_class_quan = 2131230945;
		class_icon_live_class_step_loading_status_failed = 2131230947;
		class_icon_live_class_step_loading_status_success = 2131230948;
		// Assignments run in textual order when the class initializes, but since none of these
		// fields reads another, their order within this block has no effect on the results.
		default_pic01 = 2131230978;
		ic_top_blank = 2131231136;
		icon_share_fail = 2131231356;
		icon_share_success = 2131231359;
		img_class_tiezhi = 2131231400;
		// These three assignments give consecutive values, 2131231720 to 2131231722, matching the
		// order the fields were declared in.
		shape_im_text_me = 2131231720;
		shape_im_text_npc = 2131231721;
		shape_im_text_other = 2131231722;
	}

	/**
	 * The public no-arg constructor creates an object with no state; all fields are static, so an
	 * instance adds nothing and every value is read through the class name.
	 */
	public DrawableRes2() {
	}
}
