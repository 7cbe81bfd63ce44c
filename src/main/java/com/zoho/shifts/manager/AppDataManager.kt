/*
 * Keeps the user data as JSON under appDataKey in DataStore and holds the parsed copy in memory as
 * userData. load reads and parses the stored entry, update writes a new one and replaces userData,
 * and reset deletes the stored entry. migrateAsyncStorageToDataStore converts legacy database data
 * into the new format once, guarded by the asyncMigrateKey flag. It has to run before load for the
 * migrated data to reach userData.
 */
package com.zoho.shifts.manager

import android.util.Log
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.OldUserDataModel
import com.zoho.shifts.util.DataBaseHelper
import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.appDataKey
import com.zoho.shifts.util.asyncMigrateKey
import com.zoho.shifts.util.scopeVersionKey

object AppDataManager {
    var userData: UserData? = null
        private set

    suspend fun load() {
        val user = DataStoreUtil.getValueForKey(appDataKey)
        // Cleared first so a missing entry leaves no stale user; if parsing yields null, the !!
        // throws and userData stays null.
        userData = null

        if (user != null) {
            val model = MoshiUtil.moshi.adapter(AppDataModel::class.java).fromJson(user)!!
            userData = UserData(model)
        }
    }

    suspend fun update(newUser: AppDataModel?) {
        // A null model is ignored: nothing is written and userData keeps its previous value.
        newUser?.let {
            val user = MoshiUtil.moshi.adapter(AppDataModel::class.java).toJson(newUser)
            DataStoreUtil.setValueForKey(appDataKey, user)
            userData = UserData(newUser)
        }
    }

    suspend fun reset() {
        // Only the stored entry is removed; userData stays set until the next load or update.
        DataStoreUtil.removeValueForKey(appDataKey)
    }

    suspend fun migrateAsyncStorageToDataStore() {

        val migrated = DataStoreUtil.getValueForKey(asyncMigrateKey)

        // toBoolean is true only for "true" in any letter case, so a missing flag or any other
        // value lets the migration run.
        if (migrated.toBoolean()) {
            return
        }

        try {
            val dbHelper = DataBaseHelper(ContextManager.context)
            val jsonData = dbHelper.getOldAppData()

            // With no legacy JSON nothing is copied, but the flag is still set below, so the
            // database is not read again.
            jsonData?.let {
                // Convert old user data json to new user json
                val oldModel = MoshiUtil.moshi.adapter(OldUserDataModel::class.java).fromJson(jsonData)!!
                val model = AppDataModel(oldModel.current_user,
                    oldModel.current_org,
                    oldModel.organizations,
                    oldModel.breaks,
                    oldModel.push_device_token,
                    oldModel.push_installation_id,
                oldModel.isCliqPushRegistered)
                val user = MoshiUtil.moshi.adapter(AppDataModel::class.java).toJson(model)

                DataStoreUtil.setValueForKey(appDataKey, user)

                // update scope version
                oldModel.scopeVersion?.let { DataStoreUtil.setValueForKey(scopeVersionKey, it) }
            }

            DataStoreUtil.setValueForKey(asyncMigrateKey, true.toString())
        } catch (e: Exception) {
            Log.d("Error in retrieve old app data", e.toString())
            // The flag is also set on failure, so a migration that threw is not retried on later
            // calls.
            DataStoreUtil.setValueForKey(asyncMigrateKey, true.toString())
        }
    }
}
