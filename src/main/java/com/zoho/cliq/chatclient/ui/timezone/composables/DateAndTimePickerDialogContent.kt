/*
 * Wraps the date-and-time picker body in a Material Surface whose width depends on orientation,
 * packaged as a composable function object that takes no arguments. Every state holder and
 * callback arrives through the constructor and is forwarded unchanged to
 * DateAndTimePickerDialogBody, which becomes the Surface content. The mutable holders
 * (isDatePicker, selectedDate, selectedDateInMillis) and the view model reference are shared by
 * reference, so any writes the body makes to them are seen by whoever created them.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel

import java.time.LocalDate

import kotlin.jvm.internal.Ref

/**
 * The constructor's modifier field is not applied to the Surface itself; it is handed to the body,
 * while the Surface gets the orientation-based modifier built inside invoke.
 */
private class DateAndTimePickerDialogContent(
    val isLandscape: Boolean,
    val isDatePicker: MutableState<Boolean>,
    val initialSelectedTime: Long?,
    val zoneId: String?,
    val selectableDates: SelectableDates,
    val modifier: Modifier,
    val cliqUser: CliqUser,
    val selectedDate: MutableState<LocalDate>,
    val fromTime: Long?,
    val onErrorAction: (Boolean) -> Unit,
    val onDismissRequest: () -> Unit,
    val showError: Boolean,
    val context: Context,
    val showTimeZone: Boolean,
    val timeZoneViewModel: Ref.ObjectRef<TimeZoneViewModel>,
    val selectedDateInMillis: MutableLongState,
    val onDateSelected: (Long?, Timezone?) -> Unit
) : @Composable() Function0<Unit> {
    @Composable
    override fun invoke() {
        // Landscape uses the full width; portrait caps the dialog at 360dp.
        val modifier = if (isLandscape) {
            // Padding is applied before clip, so the rounded corners are cut on the area inside
            // the 8dp horizontal inset.
            Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(8.dp))
        } else {
            Modifier.padding(horizontal = 8.dp).widthIn(max = 360.dp)
                .clip(RoundedCornerShape(8.dp))
        }
        // Inside this call, this.modifier names the constructor field, because the local modifier
        // above shadows it; dropping "this." would pass the Surface modifier to the body instead.
        Surface(
            tonalElevation = DatePickerDefaults.TonalElevation,
            color = MaterialTheme.cliqColors.surface.white3,
            modifier = modifier,
            content = DateAndTimePickerDialogBody(
                isDatePicker,
                initialSelectedTime,
                zoneId,
                selectableDates,
                this.modifier,
                cliqUser,
                selectedDate,
                fromTime,
                onErrorAction,
                onDismissRequest,
                showError,
                context,
                showTimeZone,
                timeZoneViewModel,
                selectedDateInMillis,
                onDateSelected
            )
        )
    }
}
