/*
 * Marks a mention in message text: it colors and optionally underlines its range and, on click,
 * forwards the mention's type, id, display name and message map to the shared mention span
 * listener. If the context is a chat screen in record state, a discard dialog asks first, and the
 * click goes through only on OK. On the mentions screen the underline is recomputed instead of
 * taken from the caller.
 */
package com.zoho.cliq.chatclient.ui.spans;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.AppActivityCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack;
import com.zoho.cliq.chatclient.ui.util.ThemeUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;

import java.util.HashMap;

public class MentionClickableSpan extends ClickableSpan {
    String dName, id;
    CliqUser cliqUser;
    Context context;
    int type;
    int textColor;
    HashMap<?, ?> messageMap;
    boolean drawLine;

    public MentionClickableSpan(CliqUser cliqUser, Context context, int type, String dName, String id, int textColor, boolean drawLine, HashMap<?, ?> messageMap) {
        this.cliqUser = cliqUser;
        this.context = context;
        this.type = type;
        this.dName = dName;
        this.id = id;
        this.textColor = textColor;
        this.drawLine = drawLine;
        this.messageMap=messageMap;
        // The passed drawLine is overridden only when the context reports the mentions activity.
        // There the underline is on for the user's own id, compared case-insensitively, and for
        // types 6 and 7.
        if (context instanceof AppActivityCallBack && ((AppActivityCallBack) context).getActivityType() == AppActivityType.MENTIONS_ACTIVITY) {
            String wmsID = ZCUtil.getWmsID(cliqUser);
            this.drawLine = (wmsID != null && wmsID.equalsIgnoreCase(id)) || type == 6 || type == 7;
        }

    }

    @Override
    public void onClick(View view) {
        // Record state is read from the context itself, so a context that is not a
        // ChatScreenStateCallBack always goes straight to the listener.
        if (context instanceof ChatScreenStateCallBack && ((ChatScreenStateCallBack) context).isInRecordState()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
            builder.setTitle(context.getResources().getString(R.string.chat_actions_audio_discard_title));
            builder.setMessage(context.getResources().getString(R.string.chat_actions_audio_discard_message))
                    .setPositiveButton(context.getResources().getString(R.string.chat_actions_audio_discard_ok), (dialog, id) -> {
                        ((ChatScreenStateCallBack) context).performCompleteResetTouchView();
                        // Inside this lambda, id is the dialog button id, so the mention id has to
                        // be read through this.id.
                        MarkDownUtil.msgActionSpanClickListener.onMentionSpanClicked(cliqUser, view, context, type, this.id, dName,messageMap);
                    })
                    .setNegativeButton(context.getResources().getString(R.string.vcancel), (dialog, id) -> {
                        dialog.dismiss();
                    })
                    .create();
            AlertDialog dialog = builder.create();
            dialog.show();
            ThemeUtil.setFont(cliqUser, dialog);
            ViewUtil.setAlertDialogButtonColour(dialog, false, false, cliqUser);
        } else {
            MarkDownUtil.msgActionSpanClickListener.onMentionSpanClicked(cliqUser, view, context, type, this.id, dName,messageMap);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A textColor of 0 leaves the paint's color as the view set it; the underline is always
        // applied or cleared from drawLine.
        if (textColor != 0)
            ds.setColor(textColor);
        ds.setUnderlineText(drawLine);
    }
}
