package com.zoho.cliq.chatclient.utils.log

object AppLogger {
    /**
     * interface which contains values of tags used for logging.
     */
    interface LogComponent{
        /**
         * The tag text written to the log. Read tags through this property, because a data
         * object's toString gives the declared object name, and that differs from the tag for Bot,
         * AVLib and AV2Pns.
         */
        val value : String

        /**
         * Each entry is a data object, a single instance with value-based equals and hashCode, so
         * components can be compared and used as map keys.
         */
        data object AccessDenied: LogComponent{
            override val value: String
                get() = "AccessDenied"
        }
        data object AppStartUp: LogComponent{
            override val value: String
                get() = "AppStartUp"
        }
        data object AttachmentUploadUDS: LogComponent{
            override val value: String
                get() = "AttachmentUploadUDS"
        }
        data object AppLifeCycleListener: LogComponent{
            override val value: String
                get() = "AppLifeCycleListener"
        }
        data object AttachmentUploadReceiver: LogComponent{
            override val value: String
                get() = "AttachmentUploadReceiver"
        }
        data object AttachmentHelper: LogComponent{
            override val value: String
                get() = "AttachmentHelper"
        }
        data object AttachmentCompressSuccess: LogComponent{
            override val value: String
                get() = "AttachmentCompressSuccess"
        }
        data object AttachmentCompressFailure: LogComponent{
            override val value: String
                get() = "AttachmentCompressFailure"
        }
        data object AndroidAccess: LogComponent{
            override val value: String
                get() = "AndroidAccess"
        }

        data object ActionActivity: LogComponent{
            override val value: String
                get() = "ActionActivity"
        }

        data object AttachmentID: LogComponent{
            override val value: String
                get() = "AttachmentID"
        }

        data object AttachmentDownload : LogComponent{
            override val value: String
                get() = "AttachmentDownload"

        }
        data object AttachmentDecrypted : LogComponent{
            override val value: String
                get() = "AttachmentDecrypted"
        }

        data object AllSearch : LogComponent{
            override val value: String
                get() = "AllSearch"

        }
        /**
         * This entry logs under "RefreshUi", not "Bot", so log searches for this component must
         * use "RefreshUi". Its data-object toString still prints "Bot".
         */
        data object Bot : LogComponent {
            override val value: String
                get() = "RefreshUi"

        }
        data object AddData : LogComponent {
            override val value: String
                get() = "AddData"

        }

        data object BotAlertCallBand : LogComponent {
            override val value: String
                get() = "BotAlertCallBand"

        }

        data object AddShortCut : LogComponent {
            override val value: String
                get() = "AddShortCut"

        }

        data object ActiveUserId : LogComponent {
            override val value: String
                get() = "ActiveUserId"

        }

        data object BotVoiceAlertIcons : LogComponent {
            override val value: String
                get() = "BotVoiceAlertIcons"

        }

        data object ApiCallMade : LogComponent {
            override val value: String
                get() = "ApiCallMade"

        }

        data object AutoResendWorker : LogComponent {
            override val value: String
                get() = "AutoResendWorker"

        }
        data object BaseToolBar : LogComponent {
            override val value: String
                get() = "BaseToolBar"

        }

        data object AndroidFullScreenAdjust : LogComponent {
            override val value: String
                get() = "AndroidFullScreenAdjust"

        }

        data object AfterTextChanged : LogComponent {
            override val value: String
                get() = "AfterTextChanged"

        }
        data object BeforeTextChanged : LogComponent {
            override val value: String
                get() = "BeforeTextChanged"

        }

        /**
         * The tag text "AvLibrary" differs in case and wording from the object name, so filters
         * must match "AvLibrary".
         */
        data object AVLib : LogComponent{
            override val value: String
                get() = "AvLibrary"
        }

        /**
         * The tag spells the digit out as "AVTwoPns", so searching logs for "AV2Pns" finds
         * nothing.
         */
        data object AV2Pns : LogComponent{
            override val value: String
                get() = "AVTwoPns"
        }

    }
}
