package com.zoho.shifts.screen.myProfileDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.section.SectionWithDividers

/**
 * The emergency contacts under their heading, one row each with the name and the phone number
 * (copied on a long press); nothing when there are none.
 */
@Composable
fun EmergencyContactsDetailRowItem(contacts: List<com.zoho.shifts.model.Contacts>?) {
    if (contacts.isNullOrEmpty()) return
    val context = LocalContext.current
    SectionWithDividers(title = stringResource(R.string.emergency_contact)) {
        contacts.forEach { contact ->
            Item {
                DetailRowItem(
                    painter = painterResource(R.drawable.phone),
                    label = contact.name,
                    value = contact.phone,
                    onCopyClick = { context.copyText(contact.phone) }
                )
            }
        }
    }
}
