/*
 * Renders an employee's detail view as stacked SectionWithDividers blocks, all built from one
 * EmployeeModel. The first block is a header (photo, name, status, invite action) and a row of
 * call and mail pill buttons. The second block lists contact and profile rows. The phone-number
 * block and the emergency contacts are added only when PermissionUtil.viewEmployeeProfile() is
 * true. statusValue.first feeds the status text, statusValue.second labels the invite button, and
 * onClick runs when that button is pressed. Absent values are mostly shown as "-".
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.PillButton
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.component.section.SegmentedRow
import com.zoho.shifts.component.textForStatus
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.TimeZone
import com.zoho.shifts.screen.myProfileDetail.EmergencyContactsDetailRowItem
import com.zoho.shifts.screen.myProfileDetail.copyText
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.EmployeeProfileUtil
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import java.time.format.DateTimeFormatter

@Composable
fun PersonalDetailScreen(statusValue: Pair<String, String?>, employeeDetail: EmployeeModel, timezoneOptions: List<TimeZone>?, countryList: List<Country>?, onClick: () -> Unit) {
	// LocalContext is read here, during composition, because the copy callbacks below are plain
	// lambdas that cannot read composition locals themselves.
	val context = LocalContext.current
	SectionWithDividers {
		Item {
			SegmentedListItem(
				leadingContent = {
					ProfileImage(employeeDetail.photo_url, employeeDetail.employee, size = 40)
				},
				headlineContent = {
					employeeDetail.employee?.let {
						Text(
							text = it,
							style = MaterialTheme.typography.bodyLarge,
							color = MaterialTheme.colorScheme.onSurface
						)
					}
				},
				supportingContent = if (PermissionUtil.viewEmployeeProfile()) {
					{
						Text(
							text = textForStatus(statusValue.first),
							style = MaterialTheme.typography.bodyMedium,
							color = MaterialTheme.colorScheme.onSurfaceVariant
						)
					}
				} else {
					// Without the profile permission the slot gets null rather than an empty
					// lambda, so no status text is composed at all.
					null
				},
				trailingContent = {
					// Invite action is shown only for employees who have not yet accepted
					if (PermissionUtil.viewEmployeeProfile() && employeeDetail.invite_status != "accepted" && PermissionUtil.addEditEmployee()) {
						// A null second value still shows the button, with an empty label.
						val actionText = statusValue.second ?: ""
						// Keyed on onClick, this keeps the same lambda instance across
						// recompositions until the caller passes a new onClick, so WfmButton
						// receives a stable parameter.
						val onButtonClick = remember(onClick) { { onClick() } }
						WfmButton(
							value = actionText,
							onClick = onButtonClick,
							type = ButtonType.Outlined,
						)
					}
				},
				colors = ListItemDefaults.segmentedColors(
					containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
				),
				values = segmentedListPaddingValue,
				verticalAlignment = Alignment.CenterVertically,
			)
		}
		Item {
			// Each pill is enabled by a plain non-null check, so an empty string still enables it;
			// for example mobile = "" leaves the call pill clickable.
			SegmentedRow(
				values = PaddingValues(vertical = 8.dp),
				content = {
					PillButton(
						icon = painterResource(R.drawable.label_phone),
						onClick = { EmployeeProfileUtil.telephoneIntent(employeeDetail.mobile_dialing_code, employeeDetail.mobile) },
						enabled = employeeDetail.mobile != null,
					)
					Spacer(Modifier.width(12.dp))
					PillButton(
						icon = painterResource(R.drawable.label_mail),
						onClick = { EmployeeProfileUtil.mailIntent(employeeDetail.work_email) },
						enabled = employeeDetail.work_email != null,
					)
				},
			)
		}
	}

	SectionWithDividers {
		Item {
			// The row shows "-" only for null, but copy and open are skipped for both null and
			// empty, so an empty email shows blank and does nothing when tapped.
			DetailRowItem(
				painter = painterResource(R.drawable.email),
				label = stringResource(R.string.notification_email),
				value = employeeDetail.work_email ?: "-",
				onCopyClick = {
					if (!employeeDetail.work_email.isNullOrEmpty()) {
						context.copyText(employeeDetail.work_email)
					}
				},
				onClick = {
					if (!employeeDetail.work_email.isNullOrEmpty()) {
						EmployeeProfileUtil.mailIntent(employeeDetail.work_email)
					}
				},
			)
		}
		Item {
			// Both the copy and call actions check only mobile, so a dialing code with no mobile
			// number triggers neither.
			DetailRowItem(
				painter = painterResource(R.drawable.phone),
				label = stringResource(R.string.mobile),
				value = EmployeeProfileUtil.getFullMobileNumber(employeeDetail.mobile_dialing_code, employeeDetail.mobile),
				onCopyClick = {
					if (!employeeDetail.mobile.isNullOrEmpty()) {
						context.copyText(EmployeeProfileUtil.getFullMobileNumber(employeeDetail.mobile_dialing_code, employeeDetail.mobile))
					}
				},
				onClick = {
					if (!employeeDetail.mobile.isNullOrEmpty()) {
						EmployeeProfileUtil.telephoneIntent(employeeDetail.mobile_dialing_code, employeeDetail.mobile)
					}
				},
			)
		}
		if (PermissionUtil.viewEmployeeProfile()) {
			Item {
				// getTimezoneName receives the nullable timezoneOptions list as is, so any lookup
				// against an absent list is left to that helper.
				DetailRowItem(
					painter = painterResource(R.drawable.time_zone),
					label = stringResource(R.string.timezone),
					value = EmployeeProfileUtil.getTimezoneName(timezoneOptions, employeeDetail.timezone)
				)
			}
		}
		// The kiosk PIN row needs all three checks to be true: timesheet support, kiosk setup
		// permission and profile view permission.
		if (SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.setupKiosk() && PermissionUtil.viewEmployeeProfile()) {
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.kiosk_pin),
					label = stringResource(R.string.kiosk_pin),
					value = employeeDetail.pin ?: "-",
				)
			}
		}
		if (PermissionUtil.viewEmployeeProfile()) {
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.language),
					label = stringResource(R.string.language),
					value = EmployeeProfileUtil.getLanguageName(employeeDetail.language_code)
				)
			}

			Item {
				// birth_date is parsed by DateTimeUtil.localDate, and a null result falls back to
				// "-". The pattern uses the default locale for the month name, so 2000-03-07 shows
				// as "07-Mar-2000" in an English locale.
				val dob = DateTimeUtil.localDate(employeeDetail.birth_date)?.format(DateTimeFormatter.ofPattern("dd-MMM-uuuu"))
				DetailRowItem(
					painter = painterResource(R.drawable.calendar),
					label = stringResource(R.string.date_of_birth),
					value = dob ?: "-"
				)
			}
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.person),
					label = stringResource(R.string.gender),
					value = EmployeeProfileUtil.getGender(employeeDetail.gender),
				)
			}
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.address),
					label = stringResource(R.string.address),
					value = EmployeeProfileUtil.getAddress(employeeDetail, countryList)
				)
			}
		}
	}

	if (PermissionUtil.viewEmployeeProfile()) {
		SectionWithDividers(title = stringResource(R.string.phone_number_short)) {
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.phone),
					label = stringResource(R.string.work_phone_number_short),
					value = employeeDetail.work_phone ?: "-",
					onCopyClick = {
						if (employeeDetail.work_phone != null) {
							// In this section copy runs for any non-null value, including an empty
							// string, unlike the isNullOrEmpty checks used for email and mobile.
							context.copyText(employeeDetail.work_phone)
						}
					}
				)
			}
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.phone),
					label = stringResource(R.string.phone_number_extension_short),
					value = employeeDetail.work_ext ?: "-",
					onCopyClick = {
						if (employeeDetail.work_ext != null) {
							context.copyText(employeeDetail.work_ext)
						}
					}
				)
			}
			Item {
				DetailRowItem(
					painter = painterResource(R.drawable.phone),
					label = stringResource(R.string.home),
					value = employeeDetail.home_phone ?: "-",
					onCopyClick = {
						if (employeeDetail.home_phone != null) {
							context.copyText(employeeDetail.home_phone)
						}
					}
				)
			}
		}

		// Emergency contacts sit outside the phone-number section but stay under the same profile
		// permission check.
		EmergencyContactsDetailRowItem(employeeDetail.emergency_contacts)
	}
}
