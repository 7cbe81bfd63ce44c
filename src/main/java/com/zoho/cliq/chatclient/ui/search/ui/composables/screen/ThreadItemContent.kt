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

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changedFlags
        // If the caller gave no change info for itemScope, it is compared here: 4 if changed, 2 if same.
        if ((changedFlags and 6) == 0) {
            dirty = (changedFlags or (if (composer.changed(itemScope)) 4 else 2))
        }
        // Index flags: 32 if changed, 16 if same.
        if ((changedFlags and 48) == 0) {
            dirty = (dirty or (if (composer.changed(index)) 32 else 16))
        }
        // Skips when the masked flags equal 146 (2 | 16 | 128), meaning both arguments are
        // unchanged.
        if (!composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws IndexOutOfBoundsException if index is outside items.
            val item = items.get(index)
            composer.startReplaceGroup(-1998974195)
            // The !! throws if threadSearchResult has no value. The map is not a key for the click
            // handler, so changing it alone does not rebuild onClick.
            val zuidToDNameMap: Map<String, String> = allCategoryResult.threadSearchResult.value!!.zuidToDNameMap

            // The click handler is remembered and rebuilt only when a captured value changes
            composer.startReplaceGroup(628260845)
            // or makes every changedInstance call run, keeping slot reads aligned.
            val changed = composer.changedInstance(searchViewModel) or composer.changedInstance(item) or
                composer.changedInstance(cliqUser) or composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = ThreadSearchClick(searchViewModel, item, cliqUser, context)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            ThreadsResultItem(item, cliqUser, zuidToDNameMap, onClick as () -> Unit, composer, ThreadChatSearch.`$stable` or (CliqUser.`$stable` shl 3))
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
