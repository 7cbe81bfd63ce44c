package com.zoho.shifts.model

import kotlinx.serialization.Serializable

// Login route with optional fromLogout flag
@Serializable
data class LoginRoute(val fromLogout: Boolean = false)
