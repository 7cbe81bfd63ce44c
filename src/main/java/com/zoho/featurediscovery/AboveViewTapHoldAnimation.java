/*
 * Builds a dimmed full-screen overlay that highlights one on-screen view and plays a chained
 * tap-and-hold hint above it, then hands the overlay to the caller as a Dialog. The constructor
 * builds the overlay layout, places a rounded card holding the supplied bitmap at the target's
 * coordinates, adds a hidden text view used only for measuring, and attaches a fade-in. Each
 * stage's end listener builds and starts the next stage: fade-in, then a pulse circle and hand
 * image that scales up, then a hint bubble with title, description and a downward arrow growing
 * from the arrow tip, and last an endlessly repeating pulse. The overlay layout is held in a
 * static field, so virtualDismiss can hide it without a reference to the instance.
 */
package com.zoho.featurediscovery;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

public class AboveViewTapHoldAnimation
{

    Context ActivityContext;
    /**
     * Static and reassigned by every constructor call, so virtualDismiss only ever acts on the
     * most recently built overlay.
     */
    static RelativeLayout rl;
    RelativeLayout.LayoutParams rlp;
    int displayWidth;
    int displayHeight;
    int actionBarHeight;
    int statusBarHeight;
    /**
     * Intrinsic size of the arrow drawable; w centres the arrow when the bubble is wider than the
     * target, and h is only logged.
     */
    int h;
    int w;
    String hintTextTitle;
    String hintTextDescription;
    boolean isClickable;
    View.OnTouchListener onTouchListener;

    CardView object;
    int cardRadii;
    int radii;
    ImageView objectImage;

    /**
     * Horizontal shift used only when the target is taller than wide: the card moves left by it
     * and the image inside moves right by the same amount.
     */
    int adjustLeft;
    int left;
    int top;
    int width;
    int height;
    String colorConst;
    Bitmap bmp;
    View round;
    /**
     * Diameter in pixels of the pulse circle, also used to position the hand relative to that
     * circle.
     */
    int roundSize;
    /**
     * Hand size in dp; both values are converted to pixels when the hand is laid out.
     */
    int fingWidth = 45;
    int fingHeight = 70;
    ImageView finger;
    /**
     * Invisible copy of the description at the same 14 sp size, laid out only so its width can be
     * read before the real bubble is sized.
     */
    TextView tempTextView;
    RelativeLayout hintLayout, hintTextLayout;
    TextView hintTextTitleView, hintTextDescriptionView;
    ImageView hintArrow;
    private int hintTextDescriptionSize = 14;
    /**
     * Padding unit in pixels: (14 * 3) / 2 = 21, so the text's side padding 3 * pv / 2 comes to
     * 31.
     */
    int pv = (hintTextDescriptionSize * 3) / 2;
    int tempTextViewWidth;
    Dialog animationDialog;
    int cardSize;
    private boolean isDarkTheme = false;

    /**
     * @param ActivityContext context of the activity where the dialog is displayed
     * @param displayWidth width of the screen
     * @param displayHeight height of the screen
     * @param unusedArg1 not used
     * @param unusedArg2 not used
     * @param hintTextTitle title of the hint to be displayed
     * @param hintTextDescription description of the hint to be displayed
     * @param bmp bitmap of the image to be shown in the card over the base view
     * @param adjustLeft left margin adjustment applied when the view is taller than it is wide
     * @param left leftMargin of the view showing the dialog
     * @param top topMargin of the view showing the dialog
     * @param width width of the view showing the dialog
     * @param height height of the view showing the dialog
     * @param actionbarHeight height of the action bar
     * @param statusBarHeight height of status bar
     * @param colorConst color constant to make the view animation
     * @param isClickable allows the view to be clickable
     * @param onTouchListener TouchListener for the view
     * @param cardSize size of the card to be added over the root view
     * @param isDarkTheme checks whether dark or light theme
     */
    public AboveViewTapHoldAnimation(Context ActivityContext, final int displayWidth, final int displayHeight, int unusedArg1, int unusedArg2, String hintTextTitle, String hintTextDescription, Bitmap bmp, final int adjustLeft, final int left, final int top, final int width, final int height, int actionbarHeight, final int statusBarHeight
            , final String colorConst, boolean isClickable, View.OnTouchListener onTouchListener, int cardSize, boolean isDarkTheme) {
        // Everything is built here except the pulse circle, hand and hint bubble, which are
        // created later by animation end listeners.
        this.ActivityContext = ActivityContext;
        rl = new RelativeLayout(ActivityContext);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Black at alpha 0xcc (about 80% opacity) dims the screen behind the highlighted view.
        rl.setBackgroundColor(Color.parseColor("#cc000000"));
        rl.removeAllViews();
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.actionBarHeight = actionbarHeight;
        this.statusBarHeight = statusBarHeight;
        h = ActivityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        w = ActivityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        this.isClickable = isClickable;
        this.onTouchListener = onTouchListener;
        // Half the card side as the corner radius turns the square card into a circle.
        cardRadii = cardSize / 2;
        this.cardSize = cardSize;
        radii = ConversionUtils.DpToPx(10);
        // The cast applies to the square root before the integer division; for a display 1080 px
        // wide, sqrt gives 32.86, cast to 32, divided by 3 gives 10, so the circle is 10 dp.
        roundSize = ConversionUtils.DpToPx((int) Math.sqrt((double) displayWidth) / 3);
        this.adjustLeft = adjustLeft;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.colorConst = colorConst;
        this.bmp = bmp;
        this.isDarkTheme = isDarkTheme;
        // In the dark theme a curved background is drawn behind the card first, at the same size
        // and offset by adjustLeft, so the card sits on top of it.
        if (isDarkTheme)
            BackGroundUtils.addCurvedBackGround(ActivityContext, rl, left - adjustLeft, top, this.cardSize, this.cardSize, colorConst, cardRadii);
        // The card must exist before the image is added, because addImageToCard adds its view into
        // the card.
        addCardToBase();
        addImageToCard();
        tempTextView = new TextView(ActivityContext);
        tempTextView.setText(this.hintTextDescription);
        tempTextView.setTextSize(14);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(lp);
        // INVISIBLE, unlike GONE, still takes part in layout, so the view gets a real width by the
        // time addHintLayoutToBase reads it.
        tempTextView.setVisibility(View.INVISIBLE);
        rl.addView(tempTextView);
        // The fade-in's end listener starts the chain that builds the rest of the overlay.
        alphaAnimateBase();
    }

    /**
     * The card gets id 8 because the hint bubble is positioned with an ABOVE rule that refers to
     * that id.
     */
    private void addCardToBase() {
        object = new CardView(ActivityContext);
        object.setId(8);
        object.setRadius(cardRadii);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardSize, cardSize);
        lp.topMargin = top;
        lp.leftMargin = left;
        // Only tall targets are shifted; wide or square ones keep the card's left edge at left.
        if (height > width) {
            lp.leftMargin -= adjustLeft;
            Log.d("lpMarginLeft", lp.leftMargin + "");
        }
        object.setLayoutParams(lp);
        object.setElevation(5);
        // Touches on the card go to the caller's listener, so the highlighted area can act on
        // touches while the overlay is showing.
        object.setClickable(isClickable);
        object.setOnTouchListener(onTouchListener);
        // In the dark theme the card gets a 10% opaque white fill with the same circular corners,
        // so it stands out against the dimmed background.
        if (isDarkTheme) {
            GradientDrawable cardbackgroundshape = new GradientDrawable();
            cardbackgroundshape.setCornerRadius(cardRadii);
            cardbackgroundshape.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
            object.setBackground(cardbackgroundshape);
        }
        rl.addView(object);
    }

    /**
     * The image keeps the target's own width and height, so the bitmap is drawn at its original
     * size inside the card, and the card must already exist; bmp must be non-null because its
     * width is read for logging.
     */
    private void addImageToCard() {
        Log.d("x=" + left, "width=" + width);
        Log.d("CardbitmapWidth=", bmp.getWidth() + "");
        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(width, height);
        // Offsets the card's shift for tall targets: with left 200 and adjustLeft 30 the card sits
        // at 170 and the image 30 inside it, so the bitmap still lands at 200 on screen.
        if (height > width) {
            flp.leftMargin = adjustLeft;
            Log.d("lpMarginLeft", flp.leftMargin + "");
        }
        objectImage.setLayoutParams(flp);
        objectImage.setImageBitmap(bmp);
        object.addView(objectImage);
    }

    /**
     * The overlay fades from 0 to 1 over 500 ms after a 300 ms delay; the animation is attached
     * rather than started, so it begins when the layout is first drawn.
     */
    private void alphaAnimateBase() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(300);
        rl.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle and hand are created only once the fade ends, and the hand is
                // animated straight away; the circle stays hidden until the hint bubble finishes.
                addRoundToFrame();
                addFingerToFrame();
                animateFinger();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Places the circle at the target's vertical middle, two diameters in from its right edge;
     * with left 100, width 200 and roundSize 30 its leftMargin is 240.
     */
    private void addRoundToFrame() {
        round = new View(ActivityContext);
        round.setId(6);
        RelativeLayout.LayoutParams roundParam = new RelativeLayout.LayoutParams(roundSize, roundSize);
        round.setLayoutParams(roundParam);
        roundParam.topMargin = top + height / 2;
        roundParam.leftMargin = left + width - roundSize * 2;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A corner radius far above half the side makes the shape draw as a full circle.
        gradientDrawable.setCornerRadius(roundSize * 5);
        gradientDrawable.setColor(Color.parseColor(colorConst));
        round.setBackground(gradientDrawable);
        // Hidden until the hint bubble's animation ends; elevation 6 lifts it above the card (5),
        // and the hand (7) above both.
        round.setVisibility(View.INVISIBLE);
        round.setElevation(6);
        rl.addView(round);
    }

    /**
     * The hand is offset from the target's right edge and middle by fractions of roundSize, so it
     * follows the circle's size on every screen width.
     */
    private void addFingerToFrame() {
        finger = new ImageView(ActivityContext);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        finger.setRotation(-30);
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));
        flp.leftMargin = left + width - (roundSize * 7) / 4;
        flp.topMargin = top + height / 2 - (roundSize * 3) / 2;
        // Negative right and bottom margins of 70, the larger hand dimension, leave room past the
        // layout edge so the hand keeps its size near the right or bottom border.
        flp.rightMargin = -(fingWidth <= fingHeight ? fingHeight : fingWidth);
        flp.bottomMargin = -(fingWidth <= fingHeight ? fingHeight : fingWidth);
        finger.setLayoutParams(flp);
        finger.setElevation(7);
        rl.addView(finger);
    }

    /**
     * The hand grows from nothing to full size over 400 ms, pivoting at its horizontal centre and
     * 1 px from its top; when it ends, the hint bubble is built and animated.
     */
    private void animateFinger() {
        ScaleAnimation scaleAnimationScaleUp = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1);
        scaleAnimationScaleUp.setDuration(400);
        finger.setAnimation(scaleAnimationScaleUp);
        scaleAnimationScaleUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addHintLayoutToBase();
                addHintTextLayoutToHintLayout();
                addArrowToHintLayout();
                animateHint();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * By now the overlay has been laid out, so the hidden text view's width is real; it is then
     * removed because it is needed only for this measurement.
     */
    private void addHintLayoutToBase() {
        tempTextViewWidth = tempTextView.getWidth();
        rl.removeView(tempTextView);
        Log.d("tempTextwidth-" + tempTextViewWidth, "BubbleWidth" + width);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);
        RelativeLayout.LayoutParams hintLayoutParam;
        // Short text gets a bubble as wide as the target and aligned with it; longer text gets two
        // thirds of the display (720 px on a 1080 px screen) starting at half the target's left.
        if (tempTextViewWidth <= width) {
            hintLayoutParam = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParam.leftMargin = left;
            Log.d("condition", "1");
        } else {
            hintLayoutParam = new RelativeLayout.LayoutParams(2 * displayWidth / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hintLayoutParam.leftMargin = left / 2;
            Log.d("condition", "2");
        }
        // RelativeLayout's ABOVE rule also subtracts the card's own topMargin, which is top, so
        // adding -top cancels it and leaves the bubble's bottom 5 dp above the card.
        hintLayoutParam.addRule(RelativeLayout.ABOVE, object.getId());
        hintLayoutParam.bottomMargin = -top + ConversionUtils.DpToPx(5);
        Log.d("SizeOfHinchatbubble", h + "");
        hintLayoutParam.rightMargin = ConversionUtils.DpToPx(10);
        Log.d("leftmargin", hintLayoutParam.leftMargin + "");
        hintLayout.setLayoutParams(hintLayoutParam);
        hintLayout.setVisibility(View.INVISIBLE);
        rl.addView(hintLayout);
    }

    /**
     * The text box is centred in the bubble with 10 dp rounded corners in the theme colour; the
     * title must be built before the description, whose BELOW rule reads the title view's id.
     */
    private void addHintTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams hintTextLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        hintTextLayout.setLayoutParams(hintTextLayoutParam);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radii);
        gradientDrawable.setColor(Color.parseColor(colorConst));
        hintTextLayout.setBackground(gradientDrawable);
        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);
    }

    /**
     * Title at 16 sp with pv (21 px) on top and 31 px at the sides; no bottom padding, so it sits
     * close to the description.
     */
    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);
        hintTextTitleView.setPadding(3 * pv / 2, pv, 3 * pv / 2, 0);
        RelativeLayout.LayoutParams titleViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(titleViewLayoutParam);
        hintTextLayout.addView(hintTextTitleView);
    }

    /**
     * Description at 14 sp, matching the hidden measuring view, so the measured width fits the
     * text actually shown; 31 px bottom padding closes the box.
     */
    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        hintTextDescriptionView.setPadding(3 * pv / 2, 0, 3 * pv / 2, 3 * pv / 2);
        RelativeLayout.LayoutParams descriptionViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionViewLayoutParam.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(descriptionViewLayoutParam);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    /**
     * An up arrow rotated 180 degrees points down at the card and is tinted to match the text box;
     * the -2 top margin overlaps the box edge so no gap shows.
     */
    private void addArrowToHintLayout() {
        hintArrow = new ImageView(ActivityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        hintArrow.setRotation(180);
        hintArrow.setColorFilter(Color.parseColor(colorConst));
        RelativeLayout.LayoutParams hintArrowParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintArrowParam.addRule(RelativeLayout.BELOW, hintTextLayout.getId());
        Log.d("widthArrow", w + "");
        if (tempTextViewWidth <= width) {
            Log.d("TextCondition1", "one");
            hintArrowParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        } else {
            Log.d("TextCondition2", "two");
            // The bubble starts at left / 2, so adding (left + width) / 2 puts the arrow's centre
            // at left + width / 2, the target's horizontal centre; with left 100, width 200 and a
            // 24 px arrow the margin is 138.
            hintArrowParam.leftMargin = ((left + width) / 2) - w / 2;
        }
        hintArrowParam.topMargin = -2;
        hintArrow.setLayoutParams(hintArrowParam);
        hintArrow.setVisibility(View.INVISIBLE);
        hintLayout.addView(hintArrow);
        Rect rectArrow = new Rect();
        hintArrow.getGlobalVisibleRect(rectArrow);
        Log.d("rectArrowLeft", rectArrow.left + "");
        Log.d("rectArrowTop", rectArrow.top + "");
        Log.d("rectArrowRight", rectArrow.right + "");
        Log.d("rectArrowBottom", rectArrow.bottom + "");
        Log.d("arrowheightdown", h + "");
    }

    /**
     * Posted so it runs after the bubble is laid out and its widths are known; the pivot is the
     * arrow's centre as a fraction of the bubble width, such as 150 / 720 = 0.21, and the bottom
     * edge, so the bubble grows out of the arrow tip.
     */
    private void animateHint() {
        hintLayout.post(new Runnable() {
            @Override
            public void run() {
                float PivotXValue = (float) (hintArrow.getLeft() + hintArrow.getWidth() / 2) / hintLayout.getWidth();
                Log.d("PivotXValue", PivotXValue + "");
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, PivotXValue, Animation.RELATIVE_TO_SELF, 1);
                scaleAnimation.setDuration(400);
                hintLayout.setAnimation(scaleAnimation);
                hintLayout.setVisibility(View.VISIBLE);
                hintArrow.setVisibility(View.VISIBLE);
                hintTextLayout.setVisibility(View.VISIBLE);
                scaleAnimation.start();
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The pulse starts only after the bubble is fully shown, so it is the last
                        // stage and runs until the overlay goes away.
                        round.setVisibility(View.VISIBLE);
                        pulseAnimation(round);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Each 700 ms cycle scales the circle from 0 to 4 times its size while alpha falls from its
     * current value to 0, then restarts with no end.
     */
    private void pulseAnimation(View view) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 4f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 4f),
                PropertyValuesHolder.ofFloat("alpha", 0f));
        objectAnimator.setDuration(700);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // An infinite animator does not stop by itself; cancelling on detach stops it when the
        // dialog window goes away, and starting on attach resumes it if the view is shown again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                objectAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                objectAnimator.cancel();
            }
        });
        objectAnimator.start();
    }

    /**
     * Each call builds a new Dialog around the shared overlay layout; touches that no child view
     * consumes reach onTouchEvent, which dismisses the dialog and clears the field.
     */
    public Dialog getAnimationDialog() {
        Log.d("Dialog Theme", "16973829");
        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                animationDialog.dismiss();
                animationDialog = null;
                return false;
            }
        };

        Window window = animationDialog.getWindow();
        // The window is sized to the display, made full screen and given a transparent background,
        // so only the overlay's own dim colour shows.
        window.setLayout(displayWidth, displayHeight);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come before setContentView, since Android refuses window features once content has
        // been set.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationDialog.setContentView(rl);
        return animationDialog;
    }

    /**
     * Only hides the overlay; the dialog stays open, and nothing happens if no overlay has been
     * built yet.
     */
    public static void virtualDismiss(){
        if(rl!=null){
            rl.setVisibility(View.INVISIBLE);
        }
    }
}
