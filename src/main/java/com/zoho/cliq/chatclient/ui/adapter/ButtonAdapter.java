/*
 * Shows a message's buttons in a RecyclerView, one row per entry in the buttons list; each entry
 * is a Hashtable with label, index, action and an optional type. Binding turns the label into
 * styled text: the message's REVISION chooses between older HTML rewriting and line markdown, and
 * mention, quick-button, smiley, quote and URL parsing then run in that order. The label colour
 * comes from the button's type or from the app colour. Clicking a row passes the button's action
 * and a callback map to the app's span callback, if one is set.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import com.zoho.cliq.chatclient.ui.util.SpanUtil;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.tempmessage.ThemeCardButtonType;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.viewholder.ThemeViewHolder;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonAdapter.MyViewHolder> {
    /**
     * Passed unchanged to the mention and quick-button parsers.
     */
    Hashtable meta;

    Activity context;
    /**
     * Raw list of Hashtable entries, one per row. It may be null, which shows no rows.
     */
    ArrayList buttons;
    /**
     * Message data, read here for REVISION, MSGUID and STIME.
     */
    HashMap messagemap;
    String chid;
    int textcolor;
    int linkcolor;
    int mentioncolor;
    long msgtime;
    boolean istemp;
    private String orgId;
    /**
     * When true, clicks send a null callback map instead of one built from the message.
     */
    boolean isPassFname;
    private String appColor;
    private CliqUser cliqUser;

    public ButtonAdapter(CliqUser cliqUser, Context themeContext, String appColor, Activity context, String chid, long msgtime, ArrayList buttons, HashMap messagemap, Hashtable meta, boolean istemp, int textcolor, int linkcolor, int mentioncolor, boolean isPassFname,String orgId) {
        this.cliqUser = cliqUser;
        this.appColor = appColor;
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
    }

    /**
     * Binds to ThemeViewHolder's views, such as custommsgButton1Text and customMsgButtonTick,
     * using the adapter's user and app colour.
     */
    public class MyViewHolder extends ThemeViewHolder {

        public MyViewHolder(View itemview) {
            super(ButtonAdapter.this.cliqUser, ButtonAdapter.this.appColor, itemview, true);
        }
    }

    @NonNull
    @Override
    public ButtonAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.formatted_buttons, parent, false);

        // Forces full width over the width in the layout file, so each button spans the whole
        // list.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonAdapter.MyViewHolder holder, int position) {
        String modified = "";
        Hashtable buttoninfo = (Hashtable) buttons.get(position);

        String label = ZCUtil.getString(buttoninfo.get("label"));

        // A REVISION above 0 selects line markdown. A missing REVISION, which stays -1, or a
        // REVISION of 0 selects the older HTML rewriting. For example, REVISION 3 sets isold to
        // false.
        int version = -1;
        boolean isold = true;
        if (messagemap.containsKey("REVISION")) {
            version = ZCUtil.getInteger(messagemap.get("REVISION"));
        }
        if (version > 0) {
            isold = false;
        } else {
            isold = true;
        }

        // In old labels, newlines and adjacent blockquote joins become <br />, and each <hr>
        // becomes a break followed by a horizontal rule drawn with repeated line characters.
        if (isold) {
            modified = label.replaceAll("\n", "<br />");
            modified = modified.replaceAll("</blockquote><blockquote>", "<br />");
            modified = modified.replaceAll("<hr>", "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        } else {
            modified = MarkDownUtil.applyLineMarkDown(label);
        }

        final String msguid = ZCUtil.getString(messagemap.get("MSGUID"), null);
        // revision is read the same way as version, so revision < 1 passes false to
        // reformatQuickbuttonMarkDown, matching the isold choice above.
        int revision = -1;
        if (messagemap.containsKey("REVISION")) {
            revision = ZCUtil.getInteger(messagemap.get("REVISION"));
        }
        final String existing_stime = ZCUtil.getString(messagemap.get("STIME"));
        modified = QuickButtonParser.reformatQuickbuttonMarkDown(revision < 1 ? false : true, modified);
        // Each step below takes the previous step's Spannable. Mentions are parsed from the
        // rewritten text first, then quick buttons, smileys, quote spans and URLs are layered on
        // top.
        Spannable parsed = null;
        parsed = MentionsParser.parseHtmlData(cliqUser, context, true, modified, holder.custommsgButton1Text, false, true, mentioncolor, false, meta, chid, isold);
        parsed = QuickButtonParser.parseQuickButton(cliqUser, revision, holder.custommsgButton1Text, ViewUtil.getBackgroundHeight(holder.custommsgButton1Text), context, parsed, meta, chid, msguid, ZCUtil.getString(msgtime), istemp, mentioncolor, existing_stime);

        parsed=SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().
                addMessageSmileySpans(holder.custommsgButton1Text, parsed, orgId));
        parsed = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, parsed, linkcolor);
        holder.custommsgButton1Text.setText(parsed);

        // One colour tints the label, the progress spinner and the tick icon so they match.
        int buttonColor = getButtonEmotionTextColor(context, cliqUser, buttoninfo);
        holder.custommsgButton1Text.setTextColor(buttonColor);
        holder.custommsgButton1Text.setLinkTextColor(linkcolor);

        holder.customMsgButtonProgress.getIndeterminateDrawable().setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
        holder.customMsgButtonTick.setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);

        // The three setters below come after setMovementMethod because setting a movement method
        // makes a TextView focusable and clickable again.
        holder.custommsgButton1Text.setMovementMethod(CustomLinkMovementMethod.getInstance());
        holder.custommsgButton1Text.setFocusable(false);
        holder.custommsgButton1Text.setClickable(false);
        holder.custommsgButton1Text.setLongClickable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callbackInfo stays null when isPassFname is true. Otherwise it carries chid, the
                // message's STIME as msgid when that is non-blank, the temp flag, the button index
                // and the event "click".
                Hashtable callbackInfo = null;
                if (!isPassFname) {
                    callbackInfo = new Hashtable();
                    callbackInfo.put("chid", chid);
                    if (existing_stime != null && existing_stime.trim().length() > 0) {
                        callbackInfo.put("msgid", "" + existing_stime);
                    }
                    callbackInfo.put("isTempResponse", "" + istemp);
                    callbackInfo.put("btnindex", ZCUtil.getString(buttoninfo.get("index")));
                    callbackInfo.put("event", "click");
                }
                // If no app span callback is registered, a click does nothing.
                if (UiSdk.getAppSpanCallBack() != null) {
                    UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser, context, (Hashtable) buttoninfo.get("action"), chid, msguid, "" + msgtime, ZCUtil.getString(buttoninfo.get("index")), istemp, "click", view, "" + msgtime, callbackInfo, ThemeCardButtonType.PRIMARY);
                }

            }
        });
    }

    /**
     * Buttons with a type use the theme's plus colour for "+" and the minus colour for any other
     * value, such as "-" or "x". Buttons without a type use the app colour, parsed from its string
     * form.
     */
    public static int getButtonEmotionTextColor(Context context, CliqUser cliqUser, Map buttonInfo) {
        if (buttonInfo.containsKey("type")) {
            int colorMinus = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_inline_button_minus);

            if ("+".equals(buttonInfo.get("type"))) {
                int colorPlus = ViewUtil.getAttributeColor(context, R.attr.cliq_chat_inline_button_plus);
                return colorPlus;
            } else {
                return colorMinus;
            }
        } else {
            return Color.parseColor(ColorConstantsKt.getAppColor(cliqUser));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (buttons != null) {
            return buttons.size();
        } else {
            return 0;
        }
    }
}
