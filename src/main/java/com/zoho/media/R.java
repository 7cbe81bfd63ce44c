package com.zoho.media;

public final class R {
  private R() {}

  public static final class anim {
    public static int progress_inderterminate_rotation=2130772036;
    public static int progress_indeterminate=2130772037;
    public static int progress_trim_end_interpolator=2130772038;
    public static int progress_trim_start_interpolator=2130772039;

    private anim() {}
  }

  public static final class attr {
    public static int borderStrokeWidth=2130968736;
    public static int font_primary1=2130969716;
    public static int font_tertiary=2130969717;
    public static int handleColor=2130969755;
    public static int handleStrokeWidth=2130969756;
    public static int innerBorderColor=2130969820;
    public static int maxAllowedDuration=2130970085;
    public static int media_preview_camera_icon_bg_color=2130970097;
    public static int media_preview_composer_background=2130970098;
    public static int media_preview_composer_border=2130970099;
    public static int minDurationSelection=2130970106;
    public static int minWidthSelection=2130970112;
    public static int outerBorderColor=2130970201;
    public static int progressBarColor=2130970263;
    public static int roundingRadius=2130970302;
    public static int shadowColor=2130970343;
    public static int surface_lightGrey=2130970513;
    public static int surface_white3=2130970514;
    public static int surface_white4=2130970515;

    private attr() {}
  }

  public static final class color {
    public static int chat_titletextview=2131099746;
    public static int discard_text=2131100999;
    public static int font_primary1=2131101013;
    public static int font_primary1_bluedark=2131101014;
    public static int font_tertiary=2131101015;
    public static int font_tertiary_dark=2131101016;
    public static int media_camera_capture_circle_bg=2131101822;
    public static int media_camera_flashon_fill=2131101823;
    public static int media_camera_recording_dot_bg=2131101824;
    public static int media_camera_recording_time_bg=2131101825;
    public static int media_camera_switch_fill=2131101826;
    public static int media_color_selector_bg=2131101827;
    public static int media_gallery_selected_text_bg=2131101828;
    public static int media_gallery_toolbar_bg=2131101829;
    public static int media_image_crop_icon_bg=2131101830;
    public static int media_paint_color_black=2131101831;
    public static int media_paint_color_blue=2131101832;
    public static int media_paint_color_green=2131101833;
    public static int media_paint_color_orange=2131101834;
    public static int media_paint_color_pink=2131101835;
    public static int media_paint_color_purple=2131101836;
    public static int media_paint_color_red=2131101837;
    public static int media_paint_color_white=2131101838;
    public static int media_paint_color_yellow=2131101839;
    public static int media_paint_selected=2131101840;
    public static int media_preview_camera_icon_bg_color=2131101841;
    public static int media_preview_camera_icon_bg_color_dark=2131101842;
    public static int media_preview_composer_background=2131101843;
    public static int media_preview_composer_background_dark=2131101844;
    public static int media_preview_composer_border=2131101845;
    public static int media_preview_composer_border_dark=2131101846;
    public static int media_preview_composer_parent_bg=2131101847;
    public static int media_preview_list_bg=2131101848;
    public static int media_preview_loader_bg=2131101849;
    public static int media_preview_play_button_bg=2131101850;
    public static int media_preview_trimmer_shadow=2131101851;
    public static int media_text_shadow_color=2131101852;
    public static int surface_lightGrey=2131101973;
    public static int surface_lightGrey_dark=2131101974;
    public static int surface_slateGrey=2131101975;
    public static int surface_white3=2131101976;
    public static int surface_white3_dark=2131101977;
    public static int surface_white4=2131101978;
    public static int surface_white4_bluedark=2131101979;
    public static int titletextview_bluedark=2131101991;
    public static int white_alpha_46=2131102000;

    private color() {}
  }

  public static final class drawable {
    public static int alert_dialog_bg=2131230856;
    public static int ic_media_gif=2131232804;
    public static int media_camera_indeterminate_anim=2131232911;
    public static int media_camera_progress=2131232912;
    public static int media_camswitch_shadow_arattai=2131232913;
    public static int media_circle_bg=2131232914;
    public static int media_circle_bg_camera_switch=2131232915;
    public static int media_circle_bg_white=2131232916;
    public static int media_composer_bg=2131232917;
    public static int media_ic_arrow_back=2131232961;
    public static int media_ic_arrow_right=2131232962;
    public static int media_ic_back_shadow=2131232963;
    public static int media_ic_blur=2131232964;
    public static int media_ic_camera_arattai=2131232965;
    public static int media_ic_camera_capture_circle=2131232966;
    public static int media_ic_camera_outline=2131232967;
    public static int media_ic_close_shadow=2131232968;
    public static int media_ic_delete_shadow=2131232969;
    public static int media_ic_done=2131232970;
    public static int media_ic_draw=2131232971;
    public static int media_ic_eraser=2131232972;
    public static int media_ic_flash_auto_shadow=2131232973;
    public static int media_ic_flash_off_shadow=2131232974;
    public static int media_ic_flash_on_shadow=2131232975;
    public static int media_ic_gallery_alert=2131232976;
    public static int media_ic_gallery_new=2131232977;
    public static int media_ic_highlighter=2131232978;
    public static int media_ic_image_crop=2131232979;
    public static int media_ic_image_edit=2131232980;
    public static int media_ic_image_mirror=2131232981;
    public static int media_ic_image_rotate=2131232982;
    public static int media_ic_ink_marker=2131232983;
    public static int media_ic_marker=2131232984;
    public static int media_ic_mute_shadow=2131232985;
    public static int media_ic_paint_erase=2131232986;
    public static int media_ic_play_icon=2131232987;
    public static int media_ic_redo=2131232988;
    public static int media_ic_send_arattai=2131232989;
    public static int media_ic_undo=2131232990;
    public static int media_ic_unmute_shadow=2131232991;
    public static int media_icon_erase_bg=2131232992;
    public static int media_indeterminate_progress=2131232993;
    public static int media_permission_image=2131232994;
    public static int vector_att_video=2131233117;
    public static int vector_tick=2131233118;

    private drawable() {}
  }

  public static final class id {
    public static int action_cropImage=2131361888;
    public static int action_editImage=2131361892;
    public static int action_openCamera=2131361907;
    public static int action_openGallery=2131361908;
    public static int action_openImageCropFragment=2131361909;
    public static int action_openPreview=2131361910;
    public static int audio_mute_icon=2131362005;
    public static int barrier_composer=2131362029;
    public static int bottomview_selected=2131362128;
    public static int cameraFragment=2131362190;
    public static int camera_preview=2131362193;
    public static int camera_preview_frame_view=2131362194;
    public static int capture_progress=2131362203;
    public static int colorSelector=2131362387;
    public static int cropImageView=2131362524;
    public static int dialog_message=2131362674;
    public static int dialog_negative_button=2131362678;
    public static int dialog_positive_button=2131362713;
    public static int dialog_title=2131362719;
    public static int empty_state_button=2131362823;
    public static int empty_state_desc=2131362826;
    public static int empty_state_group=2131362827;
    public static int empty_state_icon=2131362828;
    public static int empty_state_title=2131362831;
    public static int fab_open_preview=2131362972;
    public static int gallery_loader=2131363113;
    public static int gallery_toolbar=2131363115;
    public static int group_recording_time=2131363140;
    public static int guideline_bottom=2131363161;
    public static int guideline_end=2131363162;
    public static int guideline_start=2131363164;
    public static int guideline_top=2131363166;
    public static int imageCropFragment=2131363217;
    public static int imageEditFragment=2131363218;
    public static int imageEditor=2131363219;
    public static int imageViewEdit_close=2131363220;
    public static int imageViewEdit_done=2131363221;
    public static int imageViewEdit_redo=2131363222;
    public static int imageViewEdit_undo=2131363223;
    public static int imageView_camera=2131363225;
    public static int imageView_close=2131363226;
    public static int imageView_crop=2131363227;
    public static int imageView_delete=2131363228;
    public static int imageView_edit=2131363229;
    public static int imageView_mirror=2131363230;
    public static int imageView_open_gallery=2131363231;
    public static int imageView_play_button=2131363232;
    public static int imageView_rotate=2131363233;
    public static int imageView_send=2131363234;
    public static int imageView_switch_camera=2131363235;
    public static int imageView_switch_flash_mode=2131363236;
    public static int imageView_zoomable=2131363237;
    public static int image_overlay=2131363243;
    public static int image_paint_erase=2131363244;
    public static int image_view=2131363257;
    public static int loader=2131363433;
    public static int media_selection_count=2131363513;
    public static int negativeButton=2131363728;
    public static int pager_preview=2131363831;
    public static int permission_image=2131363879;
    public static int permission_text=2131363880;
    public static int positiveButton=2131363981;
    public static int preview_image=2131364005;
    public static int preview_parent=2131364007;
    public static int progress_send=2131364051;
    public static int recyclerView=2131364121;
    public static int recyclerView_fileList=2131364124;
    public static int selection_indicator=2131364308;
    public static int storiesGalleryFragment=2131364461;
    public static int storiesPreviewFragment=2131364462;
    public static int stories_nav_host_fragment=2131364463;
    public static int stories_navigation=2131364464;
    public static int strokeSelector=2131364466;
    public static int textView_cancel=2131364547;
    public static int textView_composer=2131364548;
    public static int textView_done=2131364549;
    public static int textView_recording_time=2131364550;
    public static int textView_reset=2131364551;
    public static int text_selection_count=2131364562;
    public static int textureView_video=2131364570;
    public static int trim_timer_text=2131364674;
    public static int verticalLine=2131364795;
    public static int video_capture_info=2131364801;
    public static int video_duration=2131364807;
    public static int video_icon=2131364808;
    public static int video_parent=2131364810;
    public static int video_trimmer_view=2131364817;
    public static int view_capture_button=2131364825;
    public static int view_capture_button_cirlce=2131364826;
    public static int view_composer_background=2131364827;
    public static int view_flash_screen=2131364833;
    public static int view_recording_dot=2131364842;
    public static int view_recording_time_bg=2131364843;

    private id() {}
  }

  public static final class layout {
    public static int activity_media=2131558440;
    public static int dialog_permission_blocked=2131558577;
    public static int fragment_camera=2131558619;
    public static int fragment_custom_camera=2131558625;
    public static int fragment_media_upload_preview=2131558633;
    public static int fragment_zmedia_gallery=2131558640;
    public static int fragment_zmedia_image_crop=2131558641;
    public static int fragment_zmedia_image_edit=2131558642;
    public static int item_media_preview_list=2131558711;
    public static int item_media_upload_preview=2131558712;
    public static int item_zmedia_gallery=2131558739;
    public static int layout_discard_dialog=2131558744;

    private layout() {}
  }

  public static final class navigation {
    public static int media_navigation=2131820544;

    private navigation() {}
  }

  public static final class string {
    public static int media_blur_title=2132020102;
    public static int media_cancel=2132020103;
    public static int media_dicard_dialog_message=2132020105;
    public static int media_discard=2132020106;
    public static int media_discard_dialog_title=2132020107;
    public static int media_gallery_title=2132020172;
    public static int media_highlighter_title=2132020173;
    public static int media_marker_title=2132020174;
    public static int media_max_allowed_file_size=2132020175;
    public static int media_max_allowed_video_duration=2132020176;
    public static int media_paint_blur_message=2132020177;
    public static int media_preview_caption_max_limit=2132020178;
    public static int media_preview_hint_message=2132020179;
    public static int media_unsupported_format=2132020181;
    public static int not_now=2132020423;
    public static int permission_allow_access_mic=2132020527;
    public static int permission_allow_access_storage=2132020528;
    public static int settings_button=2132020951;
    public static int stories_camera_empty_state_button=2132021042;
    public static int stories_camera_empty_state_desc=2132021043;
    public static int stories_camera_empty_state_title=2132021044;
    public static int stories_camera_video_capture_info=2132021045;
    public static int stories_max_upload_limit=2132021046;

    private string() {}
  }

  public static final class style {
    public static int MediaAlertDialogStyleNew=2132083153;
    public static int MediaAlertDialogStyleNew_bluedark=2132083154;
    public static int Theme_ZohoMedia=2132083708;
    public static int Theme_ZohoMedia_Dark=2132083709;
    public static int Unfurl_Url_Dialog=2132083876;

    private style() {}
  }

  public static final class styleable {
    public static int[] VideoTrimmerView={ 2130968736, 2130969755, 2130969756, 2130969820, 2130970085, 2130970106, 2130970112, 2130970201, 2130970263, 2130970302, 2130970343 };
    public static int VideoTrimmerView_borderStrokeWidth=0;
    public static int VideoTrimmerView_handleColor=1;
    public static int VideoTrimmerView_handleStrokeWidth=2;
    public static int VideoTrimmerView_innerBorderColor=3;
    public static int VideoTrimmerView_maxAllowedDuration=4;
    public static int VideoTrimmerView_minDurationSelection=5;
    public static int VideoTrimmerView_minWidthSelection=6;
    public static int VideoTrimmerView_outerBorderColor=7;
    public static int VideoTrimmerView_progressBarColor=8;
    public static int VideoTrimmerView_roundingRadius=9;
    public static int VideoTrimmerView_shadowColor=10;

    private styleable() {}
  }
}
