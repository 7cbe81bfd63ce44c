/*
 * Binds a list of reminder maps to rows of a RecyclerView. Each row shows a date label, a time, a
 * checkbox and the content. onBindViewHolder reads each map's "time", "deleted" and completion
 * state. A group of position helpers compares each row with the row before it to decide where the
 * date label, top line and extra spacing appear. The mutator methods change the shared list in
 * place and send matching notify calls, so rows whose neighbours changed are rebound. Clicks are
 * passed to an optional CallBacks listener, which must be set before rows are bound.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.ktx.TimeExtensions;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.util.ReminderUiUtils;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.TitleTextView;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils;
import com.zoho.cliq.chatclient.utils.chat.ReminderUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

public class MsgRemindersAdapter2 extends RecyclerView.Adapter<MsgRemindersAdapter2.ViewHolder> {

    /**
     * The list passed to the constructor is stored, not copied, so the adapter and the caller edit
     * the same list.
     */
    private ArrayList<Hashtable> dataSet;
    private CliqUser cliqUser;

    private String userWmsId;
    private String appColor;

    /**
     * Blank or whitespace-only keys are stored as null by setSearchkey.
     */
    private String searchkey = null;

    /**
     * Stays null until setCallBacks is called; while it is null, onBindViewHolder attaches no
     * listeners.
     */
    private CallBacks callBacks;

    /**
     * Holds the row's views, looked up once in onCreateViewHolder so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TitleTextView reminder_date, reminder_content;
        FontTextView reminder_time;
        ImageView reminder_top_line;
        ImageView reminder_time_icon;
        /**
         * Default date colors taken from the layout, used to undo the app-color tint a recycled
         * row may carry from a "today" binding.
         */
        ColorStateList reminder_date_colors;
        CheckBox reminder_checkbox;
        LinearLayout reminder_item_parent;
        LinearLayout reminder_checkbox_parent;
        LinearLayout reminder_content_parent;
        public ViewHolder(View v) {
            super(v);
        }
    }

    public MsgRemindersAdapter2(CliqUser cliqUser, ArrayList<Hashtable> dataSet, String appColor, String userWmsId) {
        this.cliqUser = cliqUser;
        this.dataSet = dataSet;
        this.appColor = appColor;
        this.userWmsId = userWmsId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cliq_item_msg_reminders, parent, false);

        ViewHolder holder = new ViewHolder(v);
        holder.reminder_date = (TitleTextView) v.findViewById(R.id.reminder_date);
        holder.reminder_content = (TitleTextView) v.findViewById(R.id.reminder_content);
        holder.reminder_time = (FontTextView) v.findViewById(R.id.reminder_time);
        holder.reminder_checkbox = (CheckBox) v.findViewById(R.id.reminder_checkbox);
        holder.reminder_top_line = (ImageView) v.findViewById(R.id.reminder_top_line);
        holder.reminder_time_icon = (ImageView) v.findViewById(R.id.reminder_time_icon);
        holder.reminder_item_parent = (LinearLayout) v.findViewById(R.id.reminder_item_parent);
        holder.reminder_checkbox_parent= (LinearLayout) v.findViewById(R.id.reminder_checkbox_parent);
        holder.reminder_content_parent= (LinearLayout) v.findViewById(R.id.reminder_content_parent);
        // Saved before any binding changes the color, so it always holds the layout's original
        // colors.
        holder.reminder_date_colors = holder.reminder_date.getTextColors();

        ViewUtil.setFont(cliqUser, holder.reminder_date, FontUtil.getTypeface("Roboto-Medium"));
        ViewUtil.setFont(cliqUser, holder.reminder_content, FontUtil.getTypeface("Roboto-Regular"));
        ViewUtil.setFont(cliqUser, holder.reminder_time, FontUtil.getTypeface("Roboto-Regular"));

        // These text sizes are in scale-independent pixels, the default unit of
        // TextView.setTextSize(float).
        holder.reminder_time.setTextSize(14);
        holder.reminder_content.setTextSize(15);
        holder.reminder_date.setTextSize(14);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag and the listeners below capture the position at bind time, so they stay correct
        // only while changed rows are rebound.
        if(holder.itemView!=null)
            holder.itemView.setTag(position);

        Hashtable eachData = dataSet.get(position);

        boolean isCompleted = isCompleted(position);
        boolean canShowDate = canShowDate(position);
        boolean canShowTopLine = canShowTopLine(position);
        boolean canApplyTopMargin = canApplyTopMargin(position);
        boolean isDeleted = ZCUtil.getBoolean(eachData.get("deleted"));

        // Stays -1 when "time" is missing or cannot be parsed as a long, and the time and clock
        // icon are then hidden.
        Long time = -1L;
        if (eachData.containsKey("time")) {
            String timeStr = ZCUtil.getString(eachData.get("time"));
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception e) {
            }
        }

        if (time == -1L) {
            holder.reminder_time.setVisibility(View.GONE);
            holder.reminder_time_icon.setVisibility(View.GONE);
        } else {
            holder.reminder_time.setVisibility(View.VISIBLE);
            holder.reminder_time_icon.setVisibility(View.VISIBLE);
            // A reminder due today is labelled with the "today" string in appColor.
            // Color.parseColor throws if appColor is not a valid color string.
            if(DateUtils.isToday(time)){
                holder.reminder_date.setText(holder.reminder_date.getContext().getString(R.string.cliq_chat_day_today));
                holder.reminder_date.setTextColor(Color.parseColor(appColor));
            }
            else {
                holder.reminder_date.setText(getFormattedDate(time));
                holder.reminder_date.setTextColor(holder.reminder_date_colors);
            }

            holder.reminder_time.setText(TimeExtensions.INSTANCE.getFormattedTime(time, cliqUser));
            // Due time at or before now on an unfinished reminder counts as overdue. For example,
            // due at 10:00 and checked at 10:05 turns the time and icon the overdue color. A
            // completed reminder never does.
            if(time<=System.currentTimeMillis() && !isCompleted) {
                holder.reminder_time.setTextColor(ViewUtil.getAttributeColor(holder.reminder_time.getContext(), R.attr.cliq_chat_reminders_time_overdue));
                holder.reminder_time_icon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_reminder_time, ViewUtil.getAttributeColor(holder.reminder_time_icon.getContext(), R.attr.cliq_chat_reminders_time_overdue)));
            }
            else {
                holder.reminder_time.setTextColor(holder.reminder_time.getContext().getResources().getColor(R.color.cliq_chat_reminder_item_time));
                holder.reminder_time_icon.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_reminder_time, holder.reminder_time.getContext().getResources().getColor(R.color.cliq_chat_reminder_item_time)));
            }
        }


        // Both branches set every property because holders are recycled. The strike-through flag
        // is added with OR and removed with AND-NOT, so other paint flags are kept.
        if(isCompleted){
            holder.reminder_checkbox.setChecked(true);
            holder.reminder_date.setAlpha(0.4f);
            holder.reminder_content_parent.setAlpha(0.4f);
            holder.reminder_content.setPaintFlags(holder.reminder_content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            holder.reminder_checkbox.setChecked(false);
            holder.reminder_date.setAlpha(1.0f);
            holder.reminder_content_parent.setAlpha(1.0f);
            holder.reminder_content.setPaintFlags(holder.reminder_content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if(isDeleted){
            holder.reminder_content_parent.setEnabled(false);
            holder.reminder_checkbox_parent.setEnabled(false);
            holder.reminder_content_parent.setAlpha(0.4f);
        }
        else{
            holder.reminder_content_parent.setEnabled(true);
            holder.reminder_checkbox_parent.setEnabled(true);
            // Restores the dimming chosen by the completion block above, which the deleted branch
            // may have overwritten on a recycled holder.
            holder.reminder_content_parent.setAlpha(isCompleted ? 0.4f : 1.0f);
        }

        if (canShowDate)
            holder.reminder_date.setVisibility(View.VISIBLE);
        else
            holder.reminder_date.setVisibility(View.GONE);

        // The line also shows when a top margin applies, even if canShowTopLine is false.
        if (canShowTopLine || canApplyTopMargin)
            holder.reminder_top_line.setVisibility(View.VISIBLE);
        else
            holder.reminder_top_line.setVisibility(View.GONE);

        holder.reminder_content.setText(ReminderUiUtils.getSpannedContent(cliqUser, eachData, holder.reminder_content));

        // Deleted rows get no new listeners, and their parents were disabled above.
        if(!isDeleted && callBacks != null) {
            holder.reminder_content_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBacks.onItemClicked(position);
                }
            });

            holder.reminder_content_parent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    callBacks.onItemLongClicked(position);
                    return true;
                }
            });

            holder.reminder_checkbox_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the checkbox and reports the new state to the listener.
                    if(holder.reminder_checkbox.isChecked()){
                        holder.reminder_checkbox.setChecked(false);
                        callBacks.onCheckBoxClicked(position,false);
                    }
                    else{
                        holder.reminder_checkbox.setChecked(true);
                        callBacks.onCheckBoxClicked(position,true);
                    }
                }
            });
        }
    }

    /**
     * Stores the key, treating blank input as no search, then rebinds every row.
     */
    public void setSearchkey(String searchkey) {
        if (searchkey == null || searchkey.trim().length() == 0)
            this.searchkey = null;
        else
            this.searchkey = searchkey;

        MsgRemindersAdapter2.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataSet != null)
            return dataSet.size();
        else
            return 0;
    }

    /**
     * Clears and refills the adapter's own list.
     */
    public void changeDataSet(ArrayList<Hashtable> messageData) {
        int prevSize = dataSet.size();
        dataSet.clear();
        dataSet.addAll(messageData);
        // Emptying the list, filling an empty one or changing its size needs a full refresh.
        // Otherwise rows 0 to new size - 1 are rebound.
        if (dataSet.size() == 0 || prevSize == 0 || dataSet.size() != prevSize)
            notifyDataSetChanged();
        else
            notifyItemRangeChanged(0, dataSet.size());
    }

    /**
     * New rows start at the old size. For example, 3 rows plus 2 appended notify an insert of 2 at
     * position 3.
     */
    public void appendToDataSet(ArrayList<Hashtable> messageData) {
        int startPosition = dataSet.size();
        dataSet.addAll(messageData);
        notifyItemRangeInserted(startPosition, messageData.size());
    }

    /**
     * Appends at the end, so no existing row changes position.
     */
    public void addItem(Hashtable message) {
        dataSet.add(message);
        notifyItemInserted(dataSet.size() - 1);
    }

    /**
     * prevItemPos is not read. Later rows shift down by one and are rebound so their captured
     * positions and date grouping update. For example, inserting at 2 into 5 rows gives size 6 and
     * rebinds rows 3 to 5.
     */
    public void addItem(Hashtable message, int prevItemPos, int itempos) {
        dataSet.add(itempos, message);
        notifyItemInserted(itempos);
        notifyItemRangeChanged(itempos + 1, getItemCount() - itempos - 1);
    }

    /**
     * Rebinds from pos to the end, which updates the shifted rows and the row that now follows a
     * new neighbour. For example, removing 1 of 5 rebinds rows 1 to 3. Any exception, such as an
     * out-of-range pos, is logged and swallowed.
     */
    public void removeItem(final int pos) {
        try {
            dataSet.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, getItemCount() - pos);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    public Hashtable getItem(int pos){
        return dataSet.get(pos);
    }

    /**
     * Formats in the default locale and time zone, giving a string such as "Tue, 5 Mar". Null
     * gives an empty string. Two times produce the same string when they fall on the same day and
     * month.
     */
    private String getFormattedDate(Long time) {
        if (time == null)
            return "";

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        Date date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E',' d MMM");
        String formattedData=simpleDateFormat.format(date);
        return formattedData;
    }

    /**
     * Completion is decided by ReminderUtils2, given the "mine" flag and this user's id.
     */
    private boolean isCompleted(int position){
        Hashtable eachData = dataSet.get(position);
        return ReminderUtils2.isCompleted(cliqUser,eachData,"mine",userWmsId);
    }

    private boolean isPartiallyCompleted(int position){
        Hashtable eachData = dataSet.get(position);
        return ReminderUtils.isPartiallyCompleted(eachData);
    }

    private boolean isNoDue(int position){
        Hashtable eachData = dataSet.get(position);
        return ReminderUtils.isNoDue(eachData);

    }

    /**
     * A row gets extra space above it when it starts a header group or a new calendar day. The day
     * is compared by the formatted date strings of this row and the previous row. Row 0 never gets
     * extra space.
     */
    private boolean canApplyTopMargin(int position){
        if (position == 0)
            return false;

        if (canShowHeader(position))
            return true;
        else{
            Hashtable currentMessage = dataSet.get(position);
            Hashtable prevMessage = dataSet.get(position - 1);


            if(getFormattedDate(ZCUtil.getLong(currentMessage.get("time"))).equals(getFormattedDate(ZCUtil.getLong(prevMessage.get("time"))))){
                return false;
            }
            else{
                return true;
            }
        }

    }

    /**
     * A header boundary is where the list switches into the no-due group or into the completed
     * group. A row is at a boundary when it is in that group and the row before is not. Row 0 is
     * at a boundary if it is in either group.
     */
    private boolean canShowHeader(int position){
        if (position == 0){
            if(isNoDue(position))
                return true;
            else if(isCompleted(position))
                return true;
            else
                return false;
        }
        else
        {
            if(isNoDue(position) && !isNoDue(position - 1))
                return true;
            else if(isCompleted(position) && !isCompleted(position - 1))
                return true;
            else
                return false;
        }
    }

    /**
     * Rows with no due date never show a date. For example, given rows due Mon, Mon, Tue: row 0
     * shows "Mon", row 1 hides it because the date matches, and row 2 shows "Tue" because a margin
     * applies.
     */
    private boolean canShowDate(int position){
        if (position == 0){
            if(!isNoDue(position))
                return true;
            else
                return false;
        }
        else {
            if(!isNoDue(position))
                return canApplyTopMargin(position);
            else
                return false;
        }

    }

    /**
     * Joins rows in the same day with a line. The line is off for row 0, for any row that shows
     * its date, and for a no-due row that opens a new group.
     */
    private boolean canShowTopLine(int position){
        if (position == 0 )
            return false;
        else if(canShowDate(position))
            return false;
        else
            return !(isNoDue(position) && canApplyTopMargin(position));
    }
    public void setCallBacks(CallBacks callBacks) {
        this.callBacks = callBacks;
    }


    /**
     * Receives the bind-time adapter position. onCheckBoxClicked also gets the checkbox state
     * after the toggle.
     */
    public interface CallBacks {
        void onItemClicked(int position);
        void onItemLongClicked(int position);
        void onCheckBoxClicked(int position,boolean checked);
    }
}
