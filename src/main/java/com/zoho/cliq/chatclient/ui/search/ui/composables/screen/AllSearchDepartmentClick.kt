/*
 * Click handler for a department row in the all-results search, implementing () -> Unit so it can
 * serve as a click callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchDepartmentClick(
    private val cliqUser: CliqUser,
    private val department: DepartmentSearch,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // Unlike the bot, chat, thread and user handlers, this one records no recent-search entry
        // and passes only the department id and name to the helper.
        AdvanceSearchItemClickUtil.departmentClick(
            cliqUser = cliqUser,
            deptId = department.id,
            deptName = department.name,
            context = context
        )
    }
}
