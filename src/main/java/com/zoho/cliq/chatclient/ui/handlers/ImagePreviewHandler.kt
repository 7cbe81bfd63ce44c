/*
 * Shows a file-backed image in a full-screen preview holder, either as an animated GIF in a plain
 * ImageView or as a zoomable bitmap in a SubsamplingScaleImageView, both loaded with Glide.
 * showPreview picks the view by MIME type and wires the bottom bar's share and download buttons to
 * MediaUtil with the current file. It then either animates the holder from startBounds to
 * finalBounds or shows it at once. The PreviewAnimationHandler is told when the preview opens or
 * closes and when the bottom actions show or hide, and onClick toggles those actions through
 * setActionsVisibility.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.io.File

class ImagePreviewHandler(var cliqUser: CliqUser?,var activity: AppCompatActivity,var previewImageHolder:View,var handler:MediaPreviewer.PreviewAnimationHandler) {

    lateinit var file:File
    var filename:String? = null;
    var startBounds:Rect? = null
    var finalBounds:Rect? = null
    var status = 0;
    /**
     * Holds the combined open animation while it runs, so a later showPreview can cancel it; the
     * inner set's listener sets it back to null when that set ends or is cancelled.
     */
    private var mCurrentAnimator: Animator? = null
    var bottomView:LinearLayout? = null;
    fun showPreview(file: File, filename:String?,startBounds:Rect?,finalBounds:Rect?, isAnimate:Boolean = true){
        this.file = file;
        this.filename = filename
        this.startBounds = startBounds
        this.finalBounds = finalBounds
        // The holder must contain gif_imageview, touch_imageview and progressBar, since these are
        // used without null checks, while bottomview and its two buttons are optional.
        val imageView = previewImageHolder.findViewById<ImageView>(R.id.gif_imageview)
        val mTouchView = previewImageHolder.findViewById<SubsamplingScaleImageView>(R.id.touch_imageview)
        mTouchView.maxScale = 8.0f
        val progressBar = previewImageHolder.findViewById<ProgressBar>(R.id.progressBar)
        var mimeType:String? = null;
        try{
            mimeType = FileUtil.getMimeType(file)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        mimeType = ZCUtil.getString(mimeType)
        // GIFs go to the ImageView so Glide's asGif can play their frames; every other type is
        // decoded as a bitmap into the zoomable view, which allows up to 8x zoom.
        if(mimeType != null && mimeType!!.contains("gif")){
            progressBar.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            mTouchView.visibility = View.GONE
            // Only the GIF view gets a click listener here, so tapping it toggles the bottom
            // actions through onClick.
            imageView.setOnClickListener { onClick() }
            val opts: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
            Glide.with(imageView.context)
                .asGif()
                .load(file)
                .apply(opts)
                .thumbnail(0.1f)
                .into(imageView)
        } else{
            progressBar.visibility = View.VISIBLE
            mTouchView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            val opts: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
            Glide.with(mTouchView.context)
                .asBitmap()
                .load(file)
                .apply(opts)
                .thumbnail(0.1f)
                .into(object : CustomTarget<Bitmap?>() {
                    // With thumbnail(0.1f), Glide can deliver a 10% size bitmap first and then the
                    // full one, so this can run twice; the progress bar hides on the first call
                    // and the full image replaces the thumbnail.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        progressBar.visibility = View.GONE
                        mTouchView.setImage(ImageSource.cachedBitmap(resource))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        // Looked up on every call, and the listeners below capture this call's file and filename,
        // so each showPreview rebinds the buttons; cliqUser must be non-null when a button is
        // tapped because of the !!.
        bottomView = previewImageHolder.findViewById(R.id.bottomview);
        if(bottomView != null){
            val share = bottomView!!.findViewById<View>(R.id.bottom_share)
            if(share != null) {
                share.setOnClickListener {
                    MediaUtil.shareImageIntent(cliqUser!!, activity, file)
                }
            }
        }
        if(bottomView != null){
            val download = bottomView!!.findViewById<View>(R.id.bottom_download)
            if(download != null) {
                download.setOnClickListener {
                    MediaUtil.saveImageToGallery(
                        cliqUser!!,
                        activity,
                        file,
                        filename
                    )
                }
            }
        }

        // If there's an animation in progress, cancel it immediately and proceed with this one.
        if (mCurrentAnimator != null) {
            mCurrentAnimator!!.cancel()
        }
        // If either bound is missing, or isAnimate is false, the else branch shows the holder at
        // once with no transition.
        if(isAnimate && startBounds != null && finalBounds != null) {
            val startScale: Float
            // The narrower side of startBounds is widened to the final aspect ratio. For example,
            // final 1000x2000 and start 200x200 give 0.5 > 1 false, so startScale = 200/1000 =
            // 0.2, startHeight = 400 and deltaHeight = 100, and the start rect grows to 200x400.
            if ((finalBounds!!.width().toFloat() / finalBounds!!.height()) > (startBounds!!.width().toFloat() / startBounds!!.height()))
            {
                // Extend start bounds horizontally
                startScale = startBounds.height().toFloat() / finalBounds.height()
                val startWidth: Float = startScale * finalBounds.width()
                val deltaWidth: Float = (startWidth - startBounds.width()) / 2
                // This changes the caller's Rect in place, and that Rect is also the object stored
                // in the startBounds field.
                startBounds.left = (startBounds.left - deltaWidth).toInt()
                startBounds.right = (startBounds.right + deltaWidth).toInt()
            } else
            {
                // Extend start bounds vertically
                startScale = startBounds.width().toFloat() / finalBounds.width()
                val startHeight: Float = startScale * finalBounds.height()
                val deltaHeight: Float = (startHeight - startBounds.height()) / 2f
                startBounds.top = (startBounds.top - deltaHeight).toInt()
                startBounds.bottom = (startBounds.bottom + deltaHeight).toInt()
            }

            // Set the pivot point for SCALE_X and SCALE_Y transformations
            // to the top-left corner of the zoomed-in view. The default
            // is the center of the view.
            previewImageHolder.setPivotX(0f);
            // With the pivot at the top-left, scaling keeps that corner fixed, so animating View.X
            // and View.Y moves the corner exactly from the start rect to the final rect.
            previewImageHolder.setPivotY(0f);
            // Construct and run the parallel animation of the four translation and
            // scale properties: X, Y, SCALE_X, and SCALE_Y.
            val set = AnimatorSet()
            // The final Y is shifted by the holder's top margin when its layout params carry one;
            // otherwise the offset stays 0.
            var topMargin = 0;
            if (previewImageHolder.layoutParams is ViewGroup.MarginLayoutParams) {
                val p = previewImageHolder.layoutParams as ViewGroup.MarginLayoutParams
                topMargin += p.topMargin
            }
            set.play(ObjectAnimator.ofFloat(previewImageHolder, View.X,
                startBounds.left.toFloat(), finalBounds.left.toFloat()))
                .with(ObjectAnimator.ofFloat(previewImageHolder, View.Y,
                    startBounds.top.toFloat(), (finalBounds.top+topMargin).toFloat()))
                .with(ObjectAnimator.ofFloat(previewImageHolder, View.SCALE_X,
                    startScale, 1f))
                .with(ObjectAnimator.ofFloat(previewImageHolder,
                    View.SCALE_Y, startScale, 1f))
            // 300 ms matches the alpha fade below, so movement and fade finish together.
            set.duration = 300
            set.interpolator = DecelerateInterpolator()
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    previewImageHolder.setVisibility(View.VISIBLE);
                    previewImageHolder.bringToFront()
                    // onOpen fires when the animation starts, while the bottom actions appear only
                    // after the movement ends in onAnimationEnd.
                    handler.onOpen()
                }
                override fun onAnimationEnd(animation: Animator) {
                    mCurrentAnimator = null
                    setActionsVisibility(true);
                }
                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled open leaves the actions as they were, because
                    // setActionsVisibility is not called here.
                    mCurrentAnimator = null
                }
            })
            val alphaSet = AnimatorSet()
            // ofFloat with one value animates from the property's current value, so alpha is set
            // to 0 first to make the fade start from invisible.
            previewImageHolder.setAlpha(0f)
            alphaSet.play(ObjectAnimator.ofFloat(previewImageHolder
                    , "alpha", 1f).setDuration(300))
            val set2 = AnimatorSet()
            set2.playTogether(set, alphaSet);
            set2.start()
            mCurrentAnimator = set2
        } else {
            previewImageHolder.setVisibility(View.VISIBLE)
            previewImageHolder.bringToFront()
            handler.onOpen()
            setActionsVisibility(true);
        }
    }
    /**
     * Calls with four arguments resolve to this overload, which always animates.
     */
    fun showPreview(file:File, filename:String?,startBounds:Rect?,finalBounds:Rect?){
        showPreview(file, filename, startBounds, finalBounds, true);
    }
    /**
     * Hides at once with no reverse animation; onClose fires only while the holder is VISIBLE, so
     * repeated calls notify the handler once.
     */
    fun hidePreview(){
        if(isVisible()){
            previewImageHolder.visibility = View.GONE
            handler.onClose()
        }
    }
    fun isVisible():Boolean{
        return previewImageHolder.visibility == View.VISIBLE;
    }

    fun onClick(){
        var isVisible = true
        if(bottomView != null)
        {
            // Inverts the current state: a visible bar is hidden and a hidden or gone bar is
            // shown; with no bottom view the request is always to show, which then only notifies
            // the handler.
            isVisible = bottomView!!.visibility != View.VISIBLE
        }
        setActionsVisibility(isVisible)
    }
    /**
     * The handler is notified before the bar's visibility changes, and a null bottomView is
     * skipped by the safe calls.
     */
    fun setActionsVisibility(isVisible:Boolean){
        if(!isVisible){
            handler.onActionHide()
            bottomView?.visibility = View.GONE
            return
        }
        else{
            handler.onActionVisible()
            bottomView?.visibility = View.VISIBLE
        }
    }
}
