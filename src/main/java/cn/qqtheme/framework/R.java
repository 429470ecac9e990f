package cn.qqtheme.framework;

public final class R {

    public static final class style {
        public static final int Animation_Popup = 2131755015;
    }

    public static final class drawable {
        public static final int color_picker_cursor_bottom = 2131230824;
        public static final int color_picker_cursor_top = 2131230825;
        public static final int file_picker_file = 2131230853;
        public static final int file_picker_folder = 2131230854;
        public static final int file_picker_home = 2131230855;
        public static final int file_picker_updir = 2131230856;
    }
}
