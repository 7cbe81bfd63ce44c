package com.zoho.shifts.screen.timeoffRequest

import com.zoho.shifts.component.Pickable

/**
 * A request status the lists filter by: the key the server uses ("pending", "approved"…) and the
 * name shown.
 */
data class Status(
    override val id: String,
    override val name: String
) : Pickable
