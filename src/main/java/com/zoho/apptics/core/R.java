package com.zoho.apptics.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int appticsSecondaryTextColor = 2130968651;
        public static int appticsSwitchOffColor = 2130968652;
        public static int appticsSwitchOnColor = 2130968653;
        public static int appticsTextColor = 2130968654;
        public static int appticsToolbarColor = 2130968655;
        public static int appticsToolbarIconColor = 2130968656;
        public static int appticsToolbarTextColor = 2130968657;
    }

    public static final class color {
        private color() {
        }

        public static int apptics_theme_background = 2131099685;
        public static int apptics_theme_error = 2131099686;
        public static int apptics_theme_errorContainer = 2131099687;
        public static int apptics_theme_inverseOnSurface = 2131099688;
        public static int apptics_theme_inversePrimary = 2131099689;
        public static int apptics_theme_inverseSurface = 2131099690;
        public static int apptics_theme_onBackground = 2131099691;
        public static int apptics_theme_onError = 2131099692;
        public static int apptics_theme_onErrorContainer = 2131099693;
        public static int apptics_theme_onPrimary = 2131099694;
        public static int apptics_theme_onPrimaryContainer = 2131099695;
        public static int apptics_theme_onSecondary = 2131099696;
        public static int apptics_theme_onSecondaryContainer = 2131099697;
        public static int apptics_theme_onSurface = 2131099698;
        public static int apptics_theme_onSurfaceVariant = 2131099699;
        public static int apptics_theme_onTertiary = 2131099700;
        public static int apptics_theme_onTertiaryContainer = 2131099701;
        public static int apptics_theme_outline = 2131099702;
        public static int apptics_theme_outlineVariant = 2131099703;
        public static int apptics_theme_primary = 2131099704;
        public static int apptics_theme_primaryContainer = 2131099705;
        public static int apptics_theme_scrim = 2131099706;
        public static int apptics_theme_secondary = 2131099707;
        public static int apptics_theme_secondaryContainer = 2131099708;
        public static int apptics_theme_shadow = 2131099709;
        public static int apptics_theme_surface = 2131099710;
        public static int apptics_theme_surfaceTint = 2131099711;
        public static int apptics_theme_surfaceVariant = 2131099712;
        public static int apptics_theme_tertiary = 2131099713;
        public static int apptics_theme_tertiaryContainer = 2131099714;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int apptics_ic_back_arrow = 2131230863;
    }

    public static final class id {
        private id() {
        }

        public static int crash_group = 2131362497;
        public static int logs_group = 2131363455;
        public static int root_view = 2131364213;
        public static int share_crash_desc = 2131364335;
        public static int share_crash_switch = 2131364336;
        public static int share_crash_title = 2131364337;
        public static int share_email_desc = 2131364338;
        public static int share_email_switch = 2131364339;
        public static int share_email_title = 2131364340;
        public static int share_logs_desc = 2131364341;
        public static int share_logs_switch = 2131364342;
        public static int share_logs_title = 2131364343;
        public static int share_stats_desc = 2131364344;
        public static int share_stats_switch = 2131364345;
        public static int share_stats_title = 2131364346;
        public static int toolbar = 2131364634;
        public static int toolbar_back_action = 2131364635;
        public static int toolbar_title = 2131364639;
        public static int user_stats_group = 2131364786;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_apptics_analytics_settings = 2131558430;
        public static int apptics_widget = 2131558478;
    }

    public static final class string {
        private string() {
        }

        public static int apptics_crash_consent_desc = 2132017340;
        public static int apptics_crash_consent_opt1 = 2132017341;
        public static int apptics_crash_consent_opt2 = 2132017342;
        public static int apptics_crash_consent_opt3 = 2132017343;
        public static int apptics_crash_consent_title = 2132017344;
        public static int apptics_dialog_no = 2132017345;
        public static int apptics_dialog_yes = 2132017346;
        public static int apptics_privacy_onboarding_button_title_reviewprivacy = 2132017347;
        public static int apptics_privacy_onboarding_description = 2132017348;
        public static int apptics_privacy_onboarding_label = 2132017349;
        public static int apptics_settings_crash_desc = 2132017350;
        public static int apptics_settings_crash_title = 2132017351;
        public static int apptics_settings_email_desc = 2132017352;
        public static int apptics_settings_email_title = 2132017353;
        public static int apptics_settings_logs_desc = 2132017354;
        public static int apptics_settings_logs_title = 2132017355;
        public static int apptics_settings_stats_desc = 2132017356;
        public static int apptics_settings_stats_title = 2132017357;
        public static int apptics_user_permission_desc = 2132017358;
        public static int apptics_user_permission_opt1 = 2132017359;
        public static int apptics_user_permission_opt2 = 2132017360;
        public static int apptics_user_permission_opt3 = 2132017361;
        public static int apptics_user_permission_title = 2132017362;
        public static int settings_title = 2132020955;
    }

    public static final class style {
        private style() {
        }

        public static int AppticsSettingsTheme = 2132082708;
        public static int AppticsSwitchStyle = 2132082709;
    }
}
