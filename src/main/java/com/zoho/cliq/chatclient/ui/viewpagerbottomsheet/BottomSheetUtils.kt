/*
 * Shows the chat bottom sheets and keeps paging sheets scrolling correctly. One path shows a
 * chat's long-press actions in a fully expanded BottomSheetDialog. Another shows a mute menu whose
 * rows pass a duration in seconds to ChatHistoryUtil.blockPNSInterval, with a date picker for a
 * custom end and an unmute row. The mute menu's back button can reopen the action list, passing
 * the same muteInterval along. A separate path walks up from a ViewPager to a
 * ViewPagerBottomSheetBehavior and refreshes its scrolling child on each page change. Every dialog
 * path catches any exception and logs it instead of showing a dialog.
 */
package com.zoho.cliq.chatclient.ui.viewpagerbottomsheet

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.menu.adapter.BottomSheetAdapter
import com.zoho.cliq.chatclient.ui.constants.ChatListActions
import com.zoho.cliq.chatclient.ui.util.DateAndTimePickerFragmentDialog
import com.zoho.cliq.chatclient.ui.util.DialogActionUtil
import com.zoho.cliq.chatclient.ui.views.BackButtonDialog
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object BottomSheetUtils {

    /**
     * Finds the enclosing view that uses [ViewPagerBottomSheetBehavior] and, if there is one,
     * makes the behavior re-detect its scrolling child whenever the ViewPager changes page.
     */
    fun setupViewPager(viewPager: ViewPager) {
        // When no ancestor carries the behavior, the lookup returns null and no listener is added,
        // so calling this outside such a sheet does nothing.
        findBottomSheetParent(viewPager)?.let {
            viewPager.addOnPageChangeListener(BottomSheetViewPagerListener(viewPager, it))
        }
    }

    /**
     * Delegates to the full overload with null userid and dName, so the action list is built from
     * the chat id alone.
     */
    fun launchBottomActionDialog(
        cliqUser: CliqUser?,
        context: AppCompatActivity?,
        chatId: String?,
        callback: LDOperationCallback?,
        activityType: Int,
        muteInterval: Long
    ) {
        launchBottomActionDialog(cliqUser, context, chatId,
            null, null, callback, activityType, muteInterval)
    }

    fun launchBottomActionDialog(
        cliqUser: CliqUser?,
        context: AppCompatActivity?,
        chatId: String?,
        userid: String?,
        dName: String?,
        callback: LDOperationCallback?,
        activityType: Int,
        muteInterval: Long
    ) {
        // A null context or user fails at its `!!` inside this try, so the error is logged and
        // nothing is shown.
        try {
            val dialog = BottomSheetDialog(context!!)
            val view = View.inflate(context, R.layout.listactionbottomsheet, null)
            val listView = view.findViewById<RecyclerView>(R.id.bottomsheetlist)

            val longPressActions =
                DialogActionUtil.prepareLongPressActionForList(
                    cliqUser, context,
                    chatId, userid, dName, callback, activityType
                )

            // A null or empty action list shows no dialog at all.
            if (!longPressActions.isNullOrEmpty()) {
                val adapter = BottomSheetAdapter(cliqUser!!, context, null, longPressActions)
                adapter.setMuteInternalTime(muteInterval)
                adapter.setBottomSheetClickListener(object : BottomSheetAdapter.BottomSheetClickListener {

                    override fun onClick(listActions: Any?) {
                        // Only ChatListActions items run and close the sheet; any other clicked
                        // object leaves the dialog open.
                        if (listActions is ChatListActions) {
                            listActions.onClick()
                            dialog.dismiss()
                        }
                    }

                    override fun onDismiss() {
                        dialog.dismiss()
                    }
                })

                listView.adapter = adapter
                listView.layoutManager = LinearLayoutManager(context)
                dialog.setContentView(view)

                // The design_bottom_sheet frame is looked up on show, after setContentView has
                // placed the content, and forcing STATE_EXPANDED opens the list at full height
                // rather than in the behavior's default state.
                dialog.setOnShowListener { dialog1: DialogInterface ->
                    val bottomSheetDialog = dialog1 as BottomSheetDialog
                    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )

                    val behavior = BottomSheetBehavior.from(bottomSheet!!)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }

                dialog.show()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * isChatMessageFragment hides the back button, so that caller cannot step back to the action
     * list.
     */
    fun launchSleepMenu(
        cliqUser: CliqUser?,
        activity: AppCompatActivity?,
        chatId: String?,
        callback: LDOperationCallback?,
        muteInterval: Long,
        isChatMessageFragment: Boolean = false
    ) {
        try {
            val context: Context = activity!!
            val dialog = BackButtonDialog(context)
            val view = View.inflate(activity, R.layout.muteactionbottomsheet, null)
            val mute1Hr = view.findViewById<LinearLayout>(R.id.bottomsheetmute1hr)
            val mute8Hrs = view.findViewById<LinearLayout>(R.id.bottomsheetmute8hrs)
            val mute24Hrs = view.findViewById<LinearLayout>(R.id.bottomsheetmute1day)
            val mute1Week = view.findViewById<LinearLayout>(R.id.bottomsheetmute1week)
            val muteForever = view.findViewById<LinearLayout>(R.id.bottomsheetmuteforever)
            val unMute = view.findViewById<LinearLayout>(R.id.bottomsheetmutenone)
            val muteUntil = view.findViewById<LinearLayout>(R.id.bottomsheetmutecustom)

            // The visible rows depend on the current mute state: an unmuted chat shows every timed
            // option plus the custom row, and a muted chat shows only the unmute row.
            if (!ChatServiceUtil.isChatMuted(cliqUser, chatId)) {
                unMute.visibility = View.GONE
                mute1Hr.visibility = View.VISIBLE
                mute8Hrs.visibility = View.VISIBLE
                mute24Hrs.visibility = View.VISIBLE
                mute1Week.visibility = View.VISIBLE
                muteForever.visibility = View.VISIBLE
                muteUntil.visibility = View.VISIBLE
            } else {
                mute1Hr.visibility = View.GONE
                mute8Hrs.visibility = View.GONE
                mute24Hrs.visibility = View.GONE
                mute1Week.visibility = View.GONE
                muteForever.visibility = View.GONE
                unMute.visibility = View.VISIBLE
                muteUntil.visibility = View.GONE
            }

            mute1Hr.setOnClickListener { // 60*60
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "3600", true)
                dialog.dismiss()
            }

            mute8Hrs.setOnClickListener { // 60 * 60 * 8
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "28800", true)
                dialog.dismiss()
            }

            mute24Hrs.setOnClickListener { // 60 * 60 *24
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "86400", true)
                dialog.dismiss()
            }

            mute1Week.setOnClickListener { // 60 * 60 * 24 * 7
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "604800", true)
                dialog.dismiss()
            }

            // Passes "-1" instead of a duration in seconds.
            muteForever.setOnClickListener {
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "-1", true)
                dialog.dismiss()
            }

            muteUntil.setOnClickListener {
                // The picker starts at the current time; a chosen time is converted to seconds by
                // onSleepTimeSelected, which also closes the menu.
                val lastMuteUntil = System.currentTimeMillis()
                val fragmentManager = (activity as FragmentActivity).supportFragmentManager
                DateAndTimePickerFragmentDialog.show(
                    cliqUser!!, fragmentManager, lastMuteUntil,
                    { given: Long? -> onSleepTimeSelected(cliqUser, chatId, dialog, given) }, { })
            }

            unMute.setOnClickListener {
                // The only call in this menu that passes false, with "0" as the interval.
                ChatHistoryUtil.blockPNSInterval(cliqUser!!, chatId!!, "0", false)
                dialog.dismiss()
            }

            val backButton = view.findViewById<ImageView>(R.id.back_icon)

            // The button is only hidden; its click listener below is still attached.
            if (isChatMessageFragment) {
                backButton.visibility = View.GONE
            }

            // Back always closes this menu but reopens the action list only when a callback was
            // given, using activityType 0 and the same muteInterval.
            backButton.setOnClickListener {
                dialog.dismiss()

                if (callback != null) {
                    launchBottomActionDialog(
                        cliqUser, activity, chatId, callback,
                        0, muteInterval)
                }
            }

            dialog.setContentView(view)
            dialog.show()

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Turns the picked time into whole seconds from now: a time 90,500 ms ahead gives 90500 / 1000
     * = 90, sent as "90" because integer division drops the remainder. A time before now gives a
     * negative value, which is passed on as is. A null selection only closes the dialog.
     */
    private fun onSleepTimeSelected(user: CliqUser, chatId: String?, dialog: BackButtonDialog, last: Long?) {
        if( last != null ) {
            val currentTime: Long = System.currentTimeMillis()
            val value = (last - currentTime) / 1000
            ChatHistoryUtil.blockPNSInterval(user, chatId!!, value.toString(), true)
        }
        dialog.dismiss()
    }

    /**
     * Walks from the view itself up through parents and returns the nearest view whose
     * CoordinatorLayout params hold a ViewPagerBottomSheetBehavior; the walk stops with null once
     * a parent is not a View.
     */
    private fun findBottomSheetParent(view: View?): View? {
        var view = view
        while (view != null) {
            val layoutParams = view.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams && layoutParams.behavior is ViewPagerBottomSheetBehavior<*>) {
                return view
            }
            val parent: ViewParent? = view.parent
            view = if (parent is View) parent else null
        }
        return null
    }

    /**
     * Holds the ViewPager and the behavior found for its sheet so each page selection can update
     * that behavior.
     */
    class BottomSheetViewPagerListener(
        private val viewPager: ViewPager, bottomSheetParent: View
    ) :
        ViewPager.SimpleOnPageChangeListener() {
        /**
         * Resolved once, when the listener is built, from the sheet view that setupViewPager
         * found.
         */
        private val behavior: ViewPagerBottomSheetBehavior<View> = ViewPagerBottomSheetBehavior
            .from<View>(bottomSheetParent)

        override fun onPageSelected(position: Int) {
            // Posting defers the refresh to a later message on the view's queue, after the
            // selection callback returns, so the behavior searches for the scrolling child once
            // the new page is current.
            viewPager.post { behavior.invalidateScrollingChild() }
        }
    }

}
