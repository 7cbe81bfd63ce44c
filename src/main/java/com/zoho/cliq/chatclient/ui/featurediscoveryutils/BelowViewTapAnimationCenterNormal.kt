/*
 * Shows a one-time feature-discovery overlay. A translucent black container holds a bitmap of the
 * target view at its own screen position, and the overlay plays a chain of animations in which
 * each step starts in the previous step's end callback. First the container fades in, then a
 * coloured circle and a finger are added over the image and the finger grows. Next a hint bubble
 * with an arrow, title and description grows out beneath the image, and finally the circle pulses
 * forever. getAnimationsDialog hosts the container in a full-screen dialog that closes on a touch
 * the dialog receives and moves the image to match window insets.
 */
package com.zoho.cliq.chatclient.ui.featurediscoveryutils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.featurediscovery.R
import com.zoho.featurediscovery.utils.ConversionUtils
import kotlin.math.sqrt

//HintLayout is the bubble holding the arrow and the hint texts
//containerLayout is the base layout in which every view like hintLayout, finger is set
class BelowViewTapAnimationCenterNormal(activity :Activity, displayWidth : Int, displayHeight : Int, h : Int, w : Int, hintTextTitle : String, hintTextDescription : String, bm: Bitmap, left: Int, top: Int, width: Int, height: Int, actionBarHeight : Int,statusBarHeight : Int, colorConst : String, isClickable : Boolean, mToolBarClickListener : View.OnClickListener,mOnTouchListener : View.OnTouchListener?, isDarkTheme : Boolean) {
    var activityContext: Context = activity
    var animationDialog : AppCompatDialog? = null
    set
    get
    /**
     * Corner radius of the hint bubble background: 10dp converted to pixels in init.
     */
    var radii = 0
    var hintBackGround : GradientDrawable? = null
    var objectImage : ImageView? = null
    var finger : ImageView? = null
    var hintArrow : ImageView? = null
    /**
     * Intrinsic height of the up-arrow drawable; w holds its width. The arrow view uses this size
     * so the arrow appears at its natural size.
     */
    var h = 0
    var w = 0
    var left = 0
    var top = 0
    var width = 0
    var height = 0
    var tempTextViewWidth = 0
    /**
     * Finger size in dp; fingHeight holds the height. Both are converted to pixels when the
     * finger's layout params are built.
     */
    var fingWidth = 45
    var fingHeight = 70
    /**
     * Side length in pixels of the square view that draws the pulsing circle.
     */
    var roundSize = 0
    var statusBarHeight = 0

    var mToolBarClickListener : View.OnClickListener
    var mOnTouchListener : View.OnTouchListener? = null
    var containerLayout = ConstraintLayout(activityContext)
    var hintLayout : RelativeLayout? = null
    var hintTextLayout :RelativeLayout? = null
    //ConstraintLayout Layoutparams
    var hllp : ConstraintLayout.LayoutParams? = null
    //RelativeLayoutParams
    var rlp : RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
    )
    var hintTextTitle = ""
    var hintTextDescription = ""
    var colorConst = ""
    private val extramargin = ConversionUtils.DpToPx(5)
    /**
     * Built from the constructor's left, not the field, because property initializers run before
     * init assigns this.left. For example, left 500 gives 100.
     */
    private val hintLeftMargin = left/5
    private val isDarkTheme = isDarkTheme
    /**
     * Never shown. It measures how wide the description text would be at 14sp, and that width
     * decides how the arrow and bubble are placed.
     */
    var tempTextView  = TextView(activityContext)
    private var hintTextTitleSize = 0
    private val hintTextDescriptionSize = 14
    var hintTextTitleView : TextView? = null
    var hintTextDescriptionView : TextView? = null
    /**
     * Integer maths: 14*3/2 = 21 pixels, used as the base spacing for the hint texts.
     */
    private val pv = (hintTextDescriptionSize * 3)/2
    /**
     * The coloured circle drawn over the centre of the image. It stays invisible until the hint
     * bubble has finished growing.
     */
    var round :View? = null
    private var displayWidth : Int
    private var displayHeight :Int
    var isClickable : Boolean


    init {
        containerLayout.setId(View.generateViewId())
        containerLayout.setBackgroundColor(Color.parseColor("#bb000000")) // translucent black
        containerLayout.removeAllViews()
        this.displayWidth = displayWidth
        this.displayHeight = displayHeight
        this.statusBarHeight = statusBarHeight
        // Fails with a NullPointerException if the drawable cannot be loaded. The same drawable is
        // used for the arrow view, so this size matches the image it shows.
        this.h = activity.getDrawable(R.drawable.fd_ic_arrow_up)!!.intrinsicHeight
        Log.d("ArrowHeightUp", h.toString() +"")
        this.w = activity.getDrawable(R.drawable.fd_ic_arrow_up)!!.intrinsicWidth
        this.hintTextTitle = hintTextTitle
        this.hintTextDescription = hintTextDescription
        this.isClickable = isClickable
        this.mToolBarClickListener = mToolBarClickListener
        this.mOnTouchListener = mOnTouchListener
        radii = ConversionUtils.DpToPx(10)
        // Grows with the square root of the screen width. For example, 1080 px gives sqrt 32.86,
        // truncated to 32, then /3 gives 10, so the circle is 10dp.
        roundSize = ConversionUtils.DpToPx(sqrt(displayWidth.toDouble()).toInt() / 3)
        this.left  = left
        this.top = top
        this.width = width
        this.height = height
        this.colorConst = colorConst
        // Must run after left, top, width and height are assigned above, because the image's
        // layout params are built from those fields.
        addImageToCard(bm)
        tempTextView.text = hintTextDescription
        tempTextView.textSize = hintTextDescriptionSize.toFloat()
        // A tap on the image goes to this listener. The image consumes the touch, so the dialog's
        // onTouchEvent does not dismiss the overlay for that tap.
        objectImage?.setOnClickListener(mToolBarClickListener)
        tempTextView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        tempTextView.visibility = View.INVISIBLE
        // Added to the container only so that layout gives it a real width, which
        // addHintLayoutToBase reads two animations later.
        containerLayout.addView(tempTextView)
        // Starts the chain. Every later view is created from inside an animation end callback, not
        // here.
        alphaAnimateBase()
    }

    /**
     * The top margin adds statusBarHeight. On API 28 and above, the dialog's insets listener
     * replaces both margins.
     */
    private fun addImageToCard(bm: Bitmap) {
            objectImage = ImageView(activityContext)
            objectImage?.setId(View.generateViewId())
            val lp = ConstraintLayout.LayoutParams(width,height)
            lp.topMargin = top + statusBarHeight
            lp.startToStart = containerLayout.id
            lp.topToTop = containerLayout.id
            lp.leftMargin = left
            objectImage?.elevation = 5f
            objectImage?.layoutParams = lp
            objectImage?.setImageBitmap(bm)
        containerLayout.addView(objectImage)
    }

    private fun alphaAnimateBase(){

        val fadein = AlphaAnimation(0f, 1f)
        fadein.duration = 300

        // The animation is assigned rather than started, so it runs once the container is next
        // drawn, which is after the dialog shows it.
        containerLayout.animation = fadein
        fadein.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // The circle must exist before the finger, because the finger's constraints refer to
            // round's id.
            override fun onAnimationEnd(animation: Animation) {
                addRoundToBase()
                addFingerToBase()
                animateFinger()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })

    }

    private fun addHintLayoutToBase(){

        // Read here, after layout has run, so the width is real. The view is then removed so it
        // takes no part in the visible overlay.
        tempTextViewWidth = tempTextView.width
        containerLayout.removeView(tempTextView)

        Log.d("tempTextwidth-$tempTextViewWidth","BubbleWidth$width")

        hintLayout = RelativeLayout(activityContext)
        hintLayout?.id = View.generateViewId()
        // The bubble is 44dp narrower than the image and wraps its height (-2 is WRAP_CONTENT). It
        // is centred under the image by the start, end and top constraints below.
        // objectImage.width is valid only because layout has already run.
        hllp =
            ConstraintLayout.LayoutParams(objectImage!!.width - ConversionUtils.DpToPx(44), -2)
        Log.d("SizeOfHinchatheader", h.toString() + "")

        hllp?.startToStart = objectImage!!.id
        hllp?.endToEnd = objectImage!!.id
        hllp?.topToBottom = objectImage!!.id

        Log.d("leftmargin", hllp!!.leftMargin.toString() +"")
        // The negative margin pulls the bubble 8dp up so it overlaps the bottom of the image.
        hllp?.topMargin =  -ConversionUtils.DpToPx(8)
        hllp?.leftMargin = ConversionUtils.DpToPx(50)
        hllp?.rightMargin = ConversionUtils.DpToPx(50)
        hintLayout?.layoutParams = hllp
        hintLayout?.elevation = 8f

        hintLayout?.visibility = View.INVISIBLE

        containerLayout.addView(hintLayout)

    }

    private  fun addTextLayoutToHintLayout(){

        hintTextLayout = RelativeLayout(activityContext)
        hintTextLayout?.id = View.generateViewId()

        val layoutParams = RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The text box sits under the arrow. A -2 px margin overlaps the two, so the tinted arrow
        // and box look like one shape.
        layoutParams.addRule(RelativeLayout.BELOW, hintArrow!!.id)
        layoutParams.topMargin = -2

        // Uses the same test as the arrow. When the measured text fits within the target's width,
        // both the arrow and the box are centred and stay aligned with each other.
        if (tempTextViewWidth <= width) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        }

        hintTextLayout?.layoutParams = layoutParams
        hintBackGround = GradientDrawable()
        // Uses the same colour as the arrow tint and the circle.
        hintBackGround?.cornerRadius = radii.toFloat()
        hintBackGround?.setColor(Color.parseColor(colorConst))
        hintTextLayout?.background = hintBackGround
        addTitleTextToTextLayout()
        addDescriptionTextToTextLayout()
        hintLayout?.addView(hintTextLayout)

    }

    private fun addTitleTextToTextLayout()
    {

        hintTextTitleView = TextView(activityContext)
        hintTextTitleView?.id = View.generateViewId()
        hintTextTitleView?.text = hintTextTitle
        hintTextTitleSize = 16
        hintTextTitleView?.textSize = hintTextTitleSize.toFloat()
        hintTextTitleView?.setTextColor(Color.WHITE)
        // pv*3/2 is 31 px in integer maths. The title gets 21 px above it, and the description
        // adds 31 px of bottom padding.
        hintTextTitleView?.setPadding(pv*3/2,0, pv*3/2,0)
        var layoutParams = RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = pv
        hintTextTitleView?.layoutParams = layoutParams
        hintTextLayout?.addView(hintTextTitleView)

    }

    private fun addDescriptionTextToTextLayout(){

        hintTextDescriptionView = TextView(activityContext)
        hintTextDescriptionView?.id = View.generateViewId()
        hintTextDescriptionView?.text = hintTextDescription
        hintTextDescriptionView?.textSize = hintTextDescriptionSize.toFloat()
        hintTextDescriptionView?.setTextColor(Color.WHITE)
        hintTextDescriptionView?.setPadding(pv * 3/2,0, pv * 3/2,pv * 3/2)
        var layoutParams = RelativeLayout.LayoutParams(

                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.BELOW,hintTextTitleView!!.id)
        hintTextDescriptionView?.layoutParams = layoutParams
        hintTextLayout?.addView(hintTextDescriptionView)

    }

    private  fun addArrowToHintLayout(){

        hintArrow = ImageView(activityContext)
        hintArrow?.id = View.generateViewId()
        hintArrow?.setImageResource(R.drawable.fd_ic_arrow_up)
        // Tinted with the bubble colour so the arrow reads as part of the text box.
        hintArrow?.setColorFilter(Color.parseColor(colorConst))

        val layoutParams = RelativeLayout.LayoutParams(

                w,h)

        // If the text fits within the target's width, the arrow is centred. Otherwise it is offset
        // from the left. For example, left 500, width 100 and w 24 give 500 - 100 + 50 - 12 = 438
        // px.
        if(tempTextViewWidth <= width) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
        }else{
            layoutParams.leftMargin = left - hintLeftMargin + (width/2) - (w/2)
        }

        hintArrow?.layoutParams = layoutParams

        hintLayout?.addView(hintArrow)
        Log.d("arrowheightup",h.toString() + "")

    }

    private  fun animateHint(){

        hintLayout?.post {
            // Runs after layout so the arrow and bubble have real sizes. The pivot is the fraction
            // of the bubble's width at the arrow's centre, e.g. left 198, width 24, bubble 600 →
            // 210/600 = 0.35. Pivot Y 0 makes the bubble grow downward from its top edge.
            val anchorXValue = hintArrow!!.left + hintArrow!!.width/2
            val tempWidth = anchorXValue.toFloat()
            val pivotXValue = tempWidth / hintLayout!!.width
            Log.d("hintArrowLeft", hintArrow!!.left.toString() + "")
            Log.d("hintArrowWidth", hintArrow!!.width.toString() + "")
            Log.d("hintLayoutWidth", hintLayout!!.width.toString() + "")
            Log.d("PivotXValue", pivotXValue.toString() + "")
            val scale = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                pivotXValue,
                Animation.RELATIVE_TO_SELF,
                0f
            )
            scale.duration = 400
            hintLayout?.animation = scale
            hintLayout?.visibility = View.VISIBLE
            scale.start()
            scale.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                // Only after the bubble is fully shown does the circle appear and begin pulsing,
                // which ends the chain.
                override fun onAnimationEnd(animation: Animation) {
                    round?.visibility = View.VISIBLE
                    pulseAnimation(round)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            })
        }

    }

    private fun animateFinger()
    {

        // Grows the finger from 0 to full size, pivoting at its horizontal centre and at 1 px from
        // its top, so it unfolds downward from the top edge.
        val scale = ScaleAnimation(
            0f,
            1F,
            0f,
            1F,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.ABSOLUTE,
            1.0f
        )
        scale.duration = 400
        finger?.animation = scale

        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // The order matters. The arrow must exist before the text layout, because the text
            // layout is placed BELOW hintArrow's id.
            override fun onAnimationEnd(animation: Animation) {
                addHintLayoutToBase()
                addArrowToHintLayout()
                addTextLayoutToHintLayout()
                animateHint()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

        })


    }

    private fun addFingerToBase() {

        finger = ImageView(activityContext)
        finger?.setImageDrawable(activityContext.getDrawable(R.drawable.fd_right_hand))
        finger?.rotation = -30f

        val lp =
            ConstraintLayout.LayoutParams(ConversionUtils.DpToPx(fingWidth),
                                          ConversionUtils.DpToPx(fingHeight))
        // Pinned to the circle's top-left corner and then shifted right by half the circle, so the
        // fingertip lands near the circle's middle. The -34 px top margin raises it.
        lp.topMargin = -34
        lp.leftMargin =  roundSize/2
        lp.startToStart = round!!.id
        lp.topToTop = round!!.id
        finger?.layoutParams = lp
        finger?.elevation = 7f
        containerLayout.addView(finger)

    }

    private fun addRoundToBase()
    {


        round = View(activityContext)
        round?.id = View.generateViewId()
        // Constraining all four sides to the image centres the circle on it.
        val lp = ConstraintLayout.LayoutParams(roundSize, roundSize)
        lp.topToTop = objectImage!!.id
        lp.bottomToBottom = objectImage!!.id
        lp.startToStart = objectImage!!.id
        lp.endToEnd = objectImage!!.id
        round?.layoutParams = lp
        val drawable = GradientDrawable()
        // Any radius above half the side makes GradientDrawable draw the square as a full circle.
        drawable.cornerRadius = (roundSize * 5).toFloat()
        drawable.setColor(Color.parseColor(colorConst))
        round?.background = drawable
        round?.visibility = View.INVISIBLE
        round?.elevation = 6f
        containerLayout.addView(round)

    }

    internal fun pulseAnimation(target: View?) {
        // alpha has a single value, so it animates from the view's current alpha to 0 while the
        // scale goes from 0 to 4. Each 700 ms pulse therefore grows and fades out, then restarts.
        val animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 4f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 4f),
                PropertyValuesHolder.ofFloat("alpha", 0f))
        animator.duration = 700
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        // Cancels the endless animator when the circle leaves the window and restarts it if the
        // view is attached again.
        target?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
        animator.start()
    }

    fun getAnimationsDialog(): AppCompatDialog? {

        // Any touch that reaches the dialog itself dismisses it and clears the reference, so a new
        // call is needed to show the overlay again.
        animationDialog = object : AppCompatDialog(activityContext, R.style.mydialog) {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                animationDialog?.dismiss()
                animationDialog = null
                return super.onTouchEvent(event)
            }
        }

        animationDialog?.window?.setLayout(displayWidth, displayHeight)
        val metrics = DisplayMetrics()
        (activityContext as AppCompatActivity).windowManager.defaultDisplay.getRealMetrics(metrics)
        animationDialog?.window?.attributes?.height = metrics.heightPixels
        animationDialog?.window?.attributes?.width = metrics.widthPixels
        animationDialog?.window?.decorView?.setOnApplyWindowInsetsListener {
            _, insets ->
            val rot = animationDialog?.window?.decorView?.display?.rotation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                val insetTop = insets.stableInsetTop
                // in landscape the cutout on the left shifts the content
                val lNavBarWidth = if(rot == 1){
                    insets.displayCutout?.safeInsetLeft ?: 0
                }else{
                    0
                }
                (objectImage?.layoutParams as ViewGroup.MarginLayoutParams).also {
                    // Converts the target's screen position into window coordinates. For example,
                    // top 300 with a stable top inset of 80 places the image 220 px down.
                    it.topMargin = top - insetTop
                    it.leftMargin = left - lNavBarWidth
                    objectImage?.layoutParams = it
                }

            }
            // Returned unchanged, so the decor view still applies its normal inset handling.
            insets
        }
        // Forces the listener to run even if insets were already dispatched before it was set.
        animationDialog?.window?.decorView?.requestApplyInsets()
        animationDialog?.window?.attributes?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        animationDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The container fills the dialog, and its own background supplies the dimming, since the
        // window background is transparent.
        animationDialog?.addContentView(containerLayout, rlp)

        return animationDialog

    }

}
