/*
 * Shows a settings screen with two switches, one for sharing usage statistics and one for crash
 * reporting, both backed by Apptics tracking state. On first composition the current Apptics state
 * is split into a (usage, crash) pair that seeds two saveable state holders. Each switch change
 * updates its own holder, then writes both values back through setUsageAndCrashStatus, which turns
 * the pair into a single AppticsTrackingState.
 */
package com.zoho.shifts.screen.diagnosticsAndUsage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SectionWithDividers

@Composable
fun DiagnosticsAndUsageScreen() {

    // This runs on every recomposition, but its result only matters the first time, when it seeds
    // the remembered states below.
    val getUsageAndCrashStatus = getUsageAndCrashStatus()

    // rememberSaveable keeps the user's choice across recomposition and configuration change
    // instead of re-reading Apptics each time.
    val isUsageChecked =
        rememberSaveable { mutableStateOf(getUsageAndCrashStatus.first) }
    val isCrashChecked =
        rememberSaveable { mutableStateOf(getUsageAndCrashStatus.second) }



    Scaffold(
        topBar = `ComposableSingletons$DiagnosticsAndUsageScreenKt`.lambda1305567082,
        content = {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(it), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .padding(vertical = 12.dp),
                ) {
                    SectionWithDividers {
                        Item {
                            // Usage row: shows isUsageChecked and reports the new switch value
                            // through the trailing lambda.
                            DiagnosticsAndUsageRowItem(
                                stringResource(R.string.share_usage_statistics),
                                stringResource(R.string.share_usage_statistics_description),
                                isUsageChecked.value
                            ) {
                                // The state is updated before saving so the call below passes the
                                // new usage value with the current crash value.
                                isUsageChecked.value = it
                                // For example, turning usage off while crash is on calls
                                // setUsageAndCrashStatus(false, true), which stores
                                // ONLY_CRASH_TRACKING_WITHOUT_PII.
                                setUsageAndCrashStatus(
                                    isUsageChecked.value,
                                    isCrashChecked.value
                                )
                            }
                        }
                        Item {
                            DiagnosticsAndUsageRowItem(
                                stringResource(R.string.enable_crash_reporting),
                                stringResource(R.string.enable_crash_reporting_description),
                                isCrashChecked.value
                            ) {
                                // Mirrors the usage row: the crash value changes and the current
                                // usage value is passed unchanged.
                                isCrashChecked.value = it
                                setUsageAndCrashStatus(
                                    isUsageChecked.value,
                                    isCrashChecked.value
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Splits the tracking state into (usage, crash); the WITH_PII and WITHOUT_PII variants give the
 * same pair, and UNKNOWN reads as both off.
 */
fun getUsageAndCrashStatus(): Pair<Boolean, Boolean> {


    when (AppticsSettings.getTrackingStatus()) {

        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII -> {
            return Pair(true, true)
        }

        AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> {
            return Pair(true, true)
        }

        AppticsTrackingState.ONLY_USAGE_TRACKING_WITH_PII -> {
            return Pair(true, false)
        }

        AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> {
            return Pair(true, false)
        }

        AppticsTrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
            return Pair(false, true)
        }

        AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> {
            return Pair(false, true)
        }

        AppticsTrackingState.NO_TRACKING -> {
            return Pair(false, false)
        }

        AppticsTrackingState.UNKNOWN -> {
            return Pair(false, false)
        }
    }
}

/**
 * Reverses getUsageAndCrashStatus but only writes WITHOUT_PII states or NO_TRACKING, so after a
 * toggle a stored WITH_PII state becomes its WITHOUT_PII counterpart.
 */
fun setUsageAndCrashStatus(isShareUsage: Boolean, isShareCrash: Boolean) {

    // The both-true case must be checked first, or the usage-only branch would take it and crash
    // reporting would be lost.
    return if (isShareUsage && isShareCrash) {

        AppticsSettings.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII)

    } else if (isShareUsage) {

        AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII)

    } else if (isShareCrash) {

        AppticsSettings.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII)

    } else {

        AppticsSettings.setTrackingStatus(AppticsTrackingState.NO_TRACKING)

    }
}
