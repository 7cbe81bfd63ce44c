/*
 * Hands a nullable ToEmployee's photo URL and name to ProfileImage, passing nulls through when
 * toEmployee is null.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.model.ToEmployee

@Composable
fun EmployeePhoto(toEmployee: ToEmployee?) {
    ProfileImage(toEmployee?.photo_url, toEmployee?.employee, 40)
}
