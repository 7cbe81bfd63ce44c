/*
 * Turns a listener-based IAM token fetch into blocking calls. Implementers provide the
 * asynchronous getToken. The default getToken(cliqUser) parks on a latch until that listener
 * reports, then returns the token and its expiry as a pair. The other defaults forward
 * ignorePassCode overloads to the plain variants, compare the IAM current user with the network
 * parent zuid, and leave auth headers, logout checks and cache invalidation empty.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.NetworkUtil
import java.util.concurrent.CountDownLatch

interface IAMTokenCallBack {
    /**
     * Getting token from IAM SDK
     * @param cliqUser CliqUser for which we need to get token
     * Return pair consists of token and expires in
     */
    @Throws(InterruptedException::class)
    fun getToken(cliqUser: CliqUser): Pair<String?, Long?> {
        // These locals are written from the listener. CountDownLatch gives them happens-before
        // visibility once await returns.
        var token: String? = null
        var tokenExpiresIn: Long? = null
        val countDownLatch = CountDownLatch(1)
        // The !! throws NullPointerException before any listener runs if no network parent zuid is
        // found for the user's zuid.
        val networkParentZuid = NetworkUtil.getNetworkParentZuid(cliqUser.zuid)!!
        getToken(cliqUser, networkParentZuid, object : CliqIAMTokenListener {
            override fun onComplete(
                iamOauthToken: String?,
                isSSOAccount: Boolean,
                status: String?,
                statusName: String?,
                statusDesc: String?,
                trace: String?,
                traceCause: String?,
                expiresIn: Long?
            ) {
                token = iamOauthToken
                tokenExpiresIn = expiresIn
                countDownLatch.countDown()

            }

            // Counts down without setting either field, so an error yields Pair(null, null).
            override fun onError(errorCode: String?) {
                countDownLatch.countDown()
            }
        })
        // Blocks with no timeout. If the implementation never calls onComplete or onError, this
        // never returns, and interruption throws InterruptedException.
        countDownLatch.await()
        return Pair(token, tokenExpiresIn)
    }

    @Throws(InterruptedException::class)
    fun getToken(cliqUser: CliqUser, ignorePassCode: Boolean): Pair<String?, Long?> {
        // ignorePassCode is dropped by default, so both overloads behave the same unless
        // overridden.
        return getToken(cliqUser)
    }

    fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener)
    fun getToken(
        cliqUser: CliqUser?,
        parentZUid: String,
        listener: CliqIAMTokenListener,
        ignorePassCode: Boolean
    ) {
        // The default discards ignorePassCode as well, forwarding to the abstract three-argument
        // form.
        getToken(cliqUser, parentZUid, listener)
    }
    fun getTokenForWMS(cliqUser: CliqUser, parentNetworkId: String, callBack: CliqWMSTokenListener)

    fun getUserInfoFromIAM(userId: String): CliqUser?


    fun getIAMCurrentUser(): String?
    fun isSignedUser(cliqUser: CliqUser?): Boolean {
        // A null user or zuid maps to a null parent zuid here, and that case falls through to
        // false.
        val zuid = NetworkUtil.getNetworkParentZuid(cliqUser?.zuid)
        val iamCurrentUser = getIAMCurrentUser()
        if (zuid == null || iamCurrentUser == null) {
            return false
        }
        // The comparison is case-sensitive. For example, parent zuid "123" and current user "123"
        // give true, and either value null gives false.
        return iamCurrentUser.equals(zuid, false)
    }
    fun getCustomAuthHeaders(): HashMap<String, String> {
        // Returns a new empty map on each call, so callers may add to it without affecting later
        // calls.
        return HashMap()
    }
    fun checkAndLogOut(
        cliqUser: CliqUser?,
        responseCode: Int,
        errorCode: String?,
        unAuthLogOutCallBack: UnAuthLogOutCallBack
    ) {
    }

     fun getIAMUserId(networkParentZuid : String): String?{
     // The default ignores networkParentZuid and returns the single current IAM user for any
     // network.
     return getIAMCurrentUser();
    }
    fun invalidateTokenCache() {
        /* no-op default */
    }
}
