/*
 * Shows a full-screen dimmed overlay that redraws a bitmap of a target view inside a card at the
 * given screen bounds, then grows a rounded hint bubble with a title, a description and a downward
 * arrow just above it. The constructor builds the base layout, the card, its image and a hidden
 * text view used for measuring, then attaches a delayed fade-in to the base. When the fade ends,
 * the listener builds the bubble, its text box and the arrow in that order and posts the scale
 * animation. getAnimationDialog wraps the base layout in a transparent full-screen dialog that
 * closes on any touch; the fade only runs once that dialog is shown and drawn.
 */
package com.zoho.featurediscovery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AboveViewTapWithoutFingerAnimation {

    ImageView finger,objectImage;
    Dialog animationDialog;
    CardView object;
    RelativeLayout hintLayout,hintTextLayout;
    ImageView hintArrow;
    TextView hintTextTitleView;
    TextView hintTextDescriptionView;
    View round;
    int fingWidth = 45;
    int fingHeight = 70;
    private int hintTextDescriptionSize =14;
    /**
     * Padding unit derived once from the field default of 14: (14*3)/2 = 21 px, so the text views
     * get 21 px and (21*3)/2 = 31 px paddings; reassigning hintTextDescriptionSize later does not
     * change it.
     */
    int pv=((hintTextDescriptionSize*3)/2);
    Context ActivityContext;
    RelativeLayout rl;
    RelativeLayout.LayoutParams rlp;
    int displayWidth;
    int displayHeight;
    int actionBarHeight;
    int statusBarHeight;
    int h,w;
    String hintTextTitle;
    String hintTextDescription;
    boolean isClickable;
    View.OnClickListener myOnClickListener;
    int cardRadii;
    int radii;
    int roundSize;

    int left;
    int top;
    int width;
    int height;

    String colorConst;
    Bitmap bmp;

    private boolean isDarkTheme;

    public AboveViewTapWithoutFingerAnimation(Context context, int displayWidth, int displayHeight, int h, int w, String hintTextTitle, String hintTextDescription,
                                             Bitmap bmp, int left,int top,int bWidth,int bHeight,int actionBarHeight,int statusBarHeight,String colorConst,boolean isClickable,
                                             View.OnClickListener onClickListener, boolean isDarkTheme) {

        this.ActivityContext = context;
        this.rl = new RelativeLayout(ActivityContext);
        this.rlp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.rl.setBackgroundColor(Color.parseColor("#cc000000"));
        rl.removeAllViews();

        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.actionBarHeight = actionBarHeight;
        this.statusBarHeight = statusBarHeight;

        // Intrinsic size of the arrow drawable; w is used to offset the arrow when the bubble is
        // wider than the target.
        this.h = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
        this.w = context.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();


        this.hintTextTitle = hintTextTitle;
        this.hintTextDescription = hintTextDescription;
        this.isClickable = isClickable;
        this.myOnClickListener = onClickListener;


        this.cardRadii = ConversionUtils.DpToPx(8);
        this.radii = ConversionUtils.DpToPx(10);
        this.roundSize =ConversionUtils.DpToPx((int) Math.sqrt(displayWidth)/3);


        this.left=left;
        this.top=top;
        this.width=bWidth;
        this.height=bHeight;
        this.colorConst=colorConst;
        this.bmp=bmp;

        this.isDarkTheme = isDarkTheme;

        // In dark theme a curved background is drawn behind the card area, with the same cardRadii
        // shift to the left and extra width as the card itself.
        if(isDarkTheme) {
            BackGroundUtils.addCurvedBackGround(context, rl, left - cardRadii, top, bWidth + cardRadii, bHeight, colorConst, cardRadii);
        }



        addCardToBase();
        addImageToCard();

        // invisible view used to measure the width of the description text
        tempTextView=new TextView(context);
        tempTextView.setText(hintTextDescription);
        tempTextView.setTextSize(14);
        tempTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        tempTextView.setVisibility(View.INVISIBLE);
        rl.addView(tempTextView);

        alphaAnimateBase();

    }

    /**
     * The card is shifted left by cardRadii and widened by the same amount, so the image, inset by
     * cardRadii inside it, sits exactly at the target's left. Id 8 is the anchor for the bubble's
     * ABOVE rule.
     */
    private void addCardToBase() {

        object=new CardView(ActivityContext);
        object.setId(8);
        object.setRadius(cardRadii);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(width+cardRadii,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin=top;
        lp.leftMargin=left-cardRadii;
        object.setLayoutParams(lp);
        object.setElevation(5f);
        object.setOnClickListener(myOnClickListener);
        object.setClickable(isClickable);

        if(isDarkTheme) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(cardRadii);
            bg.setColor(ConversionUtils.opacityColor(Color.WHITE,0.1f));
            object.setBackground(bg);
        }
        rl.addView(object);
    }

    /**
     * Sizes the image to the target's bounds; the left margin cancels the card's left shift.
     */
    private void addImageToCard(){

        Log.d("x="+left,"width="+width);
        Log.d("CardbitmapWidth=",""+bmp.getWidth());
        objectImage=new ImageView(ActivityContext);
        objectImage.setId(1);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width,height);
        lp.leftMargin=cardRadii;
        objectImage.setLayoutParams(lp);
        objectImage.setImageBitmap(bmp);
        object.addView(objectImage);
    }

    /**
     * Fades the base in over 500 ms after a 300 ms delay; the listener then builds the bubble,
     * text box and arrow in that order, since each one is added into the one before, and the
     * description width is read only after layout has run.
     */
    private void alphaAnimateBase() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setStartOffset(300);
        rl.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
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
     * The single-line width of the hidden description view decides the bubble size. If it fits
     * within the target width, the bubble matches the target's width and left. Otherwise it spans
     * two thirds of the display and starts at half the target's left: with displayWidth 1080, left
     * 400 and text 500 px wide against width 200, it is 720 px wide at margin 200.
     */
    private void addHintLayoutToBase() {

        tempTextViewWidth=tempTextView.getWidth();
        // The measuring view is removed once its width has been read, so it takes no part in the
        // final layout.
        rl.removeView(tempTextView);


        Log.d("tempTextwidth-"+tempTextViewWidth,"BubbleWidth"+width);
        hintLayout = new RelativeLayout(ActivityContext);
        hintLayout.setId(2);

        RelativeLayout.LayoutParams lp;
        if(tempTextViewWidth<=(width)){
            lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin= left;
            Log.d("condition","1");
        }
        else{
            lp = new RelativeLayout.LayoutParams((displayWidth*2)/3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin= left/2;
            Log.d("condition","2");
        }

        lp.addRule(RelativeLayout.ABOVE,object.getId());
        // RelativeLayout also subtracts the anchor card's top margin when applying ABOVE, so -top
        // cancels it and the bubble's bottom lands about 5 dp above the card.
        lp.bottomMargin=  -top+ConversionUtils.DpToPx(5);
        lp.rightMargin=ConversionUtils.DpToPx(10);
        Log.d("SizeOfHinchatbubble",""+h);
        Log.d("leftmargin",""+lp.leftMargin);

        hintLayout.setLayoutParams(lp);
        hintLayout.setVisibility(View.INVISIBLE);
        rl.addView(hintLayout);



    }

    /**
     * The text box is centered in the bubble and filled with colorConst, the same color the arrow
     * is tinted with, so the two read as one shape.
     */
    private void addHintTextLayoutToHintLayout() {
        hintTextLayout = new RelativeLayout(ActivityContext);
        hintTextLayout.setId(4);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        hintTextLayout.setLayoutParams(lp);



        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radii);
        bg.setColor(Color.parseColor(colorConst));
        hintTextLayout.setBackground(bg);


        addTitleTextToTextLayout();
        addDescriptionTextToTextLayout();

        hintLayout.addView(hintTextLayout);
    }

    private void addTitleTextToTextLayout() {
        hintTextTitleView = new TextView(ActivityContext);
        hintTextTitleView.setId(13);
        hintTextTitleView.setText(hintTextTitle);

        hintTextTitleView.setTextSize(16);
        hintTextTitleView.setTextColor(Color.WHITE);

        // Top padding is pv, sides are 1.5 pv, and the bottom is 0 because the description sits
        // directly below.
        hintTextTitleView.setPadding((pv*3)/2,pv,(pv*3)/2,0);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintTextTitleView.setLayoutParams(lp);

        hintTextLayout.addView(hintTextTitleView);
    }

    private void addDescriptionTextToTextLayout() {
        hintTextDescriptionView = new TextView(ActivityContext);
        hintTextDescriptionView.setId(14);
        hintTextDescriptionView.setText(hintTextDescription);
        hintTextDescriptionSize =14;
        hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
        hintTextDescriptionView.setTextColor(Color.WHITE);


        // Bottom padding of 1.5 pv closes the box below the description; the top is 0 to stay
        // tight to the title.
        hintTextDescriptionView.setPadding((pv*3)/2,0,(pv*3)/2,(pv*3)/2);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,hintTextTitleView.getId());
        hintTextDescriptionView.setLayoutParams(lp);
        hintTextLayout.addView(hintTextDescriptionView);


    }

    TextView tempTextView;
    int tempTextViewWidth;
    private void addArrowToHintLayout() {

        hintArrow = new ImageView(ActivityContext);
        hintArrow.setId(3);
        hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);

        // The up-arrow drawable is turned 180 degrees to point down at the card; the -2 px top
        // margin overlaps the text box edge so no seam shows between them.
        hintArrow.setRotation(180);
        hintArrow.setColorFilter(Color.parseColor(colorConst));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.BELOW,hintTextLayout.getId());
        lp.topMargin=(-2);
        Log.d("widthArrow",""+w);
        // In the narrow case the bubble already matches the target, so centering the arrow centers
        // it on the target. In the wide case the margin is measured from the bubble's own left:
        // with left 400, width 200 and w 48 it is (400+200)/2 - 24 = 276 px.
        if(tempTextViewWidth<=width){
            Log.d("TextCondition1","one");
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
        }
        else{
            Log.d("TextCondition2","two");
            lp.leftMargin=(left+(width))/2-w/2;
        }
        hintArrow.setLayoutParams(lp);
        hintArrow.setVisibility(View.INVISIBLE);
        hintLayout.addView(hintArrow);

        Rect arrowRect = new Rect();

        hintArrow.getGlobalVisibleRect(arrowRect);
        Log.d("rectArrowLeft",""+arrowRect.left);
        Log.d("rectArrowTop",""+arrowRect.top);
        Log.d("rectArrowRight",""+arrowRect.right);
        Log.d("rectArrowBottom",""+arrowRect.bottom);
        Log.d("arrowheightdown",""+h);
    }

    /**
     * Posting defers the work until after the next layout pass, so the arrow's left and width and
     * the bubble's width are measured values rather than zero.
     */
    private void animateHint() {


        hintLayout.post(new Runnable() {
            @Override
            public void run() {


                // Pivot X is the arrow's center as a fraction of the bubble width: (276 +
                // 48/2)/720 is about 0.417. Pivot Y of 1 is the bubble's bottom, so the bubble
                // grows out of the arrow tip.
                float pivotXValue=(float)(hintArrow.getLeft()+hintArrow.getWidth()/2)/hintLayout.getWidth();
                Log.d("PivotXValue",""+pivotXValue);

                // grow the hint bubble out of the arrow tip
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(400);
                hintLayout.setAnimation(scaleAnimation);
                // The bubble and arrow were added INVISIBLE so they stay hidden until the scale
                // starts, rather than flashing at full size first.
                hintLayout.setVisibility(View.VISIBLE);
                hintArrow.setVisibility(View.VISIBLE);
                hintTextLayout.setVisibility(View.VISIBLE);

                scaleAnimation.start();



            }
        });
    }

    /**
     * Each call makes a new dialog with the same base layout as its content. A touch anywhere
     * dismisses it and clears the field before the touch is passed on.
     */
    public Dialog getAnimationDialog() {

        Log.d("Dialog Theme", "16973829");
        animationDialog = new Dialog(ActivityContext, R.style.mydialog){
            @Override
            protected void onStart() {
                super.onStart();

            }


            @Override
            public boolean onTouchEvent(MotionEvent event) {
                animationDialog.dismiss();
                animationDialog = null;
                return super.onTouchEvent(event);
            }


        };

        animationDialog.getWindow().setLayout(displayWidth, displayHeight);
        animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER;
        // A transparent window background leaves the base layout's semi-transparent black fill as
        // the only dimming.
        animationDialog.getWindow().setBackgroundDrawable(new  ColorDrawable(0));
        animationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });


        // requestWindowFeature has to come before setContentView, or the platform throws.
        animationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationDialog.setContentView(rl);
        return animationDialog;

    }


}
