/*
 * Renders one message search result as a lazy-list item body, working directly with the Composer.
 * invoke works out which inputs changed, skips when nothing did, and otherwise takes the
 * MessageSearch at index, reads the current search term, keeps a remembered MessageSearchClick and
 * hands them to MessageResultItem. Group start and end calls must stay paired and in this order.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch

import kotlin.jvm.functions.Function4

internal class MessageItemContent (
    private val items: List<MessageSearch>,
    private val cliqUser: CliqUser,
    private val context: Context,
    private val searchKeyDelegate: State<String?>,
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changedFlags
        // If the caller gave no change info for itemScope, it is compared here: 4 if changed, 2 if same.
        if ((changedFlags and 6) == 0) {
            dirty = (changedFlags or (if (composer.changed(itemScope)) 4 else 2))
        }
        // Same check for index: 32 if it changed, 16 if it is the same.
        if ((changedFlags and 48) == 0) {
            dirty = (dirty or (if (composer.changed(index)) 32 else 16))
        }
        // The body runs unless dirty masked with 147 equals 146, as when itemScope (2) and index
        // (16) are unchanged, bit 128 is set and bit 1 is clear.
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
            composer.startReplaceGroup(-1997519768)
            // Reading the State during composition ties this item to the search term, so a new
            // term recomposes it; the term is not a key for onClick.
            val searchTerm = searchKeyDelegate.value

            // The click handler is remembered and rebuilt only when a captured value changes
            composer.startReplaceGroup(628306088)
            // The non-short-circuit or makes all three changedInstance calls run every time, so
            // each keeps its own slot.
            val changed = composer.changedInstance(cliqUser) or composer.changedInstance(item) or
                composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = MessageSearchClick(cliqUser, item, context)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            MessageResultItem(item, cliqUser, searchTerm, onClick as () -> Unit, composer, MessageSearch.`$stable` or (CliqUser.`$stable` shl 3))
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
