/*
 * Holds and styles the views of a chat row that shows message reminders. The constructor looks up
 * every child view once and keeps it in a field; most fields are @JvmField, so Java code can read
 * and assign them directly. It also gives the two RecyclerViews their layout managers and tints
 * the text, icons and outlines with appColor. This class sets no text, data or visibility.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class RemindersViewHolder(
    cliqUser: CliqUser?,
    view: View,
    appColor: String,
    isDarkTheme: Boolean,
    isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor, isDarkTheme, isReactionEnabled) {

    var curvedCardView: CardView
    @JvmField
    var msgRemindersListParent: LinearLayout
    @JvmField
    var msgRemindersCreateParent: LinearLayout
    @JvmField
    var msgRemindersDateParent: LinearLayout
    @JvmField
    var msgRemindersInfoParent: LinearLayout
    @JvmField
    var msgRemindersErrorParent: LinearLayout
    @JvmField
    var msgRemindersCreateTitle: FontTextView
    @JvmField
    var msgRemindersCreateContent: FontTextView
    @JvmField
    var msgRemindersDate: FontTextView
    @JvmField
    var remindersAssignedTo: FontTextView
    @JvmField
    var viewOthersParent: LinearLayout
    @JvmField
    var remindersrecyclerview: RecyclerView
    @JvmField
    var remindersAssigneesRecyclerview: RecyclerView
    @JvmField
    var viewAllParent: LinearLayout
    /**
     * These views are styled only in the constructor and are not exposed outside the class.
     */
    private var viewAllText: FontTextView
    private var msgRemindersInfoText: FontTextView
    private var msgRemindersErrorSyntax: FontTextView
    private var msgRemindersErrorImage: ImageView
    private var msgRemindersInfoImage: ImageView
    private var msgRemindersCreateTimeImage: ImageView

    /**
     * The fields are non-null types, so a layout that lacks any of these ids fails with a
     * NullPointerException when the holder is created.
     */
    init {
        curvedCardView = view.findViewById(R.id.curved_card_view)
        msgRemindersListParent = view.findViewById(R.id.msg_reminders_list_parent)
        msgRemindersCreateParent = view.findViewById(R.id.msg_reminders_create_parent)
        msgRemindersDateParent = view.findViewById(R.id.msg_reminders_date_parent)
        msgRemindersInfoParent = view.findViewById(R.id.msg_reminders_info_parent)
        msgRemindersErrorParent = view.findViewById(R.id.msg_reminders_error_parent)
        msgRemindersCreateTitle = view.findViewById(R.id.msg_reminders_create_title)
        msgRemindersCreateContent = view.findViewById(R.id.msg_reminders_create_content)
        // The content text is fixed at 15sp in code, which replaces any size set in the layout.
        msgRemindersCreateContent.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            15f
        )
        msgRemindersDate = view.findViewById(R.id.msg_reminders_date)
        remindersAssignedTo = view.findViewById(R.id.reminders_assigned_to)
        viewAllParent = view.findViewById(R.id.viewall_parent)
        viewAllText = view.findViewById(R.id.viewall_text)
        msgRemindersInfoText = view.findViewById(R.id.msg_reminders_info_text)
        msgRemindersErrorSyntax = view.findViewById(R.id.msg_reminders_error_syntax)
        msgRemindersErrorImage = view.findViewById(R.id.msg_reminders_error_image)
        msgRemindersInfoImage = view.findViewById(R.id.msg_reminders_info_image)
        msgRemindersCreateTimeImage = view.findViewById(R.id.msg_reminders_create_time_image)
        viewOthersParent = view.findViewById(R.id.viewothers_parent)
        remindersrecyclerview = view.findViewById(R.id.remindersrecyclerview)
        remindersAssigneesRecyclerview = view.findViewById(R.id.reminders_assignees_recyclerview)
        // Reminders stack vertically, while assignees scroll horizontally in a single row.
        remindersrecyclerview.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        remindersAssigneesRecyclerview.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

        // appColor is parsed again for each view with Color.parseColor, which throws
        // IllegalArgumentException unless it is a colour string it recognises, such as "#RRGGBB".
        viewAllText.setTextColor(Color.parseColor(appColor))
        msgRemindersErrorSyntax.setTextColor(Color.parseColor(appColor))
        msgRemindersInfoText.setTextColor(Color.parseColor(appColor))
        msgRemindersCreateTitle.setTextColor(Color.parseColor(appColor))
        msgRemindersErrorImage.imageTintList = ColorStateList.valueOf(Color.parseColor(appColor))
        // The cast requires the view-all background to be a GradientDrawable, or it throws
        // ClassCastException. The stroke is 1dp in appColor, and a dash width and gap of 0 make it
        // a solid line.
        val shape = viewAllText.background as GradientDrawable
        shape.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor), 0f,0f)
        msgRemindersInfoImage.imageTintList = ColorStateList.valueOf(Color.parseColor(appColor))
        msgRemindersCreateTimeImage.imageTintList = ColorStateList.valueOf(Color.parseColor(appColor))
        // Unlike the view-all cast this one is nullable, so a missing background just skips the
        // stroke; a background of another type still throws.
        val shape1 = msgRemindersInfoText.background as GradientDrawable?
        shape1?.setStroke(ViewUtil.dpToPx(1), Color.parseColor(appColor), 0f,0f)
    }
}
