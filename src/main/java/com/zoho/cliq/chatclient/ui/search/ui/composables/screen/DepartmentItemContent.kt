package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch

import kotlin.jvm.functions.Function4

/**
 * Draws one department search result per index, with a cached click handler.
 */
internal class DepartmentItemContent (
    private val items: List<DepartmentSearch>,
    private val cliqUser: CliqUser,
    private val context: Context,
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var localP4 = p4
        // If the caller gave no change info for p1, it is compared here: 4 if changed, 2 if same.
        if ((p4 and 6) == 0) {
            localP4 = (p4 or (if (p3.changed(p1)) 4 else 2))
        }
        // Index flags: 32 if changed, 16 if same.
        if ((p4 and 48) == 0) {
            localP4 = (localP4 or (if (p3.changed(p2)) 32 else 16))
        }
        // Runs unless the flags match 146 (2 | 16 | 128); any 4 or 32 forces the body to run.
        if (!p3.shouldExecute((localP4 and 147) != 146, localP4 and 1)) {
            p3.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    localP4,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws IndexOutOfBoundsException if p2 is outside items.
            val item = items[p2]
            p3.startReplaceGroup(-1999675601)

            // The click handler is remembered and rebuilt only when a captured value changes
            p3.startReplaceGroup(628235367)
            // or keeps all three changedInstance calls running, so slot reads stay in step between
            // compositions.
            val changed = p3.changedInstance(cliqUser) or p3.changedInstance(item) or
                p3.changedInstance(context)
            var onClick = p3.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = DepartmentSearchClick(cliqUser, item, context)
                p3.updateRememberedValue(onClick)
            }
            p3.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            DepartmentResultItem(item, cliqUser, onClick as () -> Unit, p3, DepartmentSearch.`$stable` or (CliqUser.`$stable` shl 3))
            p3.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
