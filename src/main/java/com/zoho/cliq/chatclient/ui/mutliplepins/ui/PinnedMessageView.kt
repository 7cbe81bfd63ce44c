/*
 * Shows a pinned-message banner for a chat: a pin icon, the pinned text and media, a position
 * indicator and an action icon, all in one 44 dp row. PinnedMessageView reads the pinned-message
 * info and the pinned list from ChatViewModel's LiveData and draws nothing until both the passed
 * message and the info text are present. The text goes to PinAndroidView, which animates between
 * texts and renders each one through an inflated View binding, with URL, quote and smiley
 * formatting and Glide-loaded media. PinScrollComponent and PinsSlider draw the position bars,
 * capped at five, with the selected bar taller.
 */
package com.zoho.cliq.chatclient.ui.mutliplepins.ui

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageInfo
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.databinding.PinMessageComponentBinding
import com.zoho.cliq.chatclient.ui.ktx.visible
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

@Composable
fun PinnedMessageView(
    selectedIndex: Int = 0,
    appColor: String,
    pinnedMessage: State<PinnedMessage?>,
    chatViewModel: ChatViewModel,
    showLeadingIcon:Boolean,
    onClick: () -> Unit,
    navigate: () -> Unit,

) {
    val isVisible = remember { mutableStateOf(true) }

    // The pin icon's opacity follows isVisible, animating between 1 and 0; it starts at 1 because
    // isVisible starts true.
    val alpha by animateFloatAsState(
        targetValue = if (isVisible.value) 1F else 0F,
        label = "alpha"
    )

    // The value is applied as dp, so the banner row is 44 dp tall.
    val pinMessageAreaHeightInPx = 44

    // Modifier for pin message box
    val boxModifier = Modifier
        .background(MaterialTheme.cliqColors.surface.white2)
        .fillMaxWidth()
        .height(pinMessageAreaHeightInPx.dp)

    val pinMessageInfo = chatViewModel.pinMessageInfo.observeAsState()
    val pinnedMessageList by chatViewModel.pinnedMessage.observeAsState()
    val pinMessageInfoState = pinMessageInfo.value?.text

    // Keyed on the text, so a new state holding the latest text is created whenever the observed
    // text changes.
    val pinMessageInfoStateValue = remember(pinMessageInfoState) {
        mutableStateOf(pinMessageInfo.value?.text)
    }

    val totalPinMessage = pinnedMessageList?.size
    // The bar count is capped at five and recomputed when the text or list size changes: 8 pinned
    // messages give 5, 3 give 3, and a null list gives 0.
    val totalPinMessageValue = remember(pinMessageInfoState, totalPinMessage) {
        mutableStateOf(
            if ((pinnedMessageList?.size ?: 0) > 5) 5
            else pinnedMessageList?.size?: 0
        )
    }

    // An empty string counts as absent, so the row appears only with non-empty text; otherwise
    // this composable emits nothing.
    if (pinnedMessage.value != null && pinMessageInfoStateValue.value != null && pinMessageInfoStateValue.value.toString() != "") {


        val icon = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_pin_message

        // ROW CONTAINER
        Row(
            modifier = boxModifier.clickable {
                onClick()
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // LEFT PIN ICON WITH ANIMATION
            Box(
                modifier = Modifier.graphicsLayer { this.alpha = alpha }.padding(start = 19.dp, end = 15.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(18.dp),
                    tint = MaterialTheme.cliqColors.emote.pumpkin
                )
            }


            // The non-null assertion relies on the check above, which has already ruled out null
            // text.
            PinAndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                appColor = appColor,
                pinMessageInfoState = pinMessageInfoStateValue.value!!,
                pinMessageInfo = pinMessageInfo
            )

            // A negative selection highlights the first bar.
            if(selectedIndex<0){
                PinScrollComponent(0, totalPinMessageValue.value)
            }else{
                // Guarding zero avoids a modulo by zero; with 5 bars, selectedIndex 7 maps to bar
                // 2.
                if(totalPinMessageValue.value!=0) {
                    PinScrollComponent(
                        index = selectedIndex % totalPinMessageValue.value,
                        totalItems = totalPinMessageValue.value
                    )
                }
            }
            // RIGHT INFO BUTTON
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable {
                        // This box has its own click handler for navigate, separate from the row's
                        // onClick.
                        navigate()
                    },
                contentAlignment = Alignment.Center
            ) {
                // Only the drawable differs between the two branches; padding, size and tint are
                // the same.
                if(showLeadingIcon){
                    Icon(
                        painter = painterResource(id = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_leading_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 9.dp, end = 13.dp)
                            .size(22.dp),
                        tint = MaterialTheme.cliqColors.text.tertiary
                    )
                }else {
                    Icon(
                        painter = painterResource(id = com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_pinned_msg_info),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 9.dp, end = 13.dp)
                            .size(22.dp),
                        tint = MaterialTheme.cliqColors.text.tertiary
                    )
                }
            }
        }
    }
}

@Composable
fun PinAndroidView(
    modifier: Modifier,
    appColor: String,
    pinMessageInfoState: Spannable,
    pinMessageInfo: State<PinMessageInfo?>
) {


    val currentCliqUser = remember { CommonUtil.getCurrentUser() }
    val appAccountId = remember(currentCliqUser) {
        // Assumes a current user exists; a null account id becomes an empty string for the smiley
        // parser.
        ClientSyncManager.getInstance(currentCliqUser!!).clientSyncConfiguration.appAccountId
    }.let {
        it?:""
    }


    // Used as both override dimensions, so Glide decodes media at 24 by 24 pixels, without a disk
    // cache, centre-cropped.
    val cornerRadius = 24
    // Remembered, so every update of the view reuses the same options object.
    val requestOptions = remember {
        RequestOptions()
            .override(cornerRadius, cornerRadius)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .format(DecodeFormat.PREFER_ARGB_8888)
    }

    // Each new Spannable slides in from below while the previous one slides out upward.
    AnimatedContent(
        targetState = pinMessageInfoState,
        modifier = modifier,
        transitionSpec = {
            (slideInVertically { height -> height } ).togetherWith(
                slideOutVertically { height -> -height })
        }
    ) { targetState ->
        AndroidView(
            factory = { context ->
                PinMessageComponentBinding.inflate(
                    LayoutInflater.from(context)
                ).root
            },
            update = { view ->
                val customView = PinMessageComponentBinding.bind(view)
                val viewContext = view.context
                val actualText = targetState

                pinMessageInfo.value?.let { info ->

                    val isSticker = info.isSticker

                    // The view changes only while pinMessageInfo holds a value; empty text skips
                    // all formatting and is set as it is.
                    var pinText: Spannable = actualText
                    if (pinText.toString().isNotEmpty()) {
                        // Quote spans are replaced before URL formatting; the extra argument
                        // passed is 0.
                        val finalFormatedString: Spannable = ChatMessageAdapterUtil.formatUrlString(
                            currentCliqUser!!,
                            viewContext,
                            appColor,
                            SpanUtil.replaceQuoteSpans(pinText as Spanned),
                            0
                        )

                        // Stickers keep the URL-formatted text. Other messages pass only the plain
                        // characters of that text to the smiley parser, and its result is shown.
                        pinText = if (!isSticker) {
                            SmileyParser.getInstance()
                                .addSmileySpans(
                                    customView.pinnedMessageTextDesc, finalFormatedString.toString(),
                                    true, 0, appAccountId
                                )
                        } else {
                            finalFormatedString
                        }

                    }

                    customView.pinnedMessageTextDesc.setText(pinText)

                    // A media type takes priority and goes through Glide. Without a type, a ready
                    // image is shown in the side image view. With neither, that view is hidden.
                    if (info.type != null) {
                        customView.setupMediaContent(info, viewContext, requestOptions)
                    } else if (info.image != null) {
                        customView.pinnedMessageTextDescImg.setImageDrawable(info.image)
                        customView.pinnedMessageTextDescImg.visible(true)
                    } else {
                        customView.pinnedMessageTextDescImg.visible(false)
                    }
                }
            }
        )

    }

}

/**
 * Loads info.file into the card's image view, using the cached image as placeholder, but only when
 * that image exists. It sets the video marker visible only for type "video" and always shows the
 * card.
 */
private fun PinMessageComponentBinding.setupMediaContent(
    info: PinMessageInfo,
    context: Context,
    requestOptions: RequestOptions
) {
    info.image?.let { imageBitmap ->
        Glide.with(context)
            .load(info.file)
            .apply(requestOptions.placeholder(imageBitmap)) // Apply cached request options
            .into(pinImageView)
    }

    if (info.type == "video") {
        pinVideoView.visibility = View.VISIBLE
    }
    pinImageViewCard.visible(true)
}

/**
 * A single item, or none, shows no indicator.
 */
@Composable
fun PinScrollComponent(index:Int,totalItems:Int){
    if(totalItems>1){
        PinsSlider(
            index=index,
            count=totalItems
        )
    }
}



/**
 * Draws count thin vertical bars in a column of the given height. The bar at index is taller and
 * colored fully; the others are inactiveWidth tall at 30% opacity. An index outside 0 to count-1
 * selects no bar.
 */
@Composable
fun PinsSlider(
    index: Int = 0,
    count: Int = 5,
    inactiveWidth: Dp = 3.dp,
    height: Dp = 40.dp,
    dotSize: Dp = 2.dp,
    color: Color = MaterialTheme.cliqColors.themeColor
) {
    // Height left for the selected bar after the other bars and their padding
    val selectedWidth = remember(count, inactiveWidth, height, dotSize) {
        // With the defaults (height 40, dot 2, count 5, inactive 3): 40 - (2 + 2 + 4×4 + (15 - 3))
        // = 8 dp. The padding totals 20 and the bars 4×3 + 8 = 20, filling the 40 dp exactly. With
        // count 2 the selected bar is 29 dp.
        mutableStateOf(
            (height.value -
                (dotSize.value + dotSize.value + (count - 1) * (2 * dotSize.value) +
                    (count * inactiveWidth.value - inactiveWidth.value))
                ).toInt()
        )
    }

    Row(verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier
                .padding(top = 2.dp, bottom = 1.dp)
                .height(height)
        ) {
            repeat(count) { i ->
                val isSelected = remember(i, index) { mutableStateOf(i == index) }

                // Keyed on the state object, which is recreated whenever i or index changes, so
                // the color updates with the selection.
                val itemBackgroundColor = remember(isSelected) {
                    if (isSelected.value) color else color.copy(alpha = 0.3F)
                }

                // Animates each bar's height over 250 ms with ease-in-out when it gains or loses
                // the selection.
                val transition = updateTransition(targetState = isSelected, label = "selected state")

                val elevation by transition.animateDp(
                    transitionSpec = { tween(250, easing = EaseInOut) },
                    label = "elevation"
                ) { selected ->
                    if (selected.value) selectedWidth.value.dp else inactiveWidth
                }

                // Every bar is 3 dp wide with 2 dp padding on each side; only its height animates.
                Box(
                    modifier = Modifier
                        .padding(dotSize)
                        .clip(RoundedCornerShape(20.dp))
                        .size(width = 3.dp, height = elevation)
                        .background(itemBackgroundColor)
                )
            }
        }
    }
}

@Composable
fun PinnedMessageViewPrev() {
    // A preview of the slider with default values: five bars, the first one selected, in a dark
    // theme.
    CliqTheme(themeId = 2, isLightTheme = false) {
        PinsSlider()
    }
}
