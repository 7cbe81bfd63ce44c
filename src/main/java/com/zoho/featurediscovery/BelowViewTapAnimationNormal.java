/*
 * Builds a full-screen dimmed overlay that shows a bitmap of a view at its on-screen rectangle,
 * then plays a chained tutorial sequence: the overlay fades in, a hand image grows over the card,
 * a hint bubble with an up-arrow and title and description text grows out below the card, and
 * finally a white dot pulses forever. The constructor builds the base layout and starts the fade.
 * Each later stage is created inside the end callback of the stage before it, so the fields it
 * reads (finger, hintArrow, round, the measured text width) are already set. getAnimationDialog
 * wraps the base layout in a dialog that is dismissed by a touch reaching the dialog.
 */
package com.zoho.featurediscovery;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class BelowViewTapAnimationNormal {

    View round;
    GradientDrawable hintBackGround;
    RelativeLayout.LayoutParams hllp;
    ImageView finger, hintArrow, objectImage;
    CardView object;
    RelativeLayout hintLayout, hintTextLayout, rl;
    RelativeLayout.LayoutParams rlp;
    Dialog animationDialog;
    TextView hintTextTitleView, hintTextDescriptionView, tempTextView;
    /**
     * fingWidth and fingHeight are in dp and are converted when the hand view is sized. h and w
     * hold the intrinsic size of the up-arrow drawable.
     */
    int fingWidth=45,fingHeight=70, displayWidth, displayHeight, statusBarHeight, h, w;
    String hintTextTitle, hintTextDescription;
    boolean isClickable;
    View.OnClickListener mToolBarClickListener;
    View.OnTouchListener mOnTouchListener;
    Context ActivityContext;
    /**
     * radii is the corner radius in pixels shared by the card, its dark-theme background and the
     * hint bubble. roundSize is the pulse dot's diameter in pixels.
     */
    int radii, roundSize,left, top, width, height;
    private int extramargin,hintLeftMargin;
    String colorConst;
    private boolean isDarkTheme;
    /**
     * Filled in addHintLayoutToBase from the hidden measuring view and compared with the card
     * width to choose between centred and offset hint placement.
     */
    int tempTextViewWidth;
    private int hintTextTitleSize,hintTextDescriptionSize=14;
    /**
     * Field initializers run in declaration order, so this sees hintTextDescriptionSize as 14 and
     * pv becomes 21; it is later used as a pixel padding and margin unit.
     */
    private int pv=(hintTextDescriptionSize*3)/2;


    public BelowViewTapAnimationNormal(Activity activity, int displayWidth, int displayHeight,
                                          int bitmapWidth, int bitmapHeight, String hintTextTitle,
                                          String hintTextDescription,Bitmap cardBitmap, int left, int top, int width, int height, int ArrowHeightUp,
                                          int statusBarHeight,String colorConst, boolean isClickable,
                                          View.OnClickListener mToolBarClickListener,
                                          View.OnTouchListener mOnTouchListener,boolean isDarkTheme) {
        this.ActivityContext = activity;
        rl = new RelativeLayout(activity);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setBackgroundColor(Color.parseColor("#bb000000"));
        rl.removeAllViews();
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.statusBarHeight = statusBarHeight;
        // The arrow drawable's intrinsic size is used both as the arrow view's size and to centre
        // the arrow under the card.
        h= activity.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        Log.d("ArrowHeightUp",""+bitmapWidth);
        w= activity.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        this.isClickable = isClickable;
        this.mToolBarClickListener = mToolBarClickListener;
        this.mOnTouchListener = mOnTouchListener;
        radii=ConversionUtils.DpToPx( 10);
        // The dot size scales with the square root of the display width. For example, 1080 gives
        // sqrt 32.86, truncated to 32, divided by 3 to 10, and then treated as 10dp.
        roundSize=((int) Math.sqrt(displayWidth)) / 3;
        roundSize=ConversionUtils.DpToPx( roundSize);
        this.left=left;
        this.top=top;
        this.width=width;
        this.height=height;
        extramargin= ConversionUtils.DpToPx( 5);
        // For example, left 100 gives a 20px margin for the hint bubble, placing it slightly right
        // of the screen edge but left of the card.
        hintLeftMargin=left/5;
        this.colorConst=colorConst;
        this.isDarkTheme = isDarkTheme;
        if (isDarkTheme) {
            // The backdrop uses the same rectangle as the card. Every vertical position in the
            // overlay adds statusBarHeight to top because the dialog covers the whole screen.
            BackGroundUtils.addCurvedBackGround(activity, rl, left, top + statusBarHeight, width, height, colorConst, radii);
        }
        // The card must exist before addImageToCard adds the image view into it.
        addCardToBase();
        addImageToCard(cardBitmap);
        // The invisible copy of the description is laid out with the overlay. Its width is read
        // only after the fade and hand animations finish, and the view is then removed.
        tempTextView=new TextView(activity);
        tempTextView.setText(this.hintTextDescription);
        tempTextView.setTextSize(hintTextDescriptionSize);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        tempTextView.setVisibility(View.INVISIBLE);
        rl.addView(tempTextView);
        // setAnimation only attaches the fade, so it runs when rl is first drawn, once the dialog
        // from getAnimationDialog is shown.
        alphaAnimateBase();

    }

    /**
     * Places a card at the captured view's position using margins. Its id is the anchor the hint
     * layout's BELOW rule uses.
     */
    private void addCardToBase() {
        object = new CardView(ActivityContext);
        object.setId(8);
        object.setRadius(radii);
        RelativeLayout.LayoutParams cardParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParam.topMargin = top+statusBarHeight;
        cardParam.leftMargin = left;
        object.setLayoutParams(cardParam);
        object.setElevation(5);
        // A clickable overlay forwards taps on the card to the click listener; otherwise only the
        // touch listener is attached.
        if(isClickable){
            object.setClickable(isClickable);
            object.setOnClickListener(mToolBarClickListener);
        }else{
            object.setOnTouchListener(mOnTouchListener);
        }
        object.setElevation(4);
        if (isDarkTheme) {
            GradientDrawable board = new GradientDrawable();
            board.setCornerRadius(radii);
            board.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
            object.setBackground(board);
        }
        rl.addView(object);
    }

    private void addImageToCard(Bitmap bitmapImage) {
        Log.d("x="+left, "width="+width);
        Log.d("CardbitmapWidth=",""+bitmapImage.getWidth());
        Log.d("CardbitmapHeight=",""+bitmapImage.getHeight());
        Log.d("Required", ""+(top+height));
        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        // The card wraps its content, so sizing the image to the given width and height makes the
        // card match the original view's size. FrameLayout params are used because the image's
        // parent is the card.
        FrameLayout.LayoutParams cardImageParams = new FrameLayout.LayoutParams(width, height);
        objectImage.setElevation(5);
        objectImage.setLayoutParams(cardImageParams);
        objectImage.setImageBitmap(bitmapImage);
        object.addView(objectImage);
    }

    /**
     * Fades the scrim in over 300 ms. When the fade ends it adds the hidden dot and the hand, then
     * starts the hand animation, which continues the chain.
     */
    private void alphaAnimateBase() {
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        rl.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }

            public void onAnimationEnd(Animation animation) {
                addRoundToBase();
                addFingerToBase();
                animateFinger();
            }

            public void onAnimationRepeat(Animation animation) {}
        });
    }

    private void addHintLayoutToBase() {
        // The width must be read before the measuring view is removed. If that view has not been
        // laid out, the width is 0 and the centred branch is taken later.
        tempTextViewWidth=tempTextView.getWidth();
        rl.removeView(tempTextView);
        Log.d("tempTextwidth-"+tempTextViewWidth,"BubbleWidth"+width);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);
        // The bubble width runs from its left margin to just short of the dot. With left 100,
        // hintLeftMargin 20, width 600, roundSize 30 and 10dp equal to 30px, the width is 100 - 20
        // + 600 - 60 = 620.
        hllp = new RelativeLayout.LayoutParams( left-hintLeftMargin+width-(roundSize+ConversionUtils.DpToPx(10)), RelativeLayout.LayoutParams.WRAP_CONTENT);
        Log.d("SizeOfHinchatheader",""+h);
        hllp.leftMargin = hintLeftMargin;
        hllp.addRule(RelativeLayout.BELOW, object.getId());
        Log.d("leftmargin",""+hllp.leftMargin);
        hllp.topMargin = 0+extramargin;
        hintLayout.setLayoutParams(hllp);
        hintLayout.setElevation(8);
        // The bubble stays invisible until animateHint has measured it and attached its scale
        // animation, so it never shows at full size first.
        hintLayout.setVisibility(View.INVISIBLE);
        rl.addView(hintLayout);
    }

    /**
     * Must run after addArrowToHintLayout because the text box is placed below the arrow's id. The
     * -2 top margin slightly overlaps the two so the arrow and the box meet without a gap.
     */
    private void addTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams hintForParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintForParentParams.addRule(RelativeLayout.BELOW, hintArrow.getId());
        hintForParentParams.topMargin = -2;
        // The box is centred under the same condition that centres the arrow, so both stay aligned
        // when the text is no wider than the card.
        if (tempTextViewWidth<=width) {
            hintForParentParams.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        }
        hintTextLayout.setLayoutParams(hintForParentParams);
        hintBackGround = new GradientDrawable();
        hintBackGround.setCornerRadius(radii);
        hintBackGround.setColor(Color.parseColor(colorConst));
        hintTextLayout.setBackground(hintBackGround);
        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);
    }

    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(9);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleSize=16;
        hintTextTitleView.setTextSize(hintTextTitleSize);
        hintTextTitleView.setTextColor(Color.WHITE);
        // pv*3/2 is 31px with integer division and serves as the side padding. The title's 21px
        // top margin comes from pv itself.
        hintTextTitleView.setPadding(pv*3/2,0,pv*3/2,0);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.topMargin=pv;
        hintTextTitleView.setLayoutParams(titleTextParams);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(10);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        // The description sits below the title's id and also gets 31px bottom padding to close the
        // box.
        hintTextDescriptionView.setPadding(pv*3/2,0,pv*3/2,pv*3/2);
        RelativeLayout.LayoutParams descriptionTextParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionTextParam.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(descriptionTextParam);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    private void addArrowToHintLayout() {
        hintArrow = new ImageView(ActivityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        hintArrow.setColorFilter(Color.parseColor(colorConst));
        RelativeLayout.LayoutParams ArrowParams = new RelativeLayout.LayoutParams(w, h);
        // When the text fits within the card width, the arrow is centred in the bubble. Otherwise
        // the arrow's centre is put under the card's centre.
        if (tempTextViewWidth<=width) {
            ArrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        }
        else {
            // The bubble starts at hintLeftMargin, so the card centre's x is shifted by that
            // amount. With left 100, hintLeftMargin 20, width 600 and w 48, the margin is 100 - 20
            // + 300 - 24 = 356.
            ArrowParams.leftMargin=left-hintLeftMargin+(width/2)-(w/2);
        }
        hintArrow.setLayoutParams(ArrowParams);
        hintLayout.addView(hintArrow);
        Log.d("arrowheightup",""+h);
    }

    private void animateHint() {
        // Posting waits until the bubble and arrow have been laid out, so getLeft and getWidth
        // return real values.
        hintLayout.post(new Runnable() {
            @Override
            public void run() {
                // The pivot is the arrow centre as a fraction of the bubble width. For example,
                // with arrow left 286, arrow width 48 and bubble width 620, the result is 310 /
                // 620 = 0.5.
                float f=(float)(hintArrow.getLeft()+(hintArrow.getWidth()/2))/hintLayout.getWidth();
                Log.d("hintArrowLeft",""+hintArrow.getLeft());
                Log.d("hintArrowWidth",""+hintArrow.getWidth());
                Log.d("hintLayoutWidth",""+hintLayout.getWidth());
                Log.d("PivotXValue",""+f);
                // Pivot y is 0, so the bubble grows downward and outward from the arrow tip.
                ScaleAnimation hintAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, f, Animation.RELATIVE_TO_SELF , 0f);
                hintAnimation.setDuration(400);
                hintLayout.setAnimation(hintAnimation);
                hintLayout.setVisibility(View.VISIBLE);
                hintAnimation.start();
                hintAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dot becomes visible only after the bubble has fully grown. Its pulse
                        // then starts.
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

    private void animateFinger() {
        // Pivot x is the hand's horizontal centre, and pivot y is an absolute 1px from its top, so
        // the hand grows down from its top edge.
        ScaleAnimation fingerAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1.0f);
        fingerAnimation.setDuration(400);
        finger.setAnimation(fingerAnimation);
        fingerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This order is required: the bubble container first, then the arrow, then the
                // text box that is anchored below the arrow, and finally the animation that
                // measures them.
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
        finger.setImageDrawable( ActivityContext.getDrawable(R.drawable.fd_right_hand));
        // The hand is tilted 30 degrees counter-clockwise around its centre.
        finger.setRotation(-30);
        RelativeLayout.LayoutParams fingerParam = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));
        // The hand is placed near the card's right end, a third of the way down. With left 100,
        // width 600 and roundSize 30, the left margin is 700 - 52 = 648.
        fingerParam.leftMargin = left+width-(roundSize*7/4);
        fingerParam.topMargin=top+statusBarHeight+(height/3);
        finger.setLayoutParams(fingerParam);
        finger.setElevation(7);
        rl.addView(finger);
    }

    private void addRoundToBase() {
        round = new View(ActivityContext);
        round.setId(6);
        RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(roundSize, roundSize);
        round.setLayoutParams(roundParams);
        // The dot sits one and a half diameters below the hand's top, and two diameters in from
        // the card's right edge.
        roundParams.topMargin = top+statusBarHeight+(height/3)+roundSize*3/2;
        roundParams.leftMargin = left+width-roundSize*2;
        GradientDrawable roundBackGround = new GradientDrawable();
        // A corner radius far larger than half the size makes the square view draw as a circle.
        roundBackGround.setCornerRadius(5*roundSize);
        roundBackGround.setColor(Color.WHITE);
        round.setBackground(roundBackGround);
        round.setVisibility(View.INVISIBLE);
        round.setElevation(6);
        rl.addView(round);
    }

    /**
     * Grows the view from 0 to four times its size while fading it from its current alpha to 0,
     * over 700 ms, restarting forever.
     */
    private void pulseAnimation(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 4f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 4f);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f);
        final ObjectAnimator roundAnimation = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY,pvhA);
        roundAnimation.setDuration(700);
        roundAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        roundAnimation.setRepeatMode(ObjectAnimator.RESTART);
        // The infinite animator is cancelled when the view is detached, for example when the
        // dialog is dismissed, and restarted if the view is attached again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                roundAnimation.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                roundAnimation.cancel();
            }
        });
        // The dot is already attached at this point, so the attach callback will not fire for this
        // start; the animator is therefore started explicitly.
        roundAnimation.start();
    }

    /**
     * Each call builds a new dialog around the same rl. rl can have only one parent, so the
     * overlay should be shown through a single dialog.
     */
    public Dialog getAnimationDialog() {

        animationDialog = new Dialog(ActivityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // A touch that reaches the dialog closes the overlay and clears the stored
                // reference.
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }

        };
        // The window is sized to the display dimensions passed in, with fullscreen flags and
        // top-centred gravity, so the overlay's coordinates line up with the screen.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The window background is transparent, so only rl's translucent scrim darkens the screen.
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animationDialog.addContentView(rl, rlp);
        return animationDialog;
    }
}
