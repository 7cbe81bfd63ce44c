package com.zoho.shifts.screen.editMyProfile

import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.editEmployee.CountryCode

/**
 * Holding these lambdas in one object keeps each the same instance across recompositions.
 * screenHeader may use screenHeaderTitle and backButton though they are declared later, since it
 * reads them only when composed. The back button does nothing while NavControllerDelegate has no
 * navController.
 */
internal object ComposableSingletonsEditMyProfileScreen {
    // Start of the lambda expression to display the screen header
    val screenHeader: @Composable () -> Unit = {
        TopAppBar(
            title = screenHeaderTitle,
            navigationIcon = backButton
        )
    }
    // End of the lambda expression
    //Start of the screen header title composable
    val screenHeaderTitle: @Composable () -> Unit =
        { NavigationBarTitle(title = stringResource(id = R.string.edit_profile)) }
    //End of the screen header title composable

    //Start of Back button Composable
    val backButton: @Composable () -> Unit = {
        NavigationBarBackButton(onClick = { with(NavControllerDelegate) { navController?.popBackStackOrIgnore() } })
    }
    //End of Back button Composable


    val checkIcon: @Composable () -> Unit =
        { Icon(painter = painterResource(id = R.drawable.check), contentDescription = "Check") }


    //Start of Country Code Composable
    val countryCode: @Composable (() -> Unit, String?) -> Unit = { theOnClick: () -> Unit, theCountry: String? ->
        CountryCode(onClick = theOnClick, countryCode = theCountry)
    }
    //End of Country Code Composable
}
