/*
 * Draws the home screen's round profile avatar inside a row and opens the profile route when it is
 * tapped. The class only carries the app data, and its invoke extension reads the current user's
 * photo and name from it.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.ProfileRoute
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * Callers must supply a RowScope, so this can only be called from inside a Row.
 */
context(rowScope: RowScope)
@Composable
internal operator fun HomeScreenProfileButton.invoke() {
    with(rowScope) {
        // Padding comes before the clip, so the 16dp gap stays outside the circle and its tap
        // ripple. A tap does nothing while the navController is null.
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .clip(CircleShape)
                .clickable { NavControllerDelegate.navController?.navigate(ProfileRoute) }
                .semantics { contentDescription = ContextManager.getString(R.string.profile) },
            contentAlignment = Alignment.TopStart
        ) {
            ProfileImage(appData.current_user.photo_url, appData.current_user.full_name, 36)
        }
    }
}

internal class HomeScreenProfileButton(val appData: AppDataModel)
