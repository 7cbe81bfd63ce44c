/*
 * Draws one tile for a frequent contact: a 48dp profile image, a 6dp gap, then the display name
 * centred beneath it. The caller's modifier sizes and places the whole tile, and the Column stacks
 * the three parts from the top.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.Contact
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.compose.StatusIconWithOuterCircle
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The CliqUser is passed straight to UserProfileImage, together with the contact's zuid and
 * display name.
 */
@Composable
fun FrequentContactListItem(cliqUser: CliqUser, contactItem: Contact, modifier: Modifier) {
    // Start alignment is the default, but both the image and the name align themselves to the
    // centre. The name's minLines and maxLines are both 2, so a short name still reserves two
    // lines and tiles stay the same height.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        //-- Image

        UserProfileImage(
            cliqUser = cliqUser,
            userId = contactItem.zuid,
            profileName = contactItem.displayName,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            size = 48.dp,
            content = {
                contactItem.status?.let {
                    // The status badge is drawn only when the contact has a non-null status. It is
                    // a 16dp icon at the image's bottom-end corner, with a 2dp ring in the white2
                    // surface colour.
                    StatusIconWithOuterCircle(
                        Modifier.align(Alignment.BottomEnd),
                        16.dp,
                        MaterialTheme.cliqColors.surface.white2, 2.dp, it,
                        contactItem.statusType
                    )
                }
            }
        )

        //-- Space
        Spacer(modifier = Modifier.height(6.dp))

        //-- Name
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = contactItem.displayName,
            fontSize = 12.sp,
            color = MaterialTheme.cliqColors.text.secondary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            minLines = 2,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Normal,
            softWrap = false
        )

    }
}
