/*
 * Renders a vertical list of tappable rows, one per BotAction, each showing an SVG icon read from
 * a per-user files folder beside the action's label. Tapping a row copies the action's "data" map
 * into a Hashtable and passes it, with the action's "type" string, the chat ID and extraId, to the
 * app span callback's processButtonClick, then calls onActionClicked. If no callback is
 * registered, the safe call skips the button processing but onActionClicked still runs.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.BotAction
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.util.Hashtable

@Composable
fun BotAlertDynamicList(
    activity: Activity, cliqUser: CliqUser,
    optionsList: List<BotAction>, chatID: String, extraId: String?, onActionClicked: () -> Unit
) {
    Column {
        // The icon folder path is built once and kept across recompositions, so every row resolves
        // its icon against the same directory.
        val botAlertIconsPath = remember {
            "${ImageUtils.fileCache.getFilesDir(cliqUser)}/bot_Alert_Icons/"
        }
        val context = LocalContext.current
        // Rows follow the list order, and an empty list leaves the Column empty. Each action's
        // actions map is expected to hold a "data" map and a "type" string, which the click
        // handler casts directly.
        optionsList.forEach { action ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        val data = action.actions?.get("data") as Map<*, *>
                        val dataHashtable = Hashtable(data)
                        UiSdk.getAppSpanCallBack()?.processButtonClick(
                            cliqUser, activity, action.actions?.get("type") as String, dataHashtable, chatID, null,
                            "-1",
                            "0", null, false, null, null, null, null, extraId
                        )
                        onActionClicked()
                    })
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp, alignment = Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil decodes the SVG at its original size, and the Icon then scales it into a 24
                // dp box tinted with the tertiary text colour. For example, an action whose icon
                // is "mute" loads "<filesDir>/bot_Alert_Icons/mute.svg".
                Icon(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .decoderFactory(SvgDecoder.Factory())
                            .data("${botAlertIconsPath}${action.icon}.svg").size(Size.ORIGINAL)
                            .build()
                    ),
                    contentDescription = "bot alert icon",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary
                )
                // The label uses primary text colour at 16 sp with slight letter spacing, and it
                // sits 20 dp to the right of the icon.
                Text(
                    text = action.label,
                    style = TextStyle(
                        color = MaterialTheme.cliqColors.text.primary1,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.18.sp
                    )
                )
            }
        }
    }
}
