/*
 * Draws the home screen: a scaffold with a title and profile top bar, a bottom bar, and
 * pull-to-refresh content fed from HomeViewModel state. Each ON_START makes the view model fetch
 * data again and clears its pending flag. On first composition it asks for notification permission
 * and hands the launch intent to push-notification navigation. A flag kept in the view model stops
 * that one-time work from repeating. StatusTitle and HomeRowItem are the heading and tappable row
 * pieces the screen content can reuse.
 */
package com.zoho.shifts.screen.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomBar
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.ui.theme.emphasized

@Composable
fun HomeScreen(appData: AppDataModel = AppDataManager.userData!!.user, homeViewModel: HomeViewModel = viewModel()) {
    // Fires every time the lifecycle reaches ON_START, including a return from the background, so
    // data is fetched again and the pending flag is reset each time.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        homeViewModel.fetchData()
        homeViewModel.showPending.value = false
    }
    // The callback gets whether permission was granted. The device token and installation id are
    // fetched only on a grant, while the consent setup runs either way.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            homeViewModel.getDeviceTokenAndInstallationId()
        }
        homeViewModel.initAppticsConsent()
    }

    val nextShift = homeViewModel.nextShift.value
    val timesheet = homeViewModel.timesheet.value
    // Recomputed on every recomposition. showApprovals decides whether the approvals tab list or
    // the actions tab list is shown.
    val list = if (homeViewModel.showApprovals()) {
        homeViewModel.pendingApprovalsTab()
    } else {
        homeViewModel.pendingActionsTab()
    }

    // A Unit key runs this each time the screen enters composition. Because isRecompose lives in
    // the view model, coming back to the screen with the same view model skips the permission
    // prompt and notification routing. The flag is set only after both have run.
    LaunchedEffect(Unit) {
        if(homeViewModel.isRecompose.value) {
            return@LaunchedEffect
        }

        homeViewModel.askNotificationPermission(launcher)

        // Reads the intent stored as the app launch intent, turns it into a notification event and
        // passes it to push-notification navigation.
        val intent = PushNotificationUtil.appLaunchIntent
        val notificationEvent = PushNotificationUtil.getPushNotificationEvent(intent)
        PushNotificationUtil.pushNotificationNavigation(notificationEvent)

        homeViewModel.isRecompose.value = true
    }

    // The scaffold's inner padding goes to the pull-to-refresh container so content clears both
    // bars. A pull sets isRefreshing before calling fetchData, the same call ON_START makes.
    Scaffold (
        topBar =  {
            TopAppBar(
                title = { HomeScreenTitle(appData, homeViewModel)() },
                actions = { HomeScreenProfileButton(appData)() }
            )
        },
        bottomBar = { BottomBar(currentRoute = HomeRoute) }
    ) { it ->
        PullToRefresh(
            isRefreshing = homeViewModel.isRefreshing.value,
            onRefresh = {
                homeViewModel.isRefreshing.value = true
                homeViewModel.fetchData()
            },
            modifier = Modifier.padding(it),
        ) {

            HomeScreenOverlayContent(homeViewModel, timesheet, nextShift, list)
        }
    }
}

/**
 * Full-width centred heading in emphasized titleLarge, with 4dp below it.
 */
@Composable
fun StatusTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge.emphasized()
    )
}

/**
 * count is nullable and defaults to 0. When icon is null, leadingContent is null, so the row gets
 * no leading slot at all.
 */
@Composable
fun HomeRowItem(value: String, icon: Painter? = null, count: Int? = 0, onClick: () -> Unit) {
    SegmentedListItem(
        onClick = onClick,
        leadingContent = icon?.let {
            {
                Icon(
                    it,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        headlineContent = {
            Text(
                text = value,
                modifier = Modifier.padding(start = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        trailingContent = {
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                if (count ?: 0 > 0) {
                    Text(
                        text = "$count",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge
                    )
                } else {
                    // Shown in place of the count: an empty clipped box that only takes up space.
                    // Its padding is 9dp horizontal and 6dp vertical when value is a single
                    // character, otherwise 6dp on every side.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(30.dp))
                            .then(if (value.length==1 ) Modifier.padding(horizontal = 9.dp, vertical = 6.dp) else Modifier.padding(6.dp))
                    )
                }
                // The chevron is drawn in both cases, after the count or the empty box.
                Icon(
                    painterResource(R.drawable.chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
    )
}
