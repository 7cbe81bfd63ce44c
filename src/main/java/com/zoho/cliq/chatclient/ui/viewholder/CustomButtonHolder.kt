/*
 * Tracks the on-screen state of one custom message button, identified by a tag, in one of two
 * forms: a set of label, tick and progress views, or a rounded background span. The loader methods
 * switch visibility between the label and the progress view. showTick moves to the main thread,
 * plays a short pop animation on the tick, and then fades the label back in. Every visibility
 * change needs a non-null progress view, so a holder built from a span ignores them all. For
 * applet overflow buttons the label is never hidden or shown.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.TextView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.spans.RoundedBackgroundSpan

/**
 * One instance stands for one button, and the tag is what callers use to tell the buttons apart.
 */
class CustomButtonHolder {

    var customMsgButton1Text: View? = null
    var customMsgButtonTick: View? = null
    var customMsgButtonProgress: View? = null
    var span: RoundedBackgroundSpan? = null

    var tag: String = ""
    var isButton: Boolean = false
    var isAppletOverFlowButton: Boolean = false


    /**
     * View-backed form: this marks the holder as a button, and the loader and tick methods act on
     * these views.
     */
    constructor(tag: String, buttonText: View?, buttonTick: View?, buttonProgress: View?,isAppletOverFlowButton:Boolean) {
        this.isButton = true
        this.tag = tag
        this.customMsgButton1Text = buttonText
        this.customMsgButtonTick = buttonTick
        this.customMsgButtonProgress = buttonProgress
        this.isAppletOverFlowButton=isAppletOverFlowButton
    }


    /**
     * Span-backed form: isButton is false and all three views stay null, so the loader methods do
     * nothing and isLoaderVisible returns false.
     */
    constructor(tag: String, span: RoundedBackgroundSpan?) {
        this.isButton = false
        this.tag = tag
        this.span = span
    }


    /**
     * GONE lets the progress view take the space the label gave up.
     */
    fun showButtonLoader() {
        if (customMsgButtonProgress != null) {
            customMsgButtonProgress?.visibility = View.VISIBLE
            customMsgButtonTick?.visibility = View.GONE
            if(!isAppletOverFlowButton)
            {
                customMsgButton1Text?.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike showButtonLoader, the label is INVISIBLE, so it keeps its space and the button width
     * does not jump while loading.
     */
    fun showButtonLoaderHideText() {
        if (customMsgButtonProgress != null) {
            customMsgButtonProgress?.visibility = View.VISIBLE
            customMsgButtonTick?.visibility = View.GONE
            if(!isAppletOverFlowButton)
            {
                customMsgButton1Text?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns to the idle look: the label is visible and both the progress and the tick are gone.
     */
    fun stopButtonLoader() {
        if (customMsgButtonProgress != null) {
            if(!isAppletOverFlowButton)
            {
                customMsgButton1Text?.visibility = View.VISIBLE
            }
            customMsgButtonProgress?.visibility = View.GONE
            customMsgButtonTick?.visibility = View.GONE
        }
    }


    /**
     * Posting to a Handler on the app's main looper lets this be called from any thread, because
     * the view changes run later on the UI thread.
     */
    fun showTick(){
        Handler(CliqSdk.getAppContext().mainLooper).post {
            try{
                this.customMsgButtonTick?.visibility = View.VISIBLE
                this.customMsgButtonProgress?.visibility = View.GONE

                // The pivot at 0.5 of the view's own size scales the tick about its centre.
                val scaleUp = ScaleAnimation(0.01f,1.1f, 0.01f,1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
                scaleUp.duration = 300 / 2

                val scaleDown = ScaleAnimation(1.1f,0.9f, 1.1f,0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
                scaleDown.duration = 300 / 2
                // Offset equals scaleUp's duration: scaleUp runs 0–150 ms, then scaleDown runs
                // 150–300 ms, which gives an overshoot-and-settle pop.
                scaleDown.startOffset = 300 / 2


                // Passing true makes the children share the set's linear interpolator. fillAfter
                // false means the tick does not keep the final scale.
                val animSet = AnimationSet(true)
                animSet.interpolator = LinearInterpolator()
                animSet.fillAfter = false
                animSet.addAnimation(scaleUp)
                animSet.addAnimation(scaleDown)

                this.customMsgButtonTick?.startAnimation(animSet)

                animSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }
                    // Once the pop ends, the tick is hidden and the label comes back.
                    override fun onAnimationEnd(animation: Animation) {
                        try {
                            customMsgButtonProgress?.visibility = View.GONE
                            customMsgButtonTick?.visibility = View.GONE
                            if(!isAppletOverFlowButton)
                            {
                                // A zero-length fade to alpha 0 acts only as a hook. Its end
                                // action makes the label visible and fades it in over 300 ms.
                                customMsgButton1Text?.animate()?.alpha(0.0f)?.setDuration(0)
                                    ?.setInterpolator(DecelerateInterpolator())?.withEndAction {
                                        try {
                                            customMsgButton1Text?.visibility = View.VISIBLE
                                            customMsgButton1Text?.animate()?.alpha(1.0f)
                                                ?.setDuration(300)
                                                ?.setInterpolator(AccelerateInterpolator())?.start()
                                        }catch (e:Exception){
                                            Log.e("ZohoCliq",Log.getStackTraceString(e))
                                        }
                                    }?.start()
                            }

                        }catch (e:Exception){
                            Log.e("ZohoCliq",Log.getStackTraceString(e))
                        }
                    }
                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })


            }catch (e:Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Returns an empty string when the label view is missing, is not a TextView, or has null text.
     */
    fun getButtonLabel():String{
        return if(customMsgButton1Text is TextView){
            (customMsgButton1Text as TextView).text?.toString() ?: ""
        }else{
            ""
        }
    }

    fun getIsButton():Boolean{
        return isButton
    }

    fun isLoaderVisible():Boolean{
        // True only for a view-backed holder whose progress view is currently VISIBLE.
        return customMsgButtonProgress != null && customMsgButtonProgress?.visibility == View.VISIBLE
    }


}
