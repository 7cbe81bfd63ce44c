/*
 * Chat message input built on the base field that adds keyboard setup, keyboard image content,
 * Back-key dismissal and a hand-drawn caret inside quote spans. initView sets IME flags,
 * multi-line input, a line limit and a pre-draw hook that clears each CustomQuoteSpan cache before
 * every draw. When a collapsed caret sits in a CustomQuoteSpan, the cursor overrides hide the
 * system caret and onDraw paints a replacement that follows the system blink phase, read by
 * reflection. onCreateInputConnection rewrites the Enter action from a per-user preference and
 * routes committed images through callback to the registered listener.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.zoho.cliq.chatclient.ui.ktx.ContextExtensionsKt;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ViewUtil;
import com.zoho.cliq.chatclient.utils.chat.CustomQuoteSpan;

import java.lang.reflect.Field;

public class ChatEditText extends BaseEditText {
    /**
     * Set only by the Boolean constructor; when the returnkey preference is not 1, it turns a
     * matched NEXT action into DONE.
     */
    private boolean showDoneButtonOnExtractMode = false;
    private int cursorColor = 0; // Custom cursor color (0 = use default)

    /**
     * Receives keyboard image content once callback has matched its MIME type; any read permission
     * requested there is still held when this is called.
     */
    public interface KeyBoardInputCallbackListener {
        void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

    /**
     * Stored together with dismissListener; dispatchKeyEventPreIme calls into it whenever
     * dismissListener is non-null, so it must be non-null then.
     */
    private Activity activity;
    private KeyBoardDismissListener dismissListener;

    public interface KeyBoardDismissListener {
        void onKeyboardDismiss();
    }

    private KeyBoardInputCallbackListener keyBoardInputCallbackListener;

    /**
     * Created once and reused, so it can be removed before each add and stays registered only
     * once.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * initView runs twice per instance: once from the BaseEditText constructor through the
     * override, before this class's field initializers run, and once here.
     */
    public ChatEditText(Context context) {
        super(context);

        initView();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * The flag is read only in onCreateInputConnection, which runs later, so assigning it after
     * super is enough.
     */
    public ChatEditText(Context context, Boolean showDoneButtonOnExtractMode) {

        super(context);

        this.showDoneButtonOnExtractMode = showDoneButtonOnExtractMode;

        initView();
    }

    @Override
    public boolean isCursorVisible() {
        // Hide system cursor when inside quotes - we draw a custom cursor instead
        if (isInsideCustomQuoteSpan()) {
            return false;
        }
        return super.isCursorVisible();
    }

    /**
     * True when the caret (selectionStart) lies within the first CustomQuoteSpan reported at that
     * offset, both ends included; e.g. a span over 10..20 matches caret 10 and caret 20. No text
     * or a negative selection gives false.
     */
    private boolean isInsideCustomQuoteSpan() {
        int selectionStart = getSelectionStart();
        Editable editable = getText();
        if (editable == null || selectionStart < 0) return false;

        // Check cursor position itself
        CustomQuoteSpan[] atCursor = editable.getSpans(selectionStart, selectionStart, CustomQuoteSpan.class);
        if (atCursor.length > 0) {
            int spanStart = editable.getSpanStart(atCursor[0]);
            int spanEnd = editable.getSpanEnd(atCursor[0]);
            if (selectionStart >= spanStart && selectionStart <= spanEnd) {
                return true; // Cursor is inside span
            }
        }

        if (selectionStart > 0) {
            CustomQuoteSpan[] beforeCursor = editable.getSpans(selectionStart - 1, selectionStart - 1, CustomQuoteSpan.class);
            if (beforeCursor.length > 0) {
                editable.getSpanEnd(beforeCursor[0]);
            }
        }

        return false;
    }

    @Override
    public void initView() {
        // Only these four image types are advertised to the keyboard and accepted by callback.
        imgTypeString = new String[]{
                "image/png",
                "image/gif",
                "image/jpeg",
                "image/webp"
        };

        // setImeOptions overwrites options from attributes; every keyboard gets NO_EXTRACT_UI, and
        // one matched by isSamsungKeyboard also gets NO_PERSONALIZED_LEARNING.
        int imeFlags = isSamsungKeyboard()
                ? EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
                : 0;
        setImeOptions(imeFlags | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        int currentInputType = getInputType();
        setInputType(currentInputType | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // Orientation is read only here, so the limit of 8 lines, or 4 in landscape, is fixed when
        // initView runs.
        int numofines=8;
        if(ContextExtensionsKt.isLandScapeMode(getContext())){
            numofines=4;
        }
        setMaxLines(numofines);

        // add preDraw getViewTreeObserver
        if (preDrawListener == null) {
            preDrawListener =
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Runs before every draw pass, so no quote span reuses cached state from
                        // an earlier pass; returning true lets the draw go ahead.
                        Spanned spanned = getText();

                        if (spanned != null) {
                            CustomQuoteSpan[] quoteSpans = spanned.getSpans(0, spanned.length(), CustomQuoteSpan.class);

                            for (CustomQuoteSpan quoteSpan : quoteSpans) {
                                // clear the span's cache
                                quoteSpan.clearCache();
                            }
                        }
                        return true;
                    }
                };
        }
        // Removing first keeps a second initView call from registering the listener twice.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is repeated on attach, and remove-then-add keeps it to one entry.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private boolean isSamsungKeyboard() {
        String defaultIME = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // A null setting counts as no match.
        return defaultIME != null && defaultIME.startsWith("com.samsung");
    }

    /**
     * Pass a non-null activity whenever the listener is non-null, since the Back handler calls
     * into the activity then.
     */
    public void setHandleDismissingKeyboard(Activity mActivity, KeyBoardDismissListener mListener){
        activity=mActivity;
        dismissListener=mListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, without the system caret, so the custom caret lands on top of
        // it.
        if (isInsideCustomQuoteSpan()) {
            // Hide system cursor and draw our custom cursor inside span
            super.onDraw(canvas);
            drawCustomCursorInSpan(canvas);
            return;
        }
        super.onDraw(canvas);
    }

    private void drawCustomCursorInSpan(Canvas canvas) {
        // Check if we should draw our custom cursor and if the system cursor is currently in its visible blink phase
        if (!shouldOverlayCursor() || !isSystemCursorVisiblePhase()) return;

        int selectionStart = getSelectionStart();
        Layout layout = getLayout();
        if (layout == null || selectionStart < 0) return;

        int line = layout.getLineForOffset(selectionStart);

        // On Q and later, a cursor drawable at least 2dp wide moves the caret 2dp left; e.g. a 3dp
        // drawable gives x = primary horizontal minus 2dp.
        int xOffset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getTextCursorDrawable() != null && getTextCursorDrawable().getIntrinsicWidth() >= ViewUtil.dpToPx(2.0F)
                ? ViewUtil.dpToPx(2.0F)
                : 0;
        float cursorX = layout.getPrimaryHorizontal(selectionStart) - xOffset;

        // Detect if cursor is on a new line (after a newline character)
        CharSequence text = getText();
        if (text != null && selectionStart > 0) {
            // Check if previous character is a newline (cursor is on new line)
            if (text.charAt(selectionStart - 1) == '\n') {
                // Cursor is on a new line, shift it to the right using a margin
                int marginPx = ViewUtil.dpToPx(8);
                cursorX += marginPx;
            }
        }

        int top = layout.getLineTop(line);
        int bottom = layout.getLineBottom(line);
        int paddingTop = getExtendedPaddingTop();
        int viewHeight = getHeight() - getExtendedPaddingBottom();

        // Text shorter than the space between the paddings is treated as vertically centred; e.g.
        // height 100, paddings 10 and 10, layout 40: available 80, vOffset (80-40)/2 = 20, so a
        // line with top 0 gets cursorTop 30.
        int layoutHeight = layout.getHeight();
        int availableHeight = viewHeight - paddingTop;
        int vOffset = (layoutHeight < availableHeight) ? (availableHeight - layoutHeight) / 2 : 0;

        int cursorTop = top + paddingTop + vOffset;
        int cursorBottom = bottom + paddingTop + vOffset;

        canvas.save();

        // For Android Q+, use the cursor drawable which respects the configured width
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursorDrawable = getTextCursorDrawable();
            if (cursorDrawable != null) {
                // The drawable keeps its own width, spanning from the rounded x over the full line
                // height.
                int cursorWidth = cursorDrawable.getIntrinsicWidth();
                int left = Math.round(cursorX);
                cursorDrawable.setBounds(left, cursorTop, left + cursorWidth, cursorBottom);
                cursorDrawable.draw(canvas);
            } else {
                drawCursorLine(canvas, cursorX, cursorTop, cursorBottom);
            }
        } else {
            // getTextCursorDrawable exists only from Q, so older versions always draw the plain
            // line.
            drawCursorLine(canvas, cursorX, cursorTop, cursorBottom);
        }

        canvas.restore();
        // Asks for another frame so the caret keeps being redrawn while it stays in the span.
        postInvalidateOnAnimation();
    }

    private void drawCursorLine(Canvas canvas, float cursorX, int cursorTop, int cursorBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A cursorColor of 0 falls back to the current text colour; the line is 2dp wide.
        paint.setColor(cursorColor != 0 ? cursorColor : getCurrentTextColor());
        paint.setStrokeWidth(ViewUtil.dpToPx(2.0F));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(cursorX, cursorTop, cursorX, cursorBottom, paint);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed selection toggles the system caret; a ranged selection leaves it as it
        // is.
        if (selStart == selEnd) {
            // When inside span, hide system cursor synchronously to prevent blinking
            if (isInsideCustomQuoteSpan()) {
                super.setCursorVisible(false);
            } else {
                super.setCursorVisible(true);
            }
            invalidate(); // Redraw to update cursor position
        }
    }

    /**
     * Hides the system cursor when inside a CustomQuoteSpan.
     * The custom cursor is drawn in onDraw() instead.
     */
    @Override
    public void setCursorVisible(boolean visible) {
        // When inside span, always hide system cursor (we draw custom cursor instead)
        if (isInsideCustomQuoteSpan()) {
            super.setCursorVisible(false);
        } else {
            super.setCursorVisible(visible);
        }
    }

    /**
     * Checks whether the custom cursor should be drawn: the view is focused and enabled,
     * the selection is collapsed inside or right after a CustomQuoteSpan, and the cursor
     * is not just before the span start.
     */
    private boolean shouldOverlayCursor() {
        // Only overlay when focused and cursor is at a collapsed selection (single position)
        if (!isFocused() || !isEnabled()) return false;

        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        if (selectionStart < 0 || selectionStart != selectionEnd) {
            // Selection exists, don't overlay - let system handle it
            return false;
        }

        Editable editable = getText();
        if (editable == null) return false;

        CustomQuoteSpan[] spansAtCursor = editable.getSpans(
                selectionStart, selectionStart, CustomQuoteSpan.class);

        // With nothing at the caret, the character before it is checked; a span found there is
        // used only if it ends exactly at the caret, otherwise the result is false.
        if (spansAtCursor.length == 0 && selectionStart > 0) {
            spansAtCursor = editable.getSpans(
                    selectionStart - 1, selectionStart - 1, CustomQuoteSpan.class);
            if (spansAtCursor.length > 0) {
                int spanEnd = editable.getSpanEnd(spansAtCursor[0]);
                if (spanEnd != selectionStart) {
                    return false;
                }
            }
        }

        if (spansAtCursor.length == 0) return false;

        // Only the first span's start is used; e.g. span start 7 with caret 6 gives false.
        int spanStart = editable.getSpanStart(spansAtCursor[0]);

        // Don't overlay when the cursor sits just before the span start
        return selectionStart != spanStart - 1;
    }

    /**
     * Check if the system cursor is currently in visible phase (drawing, not blinking away).
     * Uses reflection to access TextView's internal Editor.mShowCursor field.
     * 
     * @return true if system cursor is in its visible blink phase, false if cursor is in off phase
     */
    private boolean isSystemCursorVisiblePhase() {
        try {
            // Hidden TextView and Editor fields are read by name; any failure lands in the catch
            // and gives true.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(this);

            if (editor != null) {
                Field showCursorField = editor.getClass().getDeclaredField("mShowCursor");
                showCursorField.setAccessible(true);
                Object showCursor = showCursorField.get(editor);
                if (showCursor instanceof Integer) {
                    int cursorValue = (Integer) showCursor;
                    // When -1, cursor is in "off" phase of blink
                    return cursorValue != -1;
                }
                // A Long is taken as the uptime when blinking restarted; each 2 × BLINK period is
                // visible in its first half, e.g. BLINK 500 and 1200 ms elapsed gives 1200 % 1000
                // = 200 < 500, so visible.
                if (showCursor instanceof Long) {
                    Field blinkField = editor.getClass().getDeclaredField("BLINK");
                    blinkField.setAccessible(true);
                    int blink = blinkField.getInt(null);
                    long delta = SystemClock.uptimeMillis() - (Long) showCursor;
                    return delta % (2L * blink) < blink;
                }
            }
        } catch (Throwable ignored) {
            // If we can't access the field, assume system cursor is visible
        }
        // Safe fallback: if we can't determine, assume system cursor is visible
        return true;
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection ic = super.onCreateInputConnection(editorInfo);

        InputConnectionWrapper wrapper = new MyInputConnection(ic, true);

        // With no current user, imeOptions stay as super set them and no image types are
        // advertised, but commits still reach callback.
        if(CommonUtil.getCurrentUser()!=null){
            SharedPreferences sharedPreference=CommonUtil.getMySharedPreference(CommonUtil.getCurrentUser().getZuid());
            if(sharedPreference!=null&&sharedPreference.getInt("returnkey",0)==1) {
                // The test is bitwise against DONE (6), so any action sharing a bit passes, e.g.
                // SEND (4); XOR with the low byte clears the action bits, then DONE is set.
                if ((editorInfo.imeOptions & EditorInfo.IME_ACTION_DONE) != 0) {
                    editorInfo.imeOptions ^= editorInfo.imeOptions & 0x000000ff;
                    editorInfo.imeOptions |= EditorInfo.IME_ACTION_DONE;
                }
                // Clearing NO_ENTER_ACTION lets the keyboard put the action on its Enter key.
                if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                    editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
                }
            }else{
                int imeMasked = editorInfo.imeOptions & 0x000000ff;
                // Bitwise test against NEXT (5); e.g. NONE (1) shares a bit and is replaced by
                // DONE or NEXT per showDoneButtonOnExtractMode.
                if ((editorInfo.imeOptions & EditorInfo.IME_ACTION_NEXT) != 0) {
                    editorInfo.imeOptions ^= imeMasked;
                    editorInfo.imeOptions |= showDoneButtonOnExtractMode ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT;
                }
            }
            EditorInfoCompat.setContentMimeTypes(editorInfo, imgTypeString);
        }

        // Content commits go to callback; every other call passes to wrapper.
        return InputConnectionCompat.createWrapper(wrapper, editorInfo, callback);

    }

    @Override
    public int getAutofillType() {
        return View.AUTOFILL_TYPE_NONE;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only Back release is handled: with a listener and no multi-window mode, the listener
        // runs and the event is consumed; otherwise false is returned without super. Back press
        // and other keys go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(dismissListener!=null&&!activity.isInMultiWindowMode()){
                    dismissListener.onKeyboardDismiss();
                    return  true;
                }else{
                    return false;
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private String[] imgTypeString;
    /**
     * imgTypeString is filled in initView during construction, before any input connection can use
     * this.
     */
    final InputConnectionCompat.OnCommitContentListener callback = new InputConnectionCompat.OnCommitContentListener() {
        @Override
        public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {

            // If requesting read access throws, the content is refused with false.
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    return false;

                }
            }
            // The first matching type accepts the content: the listener gets it with permission
            // still held, or with no listener the permission is released at once.
            for (String s : imgTypeString) {
                if (inputContentInfo.getDescription().hasMimeType(s)) {
                    if(keyBoardInputCallbackListener!=null){
                        keyBoardInputCallbackListener.onCommitContent(inputContentInfo,flags,opts);
                    } else if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                        inputContentInfo.releasePermission();
                    }
                    return true;
                }
            }

            // Content with no matching type releases any requested permission and is refused.
            if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                inputContentInfo.releasePermission();
            }
            return false;
        }
    };
    /**
     * Null makes matching images be accepted and their permission released without delivery.
     */
    public void setKeyBoardInputCallbackListener(KeyBoardInputCallbackListener keyBoardInputCallbackListener) {
        this.keyBoardInputCallbackListener = keyBoardInputCallbackListener;
    }
    /**
     * Adds no overrides; every call goes straight to the target connection.
     */
    private  static class MyInputConnection extends InputConnectionWrapper{
        MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }
    }

}
