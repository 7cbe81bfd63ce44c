/*
 * Decides whether the app must block the signed-in user or a single action. It combines device
 * managed configuration from RestrictionsManager, the user's module configuration from
 * ClientSyncManager and local device checks. isActionRestricted resolves one action key, and
 * handleRestrictions chains it with passcode, root and MDM checks to give one block decision. When
 * level-3 logs are on, each isActionRestricted call reports its intermediate values through
 * AcknowledgementUtil.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.content.RestrictionsManager
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.getSecureDeviceToken
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isMobileAccessRestricted
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isModuleActionRestricted
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.Hashtable

object RestrictionsUtils {

    /**
     * TYPE_SECURED_ROOTED and TYPE_SECURED_MDM are passed to isActionRestricted and reused
     * unchanged as the action name under mobile_device_restriction.
     */
    const val TYPE_NO_ACCESS = "mobile"
    const val TYPE_SECURED_ROOTED = "block_users_in_jail_broken_device"
    const val TYPE_SECURED_MDM = "access_unmanaged_device"
    const val TYPE_ENFORCE_PASSCODE = "enforce.passcode"

    /**
     * Returns true when managed configuration sets the key to true. Otherwise the key is mapped to
     * a module and action name and checked against the user's module configuration, which needs a
     * non-null user. Unknown keys with no managed value return false.
     */
    @JvmStatic
    fun isActionRestricted(cliqUser: CliqUser?, actionKey: String): Boolean {
        val context = CliqSdk.getAppContext()
        val restrictionsManager: RestrictionsManager? =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
        var moduleConfigKey: String? = null
        var moduleConfigValue: String? = null
        var applyStrictRBEMPermissions = false

        // Records each step's input and outcome for the acknowledgement report. All values are
        // strings because the table is serialized with HttpDataWraper.
        val acknowledgementHashTable = Hashtable<String, String>()
        acknowledgementHashTable["restrictionsManagerAvailable"] = (restrictionsManager != null).toString()
        acknowledgementHashTable["actionKey"] = actionKey

        var actionRestricted = false;
        if (restrictionsManager != null) {
            val appRestrictions = restrictionsManager.applicationRestrictions
            acknowledgementHashTable["appRestrictionsNotNull"] = (appRestrictions != null).toString()
            // Only a key present in the managed bundle counts. A present false still lets the
            // module configuration decide below.
            if (appRestrictions != null && appRestrictions.containsKey(actionKey)) {
                actionRestricted = appRestrictions.getBoolean(actionKey)
            }
        }
        acknowledgementHashTable["appRestrictDefaultValue"] = actionRestricted.toString()

        // The branches compare keys case-insensitively. A key matching none leaves both names
        // null, so the module check is skipped.
        if (!actionRestricted) {
            // Map the action key to its module config name and action name
            if (actionKey.equals(context.getString(R.string.restrict_copy_key), true)) {
                moduleConfigValue = "mobile_data_protection"
                moduleConfigKey = "copy_data"
            } else if (actionKey.equals(
                    context.getString(R.string.restrict_external_share_key),
                    true
                )
            ) {
                moduleConfigValue = "mobile_data_protection"
                moduleConfigKey = "screen_share"
            } else if (actionKey.equals(
                    context.getString(R.string.restrict_download_save_key),
                    true
                )
            ) {
                moduleConfigValue = "mobile_data_protection"
                moduleConfigKey = "file_download"
            } else if (actionKey.equals("voice_message", true) ||
                actionKey.equals("storage_access", true)) {
                // These two keys are passed through unchanged as the action name under
                // mobile_share_restriction, without strict RBEM permissions.
                applyStrictRBEMPermissions = false
                moduleConfigValue = "mobile_share_restriction"
                moduleConfigKey = actionKey
            } else if (actionKey.equals(context.getString(R.string.restrict_screen_shot_key), true)) {
                moduleConfigValue = "mobile_data_protection"
                moduleConfigKey = "screen_shot"
            } else if (actionKey.equals(
                    TYPE_SECURED_MDM,
                    true
                ) || actionKey.equals(TYPE_SECURED_ROOTED, true)
            ) {
                applyStrictRBEMPermissions = false
                moduleConfigValue = "mobile_device_restriction"
                moduleConfigKey = actionKey
            } else if (actionKey.equals(
                    context.getString(R.string.restrict_enforce_password_protection_key),
                    true
                )
            ) {
                // Only the passcode key asks isModuleActionRestricted for strict RBEM permissions.
                applyStrictRBEMPermissions = true
                moduleConfigValue = "mobile_privacy"
                moduleConfigKey = "enforce_passcode"
            }

            acknowledgementHashTable["moduleConfigKeyValues"] = "moduleName: $moduleConfigValue, actionName: $moduleConfigKey"
            // A null user skips the module check, which leaves the result false.
            if (!moduleConfigValue.isNullOrEmpty() && !moduleConfigKey.isNullOrEmpty()) {
                if(cliqUser != null) {
                    val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                    actionRestricted = clientSyncConfiguration.moduleConfig.isModuleActionRestricted(
                        moduleConfigValue,
                        moduleConfigKey,
                        applyStrictRBEMPermissions,
                        clientSyncConfiguration.isMobilePrivacyEnabled
                    )
                }
            }
        }

        acknowledgementHashTable["finalActionRestrictedState"] = "actionRestricted: $actionRestricted"
        // The report is sent only when the user's configuration has level-3 logs enabled.
        if(cliqUser != null && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled) {
            sendAcknowledgement(cliqUser, acknowledgementHashTable)
        }

        return actionRestricted
    }

    private fun sendAcknowledgement(cliqUser: CliqUser, acknowledgementHashTable: Hashtable<String, String>) {
        // The table is serialized to a string and handed to AcknowledgementUtil, which is started
        // here.
        val acknowledgementUtil = AcknowledgementUtil(cliqUser, HttpDataWraper.getString(acknowledgementHashTable))
        acknowledgementUtil.start()
    }

    /**
     * Returns true when the user must be blocked. The checks, in order, are: no user, restricted
     * mobile access, a required passcode that is not set, a rooted device where root is blocked,
     * and an unmanaged device where MDM is required. Checking stops at the first hit.
     */
    @JvmStatic
    fun handleRestrictions(cliqUser: CliqUser?): Boolean {

        if (cliqUser == null) return true
        val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        if (clientSyncConfiguration.moduleConfig.isMobileAccessRestricted()) return true

        // The passcode rule applies only while no passcode is set. Either the managed or module
        // setting or UserPermissionUtils can enforce it.
        if (!CliqSdk.isPasscodeEnabled(cliqUser)) {
            val enforcePasswordProtectionKey =
                CliqSdk.getAppContext().getString(R.string.restrict_enforce_password_protection_key)
            if (isActionRestricted(cliqUser, enforcePasswordProtectionKey)
                || UserPermissionUtils.isEnforcePasscode()
            ) {
                return true
            }
        }

        // The restriction is checked before the file scan, so the su lookup runs only when rooted
        // devices are blocked. Each isActionRestricted call can send its own acknowledgement.
        if (isActionRestricted(cliqUser, TYPE_SECURED_ROOTED) && isDeviceRooted) {
            return true
        }

        if (isActionRestricted(cliqUser, TYPE_SECURED_MDM) && isDeviceUnManaged(cliqUser)) {
            return true
        }

        return false
    }

    /**
     * Compares the device's MDM value from managed configuration with the secure device token in
     * the module configuration.
     */
    fun isDeviceUnManaged(cliqUser: CliqUser): Boolean {
        var isMDMDevice = false
        var deviceSecuredState: String? = null
        try {
            val context = CliqSdk.getAppContext()
            val restrictionsManager: RestrictionsManager? =
                context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
            val appRestrictions = restrictionsManager?.applicationRestrictions
            // A failure while reading managed configuration is logged and treated as having no
            // device value.
            if (restrictionsManager != null
                && appRestrictions != null
                && appRestrictions.containsKey(context.getString(R.string.restrict_mdm_key))
            ) {
                deviceSecuredState =
                    ZCUtil.getString(appRestrictions[context.getString(R.string.restrict_mdm_key)])
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val secureDeviceToken =
            clientSyncConfiguration.moduleConfig.getSecureDeviceToken()
        // With no token, the device counts as managed. Otherwise a case-insensitive mismatch means
        // unmanaged: token "abc" against "ABC" is managed, but against a missing value it is
        // unmanaged.
        if (!secureDeviceToken.isNullOrEmpty()) {
            isMDMDevice = !secureDeviceToken.equals(deviceSecuredState, true)
        }
        return isMDMDevice
    }

    /**
     * Looks for an su file in eight directories, for example /system/xbin/su. The first one found
     * returns true, and the scan runs again on every read.
     */
    @JvmStatic
    val isDeviceRooted: Boolean
        get() {
            val paths = arrayOf(
                "/sbin/",
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/"
            )
            for (path in paths) {
                if (File(path + "su").exists()) return true
            }
            return false
        }
}
