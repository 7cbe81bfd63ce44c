package com.zoho.cliq.chatclient.ui.expressions.ui.fragments

import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.expressions.ui.AnimatedVisibilityState

abstract class ExpressionsFullScreenFragment :BaseExpressionsFragment() {

    /**
     * Starts as Hidden, so the search bar counts as not shown until a subclass changes it.
     */
    protected var searchBarState: AnimatedVisibilityState = AnimatedVisibilityState.Hidden

    abstract fun focusSearch()

    abstract fun getExpressionSheetCallBackListener(): ExpressionsBottomSheetHelperImpl.SheetCallbackListener


}
