package com.zoho.shifts.util

import com.zoho.shifts.manager.AppDataManager

object SupportedFeaturesUtil {

    /* Providing util function to check the supported feature */
    fun supportsTimesheet(): Boolean = isSupportedFeature("timesheets")
    fun supportsShiftSwap(): Boolean = isSupportedFeature("shift_swap")
    fun supportsShiftOffer(): Boolean = isSupportedFeature("shift_offer")
    fun supportsShiftDrop(): Boolean = isSupportedFeature("shift_drop")
    fun supportsShiftConfirm(): Boolean = isSupportedFeature("shift_confirmation")
    fun supportsAvailability(): Boolean = isSupportedFeature("availability")
    fun supportsOpenShift(): Boolean = isSupportedFeature("open_shifts")
    fun supportsShiftReminder(): Boolean = isSupportedFeature("shift_reminders")
    fun supportsJobsite(): Boolean = isSupportedFeature("job_sites")

    /* Checks if the given feature is in the current org's supported features */
    private fun isSupportedFeature(value: String): Boolean {
        // Throws NullPointerException while userData is null, unlike PermissionUtil, which returns
        // false. Call only after user data is loaded. Names must match exactly.
        return AppDataManager.userData!!.currentOrg.supported_features.any { it == value }
    }

    /* Checks if SMS is enabled */
    fun supportsSms() : Boolean {
        // Has the same precondition: userData must be non-null.
        return AppDataManager.userData!!.currentOrg.is_sms_enabled
    }

}
