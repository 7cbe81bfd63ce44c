/*
 * Lets a ViewPager inside a sheet driven by ViewPagerBottomSheetBehavior keep that behavior in
 * step with the visible page, and shows a bottom sheet dialog of actions for an email address.
 * setupViewPager walks up from the pager to the first view whose CoordinatorLayout params carry
 * that behavior. It then attaches a listener that holds the behavior and asks it to re-find its
 * scrolling child after each page selection. The dialog helper inflates a layout and wires two
 * rows, search and send mail, and each row logs an action before dismissing the dialog.
 */
package com.zoho.cliq.chatclient.ui.util.viewpagerbottomsheet

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.spotlighttracking.ActionsUtils
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object BottomSheetUtils {

	fun setupViewPager(viewPager: ViewPager) {
		// If no ancestor carries the behavior, no listener is attached and the pager works as a
		// plain pager.
		findBottomSheetParent(viewPager)?.let { it ->
			viewPager.addOnPageChangeListener(BottomSheetViewPagerListener(viewPager, it))
		}
	}

	class BottomSheetViewPagerListener(
		private val viewPager: ViewPager,
		bottomSheetParent: View
	) : ViewPager.SimpleOnPageChangeListener() {

		private val behavior: ViewPagerBottomSheetBehavior<View> =
			ViewPagerBottomSheetBehavior.from(bottomSheetParent)

		override fun onPageSelected(position: Int) {
			// The call is posted, so the behavior re-finds its scrolling child on a later pass of
			// the message loop rather than inside the selection callback.
			viewPager.post {behavior.invalidateScrollingChild()}
		}
	}

	/**
	 * The check includes the starting view itself. The walk ends with null once a parent is not a
	 * View, such as the window root, or is absent.
	 */
	private fun findBottomSheetParent(view: View?): View? {
		var view = view
		while (view != null) {
			if (view.layoutParams is CoordinatorLayout.LayoutParams
                && (view.layoutParams as CoordinatorLayout.LayoutParams).behavior is ViewPagerBottomSheetBehavior<*>) {
				return view
			}
			view = if (view.parent != null && view.parent is View) {
				view.parent as View
			} else {
				null
			}
		}
		return null
	}

     @JvmStatic
     fun showMailAddressBottomSheet(
         activity: Activity?,
         cliqUser: CliqUser?,
         text: String?
     ){
         // A null activity shows nothing. Any exception while building or showing the dialog is
         // logged and not rethrown.
         if(activity != null)
             try {
                 ViewUtil.hideSoftKeyboard(activity)

                 val bottomSheetDialog = BottomSheetDialog(activity)
                 bottomSheetDialog.setContentView(R.layout.cliq_dialog_email_address)
                 val search_across_zoho: LinearLayout? = bottomSheetDialog.findViewById(R.id.search_across_zoho)

                 val search_across_zoho_text: FontTextView? = search_across_zoho?.findViewById(R.id.search_across_zoho_text)
                 // The label comes from a format string filled with the app domain name,
                 // capitalized by ChatServiceUtil.
                 search_across_zoho_text?.setText(CliqSdk.getAppContext().resources
                     .getString(R.string.cliq_chat_emptystate_globarsearch_button_search_in_zia, ChatServiceUtil.capitalize(CliqSdk.getAppContext().resources.getString(R.string.cliq_app_domain_name))))
                 search_across_zoho?.setOnClickListener(View.OnClickListener {
                     // With null or empty text the search and its logging are skipped, but the
                     // dialog is still dismissed.
                     if(!text.isNullOrEmpty()) {
                         ActionsUtils.action(cliqUser, "Email id", "Search across Zoho")
                         // If no span callback is registered, nothing is searched.
                         UiSdk.getAppSpanCallBack()?.run { this.searchAcrossZoho(cliqUser, activity, text) }
                     }
                     bottomSheetDialog.dismiss()
                 })

                 val send_mail: LinearLayout? = bottomSheetDialog.findViewById(R.id.send_mail)
                 send_mail?.setOnClickListener(View.OnClickListener {
                     ActionsUtils.action(cliqUser, "Email id", "Send email")
                     // The text is passed on as given, even when it is null or empty.
                     ChatServiceUtil.openMailAppChooser(activity,text)
                     bottomSheetDialog.dismiss()
                 })
                 bottomSheetDialog.show()
             } catch (e: Exception) {
                 Log.e("ZohoCliq", Log.getStackTraceString(e))
             }
     }
}
