/*
 * Renders each entry of a list of button tables as a styled, tappable row in a RecyclerView.
 * Binding takes the entry's label and converts its markup: messages without a positive revision
 * get HTML line breaks, the rest get line markdown. The result then passes through a fixed chain
 * of span parsers for mentions, quick buttons, smileys and quotes, and URLs. The text, progress
 * and tick are tinted by the entry's "type", and a row tap is forwarded to the callback with the
 * entry's "action" table. All other state is set once in the constructor and shared by every row.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser2;
import com.zoho.cliq.chatclient.ui.util.SpanUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ButtonAdapter2 extends RecyclerView.Adapter<ButtonAdapter2.MyViewHolder> {
    /**
     * Each element is cast to a Hashtable read for "label", "type", "index" and "action"; a null
     * list yields zero rows.
     */
    ArrayList buttons;
    Hashtable meta;
    /**
     * Message fields read during binding: "REVISION", "MSGUID" and "STIME".
     */
    HashMap messagemap;
    String chid;
    Activity context;
    long msgtime;
    int textcolor;
    int linkcolor;
    int mentioncolor;
    boolean istemp;

    /**
     * When true, a tap passes a null tracker instead of building the click-tracking table.
     */
    boolean isPassFname;

    private CliqUser cliqUser;

    private String orgId;
    private String appColor;

    /**
     * Suffixed with "_" and the row position, so each row gets its own key, e.g. "k_3" for
     * position 3.
     */
    private String mentionParserKey;
    private AdapterUtilCallBack adapterUtilCallBack;

    public ButtonAdapter2(CliqUser cliqUser, String colorName, Activity context, String chid , long msgtime, ArrayList buttons, HashMap messagemap, Hashtable meta, boolean istemp, int textcolor , int linkcolor , int mentioncolor, boolean isPassFname, String orgId, String mentionParserKey, AdapterUtilCallBack adapterUtilCallBack) {
        this.cliqUser = cliqUser;
        this.appColor = colorName;
        this.buttons = buttons;
        this.context = context;
        this.messagemap = messagemap;
        this.chid = chid;
        this.msgtime = msgtime;
        this.meta = meta;
        this.textcolor = textcolor;
        this.linkcolor = linkcolor;
        this.mentioncolor = mentioncolor;
        this.istemp = istemp;
        this.isPassFname = isPassFname;
        this.orgId = orgId;
        this.mentionParserKey = mentionParserKey;
        this.adapterUtilCallBack = adapterUtilCallBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view=null;
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cliq_formatted_buttons,viewGroup,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Hashtable buttonInfo = (Hashtable) buttons.get(position);
        String buttonStr = ZCUtil.getString(buttonInfo.get("label"));
        // A missing "REVISION" gives -1, so both a missing key and a value of 0 count as an old
        // message.
        int version = messagemap.containsKey("REVISION") ? ZCUtil.getInteger(messagemap.get("REVISION") ) : -1;
        boolean oldmsg = version > 0?false:true;
        // Old labels are HTML-like: newlines become breaks, adjacent blockquotes merge with a
        // break, and each rule becomes a break plus a run of line characters.
        if(oldmsg) {
            buttonStr = buttonStr.replaceAll("\n", "<br />");
            buttonStr = buttonStr.replaceAll("</blockquote><blockquote>", "<br />");
            buttonStr = buttonStr.replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        }else{
            buttonStr = MarkDownUtil.applyLineMarkDown(buttonStr);
        }
        String msguid = ZCUtil.getString(messagemap.get("MSGUID"),null);
        // "STIME" serves as the message id for quick-button parsing and the click tracker.
        String msgid = ZCUtil.getString(messagemap.get("STIME"));

        // The flag is true exactly when the revision is positive, matching the oldmsg split above.
        String formattedButtonStr = QuickButtonParser.reformatQuickbuttonMarkDown(version > 0?true:false,buttonStr);
        // Each later stage takes the previous Spannable, so this order decides which spans are
        // built first.
        Spannable linkContent = MentionParser2.parseHtmlData(cliqUser,messagemap, false, context, formattedButtonStr, holder.custommsgButton1Text, false, true, mentioncolor, false, meta, chid, oldmsg, MarkDownUtil.customSpanCallBack, mentionParserKey+"_"+position);
        linkContent = QuickButtonParser2.parseQuickButton(cliqUser,version, holder.custommsgButton1Text, ViewUtil.getBackgroundHeight(holder.custommsgButton1Text), context, linkContent, meta, chid,msguid, ZCUtil.getString(msgtime), istemp,mentioncolor, msgid,adapterUtilCallBack);
        linkContent = SpanUtil.replaceQuoteSpans(SmileyParser2.getInstance().addMessageSmileySpans(holder.custommsgButton1Text,linkContent, orgId));
        linkContent = ChatMessageAdapterUtil.formatUrlString(cliqUser,context,appColor,linkContent,linkcolor,adapterUtilCallBack);
        holder.custommsgButton1Text.setText(linkContent);

        int color = 0;
        // "+" picks the plus color, any other type value the minus color, and a missing "type" key
        // the default color.
        if(buttonInfo.containsKey("type")) {
            if("+".equals(buttonInfo.get("type"))) {
                color = ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_inline_button_plus);
            }else{
                color = ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_inline_button_minus);
            }
        }else{
            color = ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_inline_button_default);
        }
        holder.custommsgButton1Text.setTextColor(color);

        holder.custommsgButton1Text.setLinkTextColor(linkcolor);
        // The same color tints the progress spinner and the tick icon so they match the label.
        holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        holder.customMsgButtonTick.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        // Setting a movement method makes the TextView focusable and clickable, so the three calls
        // below must follow it to undo that and leave plain taps to the row listener.
        holder.custommsgButton1Text.setMovementMethod(CustomLinkMovementMethod.getInstance());
        holder.custommsgButton1Text.setFocusable(false);
        holder.custommsgButton1Text.setClickable(false);
        holder.custommsgButton1Text.setLongClickable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hashtable tracker = null;
                // With isPassFname the callback gets a null tracker; otherwise the tracker holds
                // chid, the message id when nonblank, the temp flag, the button index and "click".
                if(isPassFname){
                    tracker = null;
                }else {
                    tracker = new Hashtable();
                    tracker.put("chid", chid);
                    if (msgid != null && msgid.trim().length() > 0) {
                        tracker.put("msgid", "" + msgid);
                    }
                    tracker.put("isTempResponse", "" + istemp);
                    tracker.put("btnindex", ZCUtil.getString(buttonInfo.get("index")));
                    tracker.put("event", "click");
                }
                // The msgtime string is passed in two argument positions, and the "action" value
                // is cast to a Hashtable.
                adapterUtilCallBack.onMentionSpanClicked(context, (Hashtable) buttonInfo.get("action"), chid,msguid, "" + msgtime, ZCUtil.getString(buttonInfo.get("index")), istemp, "click", view, "" + msgtime, tracker);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(buttons != null) {
            return buttons.size();
        }else{
            return 0;
        }
    }

    /**
     * Inner, not static, so the constructor can pass the adapter's cliqUser to ThemeViewHolder.
     */
    public  class MyViewHolder extends ThemeViewHolder {
        public MyViewHolder(View itemview){
            super(cliqUser,itemview,true);
        }
    }
}
