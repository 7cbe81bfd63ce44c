/*
 * Shows a screen where the user picks a light, dark or system theme. The stored preference is read
 * once into local state, which stays null until the read finishes. Each tap sets that state at
 * once, so the radio buttons move immediately, and then saves the choice in a coroutine. The back
 * icon asks the current Navigator to go back.
 */
package com.zoho.shifts.screen.appTheme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.Icon
import com.zoho.shifts.component.LoadingIndicator
import com.zoho.shifts.component.RadioButton
import com.zoho.shifts.component.TopBar
import com.zoho.shifts.component.TopBarText
import com.zoho.shifts.component.onClick
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.manager.AppThemeMode
import com.zoho.shifts.manager.ThemeUtil
import com.zoho.shifts.navigation.Navigator

import kotlinx.coroutines.launch

@Composable
fun AppearanceScreen(){
    // This scope is tied to this composition, so a save still running when the screen leaves
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()
    // Null means the preference has not been read yet. The same value drives which radio button is
    // selected. It is kept across recompositions but not across configuration changes, because it
    // uses remember rather than rememberSaveable.
    var currentThemeMode by remember { mutableStateOf<AppThemeMode?>(null) }
    // The constant Unit key makes this effect run only once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        currentThemeMode = ThemeUtil.getThemePreference()
    }
    Scaffold(
        topBar = {
            TopBar(
                startComposable = {
                    Icon(
                        outlined = true,
                        name = "chevron_backward",
                        size = 22.dp,
                        modifier = Modifier
                            .onClick {
                                // If there is no current Navigator, the safe call makes the tap do
                                // nothing.
                                Navigator.getCurrentInstance()?.goBack()
                            }
                            .size(28.dp)
                    )
                },
                centerComposable = {
                    TopBarText(
                        text = "Appearance",
                        alignment = Alignment.CenterStart,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { scaffoldPadding ->

        Column (modifier = Modifier.padding(scaffoldPadding)){
            // The indicator is drawn above the list, not in place of it. The list stays visible
            // and tappable while loading, and no radio button shows as selected because null
            // matches none of the modes.
            if(currentThemeMode == null){
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ){
                    LoadingIndicator()
                }
            }
            SectionWithDividers {
                Item {
                    SegmentedListItem(
                        onClick = {
                            currentThemeMode = AppThemeMode.LIGHT
                            scope.launch {
                                // The local state has already been set before this save starts, so
                                // the selection does not wait for the write to finish.
                                ThemeUtil.setThemePreference(AppThemeMode.LIGHT)
                            }
                        },
                        headlineContent = { Text("Light") },
                        trailingContent = { RadioButton(selected = currentThemeMode == AppThemeMode.LIGHT) }
                    )
                }

                Item {
                    SegmentedListItem(
                        onClick = {
                            currentThemeMode = AppThemeMode.DARK
                            scope.launch {
                                // Same order as the Light item: update the state first, then save
                                // Dark in the background.
                                ThemeUtil.setThemePreference(AppThemeMode.DARK)
                            }
                        },
                        headlineContent = { Text("Dark") },
                        trailingContent = { RadioButton(selected = currentThemeMode == AppThemeMode.DARK) }
                    )
                }

                Item {
                    SegmentedListItem(
                        onClick = {
                            currentThemeMode = AppThemeMode.SYSTEM
                            scope.launch {
                                // Same order again: the state changes first, then the System mode
                                // is saved asynchronously.
                                ThemeUtil.setThemePreference(AppThemeMode.SYSTEM)
                            }
                        },
                        headlineContent = { Text("System") },
                        trailingContent = { RadioButton(selected = currentThemeMode == AppThemeMode.SYSTEM) }
                    )
                }
            }
        }
    }
}
