/*
 * Turns touch events on a TextView into link actions. Each event is matched against the text's
 * spans, and the result drives highlighting, a delayed long-press timer, and on release either a
 * click, an emoji tap, or a single/double-tap decision for block spans. The span pressed on
 * ACTION_DOWN, whether a long press fired and whether a highlight is shown are kept in fields and
 * cleared on ACTION_UP or ACTION_CANCEL, so one instance follows one gesture at a time. Clicks go
 * first to the optional click listener; unconsumed ones become mail, app-URL or plain span
 * handling. While the chat screen is recording, a discard confirmation comes first.
 */
package com.zoho.cliq.chatclient.ui.spans;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack;
import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan;
import com.zoho.cliq.chatclient.expressions.CustomEmojiSpan;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack;
import com.zoho.cliq.chatclient.ui.util.ThemeUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

/**
 * Instances hold mutable per-gesture state in fields, so each touch sequence must end in UP or
 * CANCEL before the next DOWN is read cleanly.
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {

    /**
     * Window in milliseconds for a second release on a block span to count as a double tap; the
     * same value delays the single-tap action so that a second tap can still cancel it.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;


    /**
     * A reusable object to hold the bounds of the line that is touched.
     */
    private final RectF touchedLineBounds = new RectF();

    /**
     * Optional; when null, every click falls through to the default mail, app-URL or span handling
     * in performOnLinkClick.
     */
    private OnLinkClickListener onLinkClickListener;
    /**
     * Optional; when null, no long-press timer is started at all, and double taps on block spans
     * are not reported.
     */
    private OnLinkActionClickListener onLinkActionClickListener;

    /**
     * The long-press runnable posted on the TextView; null when nothing is pending, so
     * removeLongPressCallback can be called repeatedly.
     */
    private LongPressTimer ongoingLongPressTimer;
    /**
     * A flag to record if a long press event has been registered within
     * a single touch action (from ACTION_DOWN to ACTION_UP)
     */
    private boolean wasLongPressRegistered;

    /**
     * Remember the last clickable span that has been pressed down upon.
     * A value of null signifies there are no such elements.
     */
    private Object clickableSpanUnderTouchOnActionDown;

    /**
     * A hacky way to check if the TextView ref has changed.
     */
    private int activeTextViewHashcode;

    /**
     * A flag to indicate if a clickable span's link color must be highlighted.
     */
    private boolean isUrlHighlighted;
    /**
     * Time of the last release on a block span that was taken as a first tap. Starting at 0 makes
     * the very first tap never count as a double.
     */
    private long lastTapTime = 0;
    /**
     * Main-thread handler used only for the delayed single-tap action on block spans; the
     * long-press timer is posted on the TextView instead.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that a second tap, a move or a cancel can remove the pending single tap before it
     * runs.
     */
    private Runnable singleTapRunnable = null;

    private final CliqUser cliqUser;
    /**
     * Used for the discard dialog, the mail chooser and app-URL handling when a link is clicked.
     */
    private final Activity activity;

    /**
     * Protected, so instances come from the factory methods or subclasses.
     */
    protected ChatLinkMovementMethod(Activity activity, CliqUser cliqUser) {
        super();
        this.activity = activity;
        this.cliqUser = cliqUser;
    }

    public static ChatLinkMovementMethod newInstance(Activity activity, CliqUser cliqUser) {
        return new ChatLinkMovementMethod(activity, cliqUser);
    }

    /**
     * Each call gives its own instance, bound to this activity and user: every caller sets
     * listeners for its own view, and a shared static one kept a destroyed activity alive.
     */
    public static ChatLinkMovementMethod getInstance(Activity activity, CliqUser cliqUser) {
        return new ChatLinkMovementMethod(activity, cliqUser);
    }

    /**
     * Both setters return this so they can be chained after the factory call.
     */
    public ChatLinkMovementMethod setOnLinkClickListener(OnLinkClickListener clickListener) {
        this.onLinkClickListener = clickListener;
        return this;
    }

    public ChatLinkMovementMethod setOnLinkActionClickListener(OnLinkActionClickListener longClickListener) {
        this.onLinkActionClickListener = longClickListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(final TextView textView, final Spannable text, MotionEvent event) {
        // The hash code is used as the TextView's identity. When a different view is touched, its
        // auto-link mask is cleared once, so the platform's own link detection adds no spans
        // beside the ones handled here.
        if (activeTextViewHashcode != textView.hashCode()) {
            activeTextViewHashcode = textView.hashCode();
            textView.setAutoLinkMask(0);
        }
        // The hit test runs for every action so that MOVE and UP can compare the current span with
        // the one pressed on DOWN.
        final Object clickableSpanUnderTouch = findClickableSpanUnderTouch(textView, text, event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only DOWN records the pressed span; later events compare against it by reference.
            clickableSpanUnderTouchOnActionDown = clickableSpanUnderTouch;
        }

        // Drives the return value: events are consumed only while the gesture started on a span.
        final boolean hasClickedOnAnySpan = clickableSpanUnderTouchOnActionDown != null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Block spans are not highlighted; any other span gets a background color and a
                // selection.
                if (clickableSpanUnderTouch != null && !(clickableSpanUnderTouch instanceof BlockBorderSpan)) {
                    highlightUrl(textView, clickableSpanUnderTouch, text);
                }

                // The timer callback captures the span found on DOWN. After the long-press
                // timeout, a block span reports a message long press; any other span gets haptic
                // feedback, loses its highlight and is dispatched as a long click. Setting
                // wasLongPressRegistered stops the later UP from also counting as a tap.
                if (hasClickedOnAnySpan&&onLinkActionClickListener!=null) {
                    startTimerForRegisteringLongClick(textView, () -> {
                        if (clickableSpanUnderTouch instanceof BlockBorderSpan) {
                            wasLongPressRegistered = true;
                            ChatLinkMovementMethod.this.onLinkActionClickListener.onLongClickMessage();
                        } else {
                            wasLongPressRegistered = true;
                            textView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            removeUrlHighlightColor(textView);
                            dispatchUrlLongClick(textView, clickableSpanUnderTouch);
                        }
                    });
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Any movement during a later gesture cancels a block-span single tap that is
                // still waiting to run.
                if (singleTapRunnable != null)
                    handler.removeCallbacks(singleTapRunnable);
                // Reference comparison: moving onto another span, or off all spans, cancels the
                // long press but keeps the gesture going.
                final boolean hasMovedOutOfSpan = clickableSpanUnderTouch != clickableSpanUnderTouchOnActionDown;
                if (hasMovedOutOfSpan) {
                    removeLongPressCallback(textView);
                }

                // While no long press has fired, the highlight follows the finger. highlightUrl
                // does nothing while a highlight is already set, so the first span stays
                // highlighted until the finger leaves all spans.
                if (!wasLongPressRegistered && !(clickableSpanUnderTouch instanceof BlockBorderSpan)) {
                    if (clickableSpanUnderTouch != null) {
                        highlightUrl(textView, clickableSpanUnderTouch, text);
                    } else {
                        removeUrlHighlightColor(textView);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Resets all gesture state and returns false, so the view handles the cancel
                // itself.
                cleanupOnTouchUp(textView);
                if (singleTapRunnable != null)
                    handler.removeCallbacks(singleTapRunnable);
                return false;

            case MotionEvent.ACTION_UP:
                // A tap needs the press and the release on the same span with no long press in
                // between.
                boolean isSingleTap = !wasLongPressRegistered && hasClickedOnAnySpan
                        && clickableSpanUnderTouch == clickableSpanUnderTouchOnActionDown;

                if (isSingleTap && hasClickedOnAnySpan) {
                    // Custom emoji spans receive the touch coordinates, not just the view.
                    if (clickableSpanUnderTouch instanceof CustomEmojiSpan) {
                        ((CustomEmojiSpan) clickableSpanUnderTouch).onClick(textView, (int) event.getX(), (int) event.getY());
                    } else if (clickableSpanUnderTouch instanceof BlockBorderSpan) {
                        long currentTime = System.currentTimeMillis();
                        // Example: a first release at t=1000 stores lastTapTime and posts the
                        // preview for t=1300; a second release at t=1200 gives 200 < 300, so the
                        // pending preview is removed and doubleTab is reported instead.
                        if (currentTime - lastTapTime < DOUBLE_TAP_TIMEOUT) {
                            // Double tap detected
                            if (singleTapRunnable != null)
                                handler.removeCallbacks(singleTapRunnable);
                            if (onLinkActionClickListener != null)
                                onLinkActionClickListener.doubleTab();
                        } else {
                            lastTapTime = currentTime;
                            if (singleTapRunnable != null)
                                handler.removeCallbacks(singleTapRunnable);
                            // Opens a preview of the code block's actual text through the SDK UI
                            // callback, if one is registered; it runs only if no second tap
                            // arrives within the timeout.
                            singleTapRunnable = () -> {
                                    BlockBorderSpan span = (BlockBorderSpan) clickableSpanUnderTouch;
                                    text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
                                    CliqUiSdkCallBack cliqUiSdkCallBack = CliqSdk.getCliqUISdkCallBack();
                                    if (cliqUiSdkCallBack != null)
                                        cliqUiSdkCallBack.openTextPreviewActivity(cliqUser, activity, span.getCodeBlockSpanData().getActualText(), 0, true);
                                };
                            handler.postDelayed(singleTapRunnable, DOUBLE_TAP_TIMEOUT);
                        }
                    } else {
                        // The hit test only returns block, emoji or clickable spans, so anything
                        // reaching this branch is a ClickableSpan.
                        dispatchUrlClick(activity, cliqUser, textView, (ClickableSpan) clickableSpanUnderTouch);
                    }
                }
                // State is cleared after every UP, tap or not, so the next DOWN starts fresh.
                cleanupOnTouchUp(textView);
                break;

            default:
                return false;
        }
        // True only for gestures that began on a span; touches elsewhere go to the view's normal
        // handling.
        return hasClickedOnAnySpan;
    }

    /**
     * Clears all the states to start afresh for a new touch event.
     */
    private void cleanupOnTouchUp(TextView textView) {
        wasLongPressRegistered = false;
        clickableSpanUnderTouchOnActionDown = null;

        // Both removals return early when nothing is highlighted or pending, so this can run on
        // every UP and CANCEL.
        removeUrlHighlightColor(textView);
        removeLongPressCallback(textView);
    }

    /**
     * Maps the touch to a text offset and picks a span in this order: a clickable span inside a
     * touched block, the block span itself, a clickable span on the touched line, then a custom
     * emoji span. Null means the touch hit none.
     */
    protected Object findClickableSpanUnderTouch(TextView textView, Spannable text, MotionEvent event) {

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // Ignore padding
        touchX -= textView.getTotalPaddingLeft();
        // Converts view coordinates to layout coordinates; for example, a touch at x=50 with 16 px
        // left padding and scrollX 0 becomes 34.
        touchY -= textView.getTotalPaddingTop();

        // Account for scrolling
        touchX += textView.getScrollX();
        touchY += textView.getScrollY();

        final Layout layout = textView.getLayout();
        // getOffsetForHorizontal returns the nearest offset even past the end of a line, so the
        // line bounds below are needed to reject touches in empty space.
        final int touchedLine = layout.getLineForVertical(touchY);
        final int touchOffset = layout.getOffsetForHorizontal(touchedLine, touchX);

        touchedLineBounds.left = layout.getLineLeft(touchedLine);
        touchedLineBounds.top = layout.getLineTop(touchedLine);
        // getLineWidth gives the drawn width of the line, so the right edge is its left edge plus
        // that width.
        touchedLineBounds.right = layout.getLineWidth(touchedLine) + touchedLineBounds.left;
        touchedLineBounds.bottom = layout.getLineBottom(touchedLine);

        // Block spans are checked regardless of the line bounds
        final Object[] spans = text.getSpans(touchOffset, touchOffset, BlockBorderSpan.class);


        // A block span may contain inner clickable spans; the block decides from the layout
        // coordinates which one, if any, was touched.
        for (int i = 0; i < spans.length; i++) {
            if (spans[i] instanceof BlockBorderSpan) {
                BlockBorderSpan blockBorderSpan = (BlockBorderSpan) spans[i];
                ClickableSpan span = blockBorderSpan.getTouchedClickableSpan((float) touchX, touchY);
                if (span != null)
                    return span;
            }
        }

        // With no inner hit, the first block span wins, even when the touch lies outside the
        // line's drawn bounds.
        if (spans.length > 0) {
            return spans[0];
        }

        // Check if we've touched inside the line bounds of the clickable span
        final Object[] clickableSpans = (touchedLineBounds.contains(touchX, touchY)) ? text
                .getSpans(touchOffset, touchOffset, ClickableSpan.class) : new Object[0];

        // When several clickable spans share the offset, the first one returned by getSpans is
        // used.
        if (clickableSpans.length > 0) {
            return clickableSpans[0];
        }

        // Emoji spans are checked last and, like clickable spans, only inside the touched line's
        // bounds.
        final Object[] emojiSpans = (touchedLineBounds.contains(touchX, touchY)) ? text
                .getSpans(touchOffset, touchOffset, CustomEmojiSpan.class) : new Object[0];
        for (Object span : emojiSpans) {
            if (span instanceof CustomEmojiSpan) {
                return span;
            }
        }

        return null;
    }

    /**
     * Adds one background span in the view's highlight color over the span's range and selects
     * that range. The background span is stored in the view's tag so removeUrlHighlightColor can
     * find it, and the flag keeps at most one highlight per instance.
     */
    protected void highlightUrl(TextView tv, Object clickableSpan, Spannable text) {

        if (isUrlHighlighted)
            return;

        isUrlHighlighted = true;
        final int spanStart = text.getSpanStart(clickableSpan);
        final int spanEnd = text.getSpanEnd(clickableSpan);

        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(tv.getHighlightColor());
        text.setSpan(backgroundColorSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setTag(R.id.tag_key, backgroundColorSpan);
        Selection.setSelection(text, spanStart, spanEnd);
    }

    protected void removeUrlHighlightColor(TextView textView) {
        if (!isUrlHighlighted)
            return;

        isUrlHighlighted = false;

        // Reads the text back from the view, so the view must still hold the Spannable that was
        // highlighted; the cast throws for any other text type.
        Spannable text = (Spannable) textView.getText();

        BackgroundColorSpan backgroundColorSpan = (BackgroundColorSpan) textView.getTag(R.id.tag_key);
        if (backgroundColorSpan != null)
            text.removeSpan(backgroundColorSpan);

        Selection.removeSelection(text);
    }

    protected void startTimerForRegisteringLongClick(TextView textView,
                                                     LongPressTimer.OnTimerReachedListener longClickListener) {
        // Each DOWN replaces the field, and removeLongPressCallback cancels only the timer
        // currently stored there. The delay is the platform's long-press timeout.
        ongoingLongPressTimer = new LongPressTimer();
        ongoingLongPressTimer.setOnTimerReachedListener(longClickListener);
        textView.postDelayed(ongoingLongPressTimer, ViewConfiguration.getLongPressTimeout());
    }

    protected void removeLongPressCallback(TextView textView) {
        if (ongoingLongPressTimer != null) {
            textView.removeCallbacks(ongoingLongPressTimer);
            ongoingLongPressTimer = null;
        }
    }

    /**
     * Callback to be invoked when a URL is clicked. The default behavior is to open it as a link.
     */
    protected void dispatchUrlClick(Activity activity, CliqUser cliqUser, TextView textView, ClickableSpan span) {
        Context context = textView.getContext();
        ChatScreenStateCallBack chatScreenStateCallBack = UiSdk.getChatScreenCallBack();
        boolean isInRecordState = false;
        if (chatScreenStateCallBack != null)
            isInRecordState = chatScreenStateCallBack.isInRecordState();
        // With an activity and a recording in progress, the click waits for confirmation: OK
        // resets the recording view and then performs the click, while Cancel only dismisses.
        // Without a screen callback, the record state counts as false.
        if (activity != null && isInRecordState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
            builder.setTitle(context.getResources().getString(R.string.chat_actions_audio_discard_title));
            builder.setMessage(context.getResources().getString(R.string.chat_actions_audio_discard_message))
                    .setPositiveButton(context.getResources().getString(R.string.chat_actions_audio_discard_ok), (dialog, id) -> {
                        chatScreenStateCallBack.performCompleteResetTouchView();
                        performOnLinkClick(activity, cliqUser, textView, span);
                    })
                    .setNegativeButton(context.getResources().getString(R.string.vcancel), (dialog, id) -> {
                        dialog.dismiss();
                    })
                    .create();
            AlertDialog dialog = builder.create();
            dialog.show();
            // Font and button colors are applied after show(), once the dialog's views exist.
            ThemeUtil.setFont(cliqUser, dialog);
            ViewUtil.setAlertDialogButtonColour(dialog, false, false, cliqUser);
        } else {
            performOnLinkClick(activity, cliqUser, textView, span);
        }
    }

    private void performOnLinkClick(Activity activity, CliqUser cliqUser, TextView textView, ClickableSpan span) {
        // The click form of the text is used, so a URLSpan yields its URL.
        ClickableSpanWithText spanWithText = ClickableSpanWithText.ofSpan(textView, span, true);
        Log.d("ZohoCliq", "Redirection handling | ChatLinkMovementMethod | performOnLinkClick | linkClickListener: " + onLinkClickListener);
        // Short-circuits: with no listener, isHandled is false and the default routing below runs.
        final boolean isHandled = onLinkClickListener != null && onLinkClickListener.onClick(textView, spanWithText.text);
        Log.d("ZohoCliq", "Redirection handling | ChatLinkMovementMethod | performOnLinkClick | isHandled: " + isHandled);
        if (!isHandled) {
            String url = spanWithText.text.trim();
            // Trimmed text that is a valid email loses any mailto: prefix and goes to the
            // deep-link callback's mail sheet, falling back to the system mail chooser when there
            // is no callback or it declines. Any other text runs the span's own onClick, unless it
            // is a web URL that the deep-link callback handles as an app URL.
            if (CommonUtil.isValidEmail(url)) {
                url = url.replace("mailto:", "");
                DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();
                if (deepLinkCallBack == null)
                    ChatServiceUtil.openMailAppChooser(activity, url);
                else if (!deepLinkCallBack.showMailAddressBottomSheet(activity, cliqUser, url))
                    ChatServiceUtil.openMailAppChooser(activity, url);
            } else if ((Patterns.WEB_URL.matcher(url).matches() && UiSdk.getDeepLinkCallBack() != null) ? !UiSdk.getDeepLinkCallBack()
                    .handleAppUrl(cliqUser, activity, url) : true)
                spanWithText.span.onClick(textView);
        }
    }

    /**
     * Callback to be invoked when a URL is long clicked. Unless the long click listener
     * consumes it, the span is clicked.
     */
    protected void dispatchUrlLongClick(TextView textView, Object span) {
        // Only ClickableSpans are dispatched. Long-clickable ones go first to the action listener
        // and run their normal click when it declines, and exceptions are logged rather than
        // thrown into the posted timer.
        try {
            if (span instanceof ClickableSpan) {
                // isClick is false, so a plain URLSpan yields its visible text rather than its
                // URL.
                ClickableSpanWithText spanWithText = ClickableSpanWithText.ofSpan(textView, (ClickableSpan) span, false);
                if (isLongClickable(span)) {
                    boolean isHandled = onLinkActionClickListener != null
                            && onLinkActionClickListener.onLongClick(textView, spanWithText.text);
                    if (isHandled) return;
                    spanWithText.span.onClick(textView);
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Emoji, date, rounded-background and mention spans never take long clicks; custom clickable
     * spans decide for themselves; any other span does.
     */
    private boolean isLongClickable(Object span) {
        boolean isLongClickable = true;
        if (span instanceof CustomEmojiSpan
                || span instanceof DateClickableSpan
                || span instanceof RoundedBackgroundClickableSpan
                || span instanceof MentionClickableSpan) {
            isLongClickable = false;
        } else if (span instanceof CustomClickableSpan) {
            isLongClickable = ((CustomClickableSpan) span).isLongClickable();
        }
        return isLongClickable;
    }


    /**
     * Upon creating a clickable span, one can pass an optional URL argument
     * to specify which link must be opened. If no URL argument exists in the span
     * object, use the raw text surrounding it instead.
     */
    protected static class ClickableSpanWithText {
        private final ClickableSpan span;
        private final String text;

        /**
         * On a click, a URLSpan gives its URL; otherwise a UrlClickableSpan gives its own URL, and
         * anything else gives the characters it covers. Example: a URLSpan over the word "docs"
         * yields its URL for a click but "docs" for a long click. The view's text must be Spanned.
         */
        protected static ClickableSpanWithText ofSpan(TextView textView, ClickableSpan span, boolean isClick) {
            Spanned spanned = (Spanned) textView.getText();
            String text = isClick && span instanceof URLSpan ?
                    ((URLSpan) span).getURL() : span instanceof UrlClickableSpan ? ((UrlClickableSpan) span).getUrl() :
                    spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();

            return new ClickableSpanWithText(span, text);
        }

        protected ClickableSpanWithText(ClickableSpan span, String text) {
            this.span = span;
            this.text = text;
        }

        protected ClickableSpan span() {
            return span;
        }

        protected String text() {
            return text;
        }
    }

    /**
     * A worker task to be posted with a delay
     */
    protected final static class LongPressTimer implements Runnable {

        /**
         * Called on the view's thread when the long-press delay passes without the timer being
         * removed.
         */
        protected interface OnTimerReachedListener {
            void onTimerReached();
        }

        private OnTimerReachedListener onTimerReachedListener;

        @Override
        public void run() {
            // The listener must be set before posting; startTimerForRegisteringLongClick always
            // sets it first.
            onTimerReachedListener.onTimerReached();
        }

        public void setOnTimerReachedListener(OnTimerReachedListener onTimerReachedListener) {
            this.onTimerReachedListener = onTimerReachedListener;
        }
    }

    public interface OnLinkClickListener {

        /**
         * @return true if the link handling was consumed.
         */
        boolean onClick(TextView tv, String url);
    }

    /**
     * onLongClickMessage is reported for a long press on a block span and doubleTab for two quick
     * taps on one; the return value of onLongClickMessage is ignored here.
     */
    public interface OnLinkActionClickListener {

        /**
         * @return true if the link handling was consumed.
         */
        boolean onLongClick(TextView tv, String url);

        boolean onLongClickMessage();

        void doubleTab();
    }
}
