package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.compose.cliqColors

// This part of the file holds two top-level composables for conversation summaries:
// a removable user chip, and a titled section that lays out the summary's items.
@Composable
fun UserChip(cliqUser : CliqUser, photoID :String,userName:String,imageSize:Int = 20, onUserRemove:()->Unit){
    // The end padding comes after the border, so it adds 6dp of space inside the pill's right edge
    // rather than outside it.
    Box(modifier = Modifier.wrapContentSize().border(2.dp,MaterialTheme.cliqColors.themeColor, shape = RoundedCornerShape(38.dp)).padding(end =6.dp), contentAlignment = Alignment.TopStart){
        Row(modifier = Modifier.wrapContentSize().padding(horizontal = 12.dp, vertical = 7.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically ) {
            // imageSize is in dp; the default of 20 gives a 20dp avatar.
            UserProfileImage(user = cliqUser, entityID = photoID, name = userName, imageSize = imageSize.dp)
            Text(text = userName, modifier = Modifier.padding(horizontal = 4.dp), color = MaterialTheme.cliqColors.text.primary2, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // Only the close icon is clickable; tapping the avatar or name does not remove the
            // user.
            Image(imageVector = Icons.Outlined.Close, contentDescription ="close", modifier = Modifier.size(18.dp).clickable(onClick = onUserRemove),
                colorFilter = ColorFilter.tint(color = MaterialTheme.cliqColors.text.tertiary))

        }
    }
}
@Composable
fun SummarySection(viewModel: ConversationSummaryViewModel,modifier: Modifier,sectionTitle:String, onUserRemove:(()->Unit)? = null,config: SummaryConfigurationOptions){
    val context = LocalContext.current
    // The caller's modifier comes first, so its constraints apply before fillMaxWidth and the
    // background.
    Column(modifier = modifier.fillMaxWidth().background(MaterialTheme.cliqColors.surface.white3), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = sectionTitle, modifier = Modifier.padding(vertical = 11.dp), color = MaterialTheme.cliqColors.text.secondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // unbounded = true lets the FlowRow take the full height of all its wrapped rows even when
        // the parent's height is smaller, so items can overflow rather than be clipped.
        FlowRow(modifier = Modifier.wrapContentHeight(unbounded = true).padding(vertical = 6.dp)){SummarySectionContent(config,viewModel,context,onUserRemove)}
    }
}
