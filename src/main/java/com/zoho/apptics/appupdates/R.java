package com.zoho.apptics.appupdates;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int appticsAlertIconColor = 2130968649;
        public static int appticsRemindAndIgnoreActionButtonColor = 2130968650;
        public static int appticsUpdateActionButtonColor = 2130968658;
        public static int appticsUpdateActionButtonTextColor = 2130968659;
    }

    public static final class color {
        private color() {
        }

        public static int apptics_update_icon_color = 2131099715;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int version_alert_box = 2131233119;
        public static int version_alert_update_shape = 2131233120;
    }

    public static final class id {
        private id() {
        }

        public static int actions = 2131361920;
        public static int alert_desc = 2131361950;
        public static int ignore = 2131363214;
        public static int remind_later = 2131364135;
        public static int update = 2131364764;
        public static int version_alert_desc = 2131364791;
        public static int version_alert_icon = 2131364792;
        public static int version_alert_title = 2131364793;
    }

    public static final class layout {
        private layout() {
        }

        public static int version_alert = 2131558939;
    }

    public static final class style {
        private style() {
        }

        public static int AppticsInAppUpdatePopupTheme = 2132082707;
    }
}
