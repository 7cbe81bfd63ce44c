/*
 * Defines fixed analytics events as five enums, each constant pairing a group string with an event
 * string through the DefinedEventOperator members, and resolves a free-text pair back to a
 * constant. getDefinedEventOperator first picks the enum whose group matches the given group name,
 * then scans only that enum's constants for the event name, ignoring case in both steps. A pair
 * whose event belongs to a different group resolves to nothing.
 */
package com.zoho.apptics.analytics

class DefinedEvent {
    /**
     * Every constant in this and the other four enums leaves group at its default, so all
     * constants of one enum share one group; the lookup below depends on that, since it reads the
     * group from a single constant.
     */
    enum class AP_APP_LIFE_CYCLE(override val group: String = "ap_app_life_cycle", override val event: String) : DefinedEventOperator {
        AP_APP_INSTALL(event = "ap_app_install"),
        AP_APP_UNINSTALL(event = "ap_app_uninstall"),
        AP_APP_UPDATE(event = "ap_app_update"),
        AP_APP_CRACKED(event = "ap_app_cracked"),
        AP_APP_OPEN(event = "ap_app_open"),
        AP_APP_CLEAR_DATA(event = "ap_app_clear_data"),
        AP_APP_FOREGROUND(event = "ap_app_foreground"),
        AP_APP_BACKGROUND(event = "ap_app_background"),
        AP_APP_TERMINATE(event = "ap_app_terminate"),
        AP_APP_OUT_OF_MEMORY(event = "ap_app_out_of_memory"),
        AP_APP_FIRST_OPEN(event = "ap_app_first_open"),
        AP_APP_LAUNCHING(event = "ap_app_launching"),
        AP_APP_RESIGN_ACTIVE(event = "ap_app_resign_active"),
        AP_APP_WILL_CONNECT(event = "ap_app_will_connect");
    }

    enum class AP_USER_LIFE_CYCLE(override val group: String = "ap_user_life_cycle", override val event : String) : DefinedEventOperator {
        AP_USER_SIGNUP(event = "ap_user_signup"),
        AP_USER_LOGIN(event = "ap_user_login"),
        AP_USER_LOGOUT(event = "ap_user_logout");
    }

    enum class AP_APPLICATION(override val group: String = "ap_application", override val event : String) : DefinedEventOperator {
        AP_DEEP_LINK_OPEN(event = "ap_deep_link_open"),
        AP_DEEP_LINK_UPDATE(event = "ap_deep_link_update"),
        AP_DEEP_LINK_FIRST_OPEN(event = "ap_deep_link_first_open"),
        AP_IN_APP_PURCHASE(event = "ap_in_app_purchase"),
        AP_NOTIFICATION_RECEIVE(event = "ap_notification_receive"),
        AP_NOTIFICATION_OPEN(event = "ap_notification_open"),
        AP_NOTIFICATION_DISMISS(event = "ap_notification_dismiss"),
        AP_NOTIFICATION_FOREGROUND(event = "ap_notification_foreground"),
        AP_SEARCH(event = "ap_search"),
        AP_SHARE(event = "ap_share"),
        AP_BATTERY_LOW(event = "ap_battery_low"),
        AP_BATTERY_FULL(event = "ap_battery_full"),
        AP_LOW_POWER_MODE_ON(event = "ap_low_power_mode_on"),
        AP_LOW_POWER_MODE_OFF(event = "ap_low_power_mode_off");
    }

    enum class AP_OTHERS(override val group: String = "ap_others", override val event : String) : DefinedEventOperator {
        AP_NETWORK_REACHABILITY_CHANGE(event = "ap_network_reachability_change"),
        AP_SWITCH_THEME_LIGHT(event = "ap_switch_theme_light"),
        AP_SWITCH_THEME_DARK(event = "ap_switch_theme_dark"),
        AP_SWITCH_THEME_CUSTOM(event = "ap_switch_theme_custom"),
        AP_SWITCH_ORIENTATION_LANDSCAPE(event = "ap_switch_orientation_landscape"),
        AP_SWITCH_ORIENTATION_PORTRAIT(event = "ap_switch_orientation_portrait");
    }

    enum class AP_OS(override val group: String = "ap_os", override val event : String) : DefinedEventOperator {
        AP_OS_UPDATE(event = "ap_os_update"),
        AP_OS_UNSUPPORTED(event = "ap_os_unsupported");
    }

    companion object {
        /**
         * Returns the matching constant, or null when the group is unknown, no event in that group
         * matches, or any exception is thrown. Example: event "AP_USER_LOGIN" with group
         * "Ap_User_Life_Cycle" lowercases to "ap_user_life_cycle", selects AP_USER_LIFE_CYCLE, and
         * returns AP_USER_LOGIN; event "ap_os_update" with group "ap_others" returns null.
         */
        fun getDefinedEventOperator(eventName: String, groupName: String): DefinedEventOperator? {
            try {
                // Only the group is lowercased here; the event name is compared with
                // equals(ignoreCase = true) instead, so both comparisons ignore case.
                val groupName_lc = groupName.lowercase()

                // Each branch compares against the group of one representative constant; which
                // constant is used does not matter while all share the default group.
                if (groupName_lc == AP_APP_LIFE_CYCLE.AP_APP_INSTALL.group.lowercase()) {
                    for (field in AP_APP_LIFE_CYCLE.values()) {
                        // The first case-insensitive match is returned; event strings within an
                        // enum are distinct, so at most one can match.
                        if (field.event.equals(eventName, true)) {
                            return field
                        }
                    }
                } else if (groupName_lc == AP_USER_LIFE_CYCLE.AP_USER_SIGNUP.group.lowercase()) {
                    for (field in AP_USER_LIFE_CYCLE.values()) {
                        if (field.event.equals(eventName, true)) {
                            return field
                        }
                    }
                } else if (groupName_lc == AP_APPLICATION.AP_DEEP_LINK_OPEN.group.lowercase()) {
                    for (field in AP_APPLICATION.values()) {
                        if (field.event.equals(eventName, true)) {
                            return field
                        }
                    }
                } else if (groupName_lc == AP_OTHERS.AP_SWITCH_THEME_DARK.group.lowercase()) {
                    for (field in AP_OTHERS.values()) {
                        if (field.event.equals(eventName, true)) {
                            return field
                        }
                    }
                } else if (groupName_lc == AP_OS.AP_OS_UPDATE.group.lowercase()) {
                    for (field in AP_OS.values()) {
                        if (field.event.equals(eventName, true)) {
                            return field
                        }
                    }
                }
                // Reached when no group branch matched or the chosen enum had no matching event.
                return null
            } catch (e: Exception) {
                return null
            }
        }
    }

}
