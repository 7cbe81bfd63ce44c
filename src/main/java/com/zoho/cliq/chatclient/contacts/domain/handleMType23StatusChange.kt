/*
 * Applies one contact's presence change. It decodes the "ua" entry into a list of zuid, status
 * code, custom text, status type and last-seen time, logs it, and writes the changes through the
 * contacts repository. It then publishes the change to the status flow and the broadcast. Status
 * text and code are stored only for codes of -10 and above. Any exception is caught and logged, so
 * a bad payload is dropped with no update.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.content.ContentValues
import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

internal suspend fun handleMType23StatusChange(statusDetails: Hashtable<*, *>, cliqUser: CliqUser){
        try {
            if (statusDetails.containsKey("ua")) {
                // The "ua" value is a serialized string that HttpDataWraper turns into a list; a
                // result that is not a list throws here and ends in the outer catch.
                val arrayList: ArrayList<*> =
                    HttpDataWraper.getObject(ZCUtil.getString(statusDetails["ua"])) as ArrayList<*>
                if (arrayList.isNotEmpty()) {
                    val zuid = ZCUtil.getString(arrayList[0])
                    if (!zuid.isNullOrEmpty()) {
                        // Indexes 1 to 4 are read directly, so a list with fewer than five entries
                        // throws and nothing is written. -1000 is the fallback given to
                        // ZCUtil.getInteger; if it comes back, it is below -10, so SMSG and SCODE
                        // stay out of the map.
                        val statusCode = ZCUtil.getInteger(arrayList[1], -1000)
                        val customText = ZCUtil.getString(arrayList[2])
                        val statusType = ZCUtil.getInteger(arrayList[3], 1)
                        val lastseentime = ZCUtil.getString(arrayList[4])

                        // Idle status gets an extra log that carries the raw last-seen entry.
                        if (statusCode == Status.IDLE.statusCode) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.PRESENCE, LogPurposes.CONTACT_DATA_HELPER),
                            ) {
                                addCustomId(
                                    statusCode.toString(),
                                    arrayList[4].toString(),
                                )
                                addZuids(zuid)
                            }
                        }

                        val updateMap = ContentValues()

                        // Codes below -10 put only ZUID, STYPE and, if present, LAST_SEEN_TIME
                        // into the map.
                        if (statusCode >= -10) {
                            // Null or whitespace-only text is written as an empty string rather
                            // than skipped.
                            if (customText != null) {
                                if (customText.trim { it <= ' ' }.isNotEmpty()) {
                                    updateMap.put("SMSG", customText)
                                } else {
                                    updateMap.put("SMSG", "")
                                }
                            } else {
                                updateMap.put("SMSG", "")
                            }
                            updateMap.put("SCODE", statusCode)
                        }

                        updateMap.put("ZUID", zuid)
                        updateMap.put("STYPE", statusType)

                        // A blank last-seen value is not put into the map.
                        if (lastseentime != null && lastseentime.trim { it <= ' ' }.isNotEmpty()) {
                            updateMap.put("LAST_SEEN_TIME", lastseentime)
                        }
                        // This log has its own try, so a logging failure cannot stop the
                        // repository update below.
                        try {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(
                                    LogPurposes.WMS_UTIL,
                                    LogPurposes.PRESENCE,
                                    LogPurposes.M_TYPE,
                                    LogPurposes.CONTACT_DATA_HELPER,
                                    LogPurposes.PART_2
                                )
                            ) {
                                addLength(customText?.length ?: 0)
                                addZuids(zuid)
                                addCustomId("23", statusCode.toString())
                            }
                        } catch (ex: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(ex))
                        }
                        ContactsDataHelper.contactsRepository.updateContactStatusChange(cliqUser,updateMap)

                        // For example, with the setting on, code 3 is emitted as UserStatus, while
                        // code -1 is stored but not emitted.
                        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.getOrgPresenceEnabled() && zuid.isNotEmpty() && statusCode >= 0) {
                            ContactsDataHelper._userStatusChangeFlow.emit(UserStatus(zuid,statusCode,statusType))
                        }
                        // The broadcast runs for every parsed update, whatever the code or
                        // setting.
                        ContactsDataHelper.updateContactStatusChangeBroadcast(statusCode, statusType,zuid)
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }
