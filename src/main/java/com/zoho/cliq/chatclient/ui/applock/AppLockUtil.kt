/*
 * Stores and reads per-user app-lock settings, keeping the PIN in a confidential preference store
 * and every other key in the user's shared preferences found by zuid. The typed put overloads all
 * feed one private put, which picks the editor call from a type tag, and the getters and status
 * helpers read those values back with defaults for unset keys. checkTimeDifference decides whether
 * enough time has passed since a stored timestamp, manageFingerPrint records what fingerprint
 * support the device has, and migratePinToEncryptedPref moves a PIN out of the plain preferences.
 */
package com.zoho.cliq.chatclient.ui.applock

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import androidx.core.content.edit
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

object AppLockUtil {

    /**
     * Milliseconds chosen by caseId 1 to 4 in checkTimeDifference: 30000 (30 s), 60000 (1 min),
     * 300000 (5 min) and 600000 (10 min).
     */
    private const val TIME_INTERVAL_ONE = (5000 * 6)
    private const val TIME_INTERVAL_TWO = (5000 * 12)
    private const val TIME_INTERVAL_THREE = (5000 * 60)
    private const val TIME_INTERVAL_FOUR = (5000 * 120)

    /**
     * Capability codes that manageFingerPrint writes under FINGERPRINT_STATUS.
     */
    const val FINGER_PRINTS_NOT_ENROLLED  = 1
    const val FINGER_PRINT_AVAILABLE      = 2
    const val FINGER_PRINT_NOT_SUPPORTED  = 0

    /**
     * Preference keys, intent extra names, status values, case ids and type tags; STATUS_NEGATIVE
     * (-1) is the default the getters return for an unset status.
     */
    interface AppLockConstants {

        companion object {
            const val FILL: Int = 1
            // enforce

            const val INITIAL_SET = "INITIAL_SET"
            const val BOOT_COMPLETED = "BOOT_COMPLETED"
            const val BACK_PRESSED = "BACK_PRESSED"
            const val ATTEMPTS = "ATTEMPTS"

            // pref

            const val PASSCODE_STATUS = "PASSCODE_STATUS"
            const val FORGOT_PASS_CODE_STATUS_MESSAGE = "FORGOTPASSCODE_STATUS_MESSAGE"
            const val WHICH_LOCK_STATUS = "WHICH_LOCK_STATUS"
            const val HIDE_FROM_RECENT = "HIDE_FROM_RECENT"
            const val FINGERPRINT_STATUS = "FINGERPRINT_STATUS"
            const val FINGERPRINT_ENABLED = "FINGERPRINT_ENABLED"
            const val PIN_CODE = "PIN"


            const val TIME_STATS = "TIME_STATS"

            // intent extra

            const val INTENT_STARTED_FROM = "INTENT_STARTED_FROM"
            const val INTENT_ACTUALLY_FROM = "INTENT_ACTUALLY_FROM"

            const val STATUS_NEGATIVE = -1
            const val STATUS_FALSE = 0
            const val STATUS_TRUE = 1

            const val OTHER_CASE = 0
            const val CASE_INITIAL_APP_LOCK_SET = 1



            const val TYPE_BOOLEAN = 1
            const val TYPE_STRING = 3
            const val TYPE_LONG = 4
            const val TYPE_INT = 2
        }
    }

    /**
     * Writes nothing when cliqUser is null. A PIN_CODE key always goes to the confidential store
     * whatever the type tag, and a non-String value throws. For other keys the cast fails with
     * ClassCastException if value does not match type, and an unknown tag still commits with no
     * change.
     */
    private fun put(cliqUser: CliqUser?,name: String, value: Any?, type: Int) {
        if (cliqUser != null) {
            if(name == AppLockConstants.PIN_CODE){
                val preferences = PrefHelper.UserPrefs.getConfidentialPref(CliqSdk.getAppContext(),cliqUser)
                when(value){
                    is String -> {
                        with(preferences.edit()) {
                            putString(name,value)
                            commit()
                        }
                        // the PIN is kept only in the confidential preferences
                        return
                    }
                    else ->{
                        throw IllegalArgumentException("Illegal Argument Passed for ${AppLockConstants.PIN_CODE}")
                    }
                }
            }
            // commit writes synchronously, so a read that follows at once sees the new value.
            val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
            with(preferences.edit()) {
                when (type) {
                    AppLockConstants.TYPE_INT -> putInt(name, value as Int)
                    AppLockConstants.TYPE_BOOLEAN -> putBoolean(name, value as Boolean)
                    AppLockConstants.TYPE_STRING -> putString(name, value as String)
                    AppLockConstants.TYPE_LONG -> putLong(name, value as Long)
                }
                commit()
            }
        }
    }

    /**
     * Only touches the plain preferences, so passing PIN_CODE here leaves the PIN in the
     * confidential store.
     */
    fun remove(cliqUser: CliqUser?, key: String?) {
        cliqUser?.let {
            CommonUtil.getMySharedPreference(it.zuid).edit(true) {
                remove(key)
            }
        }
    }

    /**
     * Each public overload pairs its value type with the matching tag, so the cast in the private
     * put cannot fail through these.
     */
    fun put(cliqUser: CliqUser?,key: String, value: Long) {
        put(cliqUser,key, value, AppLockConstants.TYPE_LONG)
    }

    fun put(cliqUser: CliqUser?,key: String, value: Boolean) {
        put(cliqUser,key, value, AppLockConstants.TYPE_BOOLEAN)
    }

    fun put(cliqUser: CliqUser?,key: String, value: String) {
        put(cliqUser,key, value, AppLockConstants.TYPE_STRING)
    }

    fun put(cliqUser: CliqUser?,key: String, value: Int) {
        put(cliqUser,key, value, AppLockConstants.TYPE_INT)
    }

    /**
     * Reads must mirror put: the PIN comes from the confidential store, any other key from the
     * plain preferences.
     */
    fun getString(cliqUser: CliqUser,key: String?, defaultValue: String?): String? {

        when(key){
            AppLockConstants.PIN_CODE -> return PrefHelper.UserPrefs.getConfidentialPref(CliqSdk.getAppContext(),cliqUser).getString(key, defaultValue)
            else-> return CommonUtil.getMySharedPreference(cliqUser.zuid).getString(key, defaultValue)
        }
    }

    /**
     * Unlike getInt with a default, this and getLong do not stop on a null user; they pass a null
     * zuid to CommonUtil.
     */
    fun getBoolean(cliqUser: CliqUser?,key: String?, defaultValue: Boolean): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser?.zuid).getBoolean(key, defaultValue)
    }

    fun getLong(cliqUser: CliqUser?,key: String?, defaultValue: Long): Long {
        return CommonUtil.getMySharedPreference(cliqUser?.zuid).getLong(key, defaultValue)
    }

    /**
     * An absent key reads as STATUS_NEGATIVE (-1).
     */
    fun getInt(cliqUser: CliqUser?,key: String?): Int {
        return CommonUtil.getMySharedPreference(cliqUser?.zuid).getInt(key, AppLockConstants.STATUS_NEGATIVE)
    }

    /**
     * A null user returns defaultValue without opening any preferences.
     */
    fun getInt(cliqUser: CliqUser?,key: String?, defaultValue: Int): Int {
        cliqUser?.let {
            return CommonUtil.getMySharedPreference(it.zuid).getInt(key, defaultValue)
        }
        return defaultValue
    }

    /**
     * LOCK_STATUS and DURATION_STATUS read stored ints that default to -1 when unset;
     * MAX_ATTEMPTS_STATUS comes from ActionListener rather than preferences, and any other id
     * throws.
     */
    fun getStatus(cliqUser: CliqUser?, id: Int): Int {
        return when (id) {
            StatusCode.LOCK_STATUS -> getInt(cliqUser, AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_NEGATIVE)
            StatusCode.DURATION_STATUS -> getInt(cliqUser, AppLockConstants.WHICH_LOCK_STATUS, AppLockConstants.STATUS_NEGATIVE)
            StatusCode.MAX_ATTEMPTS_STATUS -> ActionListener.maxAttempts
            else -> throw IllegalArgumentException("Illegal Argument Passed")
        }
    }


    /**
     * Sets each value to STATUS_FALSE (0) instead of removing it, so isPasscodeEnabled then reads
     * false; the PIN is overwritten with an empty string in the confidential store.
     */
    fun clearAllAppLockSettings(cliqUser: CliqUser?) {
        put(cliqUser,AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_FALSE)
        put(cliqUser,AppLockConstants.WHICH_LOCK_STATUS, AppLockConstants.STATUS_FALSE)
        put(cliqUser,AppLockConstants.FORGOT_PASS_CODE_STATUS_MESSAGE, AppLockConstants.STATUS_FALSE)
        put(cliqUser,AppLockConstants.ATTEMPTS, AppLockConstants.STATUS_FALSE)
        put(cliqUser, AppLockConstants.PIN_CODE, "")
    }

    /**
     * Returns true at once when not NIC white-labelled and BOOT_COMPLETED is set. Otherwise, with
     * timeStats 100000 and a clock at 140000, the difference is 40000: caseId 1 gives true (40000
     * >= 30000), caseId 2 gives false. A difference of zero, or an unknown caseId, gives false.
     */
    fun checkTimeDifference(cliqUser: CliqUser?,caseId: Int, timeStats: Long): Boolean {
        var result = false
        if(!FlavorConfigUtil.isNicWhiteLabelled() && getBoolean(cliqUser, AppLockConstants.BOOT_COMPLETED, false))
            return true
        val latestTime: Long = (SystemClock.elapsedRealtime()) // elapsed time since booting.
        val timeDiff: Long = latestTime - timeStats

        if(timeDiff > 0) {
            when (caseId) {
                1 -> if (timeDiff >= TIME_INTERVAL_ONE) result = true
                2 -> if (timeDiff >= TIME_INTERVAL_TWO) result = true
                3 -> if (timeDiff >= TIME_INTERVAL_THREE) result = true
                4 -> if (timeDiff >= TIME_INTERVAL_FOUR) result = true
            }
        }
        else if(timeDiff < 0){
            result = true
        }
        return result
    }


    fun manageFingerPrint(cliqUser: CliqUser?,context: Context?, caseId: Int) {

        // A null context throws NullPointerException here.
        val fingerManager = FingerprintManagerCompat.from(context!!)
        var status = when {
            fingerManager.isHardwareDetected ->
                when {
                    fingerManager.hasEnrolledFingerprints() -> {
                        AppLockUtil.FINGER_PRINT_AVAILABLE
                    }
                    else -> {
                        // no biometrics enrolled i.e. no finger prints attached to the device
                        AppLockUtil.FINGER_PRINTS_NOT_ENROLLED
                    }
                }

            else -> {
                // finger print hardware is not detected
                AppLockUtil.FINGER_PRINT_NOT_SUPPORTED
            }

        }

        // The initial set stores the status and, when fingerprints are available, also turns
        // FINGERPRINT_ENABLED on and notifies the listener; every other case only refreshes the
        // status and leaves FINGERPRINT_ENABLED as it was.
        when (caseId) {
            AppLockUtil.AppLockConstants.CASE_INITIAL_APP_LOCK_SET -> {
                AppLockUtil.put(cliqUser,AppLockUtil.AppLockConstants.FINGERPRINT_STATUS, status)
                if (status == AppLockUtil.FINGER_PRINT_AVAILABLE) {
                    AppLockUtil.put(cliqUser,AppLockUtil.AppLockConstants.FINGERPRINT_ENABLED, AppLockUtil.AppLockConstants.STATUS_TRUE)
                    ActionListener.listener?.fingerprintOn()
                }
            }

            // untouched case
            else -> {
               AppLockUtil.put(cliqUser,AppLockUtil.AppLockConstants.FINGERPRINT_STATUS, status)
            }
        }
    }

    /**
     * True only for exactly STATUS_TRUE; an unset key reads -1 and gives false.
     */
    fun isPasscodeEnabled(cliqUser: CliqUser?) = getInt(cliqUser,AppLockConstants.PASSCODE_STATUS, AppLockConstants.STATUS_NEGATIVE) == AppLockConstants.STATUS_TRUE

    /**
     * Ids that getStatus accepts.
     */
    interface StatusCode {

        companion object {
            const val LOCK_STATUS = 1
            const val DURATION_STATUS = 2
            const val MAX_ATTEMPTS_STATUS = 3
        }
    }

    /**
     * An unset key reads STATUS_FALSE, so hiding is off by default.
     */
    fun isHideFromRecentEnabled(cliqUser: CliqUser?): Boolean = getInt(cliqUser,AppLockUtil.AppLockConstants.HIDE_FROM_RECENT, AppLockUtil.AppLockConstants.STATUS_FALSE) == AppLockUtil.AppLockConstants.STATUS_TRUE

    // Moves a PIN stored in the plain user preferences into the confidential preferences
    fun migratePinToEncryptedPref(cliqUser: CliqUser) {
        try {
            // The plain preferences are read directly, because getString sends PIN_CODE to the
            // confidential store and would never see the old value.
            val preferences: SharedPreferences? = CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
            if (preferences != null) {
                val pin = preferences.getString(AppLockConstants.PIN_CODE, null)
                // A missing or empty PIN leaves both stores and INITIAL_SET untouched.
                if (!pin.isNullOrEmpty()) {
                    // The confidential copy is committed before the plain one is removed, so a
                    // failure between the two leaves the PIN in at least one store.
                    with(PrefHelper.UserPrefs.getConfidentialPref(CliqSdk.getAppContext(), cliqUser).edit()) {
                        putString(AppLockConstants.PIN_CODE, pin)
                        commit()
                    }
                    with(preferences.edit()) {
                        remove(AppLockConstants.PIN_CODE)
                        commit()
                    }
                    // After a move, INITIAL_SET is reset to STATUS_FALSE in the plain preferences.
                    put(cliqUser, AppLockConstants.INITIAL_SET, AppLockConstants.STATUS_FALSE)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Request and result codes for app-lock activities; all ten values are distinct.
     */
    interface ActivityRequestCode {

        companion object {
            const val LOCK_SCREEN_REQUEST_CODE: Int = 149
            const val TURN_PASSCODE_ON_REQUEST_CODE: Int = 101
            const val TURN_PASSCODE_OFF_REQUEST_CODE: Int = 102
            const val TURN_PASSCODE_ON_RESULT_CODE: Int = 201
            const val TURN_PASSCODE_OFF_RESULT_CODE: Int = 202
            const val SECURITY_SETTINGS_REQUEST_CODE: Int = 301
            const val CHANGE_PASSCODE_REQUEST_CODE: Int = 401
            const val ENFORCE_PASSCODE: Int = 109
            const val ONBOARD_REQUEST_CODE:Int = 155
            const val SETTINGS_DEFAULT_REQUEST_CODE:Int = 108
        }
    }
}
