/*
 * Lays out a text view and a second view inside a RelativeLayout so that the second view sits at
 * the bottom-right, either in the spare space after the text's last line or on its own row below
 * the text. The two parts come from XML attribute ids resolved once in onAttachedToWindow, or from
 * the setters when setIsCalledFromCode(true) is used. onMeasure first lets RelativeLayout measure
 * the children, then picks the container size from the text's direction, line count and last-line
 * width and the wrap flag, and stores the second view's size for onLayout. onLayout then moves
 * both parts over RelativeLayout's placement, and diagnostic events are sent only when level-3
 * logging is enabled.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.spannables.BlockBorderSpan;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.chat.CustomQuoteSpan;
import com.zoho.cliq.chatclient.utils.log.AppLogger;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class MyFlexBoxLayout extends RelativeLayout {
    private TextView viewPartMain;
    private View viewPartSlave;
    /**
     * Three-state flag: -1 means not yet set, 0 means the width is capped by maxWidth, 1 means the
     * width follows the content; attach only reads XML while it is still -1, so a
     * setViewPartParentWrap call made before attach wins.
     */
    private int viewPartParentWrap=-1;
    /**
     * Cap used as viewPartParentWrapWidth in onMeasure; setMaxWidth ignores zero or negative
     * values and keeps this default.
     */
    private int maxWidth=ViewUtil.dpToPx(266);
    /**
     * When false, onMeasure keeps plain RelativeLayout measurement and only records the second
     * view's size.
     */
    private boolean allowCustomMeasure=true;
    /**
     * When true, onAttachedToWindow skips the XML id lookup, so both parts must be supplied
     * through the setters or onMeasure and onLayout do nothing custom.
     */
    private boolean isCalledFromCode=false;
    /**
     * Supplier of extra text that appendDebugDetails adds to a log message.
     */
    public Function0<String> obtainDebugDetails=null;
    private CliqUser cliqUser;
    /**
     * Read once at construction from the current user's sync configuration; false when there is no
     * current user, and it gates every PNSEvent call here.
     */
    boolean isLevel3LogEnabled;
    /**
     * Floor applied to the measured width only while doAddThreadClosed is true.
     */
    private int minWidth;
    private boolean doAddThreadClosed;

    public MyFlexBoxLayout(Context context) {
        super(context);
        cliqUser = CommonUtil.getCurrentUser();
        isLevel3LogEnabled = cliqUser != null && ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel3LogsEnabled();
        minWidth = ViewUtil.dpToPx(180);
        doAddThreadClosed = false;
    }

    private TypedArray styledAttributes;

    public MyFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cliqUser = CommonUtil.getCurrentUser();
        isLevel3LogEnabled = cliqUser != null && ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel3LogsEnabled();
        minWidth = ViewUtil.dpToPx(180);
        doAddThreadClosed = false;
        // Only this constructor fills styledAttributes. The first onAttachedToWindow reads it
        // unless isCalledFromCode is true, then recycles it.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CliqMyFlexBoxLayout, 0, 0);
    }
    public void setIsCalledFromCode(boolean isCalledFromCode) {
        this.isCalledFromCode = isCalledFromCode;
    }

    public void setViewPartMain(TextView viewPartMain){
        this.viewPartMain=viewPartMain;
    }

    public void setViewPartSlave(View viewPartSlave) {
        this.viewPartSlave = viewPartSlave;
    }



    public void setMaxWidth(int maxWidth) {
        if (maxWidth>0) {
            this.maxWidth = maxWidth;
            requestLayout();
            invalidate();
        }
    }

    public void setAllowCustomMeasure(boolean allowCustomMeasure) {
        this.allowCustomMeasure = allowCustomMeasure;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The lookup runs once because styledAttributes is nulled below; a missing id resolves
            // through -1 and findViewById, and any exception is only logged.
            if (!isCalledFromCode && styledAttributes != null) {
                viewPartMain = findViewById(styledAttributes.getResourceId(R.styleable.CliqMyFlexBoxLayout_viewPartMain, -1));
                viewPartSlave = findViewById(styledAttributes.getResourceId(R.styleable.CliqMyFlexBoxLayout_viewPartSlave, -1));
                if (viewPartParentWrap == -1) {
                    viewPartParentWrap =styledAttributes.getBoolean(R.styleable.CliqMyFlexBoxLayout_viewPartParentWrap, false)?1:0;
                }
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        // Recycled whether or not it was read, so a later attach never touches a recycled
        // TypedArray.
        if (styledAttributes != null) {
            styledAttributes.recycle();
            styledAttributes = null;
        }

    }

    /**
     * Set in onMeasure, including margins, and read by onLayout to place the second view, so a
     * measure pass must come before each layout.
     */
    private int viewPartSlaveWidth, viewPartSlaveHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the children first so their getMeasuredWidth and getMeasuredHeight are valid
        // for the calculations below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableMainAreaWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableMainAreaHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (viewPartSlave != null) {
            LayoutParams slaveLp = (LayoutParams) viewPartSlave.getLayoutParams();
            viewPartSlaveWidth = viewPartSlave.getMeasuredWidth() + slaveLp.leftMargin + slaveLp.rightMargin;
            viewPartSlaveHeight = viewPartSlave.getMeasuredHeight() + slaveLp.topMargin + slaveLp.bottomMargin;
        }

        // MeasureSpec.getSize can be 0 under an unspecified spec; then the custom size is skipped
        // and RelativeLayout's own result stands.
        if (viewPartMain != null && viewPartSlave != null && availableMainAreaWidth > 0 && allowCustomMeasure) {

            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int availableContentAreaWidth = availableMainAreaWidth - paddingLeft - paddingRight;
            // Tags and values collected here are only sent by PNSEvent.log when level-3 logging is
            // on.
            List<AppLogger.LogComponent> logPurposes = new ArrayList<>();
            List<String> logValues = new ArrayList<>();
            logPurposes.add(LogPurposes.MY_FLEX_BOX_LAYOUT);
            if (isLevel3LogEnabled){
                logPurposes.add(LogPurposes.MY_FLEX_BOX_LAYOUT);
                logPurposes.add(LogPurposes.ON_MEASURE);
                logValues.add(""+availableMainAreaWidth);
                logValues.add(""+paddingLeft);
                logValues.add(""+paddingRight);
            }
            LayoutParams mainParams = (LayoutParams) viewPartMain.getLayoutParams();
            int viewPartMainWidth = viewPartMain.getMeasuredWidth() + mainParams.leftMargin + mainParams.rightMargin;
            int viewPartMainHeight = viewPartMain.getMeasuredHeight() + mainParams.topMargin + mainParams.bottomMargin;
            if (isLevel3LogEnabled){
                logValues.add(""+viewPartMainWidth);
                logValues.add(""+viewPartMainHeight);
            }


            CharSequence charSequence = viewPartMain.getText();
            // Bidi.isLeftToRight is true only when all the text runs left to right; any
            // right-to-left run sends measurement to the stacked layout below.
            Bidi bidi = new Bidi(charSequence.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);


            int viewPartParentWrapWidth = maxWidth;
            int lines = viewPartMain.getLineCount();
            // Width of the last drawn line, used to test whether the second view fits after it;
            // with no lines it stays 0.
            float lineWidth = lines > 0 ? viewPartMain.getLayout().getLineWidth(lines - 1) : 0;

            // text ending in a block border or quote span needs the full line width plus extra space below
            int lastCharacterWidthExtra=0;
            // On empty text subSequence gets a negative start and throws; the catch then keeps
            // lineWidth and lastCharacterWidthExtra at their earlier values.
            try {
                if (charSequence.subSequence(charSequence.length() - 1, charSequence.length()) instanceof Spannable) {
                    Spannable spannable = (Spannable) charSequence.subSequence(charSequence.length() - 1, charSequence.length());
                    BlockBorderSpan[] blockBorderSpans = spannable.getSpans(0, spannable.length(), BlockBorderSpan.class);
                    if (blockBorderSpans.length > 0) {
                        lineWidth = blockBorderSpans[0].getMaximumDrawnWidth();
                        lastCharacterWidthExtra = ViewUtil.dpToPx(8);
                    }
                }{
                    // This braced block is not tied to the if above and always runs, so a quote
                    // span near the end can replace the block-border result; when the text ends
                    // with a newline the span is searched in the last two characters instead of
                    // one.
                    if (charSequence.subSequence(charSequence.length()>1?charSequence.length()-2:charSequence.length()-1, charSequence.length()) instanceof Spannable) {
                        if(viewPartMainWidth>500) {
                            Spannable spannable;
                            if (charSequence.charAt(charSequence.length() - 1) != '\n') {
                                spannable = (Spannable) charSequence.subSequence(charSequence.length() - 1, charSequence.length());
                            } else {
                                spannable = (Spannable) charSequence.subSequence(charSequence.length() > 1 ? charSequence.length() - 2 : charSequence.length() - 1, charSequence.length());
                            }

                            CustomQuoteSpan[] blockBorderSpans = spannable.getSpans(0, spannable.length(), CustomQuoteSpan.class);
                            if (blockBorderSpans.length > 0) {
                                // Only checked when the measured main width exceeds 500 px; the
                                // full main width then fills the last line, so the second view
                                // cannot fit beside it.
                                lineWidth = viewPartMainWidth;
                                lastCharacterWidthExtra = ViewUtil.dpToPx(8);
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e("ZohoCliq", Log.getStackTraceString(e));

            }
            if (isLevel3LogEnabled) {
                logValues.add(""+viewPartSlaveWidth);
                logValues.add(""+viewPartSlaveHeight);
                logValues.add(""+lines);
                logValues.add(""+lineWidth);
            }

            int viewPartParentWidth = 0, viewPartParentHeight = 0;

            int sumPadding = paddingLeft + paddingRight;
            int verticalPaddingSum = paddingTop + paddingBottom;

            // Right-to-left or mixed text always stacks: width is the main part plus padding and
            // height adds the second view's height.
            if (!bidi.isLeftToRight()) {
                viewPartParentWidth = viewPartMainWidth + sumPadding;
                viewPartParentHeight = viewPartMainHeight + viewPartSlaveHeight + verticalPaddingSum;
                if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_1);
            } else {
                // Multi-line text whose last line plus the second view still fits within the main
                // view's measured width keeps the second view on that line, so height is only the
                // main part's.
                if (lines > 1 && (lineWidth + viewPartSlaveWidth) < viewPartMain.getMeasuredWidth()) {
                    if (viewPartParentWrap==0) {
                        viewPartParentWidth = sumPadding + Math.min(availableContentAreaWidth, viewPartParentWrapWidth);
                    }else {
                        viewPartParentWidth = sumPadding + viewPartMainWidth;
                    }
                    viewPartParentHeight = verticalPaddingSum + viewPartMainHeight;
                    if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_2);
                } else if (lines > 1 && (lineWidth + viewPartSlaveWidth) >= availableContentAreaWidth) {
                    viewPartParentWidth = sumPadding + (viewPartParentWrap==0?Math.min(availableContentAreaWidth, viewPartParentWrapWidth):availableContentAreaWidth);
                    if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_3);
                    viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight + viewPartSlaveHeight + lastCharacterWidthExtra);
                    if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_4);
                } else if (lines == 1 && viewPartMainWidth >= availableContentAreaWidth) {
                    viewPartParentWidth = sumPadding + (viewPartParentWrap==0?Math.min(availableContentAreaWidth, viewPartParentWrapWidth):Math.max(viewPartMainWidth, viewPartSlaveWidth));
                    viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight + viewPartSlaveHeight + lastCharacterWidthExtra);
                    if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_5);
                } else {
                    if (viewPartParentWrap==1) {
                        if (lines == 1 && (viewPartMainWidth + viewPartSlaveWidth) > availableContentAreaWidth) {
                            viewPartParentWidth = sumPadding + Math.max(viewPartMainWidth, viewPartSlaveWidth);
                            if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_6);
                            viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight + viewPartSlaveHeight + lastCharacterWidthExtra);
                        } else if ((viewPartMainWidth + viewPartSlaveWidth) > availableContentAreaWidth) {
                            if(lines>1) {
                                viewPartParentWidth = (int) (sumPadding + (lineWidth + viewPartSlaveWidth));
                            }else {
                                viewPartParentWidth = sumPadding + (viewPartParentWrapWidth);
                            }
                            if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_7);
                            viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight);
                        } else {
                            viewPartParentWidth = sumPadding + (viewPartMainWidth + viewPartSlaveWidth);
                            if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_8);
                            viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight);
                        }
                    }else {
                        if (isLevel3LogEnabled){
                            logPurposes.add(LogPurposes.PART_9);
                            logValues.add(""+viewPartParentWrapWidth);
                            logValues.add(""+availableContentAreaWidth);
                        }
                        // Padding is added and subtracted again, so the width equals the smaller
                        // of maxWidth and the content width.
                        viewPartParentWidth = sumPadding + ((viewPartParentWrapWidth>availableContentAreaWidth?availableContentAreaWidth:viewPartParentWrapWidth) - paddingLeft - paddingRight);
                        if (lines == 1 && (viewPartMainWidth + viewPartSlaveWidth) > availableContentAreaWidth) {
                            viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight + viewPartSlaveHeight + lastCharacterWidthExtra);
                            if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_10);
                        } else {
                            viewPartParentHeight = verticalPaddingSum + (viewPartMainHeight);
                            if (isLevel3LogEnabled) logPurposes.add(LogPurposes.PART_11);
                        }
                    }

                }
            }
            if (isLevel3LogEnabled){
                logPurposes.add(LogPurposes.PART_12);
                logValues.add(""+viewPartParentWidth);
                logValues.add(""+viewPartParentHeight);
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(logPurposes), builder -> builder.addCustomId(logValues));
            }
            // Applied after the log call, so logged values show the width before this floor.
            if (isDoAddThreadClosed()) {
                if (viewPartParentWidth < minWidth) {
                    viewPartParentWidth = minWidth;
                }
            }
            // The second onMeasure call re-measures the children with EXACTLY specs at the chosen
            // size, and RelativeLayout sets the final measured size from those specs.
            setMeasuredDimension(viewPartParentWidth, viewPartParentHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewPartParentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewPartParentHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the children first; the lines below then override the positions of
        // both parts.
        super.onLayout(changed, l, t, r, b);
        if (viewPartMain != null&&viewPartSlave!=null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            // Keeps the main view at the size RelativeLayout gave it and only moves it to the
            // top-left padding corner.
            int right = left + viewPartMain.getWidth();
            int bottom = top + viewPartMain.getHeight();
            viewPartMain.layout(left, top, right, bottom);

            int paddingBottom = getPaddingBottom();
            int paddingRight = getPaddingRight();
            // the slave view sits in the bottom-right corner
            viewPartSlave.layout(r - l - viewPartSlaveWidth - paddingRight, b - t - paddingBottom - viewPartSlaveHeight, r - l - paddingRight, b - t - paddingBottom);
            if (isLevel3LogEnabled){
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MY_FLEX_BOX_LAYOUT,LogPurposes.ON_LAYOUT), builder -> builder.addCustomId(left+"", top+"", paddingRight+"", paddingBottom+"", viewPartSlaveWidth+"", viewPartSlaveHeight+"", (bottom - top)+"", l+"", t+"", r+"", b+""));
            }
        }
    }

    /**
     * Appends the supplier's text only when it is non-null and not blank, otherwise returns the
     * message unchanged.
     */
    private String appendDebugDetails(String logMessage){
        if (obtainDebugDetails!=null) {
            String details = obtainDebugDetails.invoke();
            if (details != null && details.trim().length() > 0) {
                logMessage += " | details:" + details;
            }
        }
        return logMessage;
    }

    /**
     * Overrides any XML value, since attach only reads XML while the flag is -1, and requests a
     * new measure so the change shows.
     */
    public void setViewPartParentWrap(boolean isWrap){
        viewPartParentWrap = isWrap?1:0;
        requestLayout();
        invalidate();

    }

    public boolean isDoAddThreadClosed() {
        return doAddThreadClosed;
    }

    /**
     * Does not request a layout itself; the minWidth floor takes effect on the next measure pass.
     */
    public void setDoAddThreadClosed(boolean doAddThreadClosed) {
        this.doAddThreadClosed = doAddThreadClosed;
    }
}
