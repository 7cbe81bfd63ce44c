/*
 * Renders the header of a call-information list item: a centered 80 dp row that shows one
 * circular, grey-bordered profile image of the user only while the observed call map has at least
 * one entry. The class holds that state and the user details. Content reads the state during
 * composition, so a change to the map shows or hides the image on recomposition.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData
import com.zoho.cliq.chatclient.ui.composables.CliqImage
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The call map is received as a Compose State rather than a plain map so that the composable below
 * recomposes when it changes.
 */
internal class CallsInfoItemContent(
    private val callList: State<Map<String, List<CallsData>>>,
    private val userName : String,
    private val isBotInfo: Boolean,
    private val currentUser: CliqUser,
    private val userId : String,
    private val chatID : String

) {

    @Composable
    fun LazyItemScope.Content() {
        // The row keeps its required 80 dp height whether or not the image is drawn, so an empty
        // map still leaves the same space in the list.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .clip(CircleShape)
                .requiredHeight(80.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only emptiness is checked; the keys and call lists themselves are never read, so any
            // non-empty map, even one holding empty lists, shows the image.
            if (callList.value.isNotEmpty()) {
                // The 1 dp padding after the border sits between the grey ring and the image.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .border(1.dp, MaterialTheme.cliqColors.surface.lineGrey, CircleShape)
                        .padding(1.dp)
                        .semantics {
                            contentDescription = "caller profile image"
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The image is laid out at 80 dp but requested at 78 dp, may be taken from the
                    // cache, and uses a text placeholder built from userName. isBotInfo picks the
                    // type value passed: 4 when true, 1 otherwise.
                    CliqImage(
                        modifier = Modifier
                            .requiredSize(80.dp)
                            .clip(CircleShape),
                        currentUser =  currentUser,
                        id =  userId,
                        cliqImagePlaceHolder =   CliqImagePlaceHolder.Text(userName),
                        scale =   ContentScale.Fit,
                        size = 78.dp,
                        type = if (isBotInfo) 4 else 1,
                        retrieveFromCache = true
                    )
                }
            }
        }

    }

}
