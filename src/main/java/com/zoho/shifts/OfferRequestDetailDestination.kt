package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.zoho.shifts.model.OfferRequestDetailRoute
import com.zoho.shifts.screen.offerRequestDetail.OfferRequestDetailScreen

object OfferRequestDetailDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The entry's arguments are decoded as OfferRequestDetailRoute, so register this content
        // only with that route type.
        val offerRequestRoute: OfferRequestDetailRoute = backStackEntry.toRoute<OfferRequestDetailRoute>()
        OfferRequestDetailScreen(offerRequestRoute.id)
    }
}
