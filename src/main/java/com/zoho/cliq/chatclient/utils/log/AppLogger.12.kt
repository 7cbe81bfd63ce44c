package com.zoho.cliq.chatclient.utils.log

// Nested objects of LogComponent, each naming one log component by its string value.
class AppLogger {

    /**
     * Each component is identified by its value string, not its Kotlin name. Nothing checks that
     * two objects carry different values, so a repeated value makes two components
     * indistinguishable wherever only the value is used.
     */
    interface LogComponent {
        val value: String

        /**
         * As a data object, toString() gives "Part10", not "Ten", so log output must read value to
         * get the component's text.
         */
        data object Part10: LogComponent {
            override val value = "Ten"
        }

        data object Part11: LogComponent {
            override val value = "Eleven"
        }

        data object Part12: LogComponent {
            override val value = "Twelve"
        }

        data object Part13: LogComponent {
            override val value = "Thirteen"
        }

        data object Part14: LogComponent {
            override val value = "Fourteen"
        }

        data object Part15: LogComponent {
            override val value = "Fifteen"
        }

        data object Part16: LogComponent {
            override val value = "Sixteen"
        }

        data object Part17: LogComponent {
            override val value = "Seventeen"
        }

        data object Part18: LogComponent {
            override val value = "Eighteen"
        }

        /**
         * Objects are listed by name sorted as text, which puts Part2 after Part18. Declaration
         * order has no effect on behavior.
         */
        data object Part2: LogComponent {
            override val value = "Two"
        }

        data object Part3: LogComponent {
            override val value = "Three"
        }

        data object Part4: LogComponent {
            override val value = "Four"
        }

        data object Part5: LogComponent {
            override val value = "Five"
        }

        data object Part6: LogComponent {
            override val value = "Six"
        }

        data object Part7: LogComponent {
            override val value = "Seven"
        }

        data object Part8: LogComponent {
            override val value = "Eight"
        }

        data object Part9: LogComponent {
            override val value = "Nine"
        }

        /**
         * From here on each value equals its object's name, unlike the numbered Part objects
         * above.
         */
        data object Patch: LogComponent {
            override val value = "Patch"
        }

        data object Pause: LogComponent {
            override val value = "Pause"
        }

        data object Permission: LogComponent {
            override val value = "Permission"
        }

        data object Pex: LogComponent {
            override val value = "Pex"
        }

        data object PinDialogFragment: LogComponent {
            override val value = "PinDialogFragment"
        }

        data object PinIconLoadFailed: LogComponent {
            override val value = "PinIconLoadFailed"
        }

        data object PinMenu: LogComponent {
            override val value = "PinMenu"
        }

        data object PkId: LogComponent {
            override val value = "PkId"
        }

        data object PlatformBtn: LogComponent {
            override val value = "PlatformBtn"
        }

        data object PlatformCommand: LogComponent {
            override val value = "PlatformCommand"
        }

        data object PlatformWidget: LogComponent {
            override val value = "PlatformWidget"
        }

        data object PlatformWidgetApiExecute: LogComponent {
            override val value = "PlatformWidgetApiExecute"
        }

        data object Position: LogComponent {
            override val value = "Position"
        }

        data object Presence: LogComponent {
            override val value = "Presence"
        }

        data object PresenceKey: LogComponent {
            override val value = "PresenceKey"
        }



    }
}
