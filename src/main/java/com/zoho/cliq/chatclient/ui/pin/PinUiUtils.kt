/*
 * Helpers for the pin screens: converting dp sizes to pixels, writing widths into a view's
 * existing layout params, building a wrapping flexbox layout manager, toggling the soft keyboard,
 * and wiring a long-press popup menu on a pin item. Both popup entries open PinDialogFragment
 * through showDialogFragment and differ only in the edit flag in its argument bundle.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.pin.ui.fragment.PinDialogFragment
import com.zoho.cliq.chatclient.ui.views.FontTextView
import java.lang.reflect.Field

object PinUiUtils {

    /**
     * Treats the input as a dp value and returns pixels for the resources' density, truncated by
     * toInt; for example 10.5 at density 1.5 gives 15.75, which becomes 15.
     */
    fun getPixelsInDP(px: Float, res: Resources): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            px,
            res.displayMetrics
        ).toInt()
    }

    fun getUnReadCountLayoutParams(fontTextView: FontTextView, width: Float): ViewGroup.LayoutParams {
        // Changes the width on the view's own params object and returns that same object, not a
        // copy; reassigning it through setLayoutParams is what requests a new layout.
        val layoutParams = fontTextView.layoutParams
        layoutParams.width = getPixelsInDP(width, fontTextView.resources)
        return layoutParams
    }

    fun getUnReadCountParentLayoutParams(relativeLayout: RelativeLayout, width: Float): ViewGroup.LayoutParams {
        val layoutParams = relativeLayout.layoutParams
        layoutParams.width = getPixelsInDP(width, relativeLayout.resources)
        return layoutParams
    }

    fun getFlexboxLayoutManager(context: Context): RecyclerView.LayoutManager {
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        // space between, align to start, row direction, wrapping
        flexboxLayoutManager.justifyContent = 3
        flexboxLayoutManager.alignItems = 0
        flexboxLayoutManager.flexDirection = 0
        flexboxLayoutManager.flexWrap = 1
        return flexboxLayoutManager
    }

    fun showSoftKeyboard(activity: Activity){
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // visible hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideSoftKeyboard(activity: Activity, windowToken:IBinder){
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token must belong to a window that holds input focus, or the keyboard is not hidden.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun setOnLongClickListenerToEdit(
        itemView: View,
        anchorView: View?,
        fragmentManager: FragmentManager?,
        pin: Pin,
        zuid:String
    ){
        // Without a fragment manager for the dialog or an anchor for the popup, no listener is
        // installed and any existing listener on itemView stays.
        if(fragmentManager==null||anchorView==null){
            return
        }
        itemView.setOnLongClickListener {
            val fModelPopupMenu = PopupMenu(itemView.context, anchorView)
            fModelPopupMenu.menuInflater.inflate(R.menu.cliq_menu_pin_actions, fModelPopupMenu.menu)

            fModelPopupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Edit and view open the same dialog for this pin; only the editable flag
                    // differs, and the pin count is read from the captured pin at click time.
                    R.id.menu_pin_edit -> {
                        showDialogFragment(
                            pin.pinID,
                            zuid,
                            fragmentManager,
                            true,
                            pin.pinChatList.size
                        )
                    }

                    R.id.menu_pin_view_folder -> {
                        showDialogFragment(
                            pin.pinID,
                            zuid,
                            fragmentManager,
                            false,
                            pin.pinChatList.size
                        )
                    }
                }
                // Every item click is reported as handled, including ids that neither branch
                // matches.
                return@setOnMenuItemClickListener true
            }
            try {
                // Uses reflection on the popup's private helper to force icons beside the menu
                // text; if the field or method is missing, the exception is logged and the menu
                // appears without icons.
                val mPopup: Field = PopupMenu::class.java.getDeclaredField("mPopup")
                mPopup.setAccessible(true)
                val menuPopupHelper = mPopup.get(fModelPopupMenu)
                val classPopupHelper = menuPopupHelper.javaClass
                val setForceIcons =
                    classPopupHelper.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                setForceIcons.invoke(menuPopupHelper, true)
            }catch (ex : Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
            }finally {

                // Because it is in finally, show runs whether or not the reflection succeeded.
                fModelPopupMenu.show()//showing popup menu
            }

            // Consuming the long press stops a normal click from also firing when the finger
            // lifts.
            return@setOnLongClickListener true
        }
    }

    private fun showDialogFragment(
        pinCategoryId: String,
        user: String,
        fm: FragmentManager,
        isFolderEditable: Boolean,
        numberOfPins: Int
    ) {
        // The key names must match what PinDialogFragment reads from its arguments; showing it
        // with a null tag means it cannot later be found by tag.
        val bundle = Bundle()
        bundle.putString("pin_category_id", pinCategoryId)
        bundle.putString("currentuser", user)
        bundle.putBoolean("edit_pin", isFolderEditable)
        bundle.putInt("number_of_pins", numberOfPins)
        val dialogFragment = PinDialogFragment.getNewInstance()
        dialogFragment.arguments = bundle
        dialogFragment.show(fm, null)
    }
}
