/*
 * Reads department search rows from a Cursor. Names have HTML entities decoded. Rows with a null
 * id or name throw NullPointerException and are logged and skipped.
 */
package com.zoho.cliq.chatclient.department.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault

/**
 * Iteration starts at moveToNext from the cursor's current position, so a row is included only if
 * the cursor sits before it. The cursor is left open.
 */
fun Cursor.toDepartmentSearches(): List<DepartmentSearch> {
    return ArrayList<DepartmentSearch>().also { departmentList ->
        while (moveToNext()) {
            try {
                departmentList.add(toDepartmentSearch())
            } catch (e: NullPointerException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}

fun Cursor.toDepartmentSearch(): DepartmentSearch {
    val departmentId: String? = this.getStringOrDefault("id", null)
    // &amp; is decoded after the other entities so that "&amp;lt;" becomes "&lt;" and not "<".
    val departmentName: String? = this.getStringOrDefault("name", null)
        ?.replace("&lt;".toRegex(), "<")
        ?.replace("&gt;".toRegex(), ">")
        ?.replace("&quot;".toRegex(), "\"")
        ?.replace("&apos;".toRegex(), "'")
        ?.replace("&amp;".toRegex(), "&")
        ?.replace("&#39;", "'")
    // A missing memberCount becomes 0, while leadName may remain null.
    val memberCount: Int = this.getIntOrDefault("memberCount", 0)
    val leadName: String? = this.getStringOrDefault("leadName", null)

    return DepartmentSearch(
        id = departmentId!!,
        name = departmentName!!,
        membersCount = memberCount,
        leadName = leadName
    )
}
