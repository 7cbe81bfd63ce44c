package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

import kotlin.jvm.functions.Function4

/**
 * Draws one bot search result for a list index and keeps its click handler across recompositions.
 */
internal class BotSearchItemContent (
    private val items: List<BotSearch>,
    private val cliqUser: CliqUser,
    private val searchViewModel: SearchViewModel,
    private val context: Context,
) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        sourceInformation(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changedFlags
        // With bits 6 clear the caller gave no change info for itemScope, so it is compared here and
        // marked 4 if changed or 2 if same.
        if ((changedFlags and 6) == 0) {
            dirty = (changedFlags or (if (composer.changed(itemScope)) 4 else 2))
        }
        // The index gets the same treatment in bits 48: 32 if changed, 16 if same.
        if ((changedFlags and 48) == 0) {
            dirty = (dirty or (if (composer.changed(index)) 32 else 16))
        }
        // Skips only when the masked flags equal 146 (2 | 16 | 128), meaning both arguments are
        // unchanged and bit 1 is clear.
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
            val item = items.get(index)
            composer.startReplaceGroup(-2000442851)

            // The click handler is remembered and rebuilt only when a captured value changes
            composer.startReplaceGroup(628210152)
            // Uses or, not ||, so every changedInstance call runs each time and later slots stay
            // aligned.
            val changed = composer.changedInstance(searchViewModel) or composer.changedInstance(item) or
                composer.changedInstance(cliqUser) or composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, as on first composition.
            if (changed || onClick === Composer.Empty) {
                onClick = BotSearchClick(searchViewModel, item, cliqUser, context)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            BotSearchResultItem(item, cliqUser, onClick as () -> Unit, composer, BotSearch.`$stable` or (CliqUser.`$stable` shl 3))
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
