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
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        sourceInformation(p3, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var localP4 = p4
        // With bits 6 clear the caller gave no change info for p1, so it is compared here and
        // marked 4 if changed or 2 if same.
        if ((p4 and 6) == 0) {
            localP4 = (p4 or (if (p3.changed(p1)) 4 else 2))
        }
        // The index p2 gets the same treatment in bits 48: 32 if changed, 16 if same.
        if ((p4 and 48) == 0) {
            localP4 = (localP4 or (if (p3.changed(p2)) 32 else 16))
        }
        // Skips only when the masked flags equal 146 (2 | 16 | 128), meaning both arguments are
        // unchanged and bit 1 is clear.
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
            val item = items.get(p2)
            p3.startReplaceGroup(-2000442851)

            // The click handler is remembered and rebuilt only when a captured value changes
            p3.startReplaceGroup(628210152)
            // Uses or, not ||, so every changedInstance call runs each time and later slots stay
            // aligned.
            val changed = p3.changedInstance(searchViewModel) or p3.changedInstance(item) or
                p3.changedInstance(cliqUser) or p3.changedInstance(context)
            var onClick = p3.rememberedValue()
            // Composer.Empty means nothing is remembered yet, as on first composition.
            if (changed || onClick === Composer.Empty) {
                onClick = BotSearchClick(searchViewModel, item, cliqUser, context)
                p3.updateRememberedValue(onClick)
            }
            p3.endReplaceGroup()

            @Suppress("UNCHECKED_CAST")
            BotSearchResultItem(item, cliqUser, onClick as () -> Unit, p3, BotSearch.`$stable` or (CliqUser.`$stable` shl 3))
            p3.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
