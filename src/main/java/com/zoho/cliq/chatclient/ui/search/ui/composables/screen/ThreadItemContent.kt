package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

import kotlin.jvm.functions.Function4

/**
 * Draws one thread search result per index, naming users from the thread result's zuidToDNameMap.
 */
internal class ThreadItemContent (
    private val items: List<ThreadChatSearch>,
    private val cliqUser: CliqUser,
    private val allCategoryResult: AllCategoryResult,
    private val searchViewModel: SearchViewModel,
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
        // Skips when the masked flags equal 146 (2 | 16 | 128), meaning both arguments are
        // unchanged.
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
            val item = items.get(p2)
            p3.startReplaceGroup(-1998974195)
            // The !! throws if threadSearchResult has no value. The map is not a key for the click
            // handler, so changing it alone does not rebuild onClick.
            val zuidToDNameMap: Map<String, String> = allCategoryResult.threadSearchResult.value!!.zuidToDNameMap

            // The click handler is remembered and rebuilt only when a captured value changes
            p3.startReplaceGroup(628260845)
            // or makes every changedInstance call run, keeping slot reads aligned.
            val changed = p3.changedInstance(searchViewModel) or p3.changedInstance(item) or
                p3.changedInstance(cliqUser) or p3.changedInstance(context)
            var onClick = p3.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = ThreadSearchClick(searchViewModel, item, cliqUser, context)
                p3.updateRememberedValue(onClick)
            }
            p3.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            ThreadsResultItem(item, cliqUser, zuidToDNameMap, onClick as () -> Unit, p3, ThreadChatSearch.`$stable` or (CliqUser.`$stable` shl 3))
            p3.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
