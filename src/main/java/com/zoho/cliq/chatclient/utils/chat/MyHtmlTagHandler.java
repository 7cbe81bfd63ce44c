/*
 * Styles HTML parsed by android.text.Html for a chat TextView, handling strike, bold, italic, code
 * and pre tags that the framework passes to this handler. Each tag works in two calls: the opening
 * call leaves a zero-width marker span at the current end of the output, and the closing call
 * finds the newest such marker of the same span class with getLast, removes it, and lays a real
 * span from the marker's position to the end. Code tags also wrap their text in double quotes and
 * colour it. Errors in any step are logged and swallowed.
 */
package com.zoho.cliq.chatclient.utils.chat;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.TextView;

import com.zoho.cliq.chatclient.R;
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan;
import com.zoho.cliq.chatclient.utils.FontUtil;

import org.xml.sax.XMLReader;

public class MyHtmlTagHandler implements Html.TagHandler {

    int textColor;
    /**
     * Supplies the Context used to resolve the code colour; when it is null, code tags get neither
     * colour nor quotes.
     */
    TextView textView;

    public MyHtmlTagHandler(TextView textView, int textColor) {
        this.textColor = textColor;
        this.textView = textView;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        try {
            // The one-letter names are matched case-sensitively and the longer names ignoring
            // case; any other tag is left to the framework's default handling.
            if (tag.equalsIgnoreCase("strike") || tag.equals("s")) {
                processStrike(opening, output);
            } else if (tag.equalsIgnoreCase("bold") || tag.equals("b") || tag.equalsIgnoreCase("strong") || tag.equalsIgnoreCase("cliq_strong")) {
                processBold(opening, output);
            } else if (tag.equalsIgnoreCase("italic") || tag.equals("i")) {
                processItalic(opening, output);
            } else if (tag.equalsIgnoreCase("code")) {
                processCode(opening, output);
            } else if (tag.equalsIgnoreCase("pre")) {
                processPre(opening, output);
                return;
            }
        }catch (Exception e){
            // Logging instead of rethrowing lets parsing of the rest of the message continue past
            // a tag that failed.
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private void processStrike(boolean opening, Editable output) {
        try {
            int len = output.length();
            if (opening) {
                // The zero-width marker records where the tag's content starts; its SPAN_MARK_MARK
                // flag is what getLast searches for when the tag closes.
                output.setSpan(new StrikethroughSpan(), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                Object obj = getLast(output, StrikethroughSpan.class);
                int where = output.getSpanStart(obj);

                output.removeSpan(obj);

                // Equal positions mean the tag enclosed no text, so no span is added.
                if (where != len) {
                    output.setSpan(new StrikethroughSpan(), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private void processCode(boolean opening, Editable output) {
        try {
            if (textView != null) {
                ForegroundColorSpan span = new ForegroundColorSpan(textView.getContext().getResources().
                        getColor(R.color.cliq_chat_bubble_code));
                int len = output.length();
                if (opening) {
                    // The same span object is kept for the closing call only through this marker;
                    // on close a fresh span object is built and used.
                    output.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
                } else {
                    Object obj = getLast(output, ForegroundColorSpan.class);
                    int where = output.getSpanStart(obj);

                    output.removeSpan(obj);
                    // Insertion order matters: after the opening quote goes in at where, the old
                    // end has shifted by one, so the closing quote goes at len + 1. For example,
                    // where 3 and len 7 put quotes at 3 and 8, and the span then covers 3 to 9.
                    if (output.length() > 0) {
                        output.insert(where, "\""); // opening double quote
                        output.insert((len + 1), "\""); // closing double quote
                        int len1 = output.length();
                        if (where != len1) {
                            output.setSpan(span, where, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private void processPre(boolean opening, Editable output) {
        try {
            int len = output.length();
            if (opening) {
                output.setSpan(new CustomTypefaceSpan("", FontUtil.getTypeface("RobotoMono-Regular")), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                // Bold uses the same span class, so the newest open marker from either a pre or a
                // bold tag is the one taken here.
                Object obj = getLast(output, CustomTypefaceSpan.class);
                int where = output.getSpanStart(obj);

                output.removeSpan(obj);

                len = output.length();
                if (where != len) {
                    // Unlike bold, this span is built with an empty family name and the monospace
                    // typeface.
                    output.setSpan(new CustomTypefaceSpan("", FontUtil.getTypeface("RobotoMono-Regular")), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private void processBold(boolean opening, Editable output) {
        try {
            int len = output.length();
            if (opening) {
                output.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                // Takes the newest open CustomTypefaceSpan marker, which may have been left by a
                // pre tag.
                Object obj = getLast(output, CustomTypefaceSpan.class);
                int where = output.getSpanStart(obj);

                output.removeSpan(obj);

                if (where != len) {
                    output.setSpan(new CustomTypefaceSpan(FontUtil.getTypeface("Roboto-Medium")), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private void processItalic(boolean opening, Editable output) {
        try {
            int len = output.length();
            if (opening) {
                output.setSpan(new StyleSpan(Typeface.ITALIC), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                // Finished italic spans carry SPAN_EXCLUSIVE_EXCLUSIVE, so only still-open markers
                // are matched.
                Object obj = getLast(output, StyleSpan.class);
                int where = output.getSpanStart(obj);

                output.removeSpan(obj);

                if (where != len) {
                    output.setSpan(new StyleSpan(Typeface.ITALIC), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }

    private Object getLast(Editable text, Class kind) {
        try {
            Object[] objs = text.getSpans(0, text.length(), kind);

            if (objs.length == 0) {
                return null;
            } else {
                // Walking from the end of the array toward the start picks the most recently found
                // marker, so nested tags of one kind close innermost first; null means no open
                // marker exists.
                for (int i = objs.length; i > 0; i--) {
                    if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                        return objs[i - 1];
                    }
                }
                return null;
            }
        }catch (Exception e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        return null;
    }
}
