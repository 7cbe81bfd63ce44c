package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

/**
 * The contacts table (zohocontacts_v2) as the DAO queries see it: it stands for the table in
 * observedEntities, and its constants hold the queries ContactDao runs.
 */
class ZohoContactsV2Config {
    companion object {
        const val TABLE_NAME = "zohocontacts_v2"

        const val GET_FREQUENTLY_CONTACTED_USERS_STREAM =
            "SELECT ZUID, ZOID, DNAME, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, FIRST_NAME, LAST_NAME, FULL_NAME, NICK_NAME, SCODE, STYPE, UC from zohocontacts_v2 WHERE (SCODE >= 0 OR ZOID = :orgId) AND UC > 0 AND ZUID NOT LIKE :zuid AND STATUS NOT LIKE '0' ORDER BY UC DESC, priority DESC LIMIT :limit"

        const val GET_ALL_CONTACTS = "SELECT * FROM zohocontacts_v2"

        const val GET_CONTACT = "SELECT * from zohocontacts_v2 WHERE ZUID = :zuid LIMIT 1"
    }
}

/** Contacts whose name settings were never synced, users with a status first, most used first. */
const val GET_NAME_UNSYNCED_ZUIDS_SORTED_BY_FREQUENCY =
    "SELECT ZUID from zohocontacts_v2 WHERE NAME_CONFIG_MODIFIED_FLAG = 0 ORDER BY CASE WHEN SCODE>=0 THEN 1 ELSE 2 END, UC DESC LIMIT 100"

const val GET_USER_STATUS_DETAILS = "SELECT ZUID, SCODE, STYPE FROM zohocontacts_v2 WHERE ZUID IN (:zuids)"

const val GET_USER_STATUS_DETAIL = "SELECT ZUID, SCODE, STYPE from zohocontacts_v2 WHERE ZUID = :zuid"

const val REMOVE_USAGE_COUNT = "UPDATE zohocontacts_v2 SET UC=0 WHERE ZUID = :zuid"

/** Drops the status of contacts whose presence key is no longer valid. */
const val CLEAR_STATUS_FOR_INVALIDATED_PRESENCE_KEYS =
    "UPDATE zohocontacts_v2 SET SCODE = NULL, STYPE = NULL, SMSG = NULL, CHECKSUM = NULL, LAST_SEEN_TIME = NULL WHERE PRESENCE_KEY NOT IN (:validPresenceKeys) AND PRESENCE_KEY IS NOT NULL"
