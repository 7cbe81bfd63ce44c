/*
 * Abstract base for expression bottom sheets that keeps the search bar's visibility state,
 * starting hidden, and makes each subclass supply search focusing and a sheet callback listener.
 */
package com.zoho.cliq.chatclient.ui.expressions.fragments

import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.AnimatedVisibilityState

abstract class CliqBaseBottomSheet :BaseExpressionsFragment() {

    protected var searchBarState: AnimatedVisibilityState = AnimatedVisibilityState.Hidden

    abstract fun focusSearch()

    abstract fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener


}
