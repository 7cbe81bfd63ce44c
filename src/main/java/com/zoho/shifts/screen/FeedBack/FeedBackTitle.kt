/*
 * Feedback screen title: the localized feedback string shown through the shared navigation bar
 * title.
 */
package com.zoho.shifts.screen.FeedBack

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
fun FeedBackTitle() = NavigationBarTitle(stringResource(R.string.feedback))
