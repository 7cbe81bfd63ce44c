/*
 * Produces span helpers for chat text: a clickable user name that opens the profile screen, and
 * the drawing data for a code block. For code blocks, default translucent colors are overridden
 * step by step: for left bubbles, then markdown cards, then view type 4. The maximum width is then
 * narrowed to what the screen leaves after the message holder's margins and paddings are
 * subtracted.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.constants.ColorConstants;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.utils.CodeBlockSpanData;

public class SdkSpanUtil {

    /**
     * The span covers the whole of result, which is changed in place and returned. A tap opens
     * ProfileActivity with the current user's zuid, the target zuid and the user name. On an
     * exception the error is logged, and result may come back without a span.
     */
    public static SpannableString getClickableUserDName(final Context context, final CliqUser cliqUser, final String userName, final String zuid, SpannableString result) {
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("currentuser", cliqUser.getZuid());
                    intent.putExtra("userid", zuid);
                    intent.putExtra("username", userName);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The name is drawn in the user's app color, without an underline.
                    ds.setColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
                    ds.setUnderlineText(false);
                }
            };

            result.setSpan(clickableSpan, 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ste) {
            Log.e("ZohoCliq", Log.getStackTraceString(ste));
        }
        return result;
    }

    /**
     * The TextView's context is used when one is given, so theme attributes resolve from it.
     * Otherwise the application context is used.
     */
    public static CodeBlockSpanData getCodeBlockSpanData(boolean is_markdown_card, boolean isLeft, int chat_size_width, String codeBlock, boolean is_disable_tap, TextView mTextView, CliqUser cliqUser, int view_type) {
        Context context = null;

        if (mTextView == null) {
            context = CliqSdk.getAppContext();
        } else {
            context = mTextView.getContext();
        }

        boolean centerAlign = false;
        float mStrokeWidth = ViewUtil.dpToPx(1);
        float mCornerRadius = ViewUtil.dpToPxFloat(8);
        float mSpacing = ViewUtil.dpToPxFloat(6);

        int mTextColor = ViewUtil.getAttributeColor(context,R.attr.cliq_text_Primary1);
        boolean is_dark = ColorConstants.isDarkTheme(cliqUser);

        int mStrokeColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), 0.16f);
        int mSolidColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_white), 0.16f);
        // The starting width is the larger of the caller's chat width and the theme card holder
        // width.
        int max_width = Math.max(chat_size_width, CodeBlockMaxTextViewWidth.getChatScreenThemeCardHolderWidth());
        int device_width = context.getResources().getDisplayMetrics().widthPixels;

        // Left bubbles that are not markdown cards switch to the left message holder width. All
        // left bubbles take the themed surface colors.
        if (isLeft) {
            if (!is_markdown_card) {
                max_width = CodeBlockMaxTextViewWidth.getChatScreenMessageHolderWidthLeft();
            }

            mStrokeColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_White4);
            mSolidColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey);
        }

        if (is_markdown_card) {
            // Markdown cards use the themed surface colors, except right-side cards in a dark
            // theme, which keep the translucent soft black and soft white.
            if (!(is_dark && !isLeft)) {
                mStrokeColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_White4);
                mSolidColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey);
            } else {
                mStrokeColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_black), 0.16f);
                mSolidColor = com.zoho.cliq.chatclient.utils.ViewUtil.getAlphaAppliedColor(context.getColor(R.color.cliq_soft_white), 0.16f);
            }
        }

        // View type 4 overrides both the width and the colors, whatever the earlier steps chose.
        if (view_type == 4) {
            max_width = CodeBlockMaxTextViewWidth.getHistoryScreenMessageHolderWidth();
            mStrokeColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_White4);
            mSolidColor = ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey);
        }

        // A view type of -1 skips the screen-based clamp and keeps max_width as computed above.
        if (view_type != -1) {
            float messageHolderWidth = 0;
            if (isLeft) {
                // The width used by avatar, pins, paddings and margins around a left message is
                // summed so it can be taken off the screen width.
                messageHolderWidth = context.getResources().getDimension(R.dimen.parent_pins_layout_width) + context.getResources().getDimension(R.dimen.item_chatleft_senderdp_width) + context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_parent_paddingStart) + context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_parent_paddingEnd) + context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_layout_marginStart) + context.getResources().getDimension(R.dimen.item_chatleft_parent_pins_layout_layout_marginStart) +
                        context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_padding) + context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_padding) + context.getResources().getDimension(R.dimen.item_chat_message_text_padding) + context.getResources().getDimension(R.dimen.item_chatleft_msgtypes_holder_layout_marginLeft);
            } else {
                messageHolderWidth = context.getResources().getDimension(R.dimen.parent_pins_layout_width) + context.getResources().getDimension(R.dimen.item_chatright_msg_type_holder_child_right_layout_marginStart) + context.getResources().getDimension(R.dimen.item_chatright_msg_type_holder_child_right_padding_start) + context.getResources().getDimension(R.dimen.item_chatright_messagecheckbox) + context.getResources().getDimension(R.dimen.item_chatright_messagecheckbox_layout_marginStart) + context.getResources().getDimension(R.dimen.item_chatright_chatitemparent_layout_marginStart) + context.getResources().getDimension(R.dimen.item_chat_message_text_padding) + context.getResources().getDimension(R.dimen.item_chatright_msgtypes_holder_parent_paddingEnd) + context.getResources().getDimension(R.dimen.item_chatright_msgtypes_holder_padding) + context.getResources().getDimension(R.dimen.item_chatright_msgtypes_holder_padding);
            }

            // The corner radius is counted as extra space taken from the available width.
            messageHolderWidth += mCornerRadius;
            // Type 4 also reserves the history view width, while type 8 gives back the pins layout
            // width.
            if (view_type == 4) {
                messageHolderWidth = messageHolderWidth + context.getResources().getDimension(R.dimen.message_history_view_width);
            } else if (view_type == 8) {
                messageHolderWidth = messageHolderWidth - context.getResources().getDimension(R.dimen.parent_pins_layout_width);
            }

            // For example, a 1080px screen with 300px of holder space leaves 780px. That is raised
            // to at least 180dp, then capped by max_width, so a max_width of 700 gives 700. The
            // 180dp floor still cannot exceed max_width.
            max_width = Math.min(Math.max(device_width - (int) messageHolderWidth, ViewUtil.dpToPx(180)), max_width);
        }

        // The layout direction is read from the current configuration and passed into the span
        // data.
        boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        CodeBlockSpanData codeBlockSpanData = new CodeBlockSpanData(mSolidColor, mStrokeColor, mStrokeWidth, mCornerRadius, max_width, mSpacing, true, codeBlock, centerAlign, mTextColor, isLeft, ViewUtil.dpToPxFloat(0.4f), isRtl);

        return codeBlockSpanData;
    }

}
