/*
 * Composables for the search results list: a card for one message hit, a section header with a
 * filter popup, a clickable dropdown row and an empty preview. The message card shows the title
 * and timestamp on its first row. Its second row shows the sender, a file icon and a one-line
 * description, held in a classic TextView inside AndroidView and styled by
 * GlobalSearchUtil.setSpannableString. The header keeps the popup's visibility in remembered
 * state: the filter icon opens it and dismissing closes it. Each checkbox reports only the flag it
 * changed and passes null for the other.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.composables.PopupMenu
import com.zoho.cliq.chatclient.ui.composables.PopupMenuItemWithCheckBox
import com.zoho.cliq.chatclient.ui.util.GlobalSearchUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView

/**
 * The whole card is one click target for itemClickCallBack. The id, parent and user arguments are
 * only forwarded to GlobalSearchUtil.setSpannableString together with the description.
 */
@Composable
fun MessageSearchResultCard(
    title : String,
    timeStamp : String,
    highlight : String? = null,
    fileType : String? = null,
    des : String,
    chatType : Int,
    senderName : String? = null,
    cliqUser: CliqUser? = null,
    chatId : String? = null,
    messageId : String? = null,
    parentId: String? = null,
    parentName: String? = null,
    parentType: String? = null,
    itemClickCallBack: () -> Unit
){

    // clickable comes before padding, so the click and ripple area covers the 15dp and 16dp insets
    // as well as the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = itemClickCallBack)
            .padding(
                start = 15.dp,
                top = 16.dp,
                end = 15.dp,
                bottom = 16.dp
            )
    ) {


        // SpaceBetween together with the weighted inner row keeps the timestamp against the end
        // edge, whatever the title length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the title only the width left after the timestamp is measured, so a
            // long title shrinks instead of pushing the time off screen.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SearchItemTitle(title, highlight, false, true)
            }

            // The timestamp is limited to one ellipsized line, with a 4dp gap from the title.
            Text(
                text = timeStamp,
                modifier = Modifier.padding(start = 4.dp),
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )


        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,

        ) {

            // The sender prefix appears for every chat type except one-to-one, when a sender name
            // is given.
            if (chatType != ChatType.ONE_TO_ONE.type && senderName != null){
                // The sender is printed with a trailing colon, for example "Ann:", and is sized to
                // its own text before the description.
                Text(
                    text = "$senderName:" ,
                    modifier = Modifier
                        .wrapContentWidth(Alignment.Start)
                        .padding(end = 2.dp),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The icon is drawn only when fileType is non-null, with the drawable chosen by
            // GlobalSearchUtil.getImageByFileType.
            if (fileType != null){
                Icon(
                    painter = painterResource(id = GlobalSearchUtil.getImageByFileType(fileType)),
                    contentDescription = "search_file_icon",
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .size(16.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary
                )
            }

            // Description with the matched parts highlighted in the theme's pumpkin colour
            AndroidView(
                factory = { context ->
                    SubTitleTextView(context).apply {
                        // The highlight colour comes from the theme attribute cliq_pumpkin,
                        // resolved with resolveRefs true.
                        val pumpkin = TypedValue()
                        context.theme.resolveAttribute(R.attr.cliq_pumpkin , pumpkin, true)
                        // The resolved resourceId is read as a colour resource, so the attribute
                        // has to point at a colour resource.
                        val color = ContextCompat.getColor(context, pumpkin.resourceId)
                        // Newlines become spaces and the ends are trimmed, so "Hi\nthere " shows
                        // as "Hi there" on the single line. The update block repeats this call, so
                        // a reused view picks up a new description on recomposition.
                        GlobalSearchUtil.setSpannableString(des.replace("\n"," ").trim().toString(), this as TextView, messageId, parentId, parentName, parentType, color , context, cliqUser, chatId)
                        // This sets the base text colour for the view; any colours the spannable
                        // applies come from setSpannableString.
                        setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_subtitletextview))
                        // One line with an end ellipsis matches the title row, and a long message
                        // is cut as "…".
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { textView ->
                    val pumpkin = TypedValue()
                    textView.context.theme.resolveAttribute(R.attr.cliq_pumpkin , pumpkin, true)
                    GlobalSearchUtil.setSpannableString(des.replace("\n"," ").trim().toString(), textView as TextView, messageId, parentId, parentName, parentType, ContextCompat.getColor(textView.context, pumpkin.resourceId ), textView.context, cliqUser, chatId)
                }
            )
        }
    }
}


/**
 * onUpdateFilterState takes includeFileContent first and includeAllowedChannel second. A null
 * argument means that flag is unchanged. The current flag values come in as parameters, so the
 * caller owns the filter state.
 */
@Composable
fun SearchResultHeader(
    header : String,
    modifier : Modifier = Modifier,
    includeAllowedChannel : Boolean,
    includeFileContent : Boolean,
    onUpdateFilterState: (includeFileContent : Boolean? , includeAllowedChannel : Boolean?) -> Unit
){

    // Popup visibility lives only in composition through remember, not in the caller's state.
    val showPopup = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the header take all the width the 29dp filter box does not use.
        Text(
            text = header,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 10.dp, bottom = 10.dp)
                .weight(1f),
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            maxLines = 1
        )

        // One interaction source is shared by the Box and the Icon. The Box receives the presses
        // with indication null, and the Icon draws the ripple from the same source, so the 20dp
        // unbounded ripple is centred on the 24dp icon and not on the padded box.
        val interactionSource = remember {
            MutableInteractionSource()
        }

        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // A tap only opens the popup; closing it happens in the dismiss lambda below.
                    showPopup.value = true
                }
                .padding(end = 12.dp)
                .size(29.dp)
        ){
        Icon(
            imageVector = Icons.Default.FilterList, contentDescription = "Search Filter",
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center)
                .indication(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = false,
                        radius = 20.dp,
                        color = MaterialTheme.cliqColors.text.primary1
                    )
                ),
            tint = MaterialTheme.cliqColors.text.tertiary
        )


        // The red dot appears when either filter is on. With includeAllowedChannel false and
        // includeFileContent true, the dot is shown.
        if (includeAllowedChannel || includeFileContent){
            Icon(
                painter = painterResource(id = R.drawable.cliq_dot_fill),
                contentDescription = "Search Filter Indicator",
                modifier = Modifier
                    .size(10.dp)
                    .align(Alignment.TopEnd),
                tint = Color.Red
            )
        }
    }

        // The offset is kept in pixels and converted to dp below.
        val pressOffset = remember { mutableStateOf(Offset.Zero) }


        val density = LocalDensity.current
        val offset = pressOffset.value

        // The conversion is keyed on offset, so it runs again only when the offset changes. It
        // uses the current density; for example, 60px at density 2 gives 30dp.
        val pressOffsetDp = remember(offset) {
            DpOffset(
                with(density) { offset.x.toDp() },
                with(density) { offset.y.toDp() }
            )
        }

        val configuration = LocalConfiguration.current
        // screenWidthDp is converted to Dp so it can be combined with the 250dp anchor.
        val screenWidth = configuration.screenWidthDp.dp


        // Popup is anchored 250dp from the right edge of the screen
        PopupMenu(
            modifier = modifier.background(MaterialTheme.cliqColors.surface.white4),
            pressOffset = DpOffset(screenWidth - 250.dp ,pressOffsetDp.y - 30.dp),
            expanded = showPopup.value,
            shape = RoundedCornerShape(8.dp),
            children = {
                Column(verticalArrangement = Arrangement.SpaceBetween) {

                    // Checking this item sends (null, it), which changes only
                    // includeAllowedChannel.
                    PopupMenuItemWithCheckBox(modifier = Modifier.height(56.dp),content = context.getString(R.string.include_allowed_channels), checkState = includeAllowedChannel, onCheckedChange = {onUpdateFilterState(null, it)})
                    // Checking this item sends (it, null), which changes only includeFileContent.
                    PopupMenuItemWithCheckBox(modifier = Modifier.height(56.dp),content = context.getString(R.string.include_file_content), checkState = includeFileContent, onCheckedChange = {onUpdateFilterState(it, null)})

                }
            }) {
            // This trailing lambda passed to PopupMenu clears showPopup, and since expanded reads
            // that state, the menu hides on the next recomposition.
            showPopup.value = false
        }
    }
}

/**
 * A generic menu row. Indication defaults to null, so there is no visual press feedback unless the
 * caller supplies one. A caller-supplied interactionSource lets presses be observed outside the
 * row.
 */
@Composable
fun DropdownMenuItemContent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource : MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = null,
    content : @Composable RowScope.() -> Unit
) {
    // The clickable is appended after the caller's modifier through then, so caller padding or
    // size sits outside the clickable area.
    val rowModifier = Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClick
        )

    Row(
        modifier = modifier.then(rowModifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProvideTextStyle(value = MaterialTheme.typography.subtitle1) {
            // The alpha is ContentAlpha.high when enabled and ContentAlpha.disabled when not, so
            // content inherits a dimmed colour when the row cannot be clicked.
            val alpha = if (enabled) ContentAlpha.high else ContentAlpha.disabled
            CompositionLocalProvider(LocalContentAlpha provides alpha) {
                content()
            }
        }
    }
}

/**
 * The preview wraps an empty CliqTheme, so it renders only the preview background.
 */
@Preview(showBackground = true)
@Composable
fun SearchPreviewImage() {
    CliqTheme {
    }
}
