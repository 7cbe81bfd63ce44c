/*
 * Supplies one shared CustomSpanCallBack that builds the spans used when rendering message text.
 * These are mention spans, clickable URL spans, quote bars and bullets. Spacing sizes are given in
 * dp and converted to pixels at creation.
 */
package com.zoho.cliq.chatclient.ui.spans;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.callbacks.CustomSpanCallBack;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.util.PlatformUtilKt;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;

public class MentionSpanUtil {

    /**
     * Static and created once, so every caller gets the same callback object. Each method still
     * returns a new span per call.
     */
    public static CustomSpanCallBack customSpanCallBack = new CustomSpanCallBack() {
        @Override
        public ClickableSpan getMentionClickableSpan(Context context, CliqUser cliqUser, int type, String dName, String id, int txtColor, boolean drawLine) {
            return new MentionClickableSpan(cliqUser, context,type,dName,id,txtColor,drawLine, null);
        }

        @Override
        public ClickableSpan getUrlClickableSpan(CliqUser cliqUser, String link, int color, Context context) {
            return new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    // A registered listener can take over the click by returning true. If no
                    // listener is set, or it returns false, the link is opened for the given user.
                    if (MarkDownUtil.msgActionSpanClickListener == null || !MarkDownUtil.msgActionSpanClickListener.onUrlSpanClicked(cliqUser, link, context)){
                        PlatformUtilKt.openLink(cliqUser, link);
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    // A color of 0 means no explicit color, so the user's app color is parsed from
                    // its string form instead.
                    ds.setColor(color == 0 ? Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)) : color);
                }
            };
        }
        @Override
        public LeadingMarginSpan getCustomQuoteSpan(int color) {
            // The bar is 3 dp and the gap 8 dp, in pixels.
            return new CustomQuoteSpan(color, ViewUtil.dpToPx(3),ViewUtil.dpToPx(8));
        }

        @Override
        public LeadingMarginSpan getCustomBulletSpan(int color) {
            // 10 dp and 5 dp converted to pixels, with the bullet color last.
            return new CustomBulletSpan(ViewUtil.dpToPx(10),ViewUtil.dpToPx(5),color);
        }
    };
}
