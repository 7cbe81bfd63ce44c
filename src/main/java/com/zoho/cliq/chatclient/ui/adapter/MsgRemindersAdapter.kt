/*
 * Binds a list of reminder records, each a Hashtable keyed by strings such as "time" and
 * "deleted", into RecyclerView rows that show a date label, a due time, a checkbox and content.
 * How a row looks also depends on the row before it: the date label, top line and header checks
 * compare a reminder's formatted day and its no-due or completed state with the previous position.
 * Taps are sent to an optional CallBacks listener. That listener must be set through setCallBacks
 * before rows bind, because a row bound while it is null gets no listeners attached.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ItemMsgRemindersBinding
import com.zoho.cliq.chatclient.ui.util.ReminderUiUtils
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Hashtable

/**
 * Reads dataSet by position on every bind and never copies it, so changes the caller makes to the
 * list show up on the next bind.
 */
class MsgRemindersAdapter(
    private val cliqUser: CliqUser,
    private val dataSet: ArrayList<Hashtable<String, Any>>,
    private val appColor: String,
    private val userWMSId: String
) : RecyclerView.Adapter<MsgRemindersAdapter.ViewHolder>() {
    /**
     * Read at bind time to decide whether to attach listeners, and read again inside each click
     * lambda.
     */
    private var callBacks: CallBacks? = null

    fun setCallBacks(callBacks: CallBacks?) {
        this.callBacks = callBacks
    }

    inner class ViewHolder(val binding: ItemMsgRemindersBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured from the inflated layout before any bind tints the date, so a recycled row that
         * was colored for today can get its original colors back.
         */
        val defaultDateColors = binding.reminderDate.textColors

        /**
         * Runs once per created holder, so fonts and text sizes are not reapplied on every bind.
         */
        init {
            ViewUtil.setFont(
                cliqUser,
                binding.reminderDate,
                FontUtil.getTypeface("Roboto-Medium")
            )
            ViewUtil.setFont(
                cliqUser,
                binding.reminderContent,
                FontUtil.getTypeface("Roboto-Regular")
            )
            ViewUtil.setFont(
                cliqUser,
                binding.reminderTime,
                FontUtil.getTypeface("Roboto-Regular")
            )
            binding.reminderTime.setTextSize(14f)
            binding.reminderContent.setTextSize(15f)
            binding.reminderDate.setTextSize(14f)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Stores the bind-time position on the row view.
        holder.itemView.tag = position
        val reminder = dataSet[position]
        val isCompleted = isCompleted(position)
        val canShowDate = canShowDate(position)
        val canShowTopLine = canShowTopLine(position)
        val canApplyTopMargin = canApplyTopMargin(position)
        val isDeleted = ZCUtil.getBoolean(reminder["deleted"])

        // -1 means there is no usable time. It stays -1 when the key is missing or when parsing
        // throws.
        var time: Long = -1
        if (reminder.containsKey("time")) {
            try {
                time = ZCUtil.getLong(ZCUtil.getString(reminder["time"]), -1)
            } catch (e: Exception) {
                Log.e(
                    "ZohoCliq",
                    Log.getStackTraceString(e)
                )
            }

        }

        // With no time only the time views are hidden. The date text keeps whatever a recycled row
        // last showed, and its visibility is decided later by canShowDate.
        if (time == (-1).toLong()) {
            holder.binding.reminderTime.visibility = View.GONE
            holder.binding.reminderTimeIcon.visibility = View.GONE
        } else {
            holder.binding.reminderTime.visibility = View.VISIBLE
            holder.binding.reminderTimeIcon.visibility = View.VISIBLE
            if (DateUtils.isToday(time)) {
                holder.binding.reminderDate.text =
                    holder.binding.reminderDate.context.getString(R.string.chat_day_today)
                holder.binding.reminderDate.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            } else {
                holder.binding.reminderDate.text = getFormattedDate(time)
                holder.binding.reminderDate.setTextColor(holder.defaultDateColors)
            }
            holder.binding.reminderTime.text = TimeExtensions.getFormattedTime(time, cliqUser)

            // A reminder that is due now or earlier and not yet completed is marked overdue in
            // red. For example, an unfinished reminder due an hour ago shows red, and once it is
            // completed it goes back to the normal item color.
            if (time <= System.currentTimeMillis() && !isCompleted) {
                holder.binding.reminderTime.setTextColor(
                    ViewUtil.getAttributeColor(
                        holder.binding.reminderTime.context,
                        R.attr.cliq_system_android_red
                    )
                )
                holder.binding.reminderTimeIcon.setImageDrawable(
                    ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_reminder_time,
                        ViewUtil.getAttributeColor(
                            holder.binding.reminderTimeIcon.context,
                            R.attr.cliq_system_android_red
                        )
                    )
                )
            } else {
                holder.binding.reminderTime.setTextColor(
                    ContextCompat.getColor(
                        holder.binding.reminderTime.context,
                        R.color.cliq_chat_reminder_item_time
                    )
                )
                holder.binding.reminderTimeIcon.setImageDrawable(
                    ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_reminder_time,
                        ContextCompat.getColor(
                            holder.binding.reminderTime.context,
                            R.color.cliq_chat_reminder_item_time
                        )
                    )
                )
            }
        }

        // The strike-through flag is added with OR and removed with AND of its inverse, so other
        // paint flags are kept and a recycled row loses a stale strike-through.
        if (isCompleted) {
            holder.binding.reminderCheckbox.isChecked = true
            holder.binding.reminderDate.alpha = 0.4f
            holder.binding.reminderContentParent.alpha = 0.4f
            holder.binding.reminderContent.paintFlags =
                holder.binding.reminderContent.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.binding.reminderCheckbox.isChecked = false
            holder.binding.reminderDate.alpha = 1f
            holder.binding.reminderContentParent.alpha = 1f
            holder.binding.reminderContent.paintFlags =
                holder.binding.reminderContent.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // The content alpha is set again here so that a deleted row is always dimmed to 0.4, while
        // a row that is not deleted goes back to the alpha its completion state calls for.
        if (isDeleted) {
            holder.binding.reminderContentParent.isEnabled = false
            holder.binding.reminderCheckboxParent.isEnabled = false
            holder.binding.reminderContentParent.alpha = 0.4f
        } else {
            holder.binding.reminderContentParent.isEnabled = true
            holder.binding.reminderCheckboxParent.isEnabled = true
            holder.binding.reminderContentParent.alpha = if (isCompleted) 0.4f else 1f
        }

        if (canShowDate) {
            holder.binding.reminderDate.visibility = View.VISIBLE
        } else {
            holder.binding.reminderDate.visibility = View.GONE
        }

        // For a position above 0, every case where canShowTopLine is false has canApplyTopMargin
        // true, so the line ends up hidden only on the first row.
        if (canShowTopLine || canApplyTopMargin) {
            holder.binding.reminderTopLine.visibility = View.VISIBLE
        } else {
            holder.binding.reminderTopLine.visibility = View.GONE
        }

        holder.binding.reminderContent.text =
            ReminderUiUtils.getSpannedContent(cliqUser, reminder, holder.binding.reminderContent)

        // Deleted rows and rows bound without a listener skip listener setup.
        if (!isDeleted && callBacks != null) {
            holder.binding.reminderContentParent.setOnClickListener {
                callBacks?.onItemClicked(position)
            }

            holder.binding.reminderContentParent.setOnLongClickListener {
                callBacks?.onItemLongClicked(position)
                true
            }

            // The checkbox view is flipped first and the listener then gets the new checked state.
            holder.binding.reminderCheckboxParent.setOnClickListener {
                if (holder.binding.reminderCheckbox.isChecked) {
                    holder.binding.reminderCheckbox.isChecked = false
                    callBacks?.onCheckBoxClicked(position, false)
                } else {
                    holder.binding.reminderCheckbox.isChecked = true
                    callBacks?.onCheckBoxClicked(position, true)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Returns the same Hashtable held in dataSet, so edits to it change what the next bind shows.
     */
    fun getItem(position: Int): Hashtable<String, Any> {
        return dataSet[position]
    }

    /**
     * Inflates with attachToParent false because RecyclerView attaches row views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            ItemMsgRemindersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        return viewHolder
    }

    /**
     * The result acts as the day key for grouping, so reminders on the same calendar day give
     * equal strings. The pattern yields text such as "Tue, 5 Mar" in the default locale. A null
     * time gives "".
     */
    private fun getFormattedDate(time: Long?): String {
        if (time == null) return ""
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val date = calendar.time
        return SimpleDateFormat("E',' d MMM").format(date)
    }

    /**
     * Checks completion from the current user's side by passing "mine".
     */
    private fun isCompleted(position: Int): Boolean {
        val reminder = dataSet[position]
        return ReminderUtils.isCompleted(cliqUser, reminder, "mine")
    }

    private fun isNoDue(position: Int): Boolean {
        val reminder = dataSet[position]
        return ReminderUtils.isNoDue(reminder)
    }

    /**
     * True when this row starts a header group or falls on a different formatted day than the
     * previous row. For example, rows 3 and 4 on "Tue, 5 Mar" give false for row 4, and row 5 on
     * "Wed, 6 Mar" gives true.
     */
    private fun canApplyTopMargin(position: Int): Boolean {
        if (position == 0) return false
        if (canShowHeader(position)) return true
        val reminder = dataSet[position]
        val reminderPrevious = dataSet[position - 1]
        return getFormattedDate(ZCUtil.getLong((reminder["time"]))) != getFormattedDate(
            ZCUtil.getLong(
                (reminderPrevious["time"])
            )
        )
    }

    /**
     * A header starts where the list moves into the no-due group or the completed group. Row 0
     * starts one if it is in either group. For a later row, a previous row that is due and
     * unfinished followed by a completed row returns true.
     */
    private fun canShowHeader(position: Int): Boolean {
        return if (position == 0) {
            isNoDue(position) || isCompleted(position)
        } else {
            (isNoDue(position) && !isNoDue(position - 1)) || (isCompleted(position) && !isCompleted(
                position - 1
            ))
        }
    }

    /**
     * No-due rows never show a date. The first row that has a due date always shows one, and later
     * rows show it only when canApplyTopMargin marks a new day or group.
     */
    private fun canShowDate(position: Int): Boolean {
        if (position == 0 && !isNoDue(position)) return true
        if (isNoDue(position)) return false
        return canApplyTopMargin(position)
    }

    /**
     * False on the first row, on rows that show a date, and on no-due rows that start a new group
     * or day.
     */
    private fun canShowTopLine(position: Int): Boolean {
        if (position == 0) return false
        if (canShowDate(position)) return false
        if (isNoDue(position) && canApplyTopMargin(position)) return false
        return true
    }

    /**
     * Every position passed here is the adapter position captured when the row was bound.
     */
    interface CallBacks {
        fun onCheckBoxClicked(position: Int, isChecked: Boolean)
        fun onItemClicked(position: Int)
        fun onItemLongClicked(position: Int)
    }
}
