package com.zoho.apptics.common

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.DCType
import com.zoho.apptics.core.dc.DCSwitchResult
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Every write here runs in its own coroutine on Dispatchers.IO and returns at once, so two calls
 * in a row are not ordered against each other. The getters instead block the calling thread with
 * runBlocking.
 */
object AppticsUser{
    data class AppticsUserProperty(val properties: Map<String, Any> = emptyMap()) {

    }

    /**
     * All setters write into one map, so setting a key twice keeps the last value. A custom key
     * equal to a named one, such as "city", overwrites it.
     */
    class AppticsUserPropertyBuilder {
        private val properties = mutableMapOf<String, Any>()

        fun setFirstName(firstName: String) = apply { properties["first_name"] = firstName }
        fun setLastName(lastName: String) = apply { properties["last_name"] = lastName }
        fun setCompanyName(companyName: String) = apply { properties["company_name"] = companyName }
        fun setContactNumber(contactNumber: String) = apply { properties["contact_number"] = contactNumber }
        fun setEmailAddress(emailAddress: String) = apply { properties["email_address"] = emailAddress }
        fun setCountry(country: String) = apply { properties["country"] = country }
        fun setRegion(region: String) = apply { properties["region"] = region }
        fun setCity(city: String) = apply { properties["city"] = city }
        fun setGeoLocation(geoLocation: String) = apply { properties["geo_location"] = geoLocation }
        fun setGender(gender: String) = apply { properties["gender"] = gender }
        fun setPlanType(planType: String) = apply { properties["plan_type"] = planType }
        fun setTimezone(timezone: String) = apply { properties["timezone"] = timezone }
        fun setLanguage(language: String) = apply { properties["language"] = language }
        fun setEngagementScore(engagementScore: Long) = apply { properties["engagement_score"] = engagementScore }
        fun setDateOfBirth(dateOfBirth: Long) = apply { properties["date_of_birth"] = dateOfBirth }
        fun addStringProperty(key: String, value: String) = apply { properties[key] = value }
        fun addNumberProperty(key: String, value: Number) = apply { properties[key] = value }
        fun addBooleanProperty(key: String, value: Boolean) = apply { properties[key] = value }


        fun build(): AppticsUserProperty {
            return AppticsUserProperty(properties)
        }
    }


    /**
     * Unlike the DC overloads, this launches without checking isInitialized.
     */
    fun setUser(userId: String, userProperty: AppticsUserProperty? = null){
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.addUser(userId, null, userProperty)
        }
    }

    fun setUserWithOrgId(userId: String, orgId: String, userProperty: AppticsUserProperty? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.addUser(userId, orgId, userProperty)
        }
    }


    /**
     * Sets the user along with the data center.
     *
     * **DC is compulsory.** A DC switch is performed before the user is set;
     * if the switch fails, the user is not set.
     *
     * @param userId the user identifier
     * @param dc the data center
     *
     */
    fun setUser(userId: String, dc: DCType) {
        // Checked before launching, so an uninitialised graph is logged and no coroutine is
        // started.
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - setUser called before init(). Ignoring.")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // The switch completes before addUser runs, so a failed switch never adds the user.
            val switchResult = AppticsCoreGraph.appticsDCSwitcher.performDCSwitch(dc.dc)
            if (!switchResult.isSuccess) {
                DebugLogger.error("Apptics - setUser: DC switch to ${dc.dc} failed, user not set.")
                return@launch
            }
            // A successful result other than DCSwitchResult.SWITCHED passes false as the
            // dcSwitched flag.
            AppticsCoreGraph.appticsUserManager.addUser(userId, null, null, switchResult == DCSwitchResult.SWITCHED)
        }
    }

    /**
     * Sets the user along with the data center and extra user properties.
     *
     * **DC is compulsory.** A DC switch is performed before the user is set;
     * if the switch fails, the user is not set.
     *
     * @param userId the user identifier
     * @param dc the data center
     * @param userProperty extra user properties
     *
     */
    fun setUser(userId: String, dc: DCType, userProperty: AppticsUserProperty?) {
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - setUser called before init(). Ignoring.")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val switchResult = AppticsCoreGraph.appticsDCSwitcher.performDCSwitch(dc.dc)
            if (!switchResult.isSuccess) {
                DebugLogger.error("Apptics - setUser: DC switch to ${dc.dc} failed, user not set.")
                return@launch
            }
            // A successful result other than DCSwitchResult.SWITCHED passes false as the
            // dcSwitched flag.
            AppticsCoreGraph.appticsUserManager.addUser(userId, null, userProperty, switchResult == DCSwitchResult.SWITCHED)
        }
    }

    /**
     * Sets the user along with the user ID, organization ID, and data center.
     *
     * **DC is compulsory.** A DC switch is performed before the user is set;
     * if the switch fails, the user is not set.
     *
     * @param userId the user identifier
     * @param orgId the organization identifier
     * @param dc the data center
     * @param userProperty optional extra user properties (null by default)
     */
    fun setUserWithOrgId(userId: String, orgId: String, dc: DCType, userProperty: AppticsUserProperty? = null) {
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - setUserWithOrgId called before init(). Ignoring.")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val switchResult = AppticsCoreGraph.appticsDCSwitcher.performDCSwitch(dc.dc)
            if (!switchResult.isSuccess) {
                DebugLogger.error("Apptics - setUserWithOrgId: DC switch to ${dc.dc} failed, user not set.")
                return@launch
            }
            // The flag is true only for DCSwitchResult.SWITCHED, not for every successful switch.
            AppticsCoreGraph.appticsUserManager.addUser(userId, orgId, userProperty, isDCSwitch = switchResult == DCSwitchResult.SWITCHED)
        }
    }

    fun removeUser(userId: String, orgId: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.removeUser(userId, orgId)
        }
    }

    /**
     * Does nothing when no user is current.
     */
    fun removeCurrentUser() {
        CoroutineScope(Dispatchers.IO).launch {
            val user = AppticsCoreGraph.appticsUserManager.getCurrentUser()
            if (user != null) {
                AppticsCoreGraph.appticsUserManager.removeUser(user.userId, user.orgId)
            }
        }
    }

    /**
     * Blocks the calling thread until the lookup finishes.
     */
    fun getCurrentUserInfo(): AppticsUserData? = runBlocking {
        val userInfo = AppticsCoreGraph.appticsUserManager.getCurrentUser()
        if (userInfo != null) {
            // An empty orgId is returned as null here, while getCurrentUserWithOrgId returns it as
            // "".
            AppticsUserData(
                userId = userInfo.userId,
                orgId = userInfo.orgId.takeIf { it.isNotEmpty() },
                userProperty = AppticsUserManagerImpl.getPropertiesFromUserInfo(userInfo),
                userDCType = AppticsCoreGraph.dcProcessorController.getDCTypeForDCUrl(userInfo.dc)
            )
        } else null
    }

    /**
     * Returns "" when no user is set, so callers must treat "" as no user.
     */
    fun getCurrentUser(): String = runBlocking {
        AppticsCoreGraph.appticsUserManager.getCurrentUser()?.userId ?: ""
    }

    /**
     * Each part is "" when missing, so ("", "") means no current user.
     */
    fun getCurrentUserWithOrgId(): Pair<String, String> = runBlocking {
        val user = AppticsCoreGraph.appticsUserManager.getCurrentUser()
        Pair(user?.userId ?: "", user?.orgId ?: "")
    }

    fun isUserPresent(userId: String, orgId: String?): Boolean = runBlocking {
        AppticsCoreGraph.appticsUserManager.isUserPresent(userId, orgId)
    }

    @Deprecated(
        "The customer-group state is expressed per module; use AppticsModule.isModuleTrackingEnabled(moduleId).",
    )
    /**
     * Always returns true, whatever user or org is set.
     */
    fun getCurrentUserOrgTrackingStatus() : Boolean = true


    fun setUserWithOrgId(userId: String, orgId: String) {
        // DCType is non-null, so this null binds to userProperty of the overload without a DC. No
        // DC switch is made.
        setUserWithOrgId(userId, orgId, null)
    }

    fun setUserWithOrgId(userId: String, orgId: String, dc: DCType) {
        // Delegates to the DC overload with no properties, so the init check and the DC switch
        // both apply.
        setUserWithOrgId(userId, orgId, dc, null)
    }

}
