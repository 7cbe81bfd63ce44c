/*
 * Shows a long-press hint for one on-screen object in a full-screen dimmed overlay. The overlay
 * holds a copy of the object's bitmap at its screen position, then plays a chain of animations:
 * the overlay fades in, a hand image scales in over the object, a coloured circle pulses under it,
 * and finally a rounded hint bubble with a title, a description and a downward arrow grows in
 * above the object. The constructor builds the base views and schedules the fade, and each stage's
 * end listener builds and starts the next, so views appear only in that order. getAnimationDialog
 * wraps the root layout in a dialog that closes on any touch.
 */
package com.zoho.featurediscovery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zoho.featurediscovery.utils.BackGroundUtils;
import com.zoho.featurediscovery.utils.ConversionUtils;

/**
 * Builds and animates a long-press hint for an object, shown in a dialog.
 */
public class LongPressBaseAnimation {
    /**
     * The context of the activity as an instace of {@link Context}.
     * <p>
     * context of the activity
     */
    Context ActivityContext;

    /**
     * The guide animation's in dialog form
     */
    Dialog animationDialog;

    /**
     * RelativeLayout to enable all the views in base,
     * This view acts as a root view to this
     */

    RelativeLayout rootLayout;
    /**
     * Hand image size in dp, converted with DpToPx wherever it is used; fingWidth also offsets the
     * pulsing circle.
     */
    int fingWidth = 45;
    int fingHeight = 70;
    /**
     * Set to 16 (sp, via setTextSize) only when the title view is built.
     */
    private int hintTextTitleSize;
    int hintTextDescriptionSize = 14;
    /**
     * Evaluated at field initialisation as 14 * 3 / 2 = 21 and passed raw to setPadding, so it is
     * in pixels; padding * 3 / 2 gives 31 with integer division.
     */
    int padding = hintTextDescriptionSize * 3 / 2;
    ImageView finger;
    /**
     * Width of the invisible measuring text, read only once the pulse ends; it picks the hint's
     * width and how the arrow is placed.
     */
    int tempTextViewWidth;
    RelativeLayout.LayoutParams rootLayoutParams;
    int displayWidth;
    int displayHeight;
    /**
     * Taken from the arrow drawable's intrinsic size in the constructor, not from the constructor
     * arguments of the same name.
     */
    int arrowHeight;
    int arrowWidth;

    String hintTextTitle;
    String hintTextDescription;
    /**
     * 10 dp corner radius shared by the object frame, the hint bubble and the dark-theme curved
     * background.
     */
    int radii;
    int left;
    int top;
    int width;
    int height;
    int actionBarHeight;
    int statusBarHeight;
    /**
     * Parsed with Color.parseColor for the circle, the bubble and the arrow, so it must be a
     * string that method accepts or building those views throws IllegalArgumentException.
     */
    String colorconst;
    int opacColor;
    CardView frame;

    ImageView objectImage;

    RelativeLayout.LayoutParams hintLayoutParams;
    RelativeLayout hintLayout;
    TextView tempTextView;
    RelativeLayout hintTextLayout;
    TextView hintTextTitleView;
    TextView hintTextDescriptionView;
    GradientDrawable hintBackGround;
    boolean isClickable;
    int sizeAction;
    View.OnLongClickListener myOnLongClickListener;

    int roundSize;
    View round;
    int marginAction;
    /**
     * 5 dp gap kept between the bottom of the hint and the top of the object frame.
     */
    int extraMargin;
    private boolean isDarkTheme;

    /*
     * Constructor of LongPressBaseAnimation
     * Constructs the root layout with a translucent black background and places the object in it
     *
     * @param context context is the context of the activity
     * @param displayWidth displayWidth is value of the width of the device screen in pixels
     * @param displayHeight displayHeight is value of the height of the device screen in pixels
     * @param arrowWidth not used; the arrow size is read from the arrow drawable
     * @param arrowHeight not used; the arrow size is read from the arrow drawable
     * @param hintTextTitle hintTextTitle is String value represents title of hint
     * @param hintTextDescription hintTextDescription is String value represents description of hint
     * @param bitmap bitmap value of object for which hint is implemented
     * @param left the x position of the top left corner of the object in screen
     * @param top the y position of the top left corner of the object in screen
     * @param width the width of the object
     * @param height the height of the object
     * @param actionBarHeight the height of the action bar of activity
     * @param statusBarHeight the height of the status bar of activity
     * @param color stored as opacColor
     * @param colorconst the color to form background color for hint and arrow in hint
     * @param isClickable whether the object is clickable
     * @param myOnLongClickListener listener set on the object for long clicks
     * @param isDarkTheme draws a curved background and a translucent white frame behind the object
     */

    public LongPressBaseAnimation(Context context, int displayWidth, int displayHeight, int arrowWidth, int arrowHeight, String hintTextTitle, String hintTextDescription, Bitmap bitmap, int left, int top, int width, int height, int actionBarHeight, int statusBarHeight, int color, String colorconst, boolean isClickable, View.OnLongClickListener myOnLongClickListener, boolean isDarkTheme) {
        rootLayout = new RelativeLayout(context);
        rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Translucent black that dims everything behind the copied object.
        rootLayout.setBackgroundColor(Color.parseColor("#cc000000"));
        rootLayout.removeAllViews();
        this.ActivityContext = context;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        // The arrow's size comes from the drawable, so the arrowWidth and arrowHeight arguments
        // have no effect.
        this.arrowHeight = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        this.arrowWidth = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        this.radii = ConversionUtils.DpToPx(10);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.actionBarHeight = actionBarHeight;
        this.statusBarHeight = statusBarHeight;
        this.colorconst = colorconst;
        this.opacColor = color;
        this.isClickable = isClickable;
        this.myOnLongClickListener = myOnLongClickListener;
        this.sizeAction = ConversionUtils.DpToPx(20);
        this.marginAction = ConversionUtils.DpToPx(15);
        this.extraMargin = ConversionUtils.DpToPx(5);
        this.isDarkTheme = isDarkTheme;
        if (isDarkTheme) {
            // Drawn 1 dp in from each side of the object, matching the 1 dp shift of the frame and
            // the 2 dp narrower image in dark theme.
            BackGroundUtils.addCurvedBackGround(context, rootLayout, left + ConversionUtils.DpToPx(1), top + actionBarHeight + statusBarHeight, width - ConversionUtils.DpToPx(2), height, colorconst, radii);
        }
        // The frame must exist before the bitmap is added to it. The measuring text is added now
        // so it is laid out before the hint is sized. The fade is scheduled last because it starts
        // the animation chain.
        addFrameToBase();
        addBitMapToFrame(bitmap);
        addtempTextToBase();
        alphaAnimateBase();
    }

    private void addFrameToBase() {
        frame = new CardView(ActivityContext);
        // The ids are used as RelativeLayout anchors: the hint is placed ABOVE this frame (8), the
        // description BELOW the title (9), and the arrow BELOW the text block (4).
        frame.setId(8);
        frame.setRadius(radii);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The object's top plus the action bar and status bar heights gives its top inside the
        // full-screen root; for example 100 + 56 + 24 = 180 px. The round, the finger and the hint
        // reuse the same sum.
        frameParams.topMargin = top + actionBarHeight + statusBarHeight;
        frameParams.leftMargin = left;
        if (isDarkTheme) {
            frameParams.leftMargin += ConversionUtils.DpToPx(1);
        }
        frame.setLayoutParams(frameParams);
        frame.setClickable(isClickable);
        frame.setOnLongClickListener(myOnLongClickListener);
        // The elevations 5, 6 and 7 stack the frame below the circle and the circle below the
        // hand.
        frame.setElevation(5);
        if (isDarkTheme) {
            GradientDrawable frameBackGround = new GradientDrawable();
            frameBackGround.setCornerRadius(radii);
            frameBackGround.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1F));
            frame.setBackground(frameBackGround);
        }
        rootLayout.addView(frame);
    }

    private void addBitMapToFrame(Bitmap bitmap) {
        // Skips the first 1 dp column of the source bitmap, so the bitmap must be at least width
        // wide and height tall or createBitmap throws.
        Bitmap mainButtonImage = Bitmap.createBitmap(bitmap, ConversionUtils.DpToPx(1), 0, width - ConversionUtils.DpToPx(1), height);
        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams insideFrameParams;
        if (isDarkTheme) {
            // Dark theme narrows the image by 2 dp to fit inside the inset curved background.
            insideFrameParams = new FrameLayout.LayoutParams(width - ConversionUtils.DpToPx(2), height);
        } else {
            insideFrameParams = new FrameLayout.LayoutParams(width, height);
        }
        objectImage.setLayoutParams(insideFrameParams);
        objectImage.setAdjustViewBounds(true);
        objectImage.setCropToPadding(true);
        objectImage.setImageBitmap(mainButtonImage);
        frame.addView(objectImage);
    }

    private void addtempTextToBase() {
        //adding tempTextView for calculating the hintLayout params
        tempTextView = new TextView(ActivityContext);
        tempTextView.setText(hintTextDescription);
        // Same 14 sp size as the description view, so the measured width matches the real
        // description text.
        tempTextView.setTextSize(14);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // INVISIBLE, unlike GONE, still takes part in layout, so getWidth reports the text's width
        // later.
        tempTextView.setVisibility(View.INVISIBLE);
        rootLayout.addView(tempTextView);
    }

    private void alphaAnimateBase() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(500L);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);

        fadeIn.setStartOffset(300L);
        scaleAnimation.setStartOffset(2000L);
        scaleAnimation.setDuration(2000L);
        // setAnimation runs the fade once the root is drawn, 300 ms after it starts. When the fade
        // ends, the circle and hand are built.
        rootLayout.setAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                addFrameToBitMap();
            }
        });
    }

    private void addRoundToFrame() {
        round = new View(ActivityContext);
        round.setId(6);
        // The cast applies before the division. For displayWidth 1080, sqrt gives 32.86, cast to
        // 32, divided by 3 gives 10, so the circle is 10 dp.
        roundSize = ConversionUtils.DpToPx((int) Math.sqrt(displayWidth) / 3);
        RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(roundSize, roundSize);
        round.setLayoutParams(roundParams);
        // Aligns the circle's bottom edge with the object's bottom edge.
        roundParams.topMargin = top + actionBarHeight + statusBarHeight + height - roundSize;
        // Starts the circle a third of the hand width left of the object's centre; at density 2
        // that is 90 / 3 = 30 px.
        roundParams.leftMargin = left + width / 2 - ConversionUtils.DpToPx(fingWidth) / 3;
        GradientDrawable roundBackGround = new GradientDrawable();
        // A radius far larger than half the size rounds the square view into a full circle.
        roundBackGround.setCornerRadius(roundSize * 5);
        roundBackGround.setColor(Color.parseColor(colorconst));
        round.setElevation(6);
        round.setBackground(roundBackGround);
        round.setAlpha(0.80F);
        // Kept hidden until the hand's scale-in ends.
        round.setVisibility(View.INVISIBLE);
        round.setVisibility(View.INVISIBLE);
        rootLayout.addView(round);
    }

    private void addFingerToFrame() {
        finger = new ImageView(ActivityContext);
        finger.setId(7);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        RelativeLayout.LayoutParams fingerParams = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));
        // Centres the hand horizontally on the object.
        fingerParams.leftMargin = left + (width - ConversionUtils.DpToPx(fingWidth)) / 2;
        // Places the hand's top two circle sizes above the object's bottom, so its 70 dp height
        // hangs down over the circle.
        fingerParams.topMargin = top + actionBarHeight + statusBarHeight + height - roundSize * 2;
        finger.setLayoutParams(fingerParams);
        finger.setElevation(7);
        rootLayout.addView(finger);
    }

    private void addFrameToBitMap() {
        addRoundToFrame();
        addFingerToFrame();
        animateFinger();
    }

    private void animateFinger() {
        // Pivot X is 50% of the hand's own width, and pivot Y is an absolute 1 px, so the hand
        // grows from its top centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 0, 1);
        scaleAnimation.setDuration(400L);
        finger.setAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // The circle appears only after the hand has fully scaled in, then begins pulsing.
                round.setVisibility(View.VISIBLE);
                pulseAnimation(round);
            }
        });
    }

    private void addHintLayoutToBase() {
        // Read after the fade, scale and pulse, by which point the measuring view has been laid
        // out. The view is removed at once because it is no longer needed.
        tempTextViewWidth = tempTextView.getWidth();
        rootLayout.removeView(tempTextView);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);
        // Text no wider than the object gives a hint exactly as wide as the object and aligned
        // with it, for example a width of 200 for 150 px of text. Text wider than the screen, such
        // as 1500 px on a 1080 px display, gives a hint width of width * 3 / 2, starting at left /
        // 2. Any other width wraps the content, also starting at left / 2.
        if (tempTextViewWidth <= width) {
            hintLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParams.leftMargin = left;
        } else if (tempTextViewWidth > displayWidth) {
            hintLayoutParams = new RelativeLayout.LayoutParams((width * 3 / 2), RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParams.leftMargin = left / 2;
        } else {
            hintLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParams.leftMargin = left / 2;
        }
        hintLayoutParams.addRule(RelativeLayout.ABOVE, frame.getId());
        // For an ABOVE anchor, RelativeLayout also subtracts the frame's own top margin, which is
        // this same sum. The negative term cancels it, so the hint's bottom sits extraMargin above
        // the frame.
        hintLayoutParams.bottomMargin = -top - actionBarHeight - statusBarHeight + extraMargin;
        hintLayout.setLayoutParams(hintLayoutParams);
        rootLayout.addView(hintLayout);

    }

    private void addTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams textHintLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the bubble within the hint layout, above the arrow.
        textHintLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        hintTextLayout.setLayoutParams(textHintLayoutParams);
        hintBackGround = new GradientDrawable();
        hintBackGround.setCornerRadius(radii);
        hintBackGround.setColor(Color.parseColor(colorconst));
        // The same colour string tints the bubble, the circle and the arrow, so they read as one
        // shape.
        hintTextLayout.setBackground(hintBackGround);
        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);
    }

    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(9);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleSize = 16;
        hintTextTitleView.setTextSize(hintTextTitleSize);
        hintTextTitleView.setTextColor(Color.WHITE);
        // The title has side padding of 31 and top padding of 21 but no bottom padding. The
        // description has no top padding and a bottom of 31, so the two form one padded block.
        hintTextTitleView.setPadding(padding * 3 / 2, padding, padding * 3 / 2, 0);

        RelativeLayout.LayoutParams hinttextparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(hinttextparams);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(10);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionSize = 14;
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        hintTextDescriptionView.setPadding(padding * 3 / 2, 0, padding * 3 / 2, padding * 3 / 2);
        RelativeLayout.LayoutParams description_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stacks the description under the title through the title's id 9.
        description_params.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(description_params);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    private void addArrowToHintLayout() {
        ImageView arrow = new ImageView(ActivityContext);
        arrow.setId(3);
        arrow.setImageResource(R.drawable.fd_ic_arrow_up);
        // The upward arrow drawable is turned to point down at the object.
        arrow.setRotation(180);
        //sets arrow color to the color that was provided as a parameter
        arrow.setColorFilter(Color.parseColor(colorconst));
        //arrow layout params
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The arrow hangs below the text bubble through its id 4.
        arrowParams.addRule(RelativeLayout.BELOW, hintTextLayout.getId());
        if (tempTextViewWidth <= width) {
            // This matches the first width case, where the hint is exactly as wide as the object
            // and aligned with it, so centring puts the arrow over the object's middle.
            arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        } else {
            // The hint starts at left / 2, so adding (left + width) / 2 centres the arrow on left
            // + width / 2. For left 300 and width 200, the hint starts at 150 and the margin is
            // 250 - arrowWidth / 2, which puts the arrow's centre at 400.
            arrowParams.leftMargin = (left + width) / 2 - arrowWidth / 2;
        }
        // Overlaps the bubble by 2 px so no seam shows between the bubble and the arrow.
        arrowParams.topMargin = -2;
        arrow.setLayoutParams(arrowParams);
        hintLayout.addView(arrow);
    }

    /***
     * animates the hint
     */
    private void animateHint() {
        // The pivot is the hint's bottom centre, so the bubble grows upward from the arrow tip
        // toward the top.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 1.0F);
        scaleAnimation.setDuration(400L);
        hintLayout.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    private void pulseAnimation(View v) {
        // Each run scales the circle from 0 to 4 times its size while alpha falls from 1 to 0.2,
        // over 400 ms.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 4);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 4);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0.2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleXHolder, scaleYHolder, alphaHolder);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        // Three repeats in REVERSE mode make four runs (grow, shrink, grow, shrink), about 1600
        // ms, ending back at scale 0.
        animator.setRepeatCount(3);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the last repeat. The order matters: the hint layout must exist before
                // the text block is added to it, the text block's id anchors the arrow, and the
                // finished hint layout is then animated.
                addHintLayoutToBase();
                addTextLayoutToHintLayout();
                addArrowToHintLayout();
                animateHint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Builds the dialog that holds the already-built root layout; the caller shows it.
     */
    public Dialog getAnimationDialog() {
        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Any touch on the dialog closes the hint and clears the field.
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }

        };
        // Sized to the display, placed at the top, and full-screen so the root's origin matches
        // the screen top that the margins assume.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The transparent window background lets only the root's translucent black dim the screen.
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animationDialog.addContentView(rootLayout, rootLayoutParams);
        return animationDialog;
    }
}
