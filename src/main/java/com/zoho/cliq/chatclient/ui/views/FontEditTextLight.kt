/*
 * Each of the three constructors lets BaseEditText finish, then sets the typeface loaded under
 * "Roboto-Regular" through ViewUtil.setFont for the current user, so the view gets the same font
 * whether it is built from code or from layout XML.
 */
package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

/**
 * An edit text in the light (regular) app font.
 */
class FontEditTextLight : BaseEditText {
    constructor(context: Context) : super(context) {
        applyFont()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFont()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyFont()
    }

    private fun applyFont() {
        ViewUtil.setFont(CommonUtil.getCurrentUser(), this, FontUtil.getTypeface("Roboto-Regular"))
    }
}
