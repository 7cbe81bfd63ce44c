/*
 * Replaces each platform QuoteSpan in a Spanned with a CustomQuoteSpan that uses the app's quote
 * colour and widths of 2 and 5 dp. Each span keeps its range and flags, and the result is then
 * trimmed.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.spans.CustomQuoteSpan;
import com.zoho.cliq.chatclient.utils.ZCUtil;

public class SpanUtil {
    public static Spannable replaceQuoteSpans(Spanned spanned) {
        // The work is done on a copy, so the input Spanned is left as it was. On an exception the
        // copy is returned as far as it got, untrimmed.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        try {
            QuoteSpan[] spans = builder.getSpans(0, builder.length(), QuoteSpan.class);
            for (QuoteSpan span : spans) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                int flags = builder.getSpanFlags(span);
                // The old span is removed before the new one is set over the same start, end and
                // flags, so each range ends up with only the custom span.
                builder.removeSpan(span);
                builder.setSpan(
                        new CustomQuoteSpan(
                                CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_replacequotespan),
                                ViewUtil.dpToPx(2),
                                ViewUtil.dpToPx(5)
                        ),
                        start,
                        end,
                        flags
                );
            }
            builder = ZCUtil.trimSpannable(builder);
            return builder;
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return builder;
    }
}
