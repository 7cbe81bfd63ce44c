package com.zoho.cliq.chatclient.api

/**
 * This is the user object, which is used to communicate with all other classes/Interfaces
 */
open class CliqUser(zuid: String) {

    var baseDomainName: String? = null

    var userMail: String? = null

    /**
     * Has no initializer, so the init block must assign it before any constructor body runs.
     */
    var zuid: String

    var orgid: String? = null

    var dName: String? = null

    var userType: String? = null

    /*
    * For bot type user zoho-assist account ID is required
    * */
    var zaid: String? = null

    /**
     * Runs after init, so the userType given here replaces the "bo" default.
     */
    constructor(zuid: String, userType: String, zaid: String): this(zuid) {
        this.zaid = zaid
        this.userType = userType
    }

    constructor(zuid: String, userType: String): this(zuid) {
        this.userType = userType
    }

    /**
     * Updating the OrgId for the User
     *
     * @param orgid   unique orgId of the user
     */
    fun updateORGid(orgid: String?) {
        this.orgid = orgid
    }

    /**
     * Updating the Mail for the User
     *
     * @param email    Mail id of the user
     */
    fun updateEmail(email: String?) {
        userMail = email
    }

    /**
     * Updating the BaseDomainName for the User
     *
     * @param baseDomainName Domain details of the user
     */
    fun updateBaseDomainName(baseDomainName: String) {
        this.baseDomainName = baseDomainName
    }

    /**
     * Updating the DName for the User
     *
     * @param dName dName of the user
     */
    fun updateDName(dName: String?) {
        this.dName = dName
    }

    /**
     * Updating the ZUID for the User
     *
     * @param zUid unique zuId of the user
     */
    fun updateZUId(zUid: String) {
        // Changes the user's identity in place; every holder of this same object sees the new
        // zuid.
        this.zuid = zUid
    }

    /**
     * This is the constructor used to instantiate the User object
     *
     * @param zuid unique user identifier
     * userType defaults to "bo"
     */
    init {
        this.zuid = zuid
        // Only users built with the primary constructor keep "bo"; the secondary constructors
        // overwrite it afterwards.
        this.userType = "bo"
    }
}
