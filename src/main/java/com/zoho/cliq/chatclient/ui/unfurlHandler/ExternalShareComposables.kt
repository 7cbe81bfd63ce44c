/*
 * Composable pieces for choosing among a user's accounts, each account's organization and its
 * networks, plus a small drag handle bar. AccountsList keeps one expanded flag per account and
 * draws an AccountCard for each. Each card shows a CliqUserCard header and, when open, an
 * Organization row and a wrapping grid of NetworkItem tiles. Clicks travel back up as id strings
 * through the onAccountClick, onOrganizationClick and onNetworkClick callbacks. No composable here
 * stores the selection; each one marks itself selected by comparing the passed selectedUserID with
 * an account zuid or a network userID.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.composables.CliqImage
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.composables.CliqUrlImage
import com.zoho.cliq.chatclient.utils.NetworkUtil

/**
 * Draws a fixed 52 by 4 dp rounded pill in the given colour. The caller's modifier comes first in
 * the chain, so any placement it sets is applied before the size and background.
 */
@Composable
fun BottomSheetHandle(
    modifier: Modifier,
    color: Color
) {
    Box(
        modifier = modifier
            .height(4.dp)
            .width(52.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(30.dp)
            )
    )
}

/**
 * Expansion state lives only inside this composable, while the selection comes from the caller. An
 * account with networks toggles open or shut on click instead of reporting anything; an account
 * without networks reports its zuid through onAccountClick.
 */
@Composable
fun AccountsList(
    cliqUser: CliqUser,
    accountsList: List<Account>,
    selectedUserID: String,
    onNetworkClick: (String) -> Unit,
    onOrganizationClick: (String) -> Unit,
    onAccountClick: (String) -> Unit,
) {
    // Accounts matching the selected user (or the parent of a selected network) start expanded
    val expandedStates = remember(accountsList) {
        // This is rebuilt whenever accountsList changes, so its size matches the list.
        // Later changes to selectedUserID alone do not rebuild it, and indexes used
        // below stay within this size.
        mutableStateListOf(*BooleanArray(accountsList.size) { index ->
            if (NetworkUtil.isNetworkUserId(selectedUserID)) {
                // A selected network id is mapped to its parent zuid, so the account that owns the
                // selected network starts open. For example, if the parent zuid of selectedUserID
                // equals the second account's zuid, only index 1 starts true.
                accountsList[index].zuid == NetworkUtil.getNetworkParentZuid(selectedUserID)
            } else {
                accountsList[index].zuid == selectedUserID
            }
        }.toTypedArray())
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The index from itemsIndexed lines up with expandedStates because both come from the same
        // accountsList.
        itemsIndexed(accountsList) { index, account ->
            AccountCard(
                account = account,
                cliqUser = cliqUser,
                isExpanded = expandedStates[index],
                selectedUserID = selectedUserID,
                onClick = {
                    if (account.hasNetworks()) {
                        // Writing to the snapshot state list recomposes the list with the flipped
                        // flag. An account without networks and with a null zuid does nothing on
                        // click.
                        expandedStates[index] = !expandedStates[index]
                    } else {
                        account.zuid?.let { onAccountClick(it) }
                    }
                },
                onNetworkClick = onNetworkClick,
                onOrganizationClick = onOrganizationClick
            )
        }
    }
}

/**
 * Stacks the account header over its organization and network sections on one rounded grey
 * background. The header's onClick is whatever AccountsList passes in, either toggling or
 * selecting.
 */
@Composable
fun AccountCard(
    account: Account,
    cliqUser: CliqUser,
    isExpanded: Boolean,
    selectedUserID: String,
    onClick: () -> Unit,
    onNetworkClick: (String) -> Unit,
    onOrganizationClick: (String) -> Unit,

    ) {
    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.cliqColors.surface.winterGrey,
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        // userName, email and zuid are unwrapped with !!, so a null in any of them throws here.
        // The image is looked up by zuid, because CliqUserCard uses the URL only when zuid is a
        // network id.
        com.zoho.cliq.chatclient.ui.unfurlHandler.CliqUserCard(
            modifier = Modifier,
            userName = account.userName!!,
            cliqUser = cliqUser,
            userEmail = account.email!!,
            zuid = account.zuid!!,
            isSelected = selectedUserID == account.zuid,
            onClick = onClick,
            isExpanded = isExpanded,
            hasNetworks = account.hasNetworks(),
            imageUrl = ""
        )
        // Both checks are needed because an account without networks can start expanded when it is
        // the selected one. Without hasNetworks, that account would show an empty organization and
        // networks section.
        if (isExpanded && account.hasNetworks()) {
            // isSelected uses the same zuid test as the header, so when the account itself is
            // selected the organization row gets the theme border and check icon.
            Organization(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                cliqUser = cliqUser,
                account = account,
                isSelected = selectedUserID == account.zuid,
                onOrganizationClick = { onOrganizationClick(it) }
            )

            Text(
                text = stringResource(id = R.string.chat_networks),
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 14.sp
            )
            // FlowRow wraps the network tiles onto more rows when they don't fit. SpaceBetween
            // spreads the leftover width in each row, and the unbounded wrap-content height lets
            // the grid grow to its full height.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .wrapContentHeight(unbounded = true),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // getNetworksList() is called again on every pass and for each index, so it is
                // assumed to return the same list each time.
                for (i in 0 until account.getNetworksList().size) {
                    val networks = account.getNetworksList()[i]
                    // A tile is selected only when its network userID equals selectedUserID
                    // exactly. A selected network therefore marks its tile but not its account
                    // header.
                    NetworkItem(
                        cliqUser = cliqUser,
                        networks = networks,
                        isSelected = selectedUserID == networks.userID,
                        onClick = {
                            onNetworkClick(it)
                        }
                    )
                }
            }
        }
    }
}


/**
 * One clickable row: a 40 dp circular avatar, then name and email, then an optional trailing icon.
 * isExpanded and hasNetworks only change which icon is shown; clicks go straight to onClick.
 */
@Composable
fun CliqUserCard(
    modifier: Modifier,
    cliqUser: CliqUser,
    userName: String?,
    userEmail: String?,
    zuid: String,
    isSelected: Boolean = false,
    isExpanded: Boolean = false,
    hasNetworks: Boolean = false,
    forceShowIcon: Boolean = false,
    imageUrl: String?,
    onClick: () -> Unit

) {
    // remember has no key, so the check runs when the card is first composed and that result is
    // kept across recompositions of this slot.
    val isNetwork = remember { NetworkUtil.isNetworkUserId(zuid) }

    // The clip comes before clickable, so the press ripple stays inside the rounded corners. The
    // padding comes last, so the whole padded area responds to taps.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = MaterialTheme.cliqColors.surface.winterGrey,
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {
        val (userImageView, userNameView, userEmailView, userAccountSelectionView) = createRefs()

        // Network ids that have a URL load the image from that URL and fall back to the email as
        // placeholder text. All other ids use CliqImage by zuid with the name as placeholder. The
        // network avatar is pinned only to the top, while the other one is centred vertically.
        if (isNetwork && imageUrl != null) {
            CliqUrlImage(
                cliqUser,
                "network_${zuid}",
                imageUrl,
                userName ?: "",
                modifier = Modifier
                    .requiredSize(40.dp)
                    .clip(shape = CircleShape)
                    .constrainAs(userImageView) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                scale = ContentScale.Fit,
                size = 40.dp,
                cliqImagePlaceHolder = CliqImagePlaceHolder.Text(userEmail ?: "")
            )
        } else {
            CliqImage(
                cliqUser,
                zuid,
                cliqImagePlaceHolder = CliqImagePlaceHolder.Text(userName ?: ""),
                modifier = Modifier
                    .requiredSize(40.dp)
                    .clip(shape = CircleShape)
                    .constrainAs(userImageView) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                scale = ContentScale.Fit,
                size = 40.dp,
                type = 1
            )
        }

        // The 64 dp end padding keeps the name clear of the 24 dp trailing icon.
        // preferredWrapContent lets the text shrink to the space left, so long names end in an
        // ellipsis on one line.
        Text(
            text = userName ?: "",
            modifier = Modifier
                .constrainAs(userNameView) {
                    top.linkTo(parent.top)
                    start.linkTo(userImageView.end)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                }
                .padding(start = 14.dp, end = 64.dp),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Text(
            text = userEmail ?: "",
            modifier = Modifier
                .constrainAs(userEmailView) {
                    // The email hangs under the name and uses the same start and end insets, so
                    // both lines stay aligned and clear of the icon.
                    top.linkTo(userNameView.bottom)
                    start.linkTo(userImageView.end)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                }
                .padding(start = 14.dp, top = 2.dp, end = 64.dp),
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Chevron when forced, check when selected without networks, down arrow when expanded, chevron otherwise
        if (isSelected || isExpanded || hasNetworks || forceShowIcon) {
            // Worked cases: selected with networks and collapsed gives ChevronRight; selected with
            // networks and expanded gives KeyboardArrowDown. Selected without networks gives
            // CheckCircle unless forceShowIcon overrides it. Not selected, not expanded and
            // without networks shows no icon at all.
            val selectionIcon = when {
                forceShowIcon -> Icons.Outlined.ChevronRight
                isSelected && !hasNetworks -> Icons.Filled.CheckCircle
                isExpanded -> Icons.Outlined.KeyboardArrowDown
                else -> Icons.Outlined.ChevronRight
            }

            // The tint follows the same test as the CheckCircle branch, so only that icon uses the
            // theme colour. The test runs even when forceShowIcon has chosen a chevron instead.
            val selectionIconTint = if (isSelected && !hasNetworks) {
                MaterialTheme.cliqColors.themeColor
            } else {
                MaterialTheme.cliqColors.text.tertiary
            }

            Icon(
                imageVector = selectionIcon,
                contentDescription = "user card selection",
                modifier = Modifier
                    .constrainAs(userAccountSelectionView) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .size(24.dp),
                tint = selectionIconTint
            )
        }
    }
}


/**
 * Shows the account's own organization as a bordered, clickable row under a label. A click reports
 * the account zuid through onOrganizationClick, or nothing if zuid is null. The image call unwraps
 * zuid and imageUrl with !!.
 */
@Composable
fun Organization(
    modifier: Modifier,
    cliqUser: CliqUser,
    account: Account,
    isSelected: Boolean,
    onOrganizationClick: (String) -> Unit,
) {
    // The label text is read from string resources through the current Android Context.
    val context = LocalContext.current

    Column(
        modifier = modifier
    ) {
        Text(
            text = context.getString(R.string.chat_channel_org_name),
            color = MaterialTheme.cliqColors.text.tertiary,
            fontSize = 14.sp
        )
        // The border switches to the theme colour when selected. The clip comes before clickable,
        // so the ripple follows the 8 dp corners.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .border(
                    width = 1.dp,
                    color = if (isSelected) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.surface.separatorGrey,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = { account.zuid?.let { onOrganizationClick(it) } })
        ) {
            val (avatarView, titleView, selectionCheckView) = createRefs()
            CliqUrlImage(
                cliqUser,
                account.zuid!!,
                account.imageUrl!!,
                account.getAccountName() ?: "",
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, bottom = 10.dp)
                    .constrainAs(avatarView) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .size(32.dp),
                size = 32.dp,
                cliqImagePlaceHolder = CliqImagePlaceHolder.Text(account.getAccountName() ?: "")
            )
            // The title is centred vertically and starts after the avatar. It has no end link, so
            // its width comes from its own content.
            Text(
                text = account.getAccountName() ?: "",
                modifier = Modifier
                    .constrainAs(titleView) {
                        width = Dimension.preferredWrapContent
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(avatarView.end)
                    }
                    .padding(start = 14.dp),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 14.sp
            )
            // The check icon is pinned to the end and appears only for the selected organization.
            // The 14 dp padding sits outside its constraints.
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "check icon",
                    modifier = Modifier
                        .padding(14.dp)
                        .constrainAs(selectionCheckView) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        },
                    tint = MaterialTheme.cliqColors.themeColor
                )
            }
        }

    }
}

/**
 * One network tile: a 72 dp bordered circle holding a 48 dp logo, with the name centred below.
 * Tapping anywhere on the tile reports networks.userID, which is unwrapped with !!.
 */
@Composable
fun NetworkItem(
    cliqUser: CliqUser,
    networks: Networks,
    isSelected: Boolean,
    onClick: (String) -> Unit
) {

    ConstraintLayout(
        modifier = Modifier
            .clickable(
                onClick = {
                    onClick(networks.userID!!)
                }
            )
    ) {
        val (imageView, nameView) = createRefs()
        // The border colour gives the selected state the theme colour, as in Organization. The
        // background and border use CircleShape, so the tile stays round.
        Box(
            modifier = Modifier
                .size(72.dp)
                .background(color = MaterialTheme.cliqColors.surface.winterGrey, shape = CircleShape)
                .border(
                    width = 1.dp,
                    color = if (isSelected) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.surface.separatorGrey,
                    shape = CircleShape
                )
                .constrainAs(imageView) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // The logo's id argument is "network_" plus networkID, not userID. imageUrl and name
            // are unwrapped with !!.
            CliqUrlImage(
                cliqUser,
                "network_${networks.networkID}",
                networks.imageUrl!!,
                networks.name!!,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                scale = ContentScale.Fit,
                size = 48.dp,
                cliqImagePlaceHolder = CliqImagePlaceHolder.Text(networks.name!!)
            )
        }

        // widthIn with equal min and max fixes the name at 110 dp, wider than the 72 dp circle.
        // Linking start and end to the circle centres it beneath, and two lines with ellipsis
        // bound its height.
        Text(
            text = networks.name!!,
            modifier = Modifier
                .widthIn(min = 110.dp, max = 110.dp)
                .constrainAs(nameView) {
                    top.linkTo(imageView.bottom)
                    start.linkTo(imageView.start)
                    end.linkTo(imageView.end)
                    height = Dimension.wrapContent
                }
                .padding(top = 12.dp),
            color = MaterialTheme.cliqColors.text.tertiary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
