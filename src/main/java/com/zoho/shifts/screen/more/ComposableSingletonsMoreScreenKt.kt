/*
 * Defines shared composable pieces of the More screen: a top app bar titled from a string
 * resource, a bottom bar marked at MoreRoute, and two MoreRowItem rows. Each row's click navigates
 * through the shared NavControllerDelegate controller and does nothing while that controller is
 * null.
 */
package com.zoho.shifts.screen.more

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomBar
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.model.FeedBackRoute
import com.zoho.shifts.model.MoreRoute
import com.zoho.shifts.model.PrivacyRoute
import com.zoho.shifts.screen.NavControllerDelegate

internal val `titleLambda`: @Composable () -> Unit = {
    NavigationBarTitle(title = stringResource(id = R.string.more))
}

/**
 * TopAppBar is an experimental Material 3 API, so this opt-in is needed to use it without a
 * compiler error.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val `topAppBarLambda`: @Composable () -> Unit = {
    TopAppBar(title = titleLambda)
}

internal val `bottomBarLambda`: @Composable () -> Unit = {
    BottomBar(currentRoute = MoreRoute)
}

/**
 * Opens PrivacyRoute; the feedback row below follows the same pattern with FeedBackRoute.
 */
internal val `privacyRowLambda`: @Composable () -> Unit = {
    MoreRowItem(title = stringResource(
        id = R.string.privacy_and_security
    ), icon = painterResource(
        id = R.drawable.privacy_and_security
    ), onClick = {
        NavControllerDelegate.navController?.navigate(PrivacyRoute)
    })
}

internal val `feedbackRowLambda`: @Composable () -> Unit = {
    MoreRowItem(title = stringResource(
        id = R.string.send_feedback
    ), icon = painterResource(
        id = R.drawable.feed_back
    ), onClick = {
        NavControllerDelegate.navController?.navigate(FeedBackRoute)
    })
}
