package androidx.viewpager;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int alpha = 2130968635;
        public static int font = 2130969715;
        public static int fontProviderAuthority = 2130969719;
        public static int fontProviderCerts = 2130969720;
        public static int fontProviderFetchStrategy = 2130969722;
        public static int fontProviderFetchTimeout = 2130969723;
        public static int fontProviderPackage = 2130969724;
        public static int fontProviderQuery = 2130969725;
        public static int fontStyle = 2130969727;
        public static int fontVariationSettings = 2130969729;
        public static int fontWeight = 2130969730;
        public static int ttcIndex = 2130970746;

        private attr() {
        }
    }

    public static final class color {

        public static int notification_action_color_filter = 2131101911;
        public static int notification_icon_bg_color = 2131101912;
        public static int ripple_material_light = 2131101930;
        public static int secondary_text_default_material_light = 2131101934;

        private color() {
        }
    }

    public static final class dimen {

        public static int compat_button_inset_horizontal_material = 2131165299;
        public static int compat_button_inset_vertical_material = 2131165300;
        public static int compat_button_padding_horizontal_material = 2131165301;
        public static int compat_button_padding_vertical_material = 2131165302;
        public static int compat_control_corner_material = 2131165303;
        public static int compat_notification_large_icon_max_height = 2131165304;
        public static int compat_notification_large_icon_max_width = 2131165305;
        public static int notification_action_icon_size = 2131166416;
        public static int notification_action_text_size = 2131166417;
        public static int notification_big_circle_margin = 2131166418;
        public static int notification_content_margin_start = 2131166419;
        public static int notification_large_icon_height = 2131166420;
        public static int notification_large_icon_width = 2131166421;
        public static int notification_main_column_padding_top = 2131166422;
        public static int notification_media_narrow_margin = 2131166423;
        public static int notification_right_icon_size = 2131166424;
        public static int notification_right_side_padding_top = 2131166425;
        public static int notification_small_icon_background_padding = 2131166426;
        public static int notification_small_icon_size_as_large = 2131166427;
        public static int notification_subtext_size = 2131166428;
        public static int notification_top_pad = 2131166429;
        public static int notification_top_pad_large_text = 2131166430;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int notification_action_background = 2131233046;
        public static int notification_bg = 2131233047;
        public static int notification_bg_low = 2131233048;
        public static int notification_bg_low_normal = 2131233049;
        public static int notification_bg_low_pressed = 2131233050;
        public static int notification_bg_normal = 2131233051;
        public static int notification_bg_normal_pressed = 2131233052;
        public static int notification_icon_background = 2131233053;
        public static int notification_template_icon_bg = 2131233056;
        public static int notification_template_icon_low_bg = 2131233057;
        public static int notification_tile_bg = 2131233058;
        public static int notify_panel_notification_icon_bg = 2131233059;

        private drawable() {
        }
    }

    public static final class id {

        public static int action_container = 2131361886;
        public static int action_divider = 2131361890;
        public static int action_image = 2131361895;
        public static int action_text = 2131361915;
        public static int actions = 2131361920;
        public static int async = 2131361975;
        public static int blocking = 2131362049;
        public static int chronometer = 2131362341;
        public static int forever = 2131363048;
        public static int icon = 2131363206;
        public static int icon_group = 2131363210;
        public static int info = 2131363287;
        public static int italic = 2131363312;
        public static int line1 = 2131363395;
        public static int line3 = 2131363396;
        public static int normal = 2131363745;
        public static int notification_background = 2131363748;
        public static int notification_main_column = 2131363749;
        public static int notification_main_column_container = 2131363750;
        public static int right_icon = 2131364203;
        public static int right_side = 2131364204;
        public static int tag_transition_group = 2131364524;
        public static int tag_unhandled_key_event_manager = 2131364525;
        public static int tag_unhandled_key_listeners = 2131364526;
        public static int text = 2131364537;
        public static int text2 = 2131364538;
        public static int time = 2131364600;
        public static int title = 2131364617;

        private id() {
        }
    }

    public static final class integer {

        public static int status_bar_notification_info_maxnum = 2131427410;

        private integer() {
        }
    }

    public static final class layout {

        public static int notification_action = 2131558869;
        public static int notification_action_tombstone = 2131558870;
        public static int notification_template_custom_big = 2131558877;
        public static int notification_template_icon_group = 2131558878;
        public static int notification_template_part_chronometer = 2131558882;
        public static int notification_template_part_time = 2131558883;

        private layout() {
        }
    }

    public static final class string {

        public static int status_bar_notification_info_overflow = 2132021032;

        private string() {
        }
    }

    public static final class style {

        public static int TextAppearance_Compat_Notification = 2132083404;
        public static int TextAppearance_Compat_Notification_Info = 2132083405;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083407;
        public static int TextAppearance_Compat_Notification_Time = 2132083410;
        public static int TextAppearance_Compat_Notification_Title = 2132083412;
        public static int Widget_Compat_NotificationActionContainer = 2132083950;
        public static int Widget_Compat_NotificationActionText = 2132083951;

        private style() {
        }
    }

    public static final class styleable {

        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamilyFont_font = 5;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = { 16843173, 16843551,
                16844359, 2130968635, 2130969869
        };
        public static int[] FontFamily = { 2130969719, 2130969720, 2130969721,
                2130969722, 2130969723, 2130969724, 2130969725, 2130969726
        };
        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095,
                16844143, 16844144, 2130969715, 2130969727, 2130969729,
                2130969730, 2130970746
        };
        public static int[] GradientColor = { 16843165, 16843166, 16843169,
                16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static int[] GradientColorItem = { 16843173, 16844052 };

        private styleable() {
        }
    }
}
