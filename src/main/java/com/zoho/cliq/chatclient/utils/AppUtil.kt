/*
 * Groups app-wide helpers that read package metadata, drop cached per-user database instances,
 * tell Room-backed observers which tables changed, and apply a locale to the SDK's resources.
 * Every method except the table notifiers reaches the application context through
 * CliqSdk.getAppContext(). The table notifiers use it too, once they have a non-null user. So the
 * SDK must already hold a context before these methods are called.
 */
package com.zoho.cliq.chatclient.utils

import android.os.Build
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryFetcherKt
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import java.util.Locale

object AppUtil {


    fun getAppVersionName(): String {
        // Falls back to "1.0" both when versionName is null and when the package lookup throws.
        return try {
            CliqSdk.getAppContext().getPackageManager().getPackageInfoCompat(CliqSdk.getAppContext().packageName, 0).versionName
                ?: "1.0"
        } catch (exp: java.lang.Exception) {
            Log.e("ZohoCliq", "ZohoChat: ", exp)
            "1.0"
        }
    }

    fun getAppVersionCode(): Long {
        return try {
            // Uses longVersionCode on API 28 and above and the widened int versionCode below that;
            // any failure returns 1.
            CliqSdk.getAppContext().getPackageManager().getPackageInfoCompat(CliqSdk.getAppContext().packageName, 0)
                .run { if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong() }
        } catch (exp: java.lang.Exception) {
            Log.e("ZohoCliq", "getAppVersionName: ", exp)
            1
        }
    }

    @JvmStatic
    fun clearDBInstances(currentuser: CliqUser){
        SqlToRoomDatabase.clearDBInstance(currentuser.zuid)
        CliqDataBase.clearDBInstance(currentuser.zuid)
        ChatHistoryFetcherKt.clearReposCache()
    }

    /**
     * gets name of the application
     */
    fun getAppName(): String {
        return CliqSdk.getAppContext().applicationInfo.loadLabel(CliqSdk.getAppContext().packageManager).toString()
    }


    @JvmStatic
    fun invalidateRoomTables(tableName: String){
        invalidateRoomTables(CommonUtil.getCurrentUser(),tableName)
    }

    @JvmStatic
    fun invalidateRoomTables(cliqUser: CliqUser?,vararg  tableName: String)
    {
        if(cliqUser == null)return
        val roomDb = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(),cliqUser)
        // tableName is an array, so contains checks whole names, not substrings; passing
        // ("contact", "thread_data") fires both the contact and thread notifications, and unknown
        // names fire none.
        if(tableName.contains("zohochathistory")){
            roomDb.notifyHistoryChange()
        }

        if(tableName.contains("thread_data")){
            roomDb.notifyThreadChange()
        }

        if(tableName.contains("zohochathistorymessage")){
            roomDb.notifyMessageChange()
        }

        if(tableName.contains("contact")){
            roomDb.notifyContactChange()
        }

    }

    /**
     * Utility method to update the Sdk resources
     */
    fun updateSDKResource(locale: Locale) {
        val context = CliqSdk.getAppContext()
        val configuration = context.resources.configuration
        // Changes the shared configuration object in place, then pushes it back together with the
        // current display metrics.
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }


}
