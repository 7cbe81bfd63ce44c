/*
 * Shows a request's first comment through RecentComment; comments must be non-null and non-empty,
 * otherwise the !! or the index 0 throws.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.model.TimeOffModel

@Composable
fun TimeoffLatestComment(timeoff: TimeOffModel){
    RecentComment(timeoff.comments!![0])
}
