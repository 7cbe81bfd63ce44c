package velrenex.media.editor;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static int media_editor_annotation = 2131232918;
        public static int media_editor_arrow_pen = 2131232919;
        public static int media_editor_blur = 2131232920;
        public static int media_editor_circle = 2131232921;
        public static int media_editor_close_icon = 2131232922;
        public static int media_editor_color_picker = 2131232923;
        public static int media_editor_copy = 2131232924;
        public static int media_editor_crop = 2131232925;
        public static int media_editor_delete = 2131232926;
        public static int media_editor_done_icon = 2131232927;
        public static int media_editor_double_head_arrow = 2131232928;
        public static int media_editor_edit = 2131232929;
        public static int media_editor_eraser = 2131232930;
        public static int media_editor_filled = 2131232931;
        public static int media_editor_flip_arrow = 2131232932;
        public static int media_editor_flip_base = 2131232933;
        public static int media_editor_glow_pen = 2131232934;
        public static int media_editor_highlighter = 2131232935;
        public static int media_editor_icon_selected = 2131232936;
        public static int media_editor_message_bubble = 2131232937;
        public static int media_editor_opacity_grids = 2131232938;
        public static int media_editor_outlined = 2131232939;
        public static int media_editor_pen = 2131232940;
        public static int media_editor_rectangle = 2131232941;
        public static int media_editor_redo = 2131232942;
        public static int media_editor_rgb_circle = 2131232943;
        public static int media_editor_rotate_arrow = 2131232944;
        public static int media_editor_rotate_square = 2131232945;
        public static int media_editor_shape_rotate = 2131232946;
        public static int media_editor_shapes = 2131232947;
        public static int media_editor_single_head_arrow = 2131232948;
        public static int media_editor_star = 2131232949;
        public static int media_editor_star_burst = 2131232950;
        public static int media_editor_text_align_center = 2131232951;
        public static int media_editor_text_align_left = 2131232952;
        public static int media_editor_text_align_right = 2131232953;
        public static int media_editor_text_background = 2131232954;
        public static int media_editor_text_bold = 2131232955;
        public static int media_editor_text_italic = 2131232956;
        public static int media_editor_text_strikethrough = 2131232957;
        public static int media_editor_text_underline = 2131232958;
        public static int media_editor_triangle = 2131232959;
        public static int media_editor_undo = 2131232960;

        private drawable() {
        }
    }

    public static final class string {

        public static int media_editor_add_text = 2132020108;
        public static int media_editor_annotations = 2132020109;
        public static int media_editor_app_bar_clear = 2132020110;
        public static int media_editor_app_bar_discard = 2132020111;
        public static int media_editor_app_bar_done = 2132020112;
        public static int media_editor_app_bar_redo = 2132020113;
        public static int media_editor_app_bar_reset = 2132020114;
        public static int media_editor_app_bar_save = 2132020115;
        public static int media_editor_app_bar_undo = 2132020116;
        public static int media_editor_arrow_pen = 2132020117;
        public static int media_editor_blur = 2132020118;
        public static int media_editor_cancel = 2132020119;
        public static int media_editor_circle = 2132020120;
        public static int media_editor_colour_blue = 2132020121;
        public static int media_editor_colour_green = 2132020122;
        public static int media_editor_colour_red = 2132020123;
        public static int media_editor_crop_and_rotate = 2132020124;
        public static int media_editor_dialog_cancel = 2132020125;
        public static int media_editor_dialog_discard_text = 2132020126;
        public static int media_editor_dialog_discard_title = 2132020127;
        public static int media_editor_dialog_keep_editing = 2132020128;
        public static int media_editor_dialog_reset_text = 2132020129;
        public static int media_editor_dialog_reset_title = 2132020130;
        public static int media_editor_double_head_arrow = 2132020131;
        public static int media_editor_draw = 2132020132;
        public static int media_editor_eraser = 2132020133;
        public static int media_editor_flip = 2132020134;
        public static int media_editor_freeform = 2132020135;
        public static int media_editor_glow_pen = 2132020136;
        public static int media_editor_grid = 2132020137;
        public static int media_editor_hex_colour = 2132020138;
        public static int media_editor_highlighter = 2132020139;
        public static int media_editor_laser_pen = 2132020140;
        public static int media_editor_message_bubble = 2132020141;
        public static int media_editor_opacity = 2132020142;
        public static int media_editor_original = 2132020143;
        public static int media_editor_pen = 2132020144;
        public static int media_editor_ratio_16_9 = 2132020145;
        public static int media_editor_ratio_2_3 = 2132020146;
        public static int media_editor_ratio_3_1 = 2132020147;
        public static int media_editor_ratio_3_2 = 2132020148;
        public static int media_editor_ratio_4_3 = 2132020149;
        public static int media_editor_ratio_5_4 = 2132020150;
        public static int media_editor_ratio_9_16 = 2132020151;
        public static int media_editor_recent_colors = 2132020152;
        public static int media_editor_rectangle = 2132020153;
        public static int media_editor_rotate = 2132020154;
        public static int media_editor_shapes = 2132020155;
        public static int media_editor_single_head_arrow = 2132020156;
        public static int media_editor_size = 2132020157;
        public static int media_editor_slider = 2132020158;
        public static int media_editor_spectrum = 2132020159;
        public static int media_editor_square = 2132020160;
        public static int media_editor_star = 2132020161;
        public static int media_editor_star_burst = 2132020162;
        public static int media_editor_text = 2132020163;
        public static int media_editor_text_align = 2132020164;
        public static int media_editor_text_background = 2132020165;
        public static int media_editor_text_bold = 2132020166;
        public static int media_editor_text_font = 2132020167;
        public static int media_editor_text_italic = 2132020168;
        public static int media_editor_text_strikethrough = 2132020169;
        public static int media_editor_text_underline = 2132020170;
        public static int media_editor_triangle = 2132020171;

        private string() {
        }
    }
}
