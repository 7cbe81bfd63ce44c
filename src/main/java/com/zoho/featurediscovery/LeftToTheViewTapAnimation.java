/*
 * Builds a dimmed full-screen overlay that highlights one element and points at it with a finger,
 * a pulsing circle and a hint bubble placed to its left. The constructor copies the element's
 * bitmap into a card at the element's position and arms a fade-in. Each stage's animation-end
 * callback builds and starts the next stage: the fade adds the circle and finger and scales the
 * finger in; the finger's end adds the bubble, arrow and text and scales them in; the hint's end
 * shows the circle and starts an endless pulse. getAnimationDialog puts the overlay in a
 * full-screen dialog and ties the pulse to the dialog's start and stop.
 */
package com.zoho.featurediscovery;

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
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zoho.featurediscovery.utils.BackGroundUtils;
import com.zoho.featurediscovery.utils.ConversionUtils;

public class LeftToTheViewTapAnimation {
    Context ActivityContext;
    RelativeLayout rl;
    RelativeLayout.LayoutParams rlp;
    TextView tempTextView;
    ImageView finger;
    int displayWidth;
    int displayHeight;
    int statusBarHeight;
    /**
     * Intrinsic height and width of the up-arrow drawable, read once in the constructor; h sets
     * the hint arrow's offsets.
     */
    int h;
    int w;
    boolean isClickable;
    View.OnClickListener mToolBarClickListener;
    View.OnTouchListener mOnTouchListener;
    /**
     * Corner radius in pixels, shared by the card, the dark-theme backdrop and the hint bubble.
     */
    int radii;
    /**
     * Side of the pulse circle in pixels; it also sets how far the finger and circle sit in from
     * the target's right edge.
     */
    int roundSize;
    /**
     * Target bounds in pixels; top excludes the status bar, so each vertical placement below adds
     * statusBarHeight.
     */
    int left;
    int top;
    int width;
    int height;
    /**
     * Finger size in dp, converted to pixels only when the finger's layout params are built.
     */
    int fingWidth = 45;
    int fingHeight = 70;
    private int hintTextTitleSize;
    int hintTextDescriptionSize = 14;
    /**
     * Integer math gives 14 * 3 / 2 = 21; setPadding takes raw pixels, so this padding does not
     * scale with density.
     */
    int pv = hintTextDescriptionSize * 3 / 2; //hint text padding
    String colorConst1;
    String colorConst2;
    private boolean isDarkTheme;
    TextView hintTextTitleView;
    Dialog animationDialog;
    CardView object;
    ImageView objectImage;
    TextView hintTextDescriptionView;
    RelativeLayout.LayoutParams hllp;
    View round;
    RelativeLayout hintLayout;
    ImageView hintArrow;
    GradientDrawable hintBackGround;
    RelativeLayout hintTextLayout;
    String hintTextTitle;
    String hintTextDescription;
    /**
     * Measured width of the hidden description copy, taken just before that copy is removed.
     */
    int tempTextViewWidth;
    /**
     * Stays null until the hint animation ends, so the dialog callbacks check it before use.
     */
    ObjectAnimator pulseAnimator;

    public LeftToTheViewTapAnimation(Context context, int displayWidth, int displayHeight, int mScreenWidth, int mScreenHeight,
                                     String hintTextTitle, String hintTextDescription, Bitmap bm, int left, int top, int width, int height, int color,
                                     int statusBarHeight, String colorConst1, String colorConst2, boolean isClickable,
                                     View.OnClickListener mToolBarClickListener, View.OnTouchListener mOnTouchListener, boolean isDarkTheme) {
        // Base overlay that fills the dialog; every later view, including the hint layers, is
        // added to it or to its children.
        rl = new RelativeLayout(context);
        ActivityContext = context;
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundColor(Color.parseColor("#cc000000"));
        rl.removeAllViews();
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.statusBarHeight = statusBarHeight;
        // The drawable is fetched twice here, once for each dimension.
        h = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        w = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        this.isClickable = isClickable;
        this.mToolBarClickListener = mToolBarClickListener;
        this.mOnTouchListener = mOnTouchListener;
        radii = ConversionUtils.DpToPx(10);
        // The cast applies before the division: a displayWidth of 1080 gives sqrt 32.86, cast to
        // 32, then 32 / 3 = 10, so the circle is DpToPx(10) pixels wide.
        roundSize = ConversionUtils.DpToPx((int) Math.sqrt(displayWidth) / 3);
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.colorConst1 = colorConst1;
        this.colorConst2 = colorConst2;
        this.isDarkTheme = isDarkTheme;
        // In dark theme a rounded backdrop in colorConst1 goes behind the card, inset by one dp on
        // the left and narrowed by two dp so it lines up with the shifted card.
        if (isDarkTheme) {
            BackGroundUtils.addCurvedBackGround(context, rl, left + ConversionUtils.DpToPx(1), top, width - ConversionUtils.DpToPx(2), height, colorConst1, radii);
        }
        // The card must exist before addImageToCard, which adds the image to it.
        addCardToBase();
        addImageToCard(bm);
        // Invisible copy of the description at the same 14 sp size, added so it takes part in
        // layout and has a real width when addHintLayoutToBase reads it.
        tempTextView = new TextView(ActivityContext);
        tempTextView.setText(hintTextDescription);
        tempTextView.setTextSize(14);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tempTextView.setVisibility(View.INVISIBLE);
        rl.addView(tempTextView);
        // The fade starts on the overlay's first drawn frame, so the later stages only run once
        // the dialog is shown.
        alphaAnimateBase();
    }

    private void addCardToBase() {

        object = new CardView(ActivityContext);
        // Id 8 lets the hint layout be placed LEFT_OF this card; sibling ids must stay distinct
        // for those rules.
        object.setId(8);
        object.setRadius(radii);
        RelativeLayout.LayoutParams object_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Adds the status bar height so the card lands at the same screen spot as the original
        // element inside the full-screen dialog.
        object_lp.topMargin = top + statusBarHeight;
        object_lp.leftMargin = left;
        if (isDarkTheme) {
            object_lp.leftMargin += ConversionUtils.DpToPx(1);
        }
        object.setLayoutParams(object_lp);
        object.setElevation(5f);
        // A clickable card gets the click listener; otherwise it gets the touch listener, and the
        // two are never both set.
        if (isClickable) {
            object.setClickable(isClickable);
            object.setOnClickListener(mToolBarClickListener);
        } else {
            object.setOnTouchListener(mOnTouchListener);
        }
        if (isDarkTheme) {
            GradientDrawable objectBG = new GradientDrawable();
            objectBG.setCornerRadius(radii);
            // The dark-theme card gets a white fill at 10% opacity with the same rounded corners.
            objectBG.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
            object.setBackground(objectBG);
        }
        rl.addView(object);
    }

    private void addImageToCard(Bitmap bm) {
        // Crops one dp off the bitmap's left edge. The bitmap must be at least width pixels wide
        // and height tall, or createBitmap throws; with width 300 and one dp at 3 px, columns 3 to
        // 299 are kept, giving 297.
        Bitmap _bm = Bitmap.createBitmap(bm, ConversionUtils.DpToPx(1), 0, width - ConversionUtils.DpToPx(1), height);
        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams imglp;
        // In dark theme the image is two dp narrower, matching the inset backdrop behind it.
        if (isDarkTheme) {
            imglp = new FrameLayout.LayoutParams(width - ConversionUtils.DpToPx(2), height);
        } else {
            imglp = new FrameLayout.LayoutParams(width, height);
        }
        objectImage.setLayoutParams(imglp);
        objectImage.setImageBitmap(_bm);
        object.addView(objectImage);
    }

    private void alphaAnimateBase() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        // Waits 300 ms after the first frame, then fades in over 500 ms.
        alphaAnimation.setStartOffset(300);
        rl.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle is added here but stays invisible until the hint finishes scaling in.
                addRoundToBase();
                addFingerToBase();
                animateFinger();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void addHintLayoutToBase() {
        // Reads the width only now because the fade has already run, so the hidden copy has been
        // laid out.
        tempTextViewWidth = tempTextView.getWidth();
        rl.removeView(tempTextView);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);
        // Both the hint layout and the text box inside it are two thirds of the display width.
        hllp = new RelativeLayout.LayoutParams(displayWidth * 2 / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hllp.addRule(RelativeLayout.LEFT_OF, object.getId());
        // The right margin grows more negative as left grows: with left at 600 and five dp at 15
        // px it is -585.
        hllp.rightMargin = -left + ConversionUtils.DpToPx(5);
        hllp.leftMargin = ConversionUtils.DpToPx(10);
        hintLayout.setLayoutParams(hllp);
        hintLayout.setElevation(8f);
        rl.addView(hintLayout);
    }

    private void addTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        // LEFT_OF the arrow id, so addArrowToHintLayout must run before this method, as
        // animateFinger arranges.
        RelativeLayout.LayoutParams htllp = new RelativeLayout.LayoutParams(displayWidth * 2 / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        htllp.addRule(RelativeLayout.LEFT_OF, hintArrow.getId());
        // Same top as the card, so the bubble's top edge lines up with the target.
        htllp.topMargin = top + statusBarHeight;
        hintTextLayout.setLayoutParams(htllp);
        hintBackGround = new GradientDrawable();
        hintBackGround.setCornerRadius(radii);
        hintBackGround.setColor(Color.parseColor(colorConst1));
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
        // Title padding is 31 px on each side and 21 px on top, with no bottom padding; the
        // description supplies the bottom gap.
        hintTextTitleView.setPadding(pv * 3 / 2, pv, pv * 3 / 2, 0);
        RelativeLayout.LayoutParams htvlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(htvlp);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(10);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        hintTextDescriptionView.setPadding(pv * 3 / 2, 0, pv * 3 / 2, pv * 3 / 2);
        RelativeLayout.LayoutParams htdv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stacks the description under the title by the title's id 9.
        htdv.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(htdv);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    private void addArrowToHintLayout() {
        hintArrow = new ImageView(ActivityContext);

        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        // The up-arrow is turned 90 degrees to point right, toward the card, and tinted to match
        // the bubble fill.
        hintArrow.setRotation(90);
        hintArrow.setColorFilter(Color.parseColor(colorConst1));
        RelativeLayout.LayoutParams hallp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hallp.addRule(RelativeLayout.ALIGN_PARENT_END);
        // A negative margin of three fifths of the arrow height pulls the arrow into its neighbour
        // so it meets the bubble.
        hallp.leftMargin = -h * 3 / 5;
        // Centres the arrow on the card: with height 120 and h 24 it sits (120 - 24) / 2 = 48 px
        // below the card's top.
        hallp.topMargin = (top + statusBarHeight) + ((height - h) / 2);
        hintArrow.setLayoutParams(hallp);
        hintLayout.addView(hintArrow);
    }

    private void animateHint() {
        // Pivots at the right edge, half-way down, so the hint grows outward from the arrow side.
        ScaleAnimation animHint = new ScaleAnimation(0f, 1, 0f, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        animHint.setDuration(400);
        hintLayout.setAnimation(animHint);
        animHint.start();
        animHint.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle becomes visible only when the pulse starts, so it never shows before
                // the hint.
                round.setVisibility(View.VISIBLE);
                pulseAnimation(round);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateFinger() {
        // Pivots at the horizontal centre and 1 px from the top, so the finger grows down from its
        // top edge.
        ScaleAnimation animRv = new ScaleAnimation(0f, 1, 0f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1);
        animRv.setDuration(400);
        finger.setAnimation(animRv);
        animRv.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These four calls must keep this order: the arrow needs the hint layout, and the
                // text layout needs the arrow's id.
                addHintLayoutToBase();
                addArrowToHintLayout();
                addTextLayoutToHintLayout();
                animateHint();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void addFingerToBase() {
        finger = new ImageView(ActivityContext);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        // Tilts the hand 30 degrees anticlockwise.
        finger.setRotation(-30);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));
        // With roundSize 30 the finger's left edge sits 45 px in from the target's right edge, and
        // its top is a third of the way down the target.
        lp.leftMargin = left + width - roundSize * 3 / 2;
        lp.topMargin = (top + statusBarHeight) + height / 3;
        lp.rightMargin = -fingWidth * 2;
        lp.bottomMargin = -fingHeight * 2;
        finger.setLayoutParams(lp);
        finger.setElevation(7f);
        rl.addView(finger);
    }

    private void addRoundToBase() {
        round = new View(ActivityContext);
        round.setId(6);
        RelativeLayout.LayoutParams roundLP = new RelativeLayout.LayoutParams(roundSize, roundSize);
        round.setLayoutParams(roundLP);
        // The circle sits half its side below the finger's top and a quarter side further left;
        // with roundSize 30 that is 45 px down and 7 px left of the finger.
        roundLP.topMargin = (top + statusBarHeight + height / 3) + roundSize * 3 / 2;
        roundLP.leftMargin = left + width - roundSize * 7 / 4;
        GradientDrawable rvBG = new GradientDrawable();
        // A corner radius far larger than the side makes the square draw as a circle.
        rvBG.setCornerRadius(roundSize * 5);
        rvBG.setColor(Color.parseColor(colorConst2));
        round.setBackground(rvBG);
        round.setVisibility(View.INVISIBLE);
        round.setElevation(6f);
        rl.addView(round);
    }

    private void pulseAnimation(View view) {
        // Each cycle grows the circle from nothing to four times its size, fading alpha from its
        // current value to 0 over 700 ms, then restarts.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 4f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 4f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
        pulseAnimator.setDuration(700);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
        pulseAnimator.start();
    }

    public Dialog getAnimationDialog() {

        // The dialog is new on each call and is the only thing that puts the overlay on screen.
        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
                if (pulseAnimator != null) {
                    // Resumes the pulse after the dialog comes back; before the hint stage ends,
                    // the animator does not exist and nothing happens.
                    pulseAnimator.start();
                }
            }

            @Override
            protected void onStop() {
                if (pulseAnimator != null) {
                    // Cancels the endless pulse while the dialog is stopped, before the superclass
                    // call.
                    pulseAnimator.cancel();
                }
                super.onStop();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Any touch dismisses the overlay.
                animationDialog.dismiss();
                // Touches that no view inside the dialog consumes arrive here, so taps on the
                // dimmed area close the overlay.
                animationDialog = null;
                return super.onTouchEvent(event);
            }
        };
        // Sizes the window to the given display size and pins it to the top, so the overlay
        // coordinates match the screen.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The overlay fills the content area through the MATCH_PARENT params made in the
        // constructor.
        animationDialog.addContentView(rl, rlp);
        return animationDialog;
    }
}
