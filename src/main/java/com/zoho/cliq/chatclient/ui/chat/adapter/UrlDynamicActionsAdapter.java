/*
 * A RecyclerView adapter that lists actions, each a Hashtable with label, hint, index and action
 * entries, and filters them by search text. changeDataSet installs the full list and shows it
 * unfiltered. callsearch narrows the shown list to entries whose label or hint contains the text,
 * ignoring case, and then swaps between the list and the empty-state view. Each row shows the
 * label, or the hint when the label is null, with the matched text coloured in the app colour.
 * Tapping a row builds a parameter table, clears the cached dynamic action for msguid, hands the
 * click to the SDK callback and dismisses the dialog.
 */
package com.zoho.cliq.chatclient.ui.chat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.ChatCache;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.AppSpanClickCallBack;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.ZCUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class UrlDynamicActionsAdapter extends RecyclerView.Adapter<UrlDynamicActionsAdapter.MyViewHolder> {

   /**
    * Unfiltered list set by changeDataSet; getDataSet filters from it on every search.
    */
   ArrayList<Hashtable> perm_actions = new ArrayList<>();
   /**
    * Rows actually bound; positions index into it. It is the same reference as perm_actions when
    * the search is blank, otherwise a new filtered list.
    */
   ArrayList<Hashtable> temp_actions = new ArrayList<>();
   /**
    * Last search text, read by onBindViewHolder for highlighting; reset to empty by changeDataSet.
    */
   String srchtext = "";
   private RecyclerView recyclerView;
   private LinearLayout emptystate;
   private Activity activity;
   private Dialog dialog;
   CliqUser cliqUser;
   String chid;
   String msguid;
   long msgtime;
   boolean istemp;
   /**
    * Optional; added to the click parameters only when it is non-null and non-empty.
    */
   String actions_id = null;

    /**
     * The dialog may be null, which is checked before dismissing; emptystate and recyclerView are
     * the two views whose visibility checkEmptyState toggles.
     */
    public UrlDynamicActionsAdapter(CliqUser cliqUser, Activity activity, RecyclerView recyclerView, LinearLayout emptystate, Dialog dialog, String chid, String msguid, long msgtime, boolean istemp) {
        this.cliqUser = cliqUser;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.emptystate = emptystate;
        this.dialog = dialog;
        this.chid = chid;
        this.msguid = msguid;
        this.msgtime = msgtime;
        this.istemp = istemp;
    }

    public void setActions_id(String actions_id) {
        this.actions_id = actions_id;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        FontTextView item_url_dynamic_action;

        public MyViewHolder(View view) {
            super(view);
            // The only view the row binds; it receives the highlighted label or hint.
            item_url_dynamic_action = (FontTextView) view.findViewById(R.id.item_url_dynamic_action);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_url_dynamic_action, parent, false);

        return new UrlDynamicActionsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UrlDynamicActionsAdapter.MyViewHolder holder, int position) {


        final Hashtable hash = temp_actions.get(position);

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String label = ZCUtil.getString(hash.get("label"));
        String hint = ZCUtil.getString(hash.get("hint"));

        spannable.append(label == null ? hint : label);

        // Case-insensitive search for srchtext in the shown text, e.g. "Open Link" with search
        // "link" gives 5 and a coloured span from 5 to 9. An empty search gives 0 and a
        // zero-length span, so nothing is coloured.
        int spnstart = spannable.toString().toLowerCase().indexOf(srchtext.toLowerCase());

        // the search text may match only the hint while the label is shown
        if (spnstart >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser))), spnstart, (srchtext.length() + spnstart), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.item_url_dynamic_action.setText(spannable);


        holder.itemView.setOnClickListener((v) -> {

            try {
                // Parameters passed to the callback: chat id, msgtime as a decimal string under
                // "msgid", the temp flag as "true" or "false", the row index, and the event
                // "click".
                Hashtable span = new Hashtable();
                span.put("chid", chid);
                if ((msgtime + "") != null && (msgtime + "").trim().length() > 0) {
                    span.put("msgid", "" + msgtime);
                }
                span.put("isTempResponse", "" + istemp);
                span.put("btnindex", ZCUtil.getString(hash.get("index")));
                span.put("event", "click");
                if ((actions_id) != null && (!actions_id.isEmpty())) {
                    span.put("actions_id", actions_id);
                }
                // The order is: clear the cache, call the callback, dismiss the dialog. Everything
                // runs inside the try, so an exception is logged and the remaining steps are
                // skipped, e.g. the dialog stays open if the callback throws.
                ChatCache.clearDynamicAction(msguid);
                AppSpanClickCallBack onSpanClickListener = UiSdk.getAppSpanCallBack();
                // When no callback is registered, a tap only clears the cache and dismisses the
                // dialog.
                if (onSpanClickListener != null) {
                    onSpanClickListener.handleButtonClickWithLoader(cliqUser, activity, (Hashtable) (hash.get("action")), chid, msguid, (msgtime + ""), ZCUtil.getString(hash.get("index")), istemp, "click", null, (msgtime + ""), span, ThemeCardButtonType.PRIMARY);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

            } catch (Exception ex) {
                Log.e("ZohoCliq", Log.getStackTraceString(ex));
            }
        });
    }

    @Override
    public int getItemCount() {
        // temp_actions becomes null if changeDataSet is given null, so the count falls back to 0.
        if (temp_actions != null) {
            return temp_actions.size();
        } else {
            return 0;
        }
    }

    /**
     * The text is stored before filtering because onBindViewHolder reads srchtext for the
     * highlight. The empty-state check runs after the refresh so it sees the new list.
     */
    public void callsearch(String srchtxt) {
        srchtext = srchtxt;
        temp_actions = getDataSet(srchtext);
        notifyDataSetChanged();
        checkEmptyState();
    }

    /**
     * Clears the search and shows the whole list. Unlike callsearch, it does not run
     * checkEmptyState, so visibility stays as it was last set.
     */
    public void changeDataSet(ArrayList<Hashtable> perm_actions) {
        this.perm_actions = perm_actions;
        srchtext = "";
        temp_actions = perm_actions;
        notifyDataSetChanged();
    }

    /**
     * A null, blank or whitespace-only search returns perm_actions itself. Otherwise an entry is
     * kept when its label, or else its hint, contains the text, ignoring case. For example, search
     * "dup" keeps an entry labelled "Copy" whose hint is "duplicate". The else-if keeps an entry
     * from being added twice, and any exception yields an empty list.
     */
    private ArrayList<Hashtable> getDataSet(String searchtext) {
        ArrayList<Hashtable> filterlist = new ArrayList<>();
        try {
            if (searchtext == null || searchtext.trim().isEmpty()) {
                return perm_actions;
            } else {
                if (perm_actions != null && perm_actions.size() > 0) {
                    for (Hashtable hashtable : perm_actions) {
                        String label = ZCUtil.getString(hashtable.get("label"));
                        String hint = ZCUtil.getString(hashtable.get("hint"));
                        if ((label != null && label.toLowerCase().contains(searchtext.toLowerCase()))) {
                            filterlist.add(hashtable);
                        } else if ((hint != null && hint.toLowerCase().contains(searchtext.toLowerCase()))) {
                            filterlist.add(hashtable);
                        }
                    }
                }


            }

        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
            return new ArrayList<>();
        }
        return filterlist;
    }

    private void checkEmptyState() {
        try {
            // An empty or null list shows the empty-state view and hides the list; otherwise the
            // reverse.
            if (temp_actions == null || temp_actions.isEmpty()) {
                emptystate.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptystate.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex));
        }
    }


}
