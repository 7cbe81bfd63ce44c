package com.zoho.cliq.chatclient.local.provider

import org.junit.Assert.assertEquals
import org.junit.Test

class ZohoChatContractTest {

    /** A stored status, role or reply mode int gives back that status, role or mode. */
    @Test
    fun fromValueGivesTheStatusRoleAndReplyModeOfTheStoredValue() {
        assertEquals(ZohoChatContract.MSGSTATUS.SENT, ZohoChatContract.MSGSTATUS.fromValue(20))
        assertEquals(ZohoChatContract.CHANNELMEMBERROLE.ADMIN, ZohoChatContract.CHANNELMEMBERROLE.fromValue(1))
        assertEquals(ZohoChatContract.CHANNELMEMBERROLE.NONE, ZohoChatContract.CHANNELMEMBERROLE.fromValue(-1))
        assertEquals(ZohoChatContract.REPLYMODE.THREADS, ZohoChatContract.REPLYMODE.fromValue(1))
    }
}
