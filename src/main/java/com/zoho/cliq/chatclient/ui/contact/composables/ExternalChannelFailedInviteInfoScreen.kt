/*
 * Renders a screen that lists email addresses which could not be invited and offers the caller's
 * Enable and OK actions. A fixed-width rounded bar sits at the top, followed by a scrollable list.
 * The list holds a title, a description chosen by isAdmin, and the addresses as wrapped chips.
 * Below the list come the buttons, each drawn by the local TextButton. Only the Enable button
 * receives the caller's isLoading. TextButton turns that flag into a spinner, hidden label text
 * and no click handler.
 */
package com.zoho.cliq.chatclient.ui.contact.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * Composable screen displaying a list of email addresses that cannot be invited
 * to a channel due to policy restrictions.
 *
 * The screen provides:
 * - A title and a descriptive message explaining why certain users cannot be invited
 *   (the message differs for admins and non-admins)
 * - A list of the restricted email addresses
 * - An "Enable" button (for admins only)
 * - An "OK" button to dismiss the screen
 *
 * ## Loading State
 * - The enable button text is replaced with a loading spinner and its click is disabled
 *   while the policy update is in progress
 * - The ok button will remain enabled during loading
 *
 * @param mails The list of email addresses that cannot be invited due to policy restrictions.
 * @param isAdmin Whether the current user is an administrator. Determines the description shown
 *                and whether the "Enable" button is shown.
 * @param isLoading Whether the policy update request is currently in progress.
 *                  This disables the enable button and shows a loading indicator.
 * @param onEnablePolicyClicked Callback invoked when the admin clicks the "Enable" button.
 * @param onOkClicked Callback invoked when the user clicks the "OK" button.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExternalChannelFailedInviteInfoScreen(
    modifier:Modifier = Modifier,
    mails:List<String>,
    isAdmin: Boolean,
    isLoading:Boolean,
    onEnablePolicyClicked: () -> Unit,
    onOkClicked:() -> Unit = {}

) {

    // Read through stringResource, so the title string is looked up again on each recomposition.
    val msg = stringResource(id = R.string.external_policy_some_users_unable_to_invite)

    val context = LocalContext.current

    // Cached with remember keyed on isAdmin, so the context lookup runs again only when isAdmin
    // changes value, not on every recomposition.
    val descrtiptionText = remember(isAdmin) {
        if(isAdmin) {
            context.getString(R.string.external_channel_invite_restriction_message_admin_case)
        }else {
            context.getString(R.string.external_channel_invite_restriction_message)
        }
    }

    Column(
        modifier = modifier.background(color = MaterialTheme.cliqColors.surface.white3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 52 by 4 dp bar with fully rounded ends stays outside the LazyColumn, so it never
        // scrolls away with the content.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 10.dp)
                .size(width = 52.dp, height = 4.dp)
                .background(
                    color = MaterialTheme.cliqColors.surface.slateGrey,
                    shape = RoundedCornerShape(30.dp)
                )
        )

        // weight(1f, false) lets the list take at most the height left after the buttons but not
        // stretch to fill it. Long address lists therefore scroll while the buttons below stay on
        // screen.
        LazyColumn(
            modifier = Modifier.weight(1f,false).padding(
                top = 10.dp, bottom = 16.dp
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Together with the next item, this gives 16 dp of space before the title, in addition
            // to the list's 10 dp top padding.
            item(
                content = {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            )

            item(
                content = {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            )

            item {
                // The horizontal padding is applied twice, so the title is inset 32 dp on each
                // side.
                Text(text = msg, color = MaterialTheme.cliqColors.text.primary1, fontSize = 18.sp,
                    fontWeight = FontWeight.Medium, modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(horizontal = 16.dp), textAlign = TextAlign.Center)
            }

            item(
                content = {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            )

            item {
               // Stacked paddings of 16 dp and 8 dp inset the description 24 dp on each side, a
               // narrower inset than the title's 32 dp.
               Text(
                   text = descrtiptionText,
                   color = MaterialTheme.cliqColors.text.secondary,
                   fontSize = 14.sp,
                   fontWeight = FontWeight.Normal,
                   modifier = Modifier
                       .padding(horizontal = 16.dp)
                       .padding(horizontal = 8.dp),
                   textAlign = TextAlign.Center
               )
            }

            item(
                content = {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            )

            // All addresses live in a single lazy item, so every chip is composed together rather
            // than lazily. An empty mails list yields an empty row, and the screen still shows its
            // text and buttons.
            item {
                FlowRow(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                        // Each address becomes a grey rounded chip whose background is drawn
                        // before the padding, so the grey covers the 12 by 7 dp padding around the
                        // text.
                        mails.forEach { mail ->
                            Text(
                                text = mail,
                                color = MaterialTheme.cliqColors.text.primary2,
                                fontSize = 16.sp,
                                lineHeight = 20.sp,
                                modifier = Modifier
                                    .background(
                                        color = MaterialTheme.cliqColors.surface.grey,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(horizontal = 12.dp, vertical = 7.dp)
                            )
                        }
                }
            }


        }

        // Non-admins skip both the spacer and the button, so only the OK button follows the list.
        if(isAdmin) {

            val buttonText = stringResource(R.string.enable)
            Spacer(modifier = Modifier.height(8.dp))
            // This is the only button given the caller's isLoading, so only Enable shows the
            // spinner and drops clicks during the update.
            TextButton(modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
                text = buttonText,
                textColor = MaterialTheme.cliqColors.themeColor,
                backgroundColor = Color.Transparent,
                borderColor = MaterialTheme.cliqColors.surface.lineGrey,
                isLoading = isLoading,
                onClick = onEnablePolicyClicked)
        }

        // This spacer always precedes the OK button, giving 8 dp between Enable and OK for admins,
        // or between the list and OK otherwise.
        Spacer(modifier = Modifier.height(8.dp))
        val buttonText = stringResource(id = R.string.chat_share_contact_failure_ok)
        // isLoading is fixed at false, so OK stays clickable even while the Enable request runs.
        TextButton(modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
            text = buttonText,
            textColor = MaterialTheme.cliqColors.text.primaryWhite,
            borderColor = MaterialTheme.cliqColors.themeColor,
            backgroundColor = MaterialTheme.cliqColors.themeColor,
            isLoading = false,
            onClick = onOkClicked)
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Draws a full-width rounded, bordered box with a centred label and can swap the label for a
 * spinner. The caller sets colours and loading state.
 */
@Composable
fun TextButton(modifier: Modifier, text:String, textColor: Color, isLoading:Boolean, backgroundColor: Color, borderColor:Color, onClick: () -> Unit = {} ) {

    // Clicks are disabled while loading
    val clickAction = remember(isLoading) { if(isLoading) null else onClick }

    // Keyed on clickAction, so the clickable modifier is rebuilt only when the action changes
    // between null and a handler.
    val clickModifier = remember(clickAction) {
        // With a null action, plain Modifier is used, so the box gets no click handling and no
        // ripple at all.
        if (clickAction != null){
            Modifier.clickable(onClick = clickAction)
        }else {
            Modifier
        }
    }

    // Clipping comes before the clickable modifier in the chain, so the press ripple stays inside
    // the 10 dp rounded corners that the border and background use.
    Box(
        modifier = modifier.border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(size = 10.dp))
            .background(color = backgroundColor, shape = RoundedCornerShape(size = 10.dp))
            .clip(
                shape = RoundedCornerShape(
                    size = 10.dp
                )
            )
            .then(clickModifier),
        contentAlignment = Alignment.Center
    ) {

        // The spinner and the label share the centred Box, so while loading the 24 dp spinner is
        // drawn over the label's position.
        if(isLoading){
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = textColor,
                strokeWidth = 2.dp
            )
        }

        // The label stays composed but turns transparent while loading. Its padding and 20 sp line
        // height thus keep the button the same size, so the layout does not jump when loading
        // starts or ends.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            text = text,
            color = if(isLoading) Color.Transparent else textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

/**
 * Shows the admin variant with two sample addresses and no loading, so the Enable button appears.
 */
@Preview
@Composable
fun ExternalChannelFailedInviteInfoScreenPreview() {
    // CliqM3Theme is needed here because the screen reads MaterialTheme.cliqColors for every
    // colour.
    CliqM3Theme {
        ExternalChannelFailedInviteInfoScreen(
            mails = listOf("user1@domain.example", "user2@domain.example"),
            isAdmin = true, isLoading = false, onEnablePolicyClicked = { }, onOkClicked = { })
    }
}
