/*
 * Holds a route plus title and selected/unselected icon values for one bar entry.
 */
package com.zoho.shifts.component

class BottomBarItem(val route: Any, val title: Int, val selectedIcon: Int, val unselectedIcon: Int)
