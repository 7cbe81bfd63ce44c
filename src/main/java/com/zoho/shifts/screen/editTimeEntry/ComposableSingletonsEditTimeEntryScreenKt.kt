/*
 * Holds three shared composable lambdas: a row renderer for scheduled shifts, a row renderer for
 * employees, and a back button. Each row renderer takes the item, its index, the list size, a
 * selection flag and a selection callback. It wraps that callback so a tap passes the row's own
 * item back. The back button pops the navigation stack.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zoho.shifts.component.EmployeePickerItem
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.ScheduleShiftCard
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.ScheduledShift
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * Each field is cast to its full function type so callers can invoke it with typed arguments. The
 * row renderers pass arguments in different orders: ScheduleShiftCard takes the click handler
 * before the selection flag, while EmployeePickerItem takes the flag second.
 */
internal object `ComposableSingletons$EditTimeEntryScreenKt` {
    // Cache for SingletonContent
    internal val `lambda$-550454355`: @Composable (ScheduledShift, Int, Int, Boolean, (ScheduledShift) -> Unit) -> Unit =
        composableLambdaInstance(
            -550454355,
            false,
            @Composable { item: ScheduledShift, index: Int, listSize: Int, isSelected: Boolean, onItemSelected: (ScheduledShift) -> Unit ->
                ScheduleShiftCard(
                    item, index, listSize,
                    { onItemSelected(item) }, isSelected
                )
            }) as @Composable (ScheduledShift, Int, Int, Boolean, (ScheduledShift) -> Unit) -> Unit

    // Cache for SingletonContent
    internal val `lambda$2030074168`: @Composable (Employee, Int, Int, Boolean, (Employee) -> Unit) -> Unit =
        composableLambdaInstance(
            2030074168,
            false,
            @Composable { employee: Employee, index: Int, listSize: Int, isSelected: Boolean, onItemSelected: (Employee) -> Unit ->
                EmployeePickerItem(
                    employee,
                    isSelected,
                    index,
                    listSize,
                    { onItemSelected(employee) })
            }) as @Composable (Employee, Int, Int, Boolean, (Employee) -> Unit) -> Unit

    // Cache for SingletonContent
    internal val `lambda$1389207908`: @Composable () -> Unit = composableLambdaInstance(
        1389207908,
        false,
        @Composable {
            // The click handler reads the delegate's navController when tapped rather than when
            // composed, so it uses whichever controller is set at that moment.
            NavigationBarBackButton(
                {
                    // If navController is null, the tap does nothing; otherwise the controller is
                    // handed to popBackStackOrIgnore.
                    NavControllerDelegate.navController?.let { navController ->
                        NavControllerDelegate.popBackStackOrIgnore(
                            navController
                        )
                    }
                })
        }) as @Composable () -> Unit
}
