package com.zoho.apptics.analytics;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int reviewConsentBrandingTint = 2130970295;
        public static int reviewConsentButtonColor = 2130970296;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int apptics_consent_tick = 2131230862;
        public static int apptics_sheild = 2131230864;
    }

    public static final class id {
        private id() {
        }

        public static int consent_image = 2131362421;
        public static int customizeButton = 2131362540;
        public static int desc = 2131362632;
        public static int logo_image = 2131363454;
        public static int privacy_image = 2131364013;
        public static int title = 2131364617;
    }

    public static final class layout {
        private layout() {
        }

        public static int apptics_review_consent_layout = 2131558477;
    }

    public static final class style {
        private style() {
        }

        public static int AppticsConsentPopupTheme = 2132082706;
    }
}
