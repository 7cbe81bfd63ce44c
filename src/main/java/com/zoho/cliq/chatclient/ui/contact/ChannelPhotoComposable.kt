/*
 * Renders the round channel photo slot on the create-channel screen. Until the view model reports
 * a selected picture, it shows a tinted camera icon on a theme-coloured circle; after that it
 * loads the cached image file. Both branches share one click modifier that sends taps to the
 * activity's photo handler.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.utils.ImageUtils

class ChannelPhotoComposable(private val activity: CreateChannelActivity) :  @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The interaction source is remembered so it survives recomposition, and passing it with a
        // null indication removes the tap ripple.
        val dpImageInteractionSource = remember { MutableInteractionSource() }
        val baseModifier = Modifier.clickable(interactionSource = dpImageInteractionSource, indication = null, onClick = activity.onDpClicked)

        // Reading the state's value here makes this composable recompose when the selection
        // changes.
        if (!activity.viewModel.isDpSelected().value) {
            val modifier = Modifier.background(MaterialTheme.cliqColors.themeColor, CircleShape).then(baseModifier).padding(17.1.dp)

            Image(painter = painterResource(id = R.drawable.cliq_ic_photo_camera), contentDescription = null, modifier = modifier, colorFilter = ColorFilter.tint(MaterialTheme.cliqColors.text.primaryWhite))
        } else {
            // The picture is looked up in the image file cache by the activity's user and file
            // name, then clipped to a circle.
            val file = ImageUtils.fileCache.getFile(activity.cliqUser, activity.fName)
            AsyncImage(model = file, contentDescription = null, modifier = Modifier.clip(CircleShape).then(baseModifier))
        }
    }

}
