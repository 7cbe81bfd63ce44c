/*
 * Builds a full-screen dimmed overlay that spotlights one view: a card holding a bitmap of that
 * view is placed at the view's screen position, and then a hand icon, a hint bubble with a title
 * and description below the card, and a pulsing circle appear in turn. The constructor assembles
 * the base layout and arms a fade-in, and getAnimationDialog wraps that layout in a Dialog. Each
 * stage's animation-end listener adds and starts the next stage, in the order fade, finger, hint,
 * pulse. Vertical positions add the status bar height to the view's y, and the finger and circle
 * sit toward the card's right edge. A touch the dialog's views do not consume dismisses it.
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
import android.graphics.drawable.Drawable;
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

public class BelowViewTapAnimationLeftOriented {

  RelativeLayout rl;
  CardView object;
  ImageView finger;
  //Defined the dimensions of finger in dp.The values can be improved according to their visual looks
  int fingWidth=45,fingHeight=70;
  TextView hintTextTitleView,hintTextDescriptionView, tempTextView;
  ImageView hintArrow;
  View round;
  RelativeLayout hintLayout,hintTextLayout;
  ImageView objectImage;

  private int hintTextTitleSize;
  private int hintTextDescriptionSize=14;
  /**
   * Padding unit taken from the description size, 14*3/2 = 21. The text views use pv*3/2 = 63/2 =
   * 31 in integer math, and setPadding reads that value as pixels.
   */
  private int pv=(hintTextDescriptionSize*3/2);
  /**
   * h and w hold the up-arrow drawable's intrinsic height and width, which are later used as the
   * arrow view's size.
   */
  int displayWidth,displayHeight,statusBarHeight,h,w;
  int tempTextViewWidth;
  String hintTextTitle,hintTextDescription;
  boolean isClickable;
  View.OnClickListener mToolBarClickListener;
  View.OnTouchListener mOnTouchListener;
  /**
   * roundSize is the pixel diameter of the pulsing circle. left, top, width and height are the
   * focused view's bounds as passed to the constructor.
   */
  int radii,roundSize, left, top, width, height;
  private int extramargin,hintLeftMargin;
  String hintBackGroundColour,roundColor;
  private boolean isDarkTheme;
  RelativeLayout.LayoutParams rlp,hllp;
  Dialog animationDialog;
  Context activityContext;
  GradientDrawable hintBackGround;
  /**
   * Stays null until the hint animation ends. The dialog's onStart and onStop check for that
   * before touching it.
   */
  private ObjectAnimator pulseAnimator;

  /**
   *
   * Initialize all the widgets and views from constructor for animation.These widget & views will be added to the layout in creating phase.
   * @param activity host activity
   * @param dw Display width
   * @param dh Display height
   * @param aH    arrow height, only logged
   * @param aF    unused
   * @param hTitle hint title text
   * @param hDesc hint Description text
   * @param obj   image of the view that is focused
   * @param x x co-ordinate of view
   * @param y y co-ordinate of view
   * @param width width of the view
   * @param height height of the view
   * @param spare unused
   * @param top status bar height
   * @param colour background colour of the hint
   * @param isClickable if true the card uses mToolBarClickListener, otherwise mOnTouchListener
   * @param mToolBarClickListener click listener of the focused card
   * @param mOnTouchListener touch listener of the focused card
   * @param isDarkTheme if boolean value is true then curve tile overlay animation else layout only animation
   * @param roundColorHexString  colour of the focus round
   */
  public BelowViewTapAnimationLeftOriented(Activity activity, int dw, int dh, int aH, int aF,
                                           String hTitle, String hDesc, Bitmap obj,
                                           int x, int y, int width, int height,
                                           int spare,int top,String colour,boolean isClickable,
                                           View.OnClickListener mToolBarClickListener,
                                           View.OnTouchListener mOnTouchListener,boolean isDarkTheme,String roundColorHexString
  ){
    activityContext = activity;
    rl = new RelativeLayout(activity);
    rlp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // Translucent black that dims everything outside the spotlighted card.
    rl.setBackgroundColor(Color.parseColor("#cc000000"));
    rl.removeAllViews();
    displayWidth=dw;
    displayHeight=dh;
    statusBarHeight=top ;
    // The aH argument is only logged. The arrow's size always comes from the drawable itself.
    h=activity.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicHeight();
    Log.d("ArrowHeightUp",""+aH);
    w=activity.getDrawable(R.drawable.fd_ic_arrow_up).getIntrinsicWidth();
    hintTextTitle=hTitle;
    hintTextDescription=hDesc;
    this.isClickable=isClickable;
    this.mToolBarClickListener=mToolBarClickListener;
    this.mOnTouchListener=mOnTouchListener;
    radii=ConversionUtils.DpToPx(10);
    // The int cast applies to the square root before the division, so dw = 1080 gives (int)32.86 =
    // 32, then 32/3 = 10, and DpToPx(10).
    roundSize=ConversionUtils.DpToPx((int)Math.sqrt(dw)/3);
    this.left=x;
    this.top=y;
    this.width=width;
    this.height=height;
    extramargin=ConversionUtils.DpToPx(5);
    hintLeftMargin = ConversionUtils.DpToPx(10);
    hintBackGroundColour=colour;
    roundColor = roundColorHexString;
    this.isDarkTheme = isDarkTheme;
    if(isDarkTheme) {
      // The y value is shifted by the status bar height so the curved background lines up with the
      // card, whose topMargin gets the same shift.
      BackGroundUtils.addCurvedBackGround(activity, rl, x, y + statusBarHeight, width, height,colour, radii);
    }

    addCardToBase();
    addImageToCard(obj);

    // Add this tempTextView for temporary use, to measure the rendered description width
    tempTextView = new TextView(activityContext);
    tempTextView.setText(hintTextDescription);
    tempTextView.setTextSize(14);
    RelativeLayout.LayoutParams tempTextViewParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    tempTextView.setLayoutParams(tempTextViewParas);
    // INVISIBLE rather than GONE, so the view is still measured and laid out and its width can be
    // read later in addHintLayoutToBase.
    tempTextView.setVisibility(View.INVISIBLE);
    rl.addView(tempTextView);

    // The fade is attached to rl and begins when rl is first drawn, which is after the dialog from
    // getAnimationDialog is shown.
    alphaAnimateBase();
  }

  private void addCardToBase() {
    object = new CardView(activityContext);
    // Id 8 is the anchor for the hint layout's BELOW rule, so it must stay distinct from the other
    // ids in rl.
    object.setId(8);
    object.setRadius(radii);
    RelativeLayout.LayoutParams objp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    objp.topMargin = top + statusBarHeight;
    objp.leftMargin = left;
    object.setLayoutParams(objp);
    object.setElevation(5);
    // Clickable cards get the click listener. Otherwise only the raw touch listener is attached
    // and the card is not made clickable.
    if (isClickable) {
      object.setClickable(isClickable);
      object.setOnClickListener(mToolBarClickListener);
    } else {
      object.setOnTouchListener(mOnTouchListener);
    }
    if(isDarkTheme) {
      GradientDrawable criteria = new GradientDrawable();
      criteria.setCornerRadius(radii);
      // In dark theme the card gets a faint white tint at 10% opacity, rounded to the same radius
      // as the card.
      criteria.setColor(ConversionUtils.opacityColor(Color.WHITE, 0.1f));
      object.setBackground(criteria);
    }
    rl.addView(object);
  }

  private void addImageToCard(Bitmap obj) {
    Log.d("x=" + left, "width=" + width);
    Log.d("CardbitmapWidth=", "" + obj.getWidth());
    Log.d("CardbitmapHeight=", "" + obj.getHeight());
    Log.d("Required", "" + (top + height));
    objectImage = new ImageView(activityContext);
    objectImage.setId(1);
    // The image is sized to the view's own bounds, so the wrap-content card matches the view it
    // covers.
    FrameLayout.LayoutParams objimageparas=new FrameLayout.LayoutParams(width,height);
    objectImage.setLayoutParams(objimageparas);
    objectImage.setImageBitmap(obj);
    object.addView(objectImage);
  }

  private void alphaAnimateBase() {
    AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
    alpha.setDuration(300);//setting duration
    rl.setAnimation(alpha);
    alpha.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The circle is added now but stays invisible until the hint finishes. The finger must be
        // added before animateFinger, which dereferences it.
        addRoundToBase();
        addFingerToBase();
        animateFinger();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  private void addHintLayoutToBase(){

    // get Actual width of Text View after render
    tempTextViewWidth = tempTextView.getWidth();
    // The measuring view is removed once its width is read. By this point the fade and finger
    // animations have run, so it has been laid out and its width is no longer 0.
    rl.removeView(tempTextView);
    Log.d("tempTextwidth-"+tempTextViewWidth, "BubbleWidth"+width);
    hintLayout = new RelativeLayout(activityContext);
    hintLayout.setId(2);
    // Width example: left 100, width 400, hintLeftMargin 30, roundSize 30 and DpToPx(10) 30 give
    // 100-30+400-60 = 410. With the 30 margin, the hint ends at x = 440, which is roundSize plus
    // 10dp short of the card's right edge.
    hllp=new RelativeLayout.LayoutParams(left-hintLeftMargin +width-(roundSize+ConversionUtils.DpToPx(10)), RelativeLayout.LayoutParams.WRAP_CONTENT);
    Log.d("SizeOfHinchatheader",""+h);
    hllp.leftMargin = hintLeftMargin;
    // Anchored below the card by its id, with a 5dp gap from extramargin.
    hllp.addRule(RelativeLayout.BELOW, object.getId());
    Log.d("leftmargin",""+hllp.leftMargin);
    hllp.topMargin=extramargin;
    hintLayout.setLayoutParams(hllp);
    hintLayout.setElevation(8);
    // Hidden until animateHint makes it visible together with its scale-in.
    hintLayout.setVisibility(View.INVISIBLE);
    rl.addView(hintLayout);
  }

  private void addTextLayoutToHintLayout() {
    hintTextLayout = new RelativeLayout(activityContext);
    hintTextLayout.setId(4);
    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    // This rule refers to the arrow's id, so addArrowToHintLayout has to run first, as it does in
    // animateFinger's end listener.
    textLayoutParams.addRule(RelativeLayout.BELOW, hintArrow.getId());
    // The negative margin pulls the bubble two pixels up onto the arrow so the two shapes join
    // without a gap.
    textLayoutParams.topMargin = -2;
    // When the measured description fits within the card width, the bubble is centred. Otherwise
    // it stays at the hint layout's left edge and fills that width.
    if(tempTextViewWidth <= width) {
      textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    }
    hintTextLayout.setLayoutParams(textLayoutParams);
    hintBackGround = new GradientDrawable();
    hintBackGround.setCornerRadius(radii);
    hintBackGround.setColor(Color.parseColor(hintBackGroundColour));
    hintTextLayout.setBackground(hintBackGround);
    addTitleTextToTextLayout();
    addDescriptionTextToTextLayout();
    hintLayout.addView(hintTextLayout);
  }

  private void addTitleTextToTextLayout() {
    hintTextTitleView = new TextView(activityContext);
    // Id 9 is the anchor for the description's BELOW rule.
    hintTextTitleView.setId(9);
    hintTextTitleView.setText(hintTextTitle);
    hintTextTitleSize=16;
    hintTextTitleView.setTextSize(hintTextTitleSize);
    hintTextTitleView.setTextColor(Color.WHITE);
    hintTextTitleView.setPadding(pv*3/2,0,pv*3/2,0);
    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The title is pushed down by pv (21 px), and its side padding matches the description's.
    params.topMargin=pv;
    hintTextTitleView.setLayoutParams(params);
    hintTextLayout.addView(hintTextTitleView);
  }

  private void addDescriptionTextToTextLayout() {
    hintTextDescriptionView = new TextView(activityContext);
    hintTextDescriptionView.setId(10);
    hintTextDescriptionView.setText(hintTextDescription);
    hintTextDescriptionView.setTextSize(hintTextDescriptionSize);
    hintTextDescriptionView.setTextColor(Color.WHITE);
    // Only the description gets bottom padding, which closes off the bubble below the text.
    hintTextDescriptionView.setPadding(pv*3/2,0,pv*3/2,pv*3/2);
    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.BELOW, hintTextTitleView.getId());
    hintTextDescriptionView.setLayoutParams(params);
    hintTextLayout.addView(hintTextDescriptionView);
  }

  private void addArrowToHintLayout(){
    hintArrow = new ImageView(activityContext);
    hintArrow.setId(3);
    hintArrow.setImageResource(R.drawable.fd_ic_arrow_up);
    // The arrow is tinted with the hint colour so it reads as part of the bubble.
    hintArrow.setColorFilter(Color.parseColor(hintBackGroundColour));
    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(w, h);
    if(tempTextViewWidth <= width) {
      arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
    } else {
      // The margin is relative to the hint layout, which starts at hintLeftMargin, so the arrow's
      // absolute x is left + width/2 - w/2, centred under the card. Example: left 100, width 400,
      // w 40 gives x = 280.
      arrowParams.leftMargin = left - hintLeftMargin + width/2-w/2;
    }
    hintArrow.setLayoutParams(arrowParams);
    hintLayout.addView(hintArrow);
    Log.d("arrowheightup",""+h);
  }

  private void animateHint() {
    // Posting defers the work until after layout, so getLeft and getWidth return real values
    // instead of 0.
    hintLayout.post(new Runnable() {
      @Override
      public void run() {
        // Pivot as a fraction of the hint width, so the bubble grows out from near the arrow.
        // Example: arrow left 200, arrow width 40, hint width 600 gives (200+20)/600 = 0.37. The
        // numerator is integer math and only the division is float.
        float px = (hintArrow.getLeft() + hintArrow.getWidth()/2) / (float) hintLayout.getWidth();  // For Making the animation according to the left-right Margin of Arrow.
        Log.d("hintArrowLeft", "" + hintArrow.getLeft());
        Log.d("hintArrowWidth", "" + hintArrow.getWidth());
        Log.d("hintLayoutWidth", "" + hintLayout.getWidth());
        Log.d("PivotXValue", "" + px);
        // Pivot y 0 makes the bubble grow downward from its top edge, where the arrow is.
        ScaleAnimation hintOnScreen = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, 0.0f);
        hintOnScreen.setDuration(400);//setting duration
        hintLayout.setAnimation(hintOnScreen);
        hintLayout.setVisibility(View.VISIBLE);
        hintOnScreen.start();
        hintOnScreen.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // The circle only appears once the hint is fully shown, and its pulse then runs until
            // the dialog stops.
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
    // The x pivot is the horizontal centre, and the y pivot is 1 px from the top, so the hand
    // grows down and outward from its top middle.
    ScaleAnimation out = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 1f);
    out.setDuration(400);//setting duration
    finger.setAnimation(out);
    out.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // These calls must stay in this order. The hint layout must exist before the arrow and
        // text are added, and the text layout is anchored below the arrow.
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
    finger=new ImageView(activityContext);
    Drawable fingerdrawable = activityContext.getDrawable(R.drawable.fd_right_hand);
    finger.setImageDrawable(fingerdrawable);
    // Tilts the hand 30 degrees counter-clockwise.
    finger.setRotation(-30);
    RelativeLayout.LayoutParams fingerParams = new RelativeLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth), ConversionUtils.DpToPx(fingHeight));
    // Example: roundSize 40 puts the finger 70 px left of the card's right edge, with its top a
    // third of the way down the card.
    fingerParams.leftMargin=left+width-roundSize*7/4;
    fingerParams.topMargin=top+statusBarHeight+height/3;
    finger.setLayoutParams(fingerParams);
    finger.setElevation(7);
    rl.addView(finger);
  }

  private void addRoundToBase() {
    round = new View(activityContext);
    round.setId(6);
    RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(roundSize, roundSize);
    round.setLayoutParams(roundParams);
    // The circle sits one and a half diameters below the finger's top. It spans from 2*roundSize
    // to roundSize left of the card's right edge.
    roundParams.topMargin = top + statusBarHeight + height/3 +roundSize*3/2;
    roundParams.leftMargin=left+width-roundSize*2;
    GradientDrawable shape = new GradientDrawable();
    // A corner radius this large turns the square view into a circle.
    shape.setCornerRadius(roundSize*5);
    shape.setColor(Color.parseColor(roundColor));
    round.setBackground(shape);
    round.setVisibility(View.INVISIBLE);
    round.setElevation(6);
    rl.addView(round);
  }

  private void pulseAnimation(View target) {
    // Each cycle grows the circle from nothing to four times roundSize. For example, 40 px grows
    // to 160 px.
    PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 0f, 4f);
    PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 0f, 4f);
    // With a single value, alpha animates from the view's current opacity down to 0, so the circle
    // fades as it grows.
    PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 0f);
    ObjectAnimator animator= ObjectAnimator.ofPropertyValuesHolder(target, pvhx, pvhy,pvha);
    animator.setDuration(700);
    // Repeats indefinitely and restarts from scale 0 each cycle. It is stopped only by cancel in
    // the dialog's onStop.
    animator.setRepeatCount(Animation.INFINITE);
    animator.setRepeatMode(Animation.RESTART);
    pulseAnimator = animator;
    animator.start();
  }

  public Dialog getAnimationDialog() {
    // Each call builds a new Dialog around the same rl, which is shown with the mydialog style.
    animationDialog = new Dialog(activityContext, R.style.mydialog) {
      @Override
      protected void onStart() {
        super.onStart();
        // Restarts the pulse when the dialog is shown again. On the first show the pulse is still
        // null and is started later by the hint's listener.
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
          pulseAnimator.start();
        }
      }

      @Override
      protected void onStop() {
        if (pulseAnimator != null) {
          // Cancelling stops the infinite pulse while the dialog is not visible.
          pulseAnimator.cancel();
        }
        super.onStop();
      }

      // Any touch on the overlay closes it
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        // Clearing the field after dismiss leaves no reference to the closed dialog. A later
        // getAnimationDialog call creates a new one.
        animationDialog.dismiss();
        animationDialog = null;
        return super.onTouchEvent(event);
      }
    };
    // The window is sized to the display dimensions given to the constructor and kept transparent,
    // so only rl's dim layer shows.
    animationDialog.getWindow().setLayout(displayWidth, displayHeight);
    animationDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    animationDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    animationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // rlp is MATCH_PARENT in both directions, so the overlay fills the window and the margins
    // computed above act as screen offsets.
    animationDialog.addContentView(rl,rlp);
    return animationDialog;
  }

}
