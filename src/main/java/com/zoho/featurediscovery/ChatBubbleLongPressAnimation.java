/*
 * Builds and plays a full-screen hint that highlights one chat bubble and shows a finger
 * long-pressing it. The constructor builds a dimmed RelativeLayout. It holds a CardView with a
 * crop of the supplied bitmap at the bubble's position, plus a hidden TextView kept only to
 * measure the description, and it attaches a fade-in. getAnimationDialog wraps that layout in a
 * transparent full-screen Dialog. Once the layout is drawn, each stage's end listener starts the
 * next: fade-in, then the finger growing in, then a circle pulsing under the fingertip, then a
 * hint box with title, description and a downward arrow scaled out from the arrow. Every stage
 * places its views from the shared fields top, left, width, height and statusBarHeight, with
 * statusBarHeight subtracted from top to get the layout's y.
 */
package com.zoho.featurediscovery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

public class ChatBubbleLongPressAnimation {
    RelativeLayout rl;
    RelativeLayout.LayoutParams rlp;
    CardView object;
    View round;
    ImageView finger,hintArrow;
    RelativeLayout hintLayout,hintTextLayout;
    RelativeLayout.LayoutParams hllp;
    TextView tempTextView;
    GradientDrawable hintBackGround;
    TextView hintTextTitleView,hintTextDescriptionView;
    ImageView objectImage;
    Dialog animationDialog;
    /**
     * fingWidth and fingHeight are in dp and are converted where used; pv is (14*3)/2 = 21 and is
     * passed to setPadding as raw pixels.
     */
    int roundSize,fingWidth = 45,fingHeight = 70,h,hintTextDescriptionSize = 14,pv = (hintTextDescriptionSize*3)/2;
    /**
     * top and left are the bubble's position including the status bar, which is why every vertical
     * placement subtracts statusBarHeight.
     */
    int tempTextViewWidth,top,left,width,height,radii,statusBarHeight,displayWidth, displayHeight,w;
    String hintTextTitle,hintTextDescription,colorconst1, colorconst2;
    boolean isLeft,isClickable;
    Activity activityContext;
    GestureDetector.SimpleOnGestureListener messageOnTouchListener;
    int sizeAction, marginAction;


    private boolean isDarkTheme;


    /**
     * The order of the calls below matters: the card must exist before the bitmap goes into it,
     * and the measuring TextView must be in the tree before the chain reaches addHintLayoutToBase.
     */
    public ChatBubbleLongPressAnimation(Activity activity, int displayWidth, int displayHeight, int bubbleHeight, int bubbleWidth, String hintTextTitle, String hintTextDescription, Bitmap base, int left, int top, int width, int height, int radii, int statusBarHeight,String colorconst1, String colorconst2,boolean isLeft,boolean isClickable,GestureDetector.SimpleOnGestureListener messageOnTouchListener, boolean isDS){
        Log.d("leftBitmap",""+left);
        Log.d("widthBitmap",""+width);
        Log.d("BaseBitmapWidth",""+base.getWidth());
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        activityContext = activity;
        // h and w are the arrow drawable's intrinsic size; w centres the arrow in the wide-hint
        // case.
        h = activityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        w = activityContext.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        // The corner radius is always 10dp for the card, the hint box and the curved background.
        this.radii = ConversionUtils.DpToPx(10);
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.statusBarHeight = statusBarHeight;
        this.colorconst1 = colorconst1;
        this.colorconst2 = colorconst2;
        this.isLeft = isLeft;
        this.isClickable = isClickable;
        this.messageOnTouchListener = messageOnTouchListener;
        sizeAction = ConversionUtils.DpToPx(20);
        marginAction = ConversionUtils.DpToPx(5);
        this.isDarkTheme = isDS;
        rl = new RelativeLayout(activityContext);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rlp);
        // A translucent black fill dims everything except the views added on top of it.
        rl.setBackgroundColor(Color.parseColor("#cc000000"));
        rl.removeAllViews();
        // This is called before the card is added, so any view it places in rl lies beneath the
        // card.
        if(isDS && isLeft) {
            BackGroundUtils.addCurvedBackGround(activityContext, rl, left, top - statusBarHeight, width, height, colorconst2, this.radii);
        }
        addCardToBase();
        addBitMapToCard(base);
        sampleTempText();
        alphaAnimateBase();
    }

    /**
     * Id 8 is the anchor for the hint layout's ABOVE rule, and the top margin carries the whole
     * vertical offset of the bubble. Elevations 5, 6 and 7 stack the card under the circle and the
     * finger.
     */
    private void addCardToBase(){
        object = new CardView(activityContext);
        object.setId(8);
        object.setRadius(radii);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = top-statusBarHeight;
        lp.leftMargin = left;
        Log.d("ObjectlpTopMargn",""+lp.topMargin);
        lp.rightMargin = ConversionUtils.DpToPx(8);
        object.setElevation(5);
        object.setLayoutParams(lp);
        object.setClickable(isClickable);
        // Touches on the copy go to the caller's listener, so pressing the highlighted bubble acts
        // like pressing the real one.
        object.setOnTouchListener((View.OnTouchListener) messageOnTouchListener);
       // In the dark theme the card gets a rounded background of white at 10% opacity, so it
       // stands out against the dim.
       if(isDarkTheme) {
           GradientDrawable gradientDrawable = new GradientDrawable();
           gradientDrawable.setCornerRadius(radii);
           gradientDrawable.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
           object.setBackground(gradientDrawable);
       }
        rl.addView(object);
    }

    /**
     * Bitmap.createBitmap throws if width or height is larger than base, so the caller must pass a
     * base at least width by height.
     */
    private void addBitMapToCard(Bitmap base){
      Bitmap bitmap = Bitmap.createBitmap(base,0,0,width,  height);
        objectImage = new ImageView(activityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        objectImage.setLayoutParams(lp);
        objectImage.setImageBitmap(bitmap);
        object.addView(objectImage);
    }

    /**
     * The text size 14 matches hintTextDescriptionSize, so the measured width is comparable to the
     * real description. INVISIBLE rather than GONE keeps the view in layout so it gets a width.
     */
    private void sampleTempText(){
        tempTextView = new TextView(activityContext);
        tempTextView.setText(hintTextDescription);
        tempTextView.setTextSize(14);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        tempTextView.setVisibility(View.INVISIBLE);
        rl.addView(tempTextView);
    }

    /**
     * setAnimation does not start the fade until rl is drawn, that is, once the dialog is shown.
     * The finger stage then begins after 300 + 500 = 800 ms.
     */
    private void alphaAnimateBase(){
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(500);
        aa.setStartOffset(300);
        rl.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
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
     * The hint only fits the bubble's width if the one-line description does. Example: a 250 px
     * description over a 300 px bubble gives a 300 px hint at the bubble's left. A 500 px
     * description on a 1080 px screen gives a 720 px hint at half the bubble's left.
     */
    private void addHintLayoutToBase(){
        tempTextViewWidth = tempTextView.getWidth();
        rl.removeView(tempTextView);
        Log.d("tempTextwidth-"+ tempTextViewWidth,"BubbleWidth"+ width);
        hintLayout = new RelativeLayout(activityContext);
        hintLayout.setId(2);
        if(tempTextViewWidth<=width) {
            hllp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hllp.leftMargin = left;
            Log.d("condition","1");
        }else{
            hllp = new RelativeLayout.LayoutParams((displayWidth*2)/3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            hllp.leftMargin = left/2;
            Log.d("condition","2");
        }
        hllp.rightMargin = ConversionUtils.DpToPx(10);
        hllp.addRule(RelativeLayout.ABOVE,object.getId());
        // ABOVE measures from the bubble's outer top edge, which is y 0 because the bubble's
        // offset is in its top margin. Cancelling that offset here puts the hint's bottom 5dp
        // above the bubble. Example: top 600 and status bar 60 put the bubble at 540 and the
        // hint's bottom at 540 minus 5dp.
        hllp.bottomMargin = -top+statusBarHeight+ ConversionUtils.DpToPx(5);
        Log.d("SizeOfHinchatbubble",""+h);
        Log.d("leftmargin",""+hllp.leftMargin);
        hintLayout.setLayoutParams(hllp);
        hintLayout.setVisibility(View.INVISIBLE);
        rl.addView(hintLayout);
    }

    /**
     * Id 4 is the anchor that keeps the arrow below this box; the box is centred within the hint
     * layout.
     */
    private void addHintTextLayoutToHintLayout(){
        hintTextLayout = new RelativeLayout(activityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        hintTextLayout.setLayoutParams(lp);
       hintBackGround = new GradientDrawable();
        hintBackGround.setCornerRadius(radii);
        hintBackGround.setColor(Color.parseColor(colorconst2));
        hintTextLayout.setBackground(hintBackGround);
        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);
    }

    private void addTitleTextToTextLayout(){
        hintTextTitleView = new TextView(activityContext);
        // Id 13 lets the description sit below the title.
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);
        hintTextTitleView.setPadding((pv* 3)/2,pv, (pv* 3)/2,0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(lp);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout(){
        hintTextDescriptionView = new TextView(activityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        // Padding is 31 px left and right and 21 px top for the title and bottom for the
        // description, so the two lines read as one padded block.
        hintTextDescriptionView.setPadding((pv* 3)/2,0, (pv* 3)/2, (pv* 3)/2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(lp);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    /**
     * The arrow drawable points up, so the 180° turn makes it point down at the bubble from below
     * the box.
     */
    private void addArrowToHintLayout(){
        hintArrow = new ImageView(activityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        hintArrow.setRotation(180);
        hintArrow.setColorFilter(Color.parseColor(colorconst2));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,hintTextLayout.getId());
        if(tempTextViewWidth<=width) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        }else{
            // In the wide case the arrow is placed from the midpoint of left+width. Example: left
            // 100 and width 300 give 200 - w/2.
            lp.leftMargin = ((left+width)/2)-(w/2);
        }
        // The -2 px top margin tucks the arrow into the box's bottom edge so no seam shows between
        // them.
        lp.topMargin = -2;
        hintArrow.setLayoutParams(lp);
        hintArrow.setVisibility(View.INVISIBLE);
        hintLayout.addView(hintArrow);
        Rect rect = new Rect();
        hintArrow.getGlobalVisibleRect(rect);
        Log.d("rectArrowLeft",""+rect.left);
        Log.d("rectArrowTop",""+rect.top);
        Log.d("rectArrowRight",""+rect.right);
        Log.d("rectArrowBottom",""+rect.bottom);
        Log.d("arrowheightdown",""+h);
    }

    private void animateHint(){
        // Posting waits for a layout pass, so hintArrow.getLeft() and the widths below are
        // measured values.
        hintLayout.post(new Runnable() {
            @Override
            public void run() {
                    // The pivot is the arrow's centre as a fraction of the hint width, with Y at
                    // the bottom, so the box grows out of the arrow tip. Example: arrow left 140,
                    // width 24, hint 400 gives 152/400 = 0.38.
                    float pivotXValue = (float) (hintArrow.getLeft() + hintArrow.getWidth() / 2) / hintLayout.getWidth();
                    Log.d("PivotXValue",""+pivotXValue);
                    ScaleAnimation s = new ScaleAnimation(0, 1, 0,1,Animation.RELATIVE_TO_SELF,pivotXValue, Animation.RELATIVE_TO_SELF, 1);
                    s.setDuration(400);
                    hintLayout.setAnimation(s);
                    hintLayout.setVisibility(View.VISIBLE);
                    hintArrow.setVisibility(View.VISIBLE);
                    hintTextLayout.setVisibility(View.VISIBLE);
                            s.start();
            }
        });
    }

    private void addRoundToFrame(){
        round = new View(activityContext);
        round.setId(6);
        // The circle grows with the square root of the screen width. Example: 1080 gives sqrt
        // 32.86, truncated to 32, halved to 16, then converted from dp.
        roundSize = ConversionUtils.DpToPx(((int) Math.sqrt(displayWidth)) / 2);
        RelativeLayout.LayoutParams roundLp = new RelativeLayout.LayoutParams(roundSize,roundSize);
        // The circle starts where the centred finger starts, shifted right by a quarter of its
        // size to sit under the fingertip.
        roundLp.leftMargin = left+(((width)-ConversionUtils. DpToPx(fingWidth))/2)+(roundSize/4);
        // The circle's bottom lines up with the bubble's bottom.
        roundLp.topMargin = top-statusBarHeight+(height-roundSize);
        round.setLayoutParams(roundLp);
        GradientDrawable g = new GradientDrawable();
        // A radius this large compared with the size rounds the square fully into a circle.
        g.setCornerRadius(5*roundSize);
        g.setColor(Color.parseColor(colorconst1));
        g.setStroke(ConversionUtils.DpToPx(1),Color.parseColor(colorconst2));
        round.setBackground(g);
        round.setVisibility(View.INVISIBLE);
        round.setElevation(6);
        rl.addView(round);
    }

    private void addFingerToFrame(){
        finger = new ImageView(activityContext);
        finger.setId(7);
        finger.setImageDrawable(activityContext.getDrawable(R.drawable.fd_right_hand));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ConversionUtils. DpToPx(fingWidth),ConversionUtils. DpToPx(fingHeight));
        // Centres the finger horizontally on the bubble.
        lp1.leftMargin = left+((width-lp1.width)/2);
        Log.d("leftmarginoffingerAnim3",""+lp1.leftMargin);
        // The finger's top sits 10dp plus half the circle above the bubble's bottom, so it
        // overlaps the circle.
        lp1.topMargin = top-statusBarHeight+(height-((ConversionUtils. DpToPx(10))+roundSize/2));
        finger.setLayoutParams(lp1);
        finger.setElevation(7);
        rl.addView(finger);
    }

    private void animateFinger(){
        // The pivot is horizontally centred and 1 px from the top, so the hand grows from its top
        // centre down.
        ScaleAnimation s = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f, Animation.ABSOLUTE, 1);
        s.setDuration(400);
        finger.setAnimation(s);
        s.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle stays hidden until the finger has fully appeared.
                round.setVisibility(View.VISIBLE);
                pulseAnimation(round);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        }
    private void pulseAnimation(View view) {
        PropertyValuesHolder prx = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 2.0f);
        PropertyValuesHolder pry = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 2.0f);
        PropertyValuesHolder pralpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(view,prx,pry,pralpha);
        va.setDuration(300);
        // Three repeats in REVERSE mode give four 300 ms passes (grow, shrink, grow, shrink), 1200
        // ms in all. The circle ends back at scale 0.
        va.setRepeatCount(3);
        va.setInterpolator(new LinearInterpolator());
        va.setRepeatMode(ValueAnimator.REVERSE);
        va.start();
        // The listener is added right after start(), yet onAnimationEnd still arrives when the
        // last pass finishes. That end builds and shows the hint.
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                addHintLayoutToBase();
                addHintTextLayoutToHintLayout();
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

    public Dialog getAnimationDialog(){
        Log.d("Dialog Theme", "16973829");
        animationDialog = new Dialog(activityContext, R.style.mydialog) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            // Only touches that no view in the window consumes reach here, so touches taken by the
            // bubble's listener do not close the hint. Clearing the field makes the next call to
            // getAnimationDialog build a new dialog.
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }
        };
        // The window is sized to the full display and set fullscreen. With a transparent
        // background, the dim from rl is the only shading.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // requestWindowFeature must be called before setContentView, which is why it comes just
        // ahead of it.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationDialog.setContentView(rl);
        return animationDialog;
    }
}
