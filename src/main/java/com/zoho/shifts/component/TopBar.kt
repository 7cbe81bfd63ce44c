package com.zoho.shifts.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.NavControllerDelegate.popBackStackOrIgnore

/**
 * A screen's top bar: by default the back button and the title; startComposable and
 * centerComposable replace them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String? = null,
    startComposable: @Composable () -> Unit = {
        NavigationBarBackButton { NavControllerDelegate.navController?.popBackStackOrIgnore() }
    },
    centerComposable: @Composable () -> Unit = { title?.let { NavigationBarTitle(it) } },
) {
    // The title slot is held to the bar's height, so a title that fills its box fills the bar only.
    TopAppBar(title = { Box(Modifier.heightIn(max = TopAppBarDefaults.TopAppBarExpandedHeight)) { centerComposable() } }, navigationIcon = startComposable)
}

/**
 * A top bar's title text, placed in its box by alignment.
 */
@Composable
fun TopBarText(text: String, alignment: Alignment = Alignment.Center, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = alignment) {
        Text(text, style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * The icon drawn from the drawable of the given name, in the current content colour.
 */
@Composable
fun Icon(name: String, modifier: Modifier = Modifier, outlined: Boolean = false, size: Dp = 24.dp) {
    val context = LocalContext.current
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    androidx.compose.material3.Icon(painterResource(id), contentDescription = null, modifier = modifier.size(size))
}

/**
 * Makes the element clickable.
 */
fun Modifier.onClick(action: () -> Unit): Modifier = clickable(onClick = action)

/**
 * The notes field of the clock-in and clock-out forms.
 */
@Composable
fun ClockInAndOutNotes(notes: String, onNotesChange: (String) -> Unit) {
    FormTextField(
        label = androidx.compose.ui.res.stringResource(com.zoho.shifts.R.string.time_entry_notes),
        value = notes,
        onValueChange = onNotesChange,
        singleLine = false,
        maxLines = 3
    )
}
