/*
 * Shows a sign-in screen with a looping carousel of three feature pages, dot indicators, a sign-in
 * button and an error dialog. The carousel loops by placing copies of the edge pages at positions
 * 0 and 4 and jumping back to the real page once a scroll settles there. When the screen first
 * appears, it asks LoginViewModel to check for an existing login. The model's isLoading,
 * showErrorAlert and errorMessage values decide whether a spinner replaces the button and whether
 * the alert shows.
 */
package com.zoho.shifts.screen.login

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.LoadingIndicator
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.ui.theme.emphasized

@Composable
fun LoginScreen(model: LoginViewModel = viewModel()) {
    // The context is read here because the click lambda cannot read composition locals. The click
    // handler casts it to AppCompatActivity, so this screen must be hosted where LocalContext is
    // that activity.
    val context = LocalContext.current
    // Pages 0 and 4 duplicate the last and first real pages to allow wrap-around scrolling.
    val launchScreenImage =
        listOf(
            R.drawable.launch_screen_feature_notification_image,
            R.drawable.launch_screen_feature_schedule_image,
            R.drawable.launch_screen_feature_shift_requests_image,
            R.drawable.launch_screen_feature_notification_image,
            R.drawable.launch_screen_feature_schedule_image
        )
    // The title, description and image lists are all indexed by the same pager page, so they must
    // keep the same length of five and the same order.
    val launchScreenTitle =
        listOf(
            R.string.launch_screen_feature_notification_title,
            R.string.launch_screen_feature_schedule_title,
            R.string.launch_screen_feature_shift_requests_title,
            R.string.launch_screen_feature_notification_title,
            R.string.launch_screen_feature_schedule_title
        )
    val launchScreenDescription =
        listOf(
            R.string.launch_screen_feature_notification_description,
            R.string.launch_screen_feature_schedule_description,
            R.string.launch_screen_feature_shift_requests_description,
            R.string.launch_screen_feature_notification_description,
            R.string.launch_screen_feature_schedule_description
        )

    // Keyed on Unit, so the login check runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.checkIfUserLoggedInAndNavigate()
    }

    // Starting at page 1, the first real page, leaves the duplicate page 0 to the left so the user
    // can swipe backwards at once.
    val pagerState =
        rememberPagerState(
            initialPage = 1,
            pageCount = {
                5
            }
        )
    // Jump from a duplicate edge page to its real counterpart.
    LaunchedEffect(pagerState.settledPage) {
        // Keyed on settledPage, so this waits until the swipe animation ends. For example, swiping
        // left from page 1 settles on 0, a copy of page 3, and the instant jump to 3 shows the
        // same content. Swiping right from 3 settles on 4, a copy of page 1, and jumps to 1.
        when (pagerState.settledPage) {
            0 -> {
                pagerState.scrollToPage(3)
            }
            4 -> {
                pagerState.scrollToPage(1)
            }
        }
    }

    Column(
        modifier =
            Modifier
                .navigationBarsPadding()
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .fillMaxHeight()
                .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A weight with fill = false lets the pager shrink on short screens so the dots and button
        // stay visible, without stretching it on tall ones.
        HorizontalPager(
            state = pagerState,
            modifier =
                Modifier
                    .weight(1f, fill = false)
        ) { index ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = launchScreenImage[index]),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(300.dp),
                    contentScale = ContentScale.Fit
                )
                // The fixed height stops the dot row from moving as titles and descriptions of
                // different lengths scroll by.
                Column(
                    modifier =
                        Modifier
                            .height(150.dp)
                            .widthIn(max = 300.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = launchScreenTitle[index]),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge.emphasized()
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(id = launchScreenDescription[index]),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per real page; real pages are 1..3.
            repeat(3) { iteration ->
                val color =
                    if (pagerState.currentPage == (iteration + 1)) {
                        // currentPage p lights dot p - 1. On the duplicate pages 0 and 4 no dot
                        // matches, so none is lit until the jump lands on 3 or 1.
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.outlineVariant
                    }
                // Padding comes before clip, so the 5dp gap stays outside the circle. Clip comes
                // before background, so only the circle is filled.
                Box(
                    modifier =
                        Modifier
                            .padding(5.dp)
                            .clip(CircleShape)
                            .background(color)
                            .size(10.dp)
                )
            }
        }
        // The fixed 70dp height keeps the layout still when the loading indicator and the button
        // swap places.
        Box(
            modifier = Modifier.height(70.dp),
            contentAlignment = Alignment.Center
        ) {
            // While the model reports loading, the button is removed, so no second login can start
            // from this screen.
            if (model.isLoading.value) {
                LoadingIndicator()
            } else {
                WfmButton(
                    modifier = Modifier.width(170.dp),
                    value = stringResource(R.string.sign_in),
                    onClick = {
                    (context as AppCompatActivity).also {
                        // login receives the activity itself rather than a plain context.
                        model.login(it)
                    }
                })
            }
        }
    }

    // Dismissing the dialog and pressing OK both only clear showErrorAlert and leave errorMessage
    // as it is. A null message shows as empty text.
    if (model.showErrorAlert.value) {
        AlertDialog(
            onDismissRequest = { model.showErrorAlert.value = false },
            confirmButton = {
                TextButton(
                    onClick = { model.showErrorAlert.value = false },
                    content = { Text("OK") }
                )
            },
            text = {
                Text(model.errorMessage.value ?: "")
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
fun LoginScreenPreview() {
    // The preview uses the default viewModel() argument, so it builds its own LoginViewModel.
    LoginScreen()
}
