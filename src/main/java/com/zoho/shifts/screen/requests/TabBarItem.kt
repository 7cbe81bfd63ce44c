/*
 * Pairs a tab's route key, which RequestsViewModel matches by name, with its displayed title.
 */
package com.zoho.shifts.screen.requests

class TabBarItem(
    val route: String,
    val title: String,
)
