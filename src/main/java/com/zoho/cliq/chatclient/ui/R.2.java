package com.zoho.cliq.chatclient.ui;

public final class R {
    public static final class attr {
        public static int empty_search_result_icon = 2130969580;

        public static int maskColor = 2130970021;

        public static int roundedCorner = 2130970301;

        public static int shouldScaleToFill = 2130970390;

        public static int squaredFinder = 2130970463;

        public static int finderOffset = 2130969662;

        public static int laserEnabled = 2130969878;

        public static int laserColor = 2130969877;

        public static int cornerRadius = 2130969427;

        public static int diagonal_position = 2130969522;

        public static int diagonal_direction = 2130969520;

        public static int diagonal_angle = 2130969519;

        public static int diagonal_handleMargins = 2130969521;

        public static int isDarkTheme = 2130969824;

        public static int layout_wrapBefore = 2130969969;

        public static int viewPartMain = 2130970769;

        public static int viewPartParentWrap = 2130970770;

        public static int viewPartSlave = 2130970771;

        public static int readLessText = 2130970282;

        public static int readMoreText = 2130970283;

        public static int showReadLessText = 2130970402;

        public static int dividerDrawable = 2130969531;

        public static int dividerDrawableHorizontal = 2130969532;

        public static int dividerDrawableVertical = 2130969533;

        public static int showDivider = 2130970395;

        public static int showDividerHorizontal = 2130970396;

        public static int showDividerVertical = 2130970397;

        public static int disableChildClick = 2130969526;

        public static int cliq_chat_suggestion_title = 2130969136;

        public static int cliq_chat_text_field_border = 2130969138;

        public static int cliq_chat_text_secondary = 2130969137;

        public static int cliq_chat_theme_bubble_tmp = 2130969139;

        public static int cliq_chat_thread_action_icons = 2130969140;

        public static int cliq_chat_thread_arrow = 2130969141;

        public static int cliq_chat_thread_follow_border = 2130969142;

        public static int cliq_chat_thread_follow_button = 2130969143;

        public static int cliq_chat_thread_follow_text = 2130969144;

        public static int cliq_chat_thread_info_band = 2130969145;

        public static int cliq_chat_thread_split_line = 2130969146;

        public static int cliq_chat_thread_title_input_hint = 2130969147;

        public static int cliq_chat_threadtop_card = 2130969148;

        public static int cliq_chat_titletextview = 2130969149;

        public static int cliq_chat_tmpmessage_posthere = 2130969150;

        public static int cliq_chat_translate_view_original = 2130969151;

        public static int cliq_chat_upload_gallery = 2130969152;

        public static int cliq_chat_upload_media_bg = 2130969153;

        public static int cliq_chat_window_edit_holder_notify_border = 2130969154;

        public static int cliq_chat_window_edit_holder_notify_text = 2130969155;

        public static int cliq_chat_window_edit_holder_notify_uncheck = 2130969156;

        public static int cliq_chat_window_edit_left = 2130969157;

        public static int cliq_chat_window_edit_right = 2130969158;

        public static int cliq_chat_window_edit_text_left = 2130969159;

        public static int cliq_chat_window_edit_text_right = 2130969160;

        public static int cliq_chat_window_message_history_circle = 2130969161;

        public static int cliq_chat_window_message_history_line = 2130969162;

        public static int cliq_chatlayoutcolor = 2130969165;

        public static int cliq_chillie = 2130969166;

        public static int cliq_chillie_shade_4 = 2130969167;

        public static int cliq_ci_animator = 2130969168;

        public static int cliq_ci_animator_reverse = 2130969169;

        public static int cliq_ci_drawable = 2130969170;

        public static int cliq_ci_drawable_unselected = 2130969171;

        public static int cliq_ci_gravity = 2130969172;

        public static int cliq_ci_height = 2130969173;

        public static int cliq_ci_margin = 2130969174;

        public static int cliq_ci_orientation = 2130969175;

        public static int cliq_ci_width = 2130969176;

        public static int cliq_command_icon_background = 2130969177;

        public static int cliq_command_icon_slash = 2130969178;

        public static int cliq_consents_form_error = 2130969179;

        public static int cliq_consents_form_file_bg = 2130969180;

        public static int cliq_consents_form_file_hint = 2130969181;

        public static int cliq_consents_form_file_label = 2130969182;

        public static int cliq_consents_form_file_warning = 2130969183;

        public static int cliq_consents_form_hint = 2130969184;

        public static int cliq_consents_form_input_background = 2130969185;

        public static int cliq_consents_form_label_background = 2130969186;

        public static int cliq_consents_form_label_text = 2130969187;

        public static int cliq_consents_form_positivebutton = 2130969188;

        public static int cliq_consents_form_text = 2130969189;

        public static int cliq_emptystate_subtitle = 2130969190;

        public static int cliq_emptystate_title = 2130969191;

        public static int cliq_fab_addButtonColorNormal = 2130969192;

        public static int cliq_fab_addButtonColorPressed = 2130969193;

        public static int cliq_fab_addButtonPlusIconColor = 2130969194;

        public static int cliq_fab_addButtonSize = 2130969195;

        public static int cliq_fab_addButtonStrokeVisible = 2130969196;

        public static int cliq_fab_colorDisabled = 2130969197;

        public static int cliq_fab_colorNormal = 2130969198;

        public static int cliq_fab_colorPressed = 2130969199;

        public static int cliq_fab_expandDirection = 2130969200;

        public static int cliq_fab_icon = 2130969201;

        public static int cliq_fab_labelStyle = 2130969202;

        public static int cliq_fab_labelsPosition = 2130969203;

        public static int cliq_fab_plusIconColor = 2130969204;

        public static int cliq_fab_size = 2130969205;

        public static int cliq_fab_stroke_visible = 2130969206;

        public static int cliq_fab_title = 2130969207;

        public static int cliq_feature_banner_description_bg = 2130969208;

        public static int cliq_loadingEmptyColor = 2130969209;

        public static int cliq_loadingProgressColor = 2130969210;

        public static int cliq_loadingTextColor = 2130969211;

        public static int cliq_loadingknobFillColor = 2130969212;

        public static int cliq_loadingknobStrokeColor = 2130969213;

        public static int cliq_love = 2130969214;

        public static int cliq_mango = 2130969215;

        public static int cliq_mango_shade_4 = 2130969216;

        public static int cliq_media_drawableiconbg = 2130969217;

        public static int cliq_musk_melon = 2130969218;

        public static int cliq_musk_melon_shade_4 = 2130969219;

        public static int cliq_network_state = 2130969220;

        public static int cliq_nonetwork_state = 2130969221;

        public static int cliq_ocean_a = 2130969222;

        public static int cliq_oyster = 2130969223;

        public static int cliq_pumpkin = 2130969224;

        public static int cliq_pumpkin_shade_4 = 2130969225;

        public static int cliq_quote_grey_alpha_user = 2130969226;

        public static int cliq_ripple_chip = 2130969227;

        public static int cliq_scrollingPagerIndicatorStyle = 2130969228;

        public static int cliq_space_a = 2130969229;

        public static int cliq_ssso_text_color = 2130969230;

        public static int cliq_surface_Blur1 = 2130969231;

        public static int cliq_surface_Blur2 = 2130969232;

        public static int cliq_surface_Blur3 = 2130969233;

        public static int cliq_surface_Blur4 = 2130969234;

        public static int cliq_surface_Grey = 2130969235;

        public static int cliq_surface_LightGrey = 2130969236;

        public static int cliq_surface_LineGrey = 2130969237;

        public static int cliq_surface_Modal = 2130969238;

        public static int cliq_surface_Primary = 2130969239;

        public static int cliq_surface_SeparatorGrey = 2130969240;

        public static int cliq_surface_SlateGrey = 2130969241;

        public static int cliq_surface_SlateGrey_opacity_reduced = 2130969242;

        public static int cliq_surface_Transparent = 2130969243;

        public static int cliq_surface_White1 = 2130969244;

        public static int cliq_surface_White2 = 2130969245;

        public static int cliq_surface_White3 = 2130969246;

        public static int cliq_surface_White4 = 2130969247;

        public static int cliq_surface_WinterGrey = 2130969248;

        public static int cliq_system_android_charcoal = 2130969249;

        public static int cliq_system_android_green = 2130969250;

        public static int cliq_system_android_red = 2130969251;

        public static int cliq_system_android_yellow = 2130969252;

        public static int cliq_text_BabyPink = 2130969253;

        public static int cliq_text_Primary1 = 2130969254;

        public static int cliq_text_Primary2 = 2130969255;

        public static int cliq_text_PrimaryBlack = 2130969256;

        public static int cliq_text_PrimaryWhite = 2130969257;

        public static int cliq_text_Quaternary = 2130969258;

        public static int cliq_text_Secondary = 2130969259;

        public static int cliq_text_SoftBlack = 2130969260;

        public static int cliq_text_Tertiary = 2130969261;

        public static int cliq_text_dullBlack = 2130969262;

        public static int cliq_text_dullWhite = 2130969263;

        public static int cliq_theme_Grey = 2130969264;

        public static int cliq_theme_Grey_A = 2130969265;

        public static int cliq_theme_White = 2130969266;

        public static int cliq_theme_grey = 2130969267;

        public static int cliq_theme_native_blue = 2130969268;

        public static int cliq_toolbar_searchview_hint = 2130969269;

        public static int cliq_windowbackgroundcolor = 2130969270;

        public static int cliq_zs_text_colour = 2130969271;

        public static int cliqfontstyle = 2130969272;

        public static int spi_dotColor = 2130970434;

        public static int spi_dotSelectedColor = 2130970436;

        public static int spi_dotSize = 2130970438;

        public static int spi_dotSelectedSize = 2130970437;

        public static int spi_dotSpacing = 2130970439;

        public static int spi_dotMinimumSize = 2130970435;

        public static int spi_visibleDotCount = 2130970442;

        public static int spi_visibleDotThreshold = 2130970443;

        public static int spi_looped = 2130970440;

        public static int spi_orientation = 2130970441;

        public static int expandedMargin = 2130969617;

        public static int collapsedTextSize = 2130969295;

        public static int expandedMarginBottom = 2130969618;

        public static int ellipsizeTextColor = 2130969575;

        public static int expandedMarginStart = 2130969621;

        public static int textSizeInterpolator = 2130970637;

        public static int textState = 2130970639;

        public static int expandedMarginEnd = 2130969619;

        public static int collapsedLines = 2130969291;

        public static int expandedTextSize = 2130969626;

        public static int maxLine = 2130970090;

        public static int customPopupMenuStyle = 2130969493;

        public static int flexDirection = 2130969667;

        public static int flexWrap = 2130969668;

        public static int layout_order = 2130969963;

        public static int layout_alignSelf = 2130969890;

        public static int layout_flexGrow = 2130969946;

        public static int layout_minWidth = 2130969961;

        public static int layout_flexBasisPercent = 2130969945;

        public static int layout_minHeight = 2130969960;

        public static int layout_flexShrink = 2130969947;

        public static int layout_maxWidth = 2130969959;

        public static int layout_maxHeight = 2130969958;

        public static int justifyContent = 2130969864;

        private attr() {}
    }

    public static final class color {
        public static int Black = 2131099648;

        public static int White = 2131099649;

        public static int chat_drawable_vector_tick = 2131099745;

        public static int chip_ripple = 2131099748;

        public static int cliq_accept = 2131099749;

        public static int cliq_actionbar_blue = 2131099750;

        public static int cliq_actionbar_green = 2131099751;

        public static int cliq_actionbar_grey = 2131099752;

        public static int cliq_actionbar_mustard = 2131099753;

        public static int cliq_actionbar_pink = 2131099754;

        public static int cliq_actionbar_red = 2131099755;

        public static int cliq_actionbar_violet = 2131099756;

        public static int cliq_alertMessage = 2131099757;

        public static int cliq_applet_elements_bottomsheet_text = 2131099758;

        public static int cliq_applet_elements_bottomsheet_text_bluedark = 2131099759;

        public static int cliq_applet_elements_desc = 2131099760;

        public static int cliq_applet_elements_desc_bluedark = 2131099761;

        public static int cliq_applet_elements_img_bg = 2131099762;

        public static int cliq_applet_elements_img_bg_bluedark = 2131099763;

        public static int cliq_applet_elements_table_even_row_bg = 2131099764;

        public static int cliq_applet_elements_table_even_row_bg_bluedark = 2131099765;

        public static int cliq_applet_elements_table_header_bg = 2131099766;

        public static int cliq_applet_elements_table_header_bg_bluedark = 2131099767;

        public static int cliq_applet_elements_table_odd_row_bg = 2131099768;

        public static int cliq_applet_elements_table_odd_row_bg_bluedark = 2131099769;

        public static int cliq_applet_elements_table_text = 2131099770;

        public static int cliq_applet_elements_table_text_bluedark = 2131099771;

        public static int cliq_applet_elements_text = 2131099772;

        public static int cliq_applet_elements_text_bluedark = 2131099773;

        public static int cliq_applet_elements_title = 2131099774;

        public static int cliq_applet_elements_title_bluedark = 2131099775;

        public static int cliq_applet_icon = 2131099776;

        public static int cliq_applet_icon_bg = 2131099777;

        public static int cliq_applet_icon_bg_bluedark = 2131099780;

        public static int cliq_applet_icon_bg_shadow = 2131099778;

        public static int cliq_applet_icon_bg_shadow_bluedark = 2131099779;

        public static int cliq_applet_icon_bluedark = 2131099781;

        public static int cliq_berry = 2131099782;

        public static int cliq_botactions_btm_color1 = 2131099783;

        public static int cliq_botactions_btm_color2 = 2131099784;

        public static int cliq_botactions_btm_color3 = 2131099785;

        public static int cliq_botactions_btm_color4 = 2131099786;

        public static int cliq_botactions_btm_color5 = 2131099787;

        public static int cliq_btndisabled = 2131099788;

        public static int cliq_camera_flashon_fill = 2131099789;

        public static int cliq_capsicum = 2131099790;

        public static int cliq_capsicum_dark = 2131099791;

        public static int cliq_capsicum_shade_4 = 2131099792;

        public static int cliq_capsicum_shade_4_dark = 2131099793;

        public static int cliq_ccseventh = 2131099794;

        public static int cliq_charade = 2131099795;

        public static int cliq_chat_actionbar_done_text = 2131099796;

        public static int cliq_chat_actions_details_entity_provider = 2131099797;

        public static int cliq_chat_actions_details_entity_thumbnail = 2131099798;

        public static int cliq_chat_actions_details_subscribe = 2131099799;

        public static int cliq_chat_actions_details_subscribe_bluedark = 2131099800;

        public static int cliq_chat_actions_downloadbg = 2131099801;

        public static int cliq_chat_actions_downloadbg_bluedark = 2131099802;

        public static int cliq_chat_actions_downloadicon = 2131099803;

        public static int cliq_chat_actions_downloadicon_bluedark = 2131099804;

        public static int cliq_chat_actions_media_spinner_text = 2131099805;

        public static int cliq_chat_actions_media_spinner_text_bluedark = 2131099806;

        public static int cliq_chat_actions_participant_remove_cancel = 2131099807;

        public static int cliq_chat_actions_profile_accept = 2131099808;

        public static int cliq_chat_actions_profile_ignore = 2131099809;

        public static int cliq_chat_actions_profile_ignorebg = 2131099810;

        public static int cliq_chat_actions_profile_invite = 2131099811;

        public static int cliq_chat_actions_recent_adapter_desc = 2131099812;

        public static int cliq_chat_actions_recent_adapter_desc_bluedark = 2131099815;

        public static int cliq_chat_actions_recent_adapter_desc_unread = 2131099813;

        public static int cliq_chat_actions_recent_adapter_desc_unread_bluedark = 2131099814;

        public static int cliq_chat_actions_sleep_text = 2131099816;

        public static int cliq_chat_actions_text = 2131099817;

        public static int cliq_chat_actions_titlechange_edit = 2131099818;

        public static int cliq_chat_actionstextcolor = 2131100694;

        public static int cliq_chat_activity_channel = 2131099820;

        public static int cliq_chat_activity_create_channel_btnhidden = 2131099821;

        public static int cliq_chat_activity_create_channel_btnhidden_bluedark = 2131099822;

        public static int cliq_chat_activity_create_channel_title_hint = 2131099823;

        public static int cliq_chat_activity_forward = 2131099824;

        public static int cliq_chat_activity_media_divider = 2131099819;

        public static int cliq_chat_activity_media_divider_bluedark = 2131100695;

        public static int cliq_chat_activity_sharegif_bg = 2131099825;

        public static int cliq_chat_adapter_failure = 2131099826;

        public static int cliq_chat_adapter_muted_badge = 2131099827;

        public static int cliq_chat_adapter_muted_badge_bluedark = 2131099828;

        public static int cliq_chat_adapter_time = 2131099829;

        public static int cliq_chat_adapter_time_bluedark = 2131099830;

        public static int cliq_chat_adaptermessageshandler_action = 2131099831;

        public static int cliq_chat_adaptermessageshandler_fileborder = 2131099832;

        public static int cliq_chat_adaptermessageshandler_filecomment = 2131099833;

        public static int cliq_chat_adaptermessageshandler_left = 2131099834;

        public static int cliq_chat_adaptermessageshandler_replyattimage = 2131099835;

        public static int cliq_chat_adaptermessageshandler_replyattimage_transparent = 2131099836;

        public static int cliq_chat_adaptermessageshandler_replyicon = 2131099837;

        public static int cliq_chat_adaptermessageshandler_replyicon_bg = 2131099838;

        public static int cliq_chat_adaptermessageshandler_replyicon_bluedark = 2131099839;

        public static int cliq_chat_adaptermessageshandler_replylight = 2131099840;

        public static int cliq_chat_adaptermessageshandler_replylight_bluedark = 2131099842;

        public static int cliq_chat_adaptermessageshandler_replylight_overlay = 2131099841;

        public static int cliq_chat_adaptermessageshandler_replyname = 2131099843;

        public static int cliq_chat_adaptermessageshandler_replyname_bluedark = 2131099844;

        public static int cliq_chat_adaptermessageshandler_replytext = 2131099845;

        public static int cliq_chat_adaptermessageshandler_replytext_bluedark = 2131099846;

        public static int cliq_chat_adaptermessageshandler_right = 2131099847;

        public static int cliq_chat_add_participants_warning_desc = 2131099848;

        public static int cliq_chat_add_participants_warning_desc_bluedark = 2131099849;

        public static int cliq_chat_add_participants_warning_title = 2131099850;

        public static int cliq_chat_add_participants_warning_title_bluedark = 2131099851;

        public static int cliq_chat_applock_finger = 2131099852;

        public static int cliq_chat_applock_finger_bluedark = 2131099853;

        public static int cliq_chat_applock_keys = 2131099854;

        public static int cliq_chat_applock_keys_bluedark = 2131099855;

        public static int cliq_chat_applock_validate = 2131099856;

        public static int cliq_chat_applock_validate_bluedark = 2131099857;

        public static int cliq_chat_attach_btmsheet_bg = 2131099858;

        public static int cliq_chat_attach_btmsheet_bg_bluedark = 2131099859;

        public static int cliq_chat_attachment_preview_bg = 2131099860;

        public static int cliq_chat_attachment_preview_tint = 2131099861;

        public static int cliq_chat_backbtntextcolor = 2131100696;

        public static int cliq_chat_blur_text = 2131099862;

        public static int cliq_chat_bot_list_title = 2131099863;

        public static int cliq_chat_bot_list_title_bluedark = 2131099864;

        public static int cliq_chat_botactions_item_bg = 2131099865;

        public static int cliq_chat_botactions_item_bg_bluedark = 2131099866;

        public static int cliq_chat_botactions_item_text = 2131099867;

        public static int cliq_chat_botactions_item_text_bluedark = 2131099868;

        public static int cliq_chat_botactivity_selector_unselect = 2131099869;

        public static int cliq_chat_botfragment_text_subtitle = 2131099870;

        public static int cliq_chat_botfragment_text_title = 2131099871;

        public static int cliq_chat_bottomviewhandler_tabs_unselected = 2131099872;

        public static int cliq_chat_bottomviewhandler_tabs_unselected_bluedark = 2131099873;

        public static int cliq_chat_brightness_slider_empty = 2131099874;

        public static int cliq_chat_brightness_slider_empty_bluedark = 2131099875;

        public static int cliq_chat_btmlayoutcolor = 2131100697;

        public static int cliq_chat_btmselection_remove = 2131099876;

        public static int cliq_chat_btmsheet_starbackground = 2131099877;

        public static int cliq_chat_btmtextColor = 2131100698;

        public static int cliq_chat_bubble_code = 2131099878;

        public static int cliq_chat_bubble_deleted = 2131099879;

        public static int cliq_chat_bubble_deleted_bluedark = 2131099880;

        public static int cliq_chat_centerlayoutcolor = 2131100699;

        public static int cliq_chat_centerlayoutcolor_bluedark = 2131100700;

        public static int cliq_chat_channeltojoin_parent_header = 2131099881;

        public static int cliq_chat_channeltojoin_parent_header_bluedark = 2131099882;

        public static int cliq_chat_channeltojoinheader_bg = 2131099883;

        public static int cliq_chat_chatactivity_bgcolor = 2131099884;

        public static int cliq_chat_chatactivity_command = 2131099885;

        public static int cliq_chat_chatactivity_command_bg = 2131099886;

        public static int cliq_chat_chatactivity_command_bg_bluedark = 2131099887;

        public static int cliq_chat_chatactivity_command_bluedark = 2131099888;

        public static int cliq_chat_chatactivity_editviewholder = 2131099889;

        public static int cliq_chat_chatactivity_editviewholder_bluedark = 2131099890;

        public static int cliq_chat_chatactivity_msgaction_shape = 2131099891;

        public static int cliq_chat_chatactivity_msgaction_shape_bluedark = 2131099892;

        public static int cliq_chat_chatactivity_msgaction_stroke = 2131099893;

        public static int cliq_chat_chatactivity_msgaction_stroke_bluedark = 2131099894;

        public static int cliq_chat_chatactivity_msgfailure = 2131099895;

        public static int cliq_chat_chatactivity_record = 2131099896;

        public static int cliq_chat_chatactivity_record_bluedark = 2131099897;

        public static int cliq_chat_chatactivity_replyviewholder = 2131099898;

        public static int cliq_chat_chatactivity_replyviewholder_bluedark = 2131099899;

        public static int cliq_chat_chatactivity_statusbar_onactionhide = 2131099900;
    }

}
