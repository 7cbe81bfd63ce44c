/*
 * Builds a ClientManagerRepoImpl from real local data sources and null-returning interface stubs.
 * It then feeds getOrgPropertiesFrom a Hashtable shaped like an org properties payload:
 * "orgpolicies" wraps the policy flags under "value", and "hr_system" holds an empty value. The
 * two global policies get opposite values, so a mapping that swapped or shared them would fail one
 * assertion.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.app.Application
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ExternalUsersLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.RemoteWorkLocalDataSource
import java.lang.reflect.Proxy
import java.util.Hashtable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrgPropertiesLoaderTest {

    /**
     * Proxy only accepts interfaces, so T must be one. Every call on the stub returns null, and a
     * method with a primitive return type would throw if it were called.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test fun globalPoliciesKeepTheirOwnValues() {
        val repo = ClientManagerRepoImpl(
            ClientManagerRemoteDataSource(stub()), ClientManagerLocalDataSource(), ContactLocalDataSource(),
            ContactsRemoteDataSource(stub()), ExternalUsersLocalDataSource(), stub(), RemoteWorkLocalDataSource()
        )
        val policies = Hashtable<String, Any>(mapOf(
            "chat_with_non_org_users_globally" to true,
            "allow_otherorg_external_channel_globally" to false
        ))
        val map = Hashtable<String, Any?>(mapOf(
            "orgpolicies" to Hashtable<String, Any>(mapOf("value" to policies)),
            "hr_system" to Hashtable<String, Any>(mapOf("value" to ""))
        ))
        // runBlocking finishes the call on the test thread before the assertions read orgPolicies.
        val org = runBlocking { repo.getOrgPropertiesFrom(map, ClientSyncConfigurations.default, CliqUser("1")) }.orgPolicies
        assertTrue(org.chatWithNonOrgUsersGlobally)
        assertFalse(org.allowOtherOrgExternalChannelGlobally)
    }
}
