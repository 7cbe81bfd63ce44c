/*
 * Renders a time-off balance preview as one divided section per period in the preview list, and
 * renders nothing when the balance preview, or its list, is null or empty. Each section has a
 * header row with the time-off type, a row with the available balance or the approved requests,
 * two more amount rows and an optional error line. The policy type is read once and decides
 * between request wording and balance wording for every period. All amounts pass through
 * stringToDoubeUptoDecimal, which turns numeric strings into two-decimal text.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.TimeOffBalancePreview

@Composable
fun BalancePreview(balancePreview: TimeOffBalancePreview?) {
    // When balancePreview is null, preview is null too, so the null-or-empty check below covers
    // both a missing object and an empty list.
    val preview = balancePreview?.preview

    // Any other policy_type, null included, is treated as a balance-tracked policy and gets
    // balance wording.
    val isUnlimitedPolicy = balancePreview?.policy_type == "unlimited"

    if (!preview.isNullOrEmpty()) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            preview.forEachIndexed { index, item ->
                val title = when {
                    item.is_current_year == true -> stringResource(R.string.current_year)
                    item.is_next_year == true -> stringResource(R.string.next_year)
                    item.is_previous_year == true -> stringResource(R.string.previous_year)
                    else -> ""
                }
                val negativeBalanceErr = item.negative_balance_err
                // The year title is only shown when more than one period is previewed
                SectionWithDividers(
                    title = if (preview.size > 1) title else null
                ) {
                    Item {
                        Row(
                            Modifier.clip(
                                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                            )
                                .background(MaterialTheme.colorScheme.surfaceContainer)
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
                        ) {
                            // The label switches between the requests and balance strings by
                            // policy; weight(1f) gives it the remaining width and lets it
                            // ellipsize, so the hours header on the right keeps its space.
                            Text(
                                "${balancePreview?.time_off_type} ${stringResource(if (isUnlimitedPolicy) R.string.requests else R.string.balance)}",
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1f),
                            )
                            Text(
                                stringResource(R.string.hours),
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                    Item {
                        // The large shape with its top corners squared makes this row join the
                        // rounded-top header row above into one card.
                        Row(
                            Modifier.clip(
                                MaterialTheme.shapes.large.copy(
                                    topStart = CornerSize(0.dp),
                                    topEnd = CornerSize(0.dp),
                                ),
                            )
                                .background(MaterialTheme.colorScheme.surfaceContainer)
                                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = stringResource(
                                    if (isUnlimitedPolicy) R.string.approved_requests else R.string.available_balance,
                                ),
                                style = MaterialTheme.typography.bodyLarge,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            // The weighted spacer takes the free width and pushes the amount to
                            // the right edge of the row.
                            Spacer(Modifier.weight(1f))
                            // Unlimited policies show approved_balance here and other policies
                            // show available; for example, "7.5" becomes "7.50", and a non-numeric
                            // value leaves the text empty.
                            Text(
                                text = stringToDoubeUptoDecimal(if (isUnlimitedPolicy) item.approved_balance else item.available),
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    Item {
                        Text(
                            stringToDoubeUptoDecimal(item.available),
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    Item {
                        // Qualifying the call with this@Column picks the ColumnScope overload of
                        // AnimatedVisibility; the approved amount is hidden for unlimited policies
                        // and animates in or out if the policy type changes.
                        this@Column.AnimatedVisibility(visible = !isUnlimitedPolicy) {
                            Text(
                                stringToDoubeUptoDecimal(item.approved_balance),
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    // The error row is added only when the message is neither null nor empty.
                    if (!negativeBalanceErr.isNullOrEmpty()) {
                        Item {
                            Text(
                                negativeBalanceErr,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.error,
                            )
                        }
                    }
                }
                // The extra 12dp gap appears only after the first section, and only when there are
                // several periods; the check is for null rather than empty, so an empty error
                // string still adds the gap.
                if (preview.size > 1) {
                    if (index == 0) {
                        if (preview[0].negative_balance_err != null) {
                            Spacer(Modifier.size(12.dp))
                        }
                    }
                }
            }
        }
    }
}

// Formats a numeric string with two decimals; returns an empty string when it is not a number
fun stringToDoubeUptoDecimal(value: String?): String {
    // String.format uses the default locale, so the decimal separator can be a comma on some
    // devices; for example, "3" becomes "3.00", and null or "abc" becomes "".
    return value?.toDoubleOrNull()?.let { String.format("%.2f", it) } ?: ""
}
