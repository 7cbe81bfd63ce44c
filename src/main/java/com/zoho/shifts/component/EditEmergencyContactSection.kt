/*
 * Renders an editable list of emergency contacts, with a delete icon, a name field and a phone
 * field for each row, plus an add row while fewer than five exist. Every action changes a mutable
 * copy of the incoming list and then hands the whole list to onContactsChange. The composable
 * keeps no state of its own, so the caller must store the list and pass it back before any change
 * shows. A null list shows no rows and no add row.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Contacts

@Composable
fun EditEmergencyContactSection(
    emergencyContacts: List<Contacts>?, onContactsChange: (List<Contacts>) -> Unit
) {
    // The title appears only when the list has at least one entry; a null or empty list passes a
    // null title.
    SectionWithDividers(title = if (!emergencyContacts.isNullOrEmpty()) stringResource(R.string.emergency_contact) else null) {
        // A fresh copy is made on each composition, so the callbacks never change the caller's
        // list. Null stays null and skips everything below.
        val contacts = emergencyContacts?.toMutableList()

        Item {
            contacts?.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painterResource(R.drawable.do_not_disturb),
                        stringResource(R.string.delete),
                        modifier = Modifier
                            .size(20.dp)
                            .clickable {
                                // The index was captured when the row was composed. With three
                                // contacts, removing index 1 sends two, and the rows are rebuilt
                                // from that list.
                                contacts.removeAt(index)
                                onContactsChange(contacts)
                            },
                        tint = MaterialTheme.colorScheme.error)
                    Spacer(modifier = Modifier.width(12.dp))
                    Column(
                        modifier =Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        SectionWithDividers {
                            Item {
                                // Copying the captured item keeps its phone, so typing "Ali" over
                                // the name "Al" sends the same contact with the new name.
                                FormTextField(value = item.name,
                                    label = stringResource(R.string.name),
                                    onValueChange = {
                                        contacts[index] = item.copy(name = it)
                                        onContactsChange(contacts)
                                    })
                            }
                            Item {
                                // The number keyboard only changes the input method; the typed
                                // text is still passed on unchanged.
                                FormTextField(
                                    value = item.phone,
                                    label = stringResource(R.string.phone_number_short),
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    onValueChange = {
                                        contacts[index] = item.copy(phone = it)
                                        onContactsChange(contacts)
                                    })
                            }
                        }
                    }
                }
            }
        }

        // Adding is offered only while fewer than five contacts exist
        if (contacts != null && contacts.size < 5) {
            Item {
                // Adds a contact with two empty strings. At four contacts this makes five, which
                // hides this row.
                AddRowItem(text = stringResource(R.string.add_emergency_contact), onClick = {
                    contacts.add(Contacts("", ""))
                    onContactsChange(contacts)
                })
            }
        }
    }
}
