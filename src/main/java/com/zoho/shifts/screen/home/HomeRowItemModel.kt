/*
 * Holds one home screen row: its title, count, route and drawable icon.
 */
package com.zoho.shifts.screen.home

import androidx.annotation.DrawableRes

data class HomeRowItemModel(val title: String, val count: Int, val route: String, @param:DrawableRes val icon: Int)
