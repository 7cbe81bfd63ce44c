/*
 * Models the animated zomoji panel as either loaded categorized data or a load in progress, which
 * carries display text and a progress value.
 */
package com.zoho.cliq.chatclient.expressions.models

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeaderWithIcon

internal sealed class AnimatedZomojiState {
    class Success(val data: CategorizedModel<CategoriesHeaderWithIcon, BaseExpression>) :
        AnimatedZomojiState()
    class LoadingWithProgress(val progressIndicatingText: UiText,val progress: Int) :
        AnimatedZomojiState()
}
