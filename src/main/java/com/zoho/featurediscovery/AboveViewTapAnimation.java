/*
 * Shows a dimmed full-screen dialog that spotlights a target view's bitmap in a circular card,
 * then plays a chained introduction. First the overlay fades in, then a hand image grows beside
 * the target and a coloured hint bubble with a title, a description and a down-pointing arrow pops
 * out above it. Finally a coloured dot under the hand pulses until the dialog stops. The
 * constructor builds only the base layer; each stage's animation-end callback builds and starts
 * the next one, so later views exist only once the earlier stage has finished. Stages share the
 * target rectangle fields and the measured description width, which chooses between a narrow and a
 * wide bubble. The caller must obtain the dialog from getAnimationDialog and show it, since the
 * fade starts only when the root is first drawn.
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
import android.view.ViewGroup;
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

public class AboveViewTapAnimation {

    /**
     * Hand size in dp: converted with DpToPx for the finger's layout size, but used unconverted
     * for its negative bottom and right margins.
     */
    int fingWidth = 45;
    int fingHeight = 70;
    /**
     * Raw pixel unit for text padding; sides get 21*3/2 = 31 px in integer maths.
     */
    int padding = 21;
    Context ActivityContext;
    RelativeLayout rootLayout;
    RelativeLayout.LayoutParams rootLayoutParams;
    int displayWidth,displayHeight,actionBarHeight,statusBarHeight,arrowHeight,arrowWidth;
    String hintTextTitle,hintTextDescription;
    ImageView hintArrow,objectImage;
    CardView cardView;
    RelativeLayout hintLayout,hintTextLayout;
    TextView hintTextTitleView,hintTextDescriptionView;
    ImageView finger;
    TextView tempTextView;
    /**
     * Single-line width of the description at 14sp, read after the finger animation; wider than
     * the target selects the wide bubble and the offset arrow.
     */
    int tempTextViewWidth;
    View roundView;
    boolean isClickable;
    View.OnClickListener myOnClickListener;
    /**
     * Half of cardSize, so the square card's corners meet into a full circle.
     */
    int cardRadii;
    int cardSize,radii;
    int roundSize;
    int left,top,width,height;
    String colorConst;
    Bitmap bmp;
    /**
     * Gap in pixels between the bubble's bottom and the target's top.
     */
    private int extraMargin;
    Dialog animationDialog;
    boolean isDarkTheme;
    /**
     * Null until the bubble animation ends; the dialog callbacks test it before starting or
     * cancelling.
     */
    ObjectAnimator pulseAnimator;



    /**
     * The l, t, w, h arguments give the target bitmap's rectangle in root coordinates, and size is
     * the card's side. The stored bar heights come from the ActionbarHeight and StatusbarHeight
     * arguments. color must be a string Color.parseColor accepts.
     */
    public AboveViewTapAnimation(Context context,int deviceWidth,int deviceHeight,int statusBarHeight,int actionBarHeight,String titleText,String desText,Bitmap bitmap, int l,int t,int w,int h,int ActionbarHeight,int StatusbarHeight,String color,boolean Clickable,View.OnClickListener onClickListener,int size,boolean isDarkTheme)
    {

        this.ActivityContext = context;

        this.rootLayout = new RelativeLayout(ActivityContext);

        this.rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The cc alpha byte makes the black layer about 80% opaque.
        this.rootLayout.setBackgroundColor(Color.parseColor("#cc000000"));
        this.rootLayout.removeAllViews();

        this.displayWidth = deviceWidth;
        this.displayHeight = deviceHeight;
        this.actionBarHeight = ActionbarHeight;
        this.statusBarHeight = StatusbarHeight;

        // The arrow drawable's intrinsic width is later used to centre the arrow in the wide
        // layout.
        arrowHeight = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        arrowWidth = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();

        this.hintTextTitle = titleText;
        this.hintTextDescription = desText;

        this.isClickable = Clickable;
        this.myOnClickListener = onClickListener;

        this.cardRadii = size/2;
        this.cardSize = size;
        this.radii = ConversionUtils.DpToPx(10);

        // The cast applies to the square root alone, then integer division follows: a 1080 px wide
        // device gives 32 / 3 = 10, so roundSize is DpToPx(10).
        this.roundSize = ConversionUtils.DpToPx((int) Math.sqrt( deviceWidth)/3);

        this.left = l;
        this.top = t;
        this.width = w;
        this.height = h;

        this.colorConst = color;
        this.bmp = bitmap;

        this.extraMargin = ConversionUtils.DpToPx(5);
        this.isDarkTheme = isDarkTheme;

        // Shifts only the local l and t, not the fields, by the same centring offsets
        // addCardToBase applies, so the curved backdrop lines up with the card. It is added before
        // the card, so it comes earlier in the child order.
        if(isDarkTheme) {
            if (width > height)
                t += ((bmp.getHeight() - cardSize) / 2);
            else if (height > width)
                l += ((bmp.getWidth() - cardSize) / 2);

            BackGroundUtils.addCurvedBackGround(context,rootLayout,l,t,cardSize,cardSize,colorConst,cardRadii);
        }

        // The image is added into cardView, so the card must exist first.
        addCardToBase();
        addImageToCard();

        // Measuring view at the description's text size, added INVISIBLE so it still takes part in
        // layout; addHintLayoutToBase reads its width and then removes it.
        tempTextView = new TextView(context);
        tempTextView.setText(hintTextDescription);
        tempTextView.setTextSize(14);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tempTextView.setVisibility(View.INVISIBLE);
        rootLayout.addView(tempTextView);

        // Only schedules the fade; every later view is created from animation-end callbacks.
        alphaAnimateBase();
    }

    /**
     * Places the circular card at the target and centres it across the bitmap's shorter side: a
     * 200x100 bitmap with cardSize 200 moves the top by (100-200)/2 = -50.
     */
    private void addCardToBase()
    {
        cardView = new CardView(ActivityContext);
        cardView.setId(8);

        cardView.setRadius(cardRadii);
        RelativeLayout.LayoutParams cardViewLp = new RelativeLayout.LayoutParams(cardSize,cardSize);

        cardViewLp.topMargin = top;
        cardViewLp.leftMargin=left;

        if(width>height)
        {
            cardViewLp.topMargin+=((bmp.getHeight()-cardSize)/2);
            Log.d("lpMarginTop",cardViewLp.topMargin+"");
        }

        else  if(height>width)
        {
            cardViewLp.leftMargin +=((bmp.getWidth()-cardSize)/2);
            Log.d("lpMarginLeft",cardViewLp.leftMargin+"");
        }


        cardView.setLayoutParams(cardViewLp);
        cardView.setElevation(5);
        // setOnClickListener makes the card clickable, so setClickable must come after it for a
        // false isClickable to take effect and let taps pass to the dialog.
        cardView.setOnClickListener(myOnClickListener);
        cardView.setClickable(isClickable);
        // In dark theme the card gets a fill derived by ConversionUtils.opacityColor from white
        // and 0.1, with the same corner radius so it stays round.
        if(isDarkTheme) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(cardRadii);
            gradientDrawable.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
            cardView.setBackground(gradientDrawable);
        }
        rootLayout.addView(cardView);
    }
    /**
     * CardView is a FrameLayout, hence FrameLayout params. The image keeps the target's size and
     * is offset along its shorter side, which centres it when cardSize equals the longer side:
     * 200x100 gives a top margin of 50.
     */
    private void addImageToCard()
    {
        Log.d("x="+left, "width="+width);
        Log.d("CardbitmapWidth=",""+bmp.getWidth());

        objectImage = new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams objectImageLp = new FrameLayout.LayoutParams(width,height);
        if(width>height)
        {
            objectImageLp.topMargin = (width-height)/2;
            Log.d("lpMarginTop",objectImageLp.topMargin+"");
        }


        else if(height>width) {
            objectImageLp.leftMargin = (height-width)/2;
            Log.d("lpMarginLeft",objectImageLp.leftMargin+"");
        }

        objectImage.setLayoutParams(objectImageLp);
        objectImage.setImageBitmap(bmp);
        cardView.addView(objectImage);
    }

    /**
     * setAnimation does not start the fade itself; it runs from the first frame in which the root
     * is drawn, after the 300 ms offset.
     */
    private void alphaAnimateBase()
    {
        AlphaAnimation alphaAnimation =  new AlphaAnimation(0F,1.0F);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(300);
        rootLayout.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finger must exist before animateFinger attaches its animation.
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
     * Places the pulse dot at the target's vertical middle, 2 roundSize left of its right edge. It
     * stays hidden until the bubble has finished.
     */
    private void addRoundToFrame()
    {

        roundView = new View(ActivityContext);
        roundView.setId(6);



        RelativeLayout.LayoutParams roundViewLp = new RelativeLayout.LayoutParams(roundSize,roundSize);
        roundViewLp.topMargin = top+(height/2);
        roundViewLp.leftMargin = left + width - (roundSize*2);
        roundView.setLayoutParams(roundViewLp);

        GradientDrawable gradientDrawable = new GradientDrawable();
        /*Set the corner radius*/
        gradientDrawable.setCornerRadius(roundSize*5);
        gradientDrawable.setColor(Color.parseColor(this.colorConst));
        roundView.setBackground(gradientDrawable);

        roundView.setVisibility(View.INVISIBLE);
        // Elevations 5, 6 and 7 stack the card, dot and finger in that order.
        roundView.setElevation(6);

        rootLayout.addView(roundView);
    }

    private void addFingerToFrame()
    {


        finger = new ImageView(ActivityContext);
        finger.setImageDrawable(ActivityContext.getDrawable(R.drawable.fd_right_hand));
        finger.setRotation(-30.0f);

        RelativeLayout.LayoutParams fingerLp = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth),ConversionUtils.DpToPx(fingHeight));
        // The finger's left edge sits roundSize/4 right of the dot's left edge and 3/2 roundSize
        // above its top; with roundSize 30 that is 8 px right and 45 px up.
        fingerLp.leftMargin = left+width-((roundSize*7)/4);
        fingerLp.topMargin = top+(height/2) - ((roundSize*3)/2);
        fingerLp.bottomMargin = -fingHeight;
        fingerLp.rightMargin = -fingWidth;
        finger.setLayoutParams(fingerLp);

        finger.setElevation(7);

        rootLayout.addView(finger);


    }

    private void animateFinger()
    {
        // The pivot is the horizontal centre and 1 px from the top, so the hand grows downward
        // from its top edge.
        ScaleAnimation st = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f ,
                Animation.ABSOLUTE, 1f);
        st.setDuration(400);
        finger.setAnimation(st);


        st.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hint layout must exist before children are added to it, and the arrow's
                // BELOW rule needs the text layout.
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

    private void addHintLayoutToBase()
    {
        // By now the root has been laid out, so the measuring view has a real width; it is removed
        // once read.
        tempTextViewWidth = tempTextView.getWidth();
        rootLayout.removeView(tempTextView);
        Log.d("tempTextwidth-"+tempTextViewWidth,"BubbleWidth"+width);

        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);

        RelativeLayout.LayoutParams hintLayoutLp;
        // Wide case on a 1080 px display: the bubble is 720 px wide and starts at left/2. Narrow
        // case: it matches the target's left and width.
        if(tempTextViewWidth>width) {

            hintLayoutLp = new RelativeLayout.LayoutParams(displayWidth*2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            hintLayoutLp.leftMargin = left/2;
            Log.d("condition","2");

        }
        else {
            hintLayoutLp = new RelativeLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
            hintLayoutLp.leftMargin = left;
            Log.d("condition","1");
        }

        hintLayoutLp.addRule(RelativeLayout.ABOVE,cardView.getId());
        // With an ABOVE anchor, RelativeLayout subtracts the anchor's own top margin as well as
        // this bottom margin. The -top therefore cancels the card's offset, and with no root
        // padding the bubble's bottom lands at top - extraMargin.
        hintLayoutLp.bottomMargin = -(top) + extraMargin;
        // Keeps the wide bubble 10 dp from the right edge.
        hintLayoutLp.rightMargin = ConversionUtils.DpToPx(10);

        Log.d("SizeOfHinchatbubble",""+arrowHeight);
        Log.d("leftmargin",""+hintLayoutLp.leftMargin);

        hintLayout.setLayoutParams(hintLayoutLp);
        hintLayout.setVisibility(View.INVISIBLE);
        rootLayout.addView(hintLayout);
    }

    private void addHintTextLayoutToHintLayout()
    {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams hintTextLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any non-zero value switches this rule on; the 1 is not a view id.
        hintTextLayoutLp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        hintTextLayout.setLayoutParams(hintTextLayoutLp);

        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(radii);
        gradientDrawable.setColor(Color.parseColor(this.colorConst));
        hintTextLayout.setBackground(gradientDrawable);
        // The title goes first so the description's BELOW rule can find id 13 among its siblings.
        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();
        hintLayout.addView(hintTextLayout);


    }


    private void addTitleTextToTextLayout()
    {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);
        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);
        // No bottom padding here and no top padding on the description, so the two read as one
        // block.
        hintTextTitleView.setPadding(padding*3/2,padding,padding*3/2,0);
        RelativeLayout.LayoutParams hintTitleViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(hintTitleViewLp);
        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout()
    {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionView.setTextSize(14);
        hintTextDescriptionView.setTextColor(Color.WHITE);
        hintTextDescriptionView.setPadding(padding*3/2,0,padding*3/2,padding*3/2);
        RelativeLayout.LayoutParams hintDescriptionViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        hintDescriptionViewLp.addRule(RelativeLayout.BELOW,hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(hintDescriptionViewLp);
        hintTextLayout.addView(hintTextDescriptionView);
    }

    private void addArrowToHintLayout()
    {

        hintArrow = new ImageView(ActivityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
        // Rotating the up arrow by 180 makes it point down at the target.
        hintArrow.setRotation(180);
        hintArrow.setColorFilter(Color.parseColor(this.colorConst));
        RelativeLayout.LayoutParams hintArrowLp;


        hintArrowLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        hintArrowLp.addRule(RelativeLayout.BELOW,hintTextLayout.getId());
        // Overlaps the bubble by 2 px so no gap shows between bubble and arrow.
        hintArrowLp.topMargin = -2;

        Log.d("widthArrow",""+arrowWidth);

        if(tempTextViewWidth>width) {
            Log.d("TextCondition2","two");
            // The hint layout starts at left/2, so this centres the arrow over the target: with
            // left 100 and width 200 the arrow's centre is 50 + 150 = 200 = left + width/2.
            hintArrowLp.leftMargin = (left + width) / 2 - arrowWidth / 2;
        }
        else
        {
            Log.d("TextCondition1","one");
            // The narrow bubble has the target's left and width, so centring the arrow puts it
            // over the target.
            hintArrowLp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        }






        hintArrow.setLayoutParams(hintArrowLp);

        hintArrow.setVisibility(View.INVISIBLE);
        hintLayout.addView(hintArrow);

        // The rectangle is read before the next layout pass and only logged.
        Rect r = new Rect();
        hintArrow.getGlobalVisibleRect(r);


        Log.d("rectArrowLeft",""+r.left);
        Log.d("rectArrowTop",""+r.top);
        Log.d("rectArrowRight",""+r.right);
        Log.d("rectArrowBottom",""+r.bottom);
        Log.d("arrowheightdown",""+arrowHeight);


    }

    private void animateHint()
    {
            // Posting defers the work until after layout, so the arrow's getLeft and the bubble's
            // getWidth are real values.
            hintLayout.post(new Runnable() {
                @Override
                public void run() {

                    // Pivot X is the arrow's centre as a fraction of the bubble's width, for
                    // example (150 + 30/2) / 330 = 0.5. Pivot Y at 1 is the bottom, so the bubble
                    // grows out of the arrow tip.
                    float pivotX = (float)(hintArrow.getLeft() + hintArrow.getWidth()/2)/hintLayout.getWidth();
                    Log.d("PivotXValue",""+pivotX);

                    ScaleAnimation st = new ScaleAnimation(0f, 1f, 0f, 1f,
                            Animation.RELATIVE_TO_SELF, pivotX ,
                            Animation.RELATIVE_TO_SELF, 1f);
                    st.setDuration(400);
                    hintLayout.setAnimation(st);

                    // The bubble and arrow were added INVISIBLE, so they are shown only as the
                    // scale begins.
                    hintLayout.setVisibility(View.VISIBLE);
                    hintArrow.setVisibility(View.VISIBLE);
                    hintTextLayout.setVisibility(View.VISIBLE);
                    st.start();

                    // Attaching the listener after start() still works, because start() only marks
                    // the animation to begin on the next frame, which is drawn after this runnable
                    // returns.
                    st.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                roundView.setVisibility(View.VISIBLE);
                                pulseAnimation(roundView);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                    });
                }
            });
    }

    /**
     * Each 700 ms cycle scales the dot from 0 to 4 times its size around its centre and fades
     * alpha from its current value to 0, then RESTART jumps back. It repeats without end, and only
     * the dialog's onStop cancels it.
     */
    private void pulseAnimation(View view)
    {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f , 4.0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 4.0f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f);
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder,alphaHolder);
        pulseAnimator.setDuration(700);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);

        //Start the animation
        pulseAnimator.start();
    }

    /**
     * Builds a new dialog around rootLayout on each call; the caller shows it.
     */
    public Dialog getAnimationDialog()
    {
        Log.d("Dialog Theme","16973829");

        animationDialog = new Dialog(ActivityContext,R.style.mydialog)
        {
            @Override
            protected void onStart() {
                super.onStart();
                // On the first show the pulse does not exist yet; this restarts it when a stopped
                // dialog is shown again.
                if (pulseAnimator != null) {
                    pulseAnimator.start();
                }
            }

            @Override
            protected void onStop() {
                if (pulseAnimator != null) {
                    // Cancels the endless pulse while the dialog is not visible.
                    pulseAnimator.cancel();
                }
                super.onStop();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }
        };

        // Sizes the window to the device dimensions and anchors it top-centre over a transparent
        // background, so only the dim layer shows.
        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity= Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Window features must be requested before setContentView, or the platform throws.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationDialog.setContentView(rootLayout);

        return animationDialog;
    }
}
