/*
 * A single activity hosts the app's Compose navigation and a shared toast overlay. onCreate turns
 * on edge-to-edge drawing, drops the saved state unless user data is present, runs the in-app
 * update check and records the launch intent for push handling. It then builds a NavHost that
 * starts at LoginRoute and maps each registered route type to one screen. The NavController is
 * published through NavControllerDelegate so code outside this composition can navigate. Intents
 * that arrive later go through PushNotificationUtil, and isNonAnimatingRoute decides whether a
 * transition fades or slides.
 */
package com.zoho.shifts

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.shifts.component.Toast
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.AddEmployeeRoute
import com.zoho.shifts.model.AppearanceRoute
import com.zoho.shifts.model.AvailabilityDetailRoute
import com.zoho.shifts.model.AvailabilityRoute
import com.zoho.shifts.model.ClockinRoute
import com.zoho.shifts.model.ClockoutRoute
import com.zoho.shifts.model.DiagnosticsAndUsageRoute
import com.zoho.shifts.model.DropRequestDetailRoute
import com.zoho.shifts.model.DropRoute
import com.zoho.shifts.model.EditAvailabilityRoute
import com.zoho.shifts.model.EditEmployeeRoute
import com.zoho.shifts.model.EditMyProfileRoute
import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.model.EmployeeDetailRoute
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.model.FeedBackRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.InviteRoute
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.model.MessagesRoute
import com.zoho.shifts.model.MonthShiftDetailRoute
import com.zoho.shifts.model.MoreRoute
import com.zoho.shifts.model.MyProfileDetailRoute
import com.zoho.shifts.model.MyTimeSheetRoute
import com.zoho.shifts.model.NotificationsRoute
import com.zoho.shifts.model.OfferRequestDetailRoute
import com.zoho.shifts.model.OfferRoute
import com.zoho.shifts.model.OpenShiftDetailRoute
import com.zoho.shifts.model.OpenShiftRequestDetailRoute
import com.zoho.shifts.model.OpenShiftRoute
import com.zoho.shifts.model.OrganizationRoute
import com.zoho.shifts.model.PrivacyRoute
import com.zoho.shifts.model.ProfileRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.model.ScheduleRoute
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.model.SwapRequestDetailRoute
import com.zoho.shifts.model.SwapRoute
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.model.TimesheetRoute
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.FeedBack.FeedBackScreen
import com.zoho.shifts.screen.addEmployee.AddEmployeeScreen
import com.zoho.shifts.screen.appTheme.AppearanceScreen
import com.zoho.shifts.screen.availability.AvailabilityScreen
import com.zoho.shifts.screen.availabilityDetail.AvailabilityDetailScreen
import com.zoho.shifts.screen.clockin.ClockinScreen
import com.zoho.shifts.screen.clockout.ClockoutScreen
import com.zoho.shifts.screen.diagnosticsAndUsage.DiagnosticsAndUsageScreen
import com.zoho.shifts.screen.drop.DropScreen
import com.zoho.shifts.screen.dropRequestDetail.DropRequestDetailScreen
import com.zoho.shifts.screen.editAvailability.EditAvailabilityScreen
import com.zoho.shifts.screen.editEmployee.EditEmployeeScreen
import com.zoho.shifts.screen.editMyProfile.EditMyProfileScreen
import com.zoho.shifts.screen.editShift.EditShiftScreen
import com.zoho.shifts.screen.editTimeEntry.EditTimeEntryScreen
import com.zoho.shifts.screen.editTimeoffRequest.EditTimeOffRequestScreen
import com.zoho.shifts.screen.employeeDetail.EmployeeDetailScreen
import com.zoho.shifts.screen.employees.EmployeesScreen
import com.zoho.shifts.screen.home.HomeScreen
import com.zoho.shifts.screen.invite.InviteScreen
import com.zoho.shifts.screen.login.LoginScreen
import com.zoho.shifts.screen.messages.MessageScreen
import com.zoho.shifts.screen.monthShiftDetail.MonthShiftDetailScreen
import com.zoho.shifts.screen.more.MoreScreen
import com.zoho.shifts.screen.myProfileDetail.MyProfileDetailScreen
import com.zoho.shifts.screen.myTimesheet.MyTimesheetScreen
import com.zoho.shifts.screen.notificationSettings.NotificationScreen
import com.zoho.shifts.screen.offer.OfferScreen
import com.zoho.shifts.screen.offerRequestDetail.OfferRequestDetailScreen
import com.zoho.shifts.screen.openShift.OpenShiftScreen
import com.zoho.shifts.screen.openShiftDetail.OpenShiftDetailScreen
import com.zoho.shifts.screen.openShiftRequestDetail.OpenShiftRequestDetailScreen
import com.zoho.shifts.screen.organization.OrganizationScreen
import com.zoho.shifts.screen.privacy.PrivacyScreen
import com.zoho.shifts.screen.profile.ProfileScreen
import com.zoho.shifts.screen.requests.RequestsScreen
import com.zoho.shifts.screen.schedule.ScheduleScreen
import com.zoho.shifts.screen.scheduleEditorDetail.ScheduleEditorShiftDetailScreen
import com.zoho.shifts.screen.shiftDetail.ShiftDetailScreen
import com.zoho.shifts.screen.swap.SwapScreen
import com.zoho.shifts.screen.swapRequestDetail.SwapRequestDetailScreen
import com.zoho.shifts.screen.timeEntryDetail.TimeEntryDetailScreen
import com.zoho.shifts.screen.timeoffRequestDetail.TimeoffRequestDetailScreen
import com.zoho.shifts.screen.timesheet.TimesheetScreen
import com.zoho.shifts.screen.whosWorkingAndNoShow.WhosWorkginAndNoShowScreen
import com.zoho.shifts.ui.theme.ZohoShiftsTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marked as a Hilt entry point so Hilt can inject dependencies into this activity.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * The order matters: the saved state is chosen before super.onCreate consumes it, and the push
     * launch intent is stored before any screen composes and might read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Content is drawn behind the system bars from here on, so screens must handle insets
        // themselves; the toast box below adds the navigation bar inset for this reason.
        enableEdgeToEdge()
        // When AppDataManager.userData is null, super.onCreate gets null instead of the bundle.
        // The saved navigation back stack and other saveable state are then not restored, and the
        // app starts fresh at LoginRoute rather than reopening a screen with no user data loaded.
        val restoredInstanceState =
            if (canRestoreFromSavedInstanceState()) savedInstanceState else null
        super.onCreate(restoredInstanceState)
        // Checks for a newer app version and may show an update alert over this activity.
        AppticsInAppUpdates.checkAndShowVersionAlert(this as AppCompatActivity)
        // Must run before setContent so the launch intent is already stored when the first screens
        // compose.
        setInitialPushNotification()
        setContent {
            ZohoShiftsTheme {
                // rememberNavController keeps the same controller across recompositions and saves
                // its back stack through the saved-state registry, which is empty if onCreate
                // passed null.
                val navController = rememberNavController()
                // Reassigned each time this block composes, so the global delegate points at the
                // controller of the current activity instance, including after the activity is
                // recreated.
                NavControllerDelegate.navController = navController
                // The NavHost is emitted first and the toast box second, so the toast is drawn on
                // top of whichever screen is showing.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Forward navigation fades in over 700 ms when the target is a top-level
                    // route. Otherwise it springs in from 1/6 of the width on the right: on a 1080
                    // px wide screen it starts 180 px to the right. Going back fades in only when
                    // both ends are top-level routes; otherwise the screen slides in from 180 px
                    // on the left, because of it / -6. Exits fade out over 400 ms in both
                    // directions.
                    NavHost(
                        navController = navController,
                        startDestination = LoginRoute(),
                        enterTransition = {
                            // Top-level routes fade in, all others slide in from the side
                            if (isNonAnimatingRoute(targetState)) fadeIn(animationSpec = tween(700))
                            else slideInHorizontally(animationSpec = spring(stiffness = 400f)) { it / 6 }
                        },
                        popExitTransition = { fadeOut(animationSpec = tween(400)) },
                        popEnterTransition = {
                            //Landing in - from non animatable
                            if (isNonAnimatingRoute(targetState) && isNonAnimatingRoute(initialState)) fadeIn(
                                animationSpec = tween(700)
                            )
                            else slideInHorizontally(animationSpec = spring(stiffness = 400f)) { it / -6 }
                        },
                        exitTransition = { fadeOut(animationSpec = tween(400)) },
                    ) {
                        // Each composable<T> entry registers a serializable route type. Screens
                        // called with no arguments load their own data, while the others read
                        // typed arguments back with toRoute.
                        composable<LoginRoute> {
                            LoginScreen()
                        }
                        composable<OrganizationRoute> {
                            OrganizationScreen()
                        }
                        composable<MoreRoute> {
                            MoreScreen()
                        }
                        composable<HomeRoute> {
                            HomeScreen()
                        }
                        composable<ScheduleRoute> {
                            ScheduleScreen()
                        }
                        composable<RequestsRoute> {
                            RequestsScreen()
                        }
                        composable<MessagesRoute> {
                            MessageScreen()
                        }
                        composable<NotificationsRoute> {
                            NotificationScreen()
                        }
                        composable<EditMyProfileRoute> {
                            // toRoute rebuilds the route object from the back stack entry's
                            // arguments, so the profile detail must be a type the navigation
                            // serializer can encode.
                            EditMyProfileScreen(it.toRoute<EditMyProfileRoute>().myProfileDetail)
                        }
                        composable<MyTimeSheetRoute> {
                            MyTimesheetScreen()
                        }
                        composable<TimeEntryDetailRoute> {
                            // Rebuilds TimeEntryDetailRoute from the entry's arguments so its id
                            // and fromAllTimesheet flag can both be passed on.
                            val route = it.toRoute<TimeEntryDetailRoute>()
                            // The route must be created with a non-null id; otherwise the !!
                            // throws a NullPointerException when the destination composes.
                            TimeEntryDetailScreen(route.id!!, route.fromAllTimesheet)
                        }
                        composable<EditTimeEntryRoute> {
                            val route = it.toRoute<EditTimeEntryRoute>()
                            // Passes the time entry, the selected date-time and the
                            // fromAllTimesheet flag through unchanged, so the editor opens with
                            // the same context as the screen that navigated here.
                            EditTimeEntryScreen(route.timeEntry, route.selectedDateTime, route.fromAllTimesheet)
                        }
                        composable<AvailabilityRoute> {
                            AvailabilityScreen()
                        }
                        composable<AvailabilityDetailRoute> {
                            AvailabilityDetailScreen(it.toRoute<AvailabilityDetailRoute>().selectedDateTime)
                        }
                        composable<EditAvailabilityRoute> {
                            val route = it.toRoute<EditAvailabilityRoute>()
                            // Both the availability object and the selected date-time travel
                            // inside the route; the editor gets them as they were when the
                            // navigation call was made.
                            EditAvailabilityScreen(route.availability, route.selectedDateTime)
                        }
                        composable<TimesheetRoute> {
                            TimesheetScreen()
                        }
                        composable<EmployeesRoute> {
                            EmployeesScreen()
                        }
                        composable<EmployeeDetailRoute> {
                            // Only the employee id is passed; the detail screen gets its data from
                            // that id.
                            EmployeeDetailScreen(it.toRoute<EmployeeDetailRoute>().id)
                        }
                        composable<InviteRoute> {
                            // InviteRoute and EditEmployeeRoute below both carry the full employee
                            // detail object, not just an id.
                            InviteScreen(it.toRoute<InviteRoute>().employeeDetail)
                        }
                        composable<EditEmployeeRoute> {
                            EditEmployeeScreen(it.toRoute<EditEmployeeRoute>().employeeDetail)
                        }
                        composable<PrivacyRoute> {
                            PrivacyScreen()
                        }
                        composable<TimeoffRequestDetailRoute> {
                            // As with time entries, a TimeoffRequestDetailRoute without an id
                            // throws on the !! here.
                            TimeoffRequestDetailScreen(it.toRoute<TimeoffRequestDetailRoute>().id!!)
                        }
                        composable<EditTimeOffRequestRoute> {
                            EditTimeOffRequestScreen(it.toRoute<EditTimeOffRequestRoute>().timeoffDetail)
                        }
                        composable<SwapRequestDetailRoute> {
                            // The request detail screens from here on each receive only the id
                            // carried in their route.
                            SwapRequestDetailScreen(it.toRoute<SwapRequestDetailRoute>().id)
                        }
                        composable<OfferRequestDetailRoute> {
                            OfferRequestDetailScreen(it.toRoute<OfferRequestDetailRoute>().id)
                        }
                        composable<DropRequestDetailRoute> {
                            DropRequestDetailScreen(it.toRoute<DropRequestDetailRoute>().id)
                        }
                        composable<OpenShiftRequestDetailRoute> {
                            OpenShiftRequestDetailScreen(it.toRoute<OpenShiftRequestDetailRoute>().id)
                        }
                        composable<ShiftDetailRoute> {
                            ShiftDetailScreen(it.toRoute<ShiftDetailRoute>().id)
                        }
                        composable<MonthShiftDetailRoute> {
                            // The month detail screen gets the whole mySchedule object from the
                            // route.
                            MonthShiftDetailScreen(it.toRoute<MonthShiftDetailRoute>().mySchedule)
                        }
                        composable<DropRoute> {
                            // The drop, swap and offer screens all receive the shift object
                            // carried in their route.
                            DropScreen(it.toRoute<DropRoute>().shift)
                        }
                        composable<SwapRoute> {
                            SwapScreen(it.toRoute<SwapRoute>().shift)
                        }
                        composable<OfferRoute> {
                            OfferScreen(it.toRoute<OfferRoute>().shift)
                        }
                        composable<EditShiftRoute> {
                            val route = it.toRoute<EditShiftRoute>()
                            // The shift is identified by shiftId together with a date, and both
                            // are passed straight to the editor.
                            EditShiftScreen(route.shiftId, route.date)
                        }
                        composable<ClockinRoute> {
                            ClockinScreen()
                        }
                        composable<ClockoutRoute> {
                            ClockoutScreen()
                        }
                        composable<OpenShiftRoute> {
                            OpenShiftScreen()
                        }
                        composable<OpenShiftDetailRoute> {
                            OpenShiftDetailScreen(it.toRoute<OpenShiftDetailRoute>().shift)
                        }
                        composable<WhosWorkginAndNoShowRoute> {
                            // The routeIndex value is passed on unchanged; the screen decides what
                            // each index shows.
                            WhosWorkginAndNoShowScreen(it.toRoute<WhosWorkginAndNoShowRoute>().routeIndex)
                        }
                        composable<DiagnosticsAndUsageRoute> {
                            DiagnosticsAndUsageScreen()
                        }
                        composable<AddEmployeeRoute> {
                            AddEmployeeScreen()
                        }
                        composable<MyProfileDetailRoute> {
                            MyProfileDetailScreen()
                        }
                        composable<ProfileRoute> {
                            ProfileScreen()
                        }
                        composable<ScheduleEditorShiftDetailRoute> {
                            // Only the shiftid from the route reaches the schedule editor detail
                            // screen.
                            ScheduleEditorShiftDetailScreen(it.toRoute<ScheduleEditorShiftDetailRoute>().shiftid)
                        }
                        composable<FeedBackRoute> {
                            FeedBackScreen()
                        }
                        composable<AppearanceRoute> {
                            AppearanceScreen()
                        }
                    }
                    // Because of edge-to-edge drawing, the bottom padding is the navigation bar
                    // inset plus 55 dp. With a 24 dp navigation bar, the toast sits 79 dp above
                    // the bottom edge of the screen.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 55.dp),
                    ) {
                        // A single toast host sits above every destination, so any screen's
                        // messages appear in the same place.
                        Toast()
                    }
                }
            }
        }
    }

    /**
     * Only the intent that created the activity is stored here; intents delivered later are
     * handled in onNewIntent.
     */
    private fun setInitialPushNotification() {
        // Kept in a shared field so PushNotificationUtil can read the launch intent later.
        PushNotificationUtil.appLaunchIntent = intent
    }

    /**
     * Called when a new intent is delivered to this existing activity instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Turns the new intent into a push notification event and navigates to it right away.
        // setIntent is not called, so getIntent() still returns the launch intent.
        PushNotificationUtil.pushNotificationNavigation(PushNotificationUtil.getPushNotificationEvent(intent))
    }

    /**
     * Saved state is reused only when user data is available, so a restored screen never composes
     * without it.
     */
    private fun canRestoreFromSavedInstanceState(): Boolean {
        return AppDataManager.userData != null
    }

    /**
     * Returns true for seven route types: Home, Schedule, Requests, Messages, More, Login and
     * Organization. For example, going from HomeRoute to ScheduleRoute fades, while opening
     * ShiftDetailRoute from HomeRoute slides. A route added to this set starts fading in on
     * forward navigation, and on back navigation only when the other end is also in the set.
     */
    fun isNonAnimatingRoute(state: NavBackStackEntry): Boolean {
        return state.destination.hasRoute(HomeRoute::class) || state.destination.hasRoute(ScheduleRoute::class) || state.destination.hasRoute(
            RequestsRoute::class
        ) ||
                state.destination.hasRoute(MessagesRoute::class) || state.destination.hasRoute(MoreRoute::class) || state.destination.hasRoute(
            LoginRoute::class
        ) ||
                state.destination.hasRoute(OrganizationRoute::class)
    }
}
