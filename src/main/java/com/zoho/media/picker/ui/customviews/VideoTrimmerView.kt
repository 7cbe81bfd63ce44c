package com.zoho.media.picker.ui.customviews

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.zoho.media.picker.ui.composable.VideoTrimmer
import com.zoho.media.picker.ui.composable.VideoTrimmerState
import com.zoho.media.picker.ui.composable.rememberVideoTrimmerState

/**
 *
 * This class is a custom view that uses Jetpack Compose [VideoTrimmer] to provide video trimming functionality.
 *
 */
internal class VideoTrimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.compose.ui.platform.AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held in state so that assigning it makes Content() recompose with the new body.
     */
    private val content: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)
    private var shouldCreateComposition = false

    private var state: VideoTrimmerState? = null
    private var totalDuration: Long = 0
    private var minSelectionDuration = 1000L
    private var maxSelectionDuration = 30000L
    /**
     * Stays -1 until setSelection() or a user change supplies a value.
     */
    private var startTime: Long = -1
    private var endTime: Long = -1
    private var trimListener: ((startMillis: Long, endMillis: Long) -> Unit)? = null
    private var showProgress = false
    /**
     * Bumped on every setBackgroundImage() call, so setting the same Bitmap again still counts as
     * a state change.
     */
    private var updateTrimmerBg by mutableStateOf(0)
    private var trimmerBgImage by mutableStateOf<Bitmap?>(null)

    /**
     * Set to true by setContent() in init, so the composition is created when the view is first
     * attached.
     */
    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = shouldCreateComposition

    @Composable
    override fun Content() {
        content.value?.invoke()
    }

    init {
        setContent()
    }

    private fun setContent() {
        shouldCreateComposition = true
        content.value = {
            ViewContent()
        }

        // If the view is already attached, the attach hook will not run again, so the composition
        // is created right away.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    @Composable
    private fun ViewContent() {
        // Stays null until first composition, so setters called earlier only record their fields.
        // Those fields seed this remembered state, which is keyed on this view's toString().
        state = rememberVideoTrimmerState(
            totalDuration = totalDuration,
            allowedSelectionDuration = minSelectionDuration,
            maxAllowedSelectionDuration = maxSelectionDuration,
            startMillis = startTime,
            endMillis = endTime,
            showProgress,
            key = toString()
        )

        VideoTrimmer(
            modifier = Modifier.fillMaxSize(),
            state = state!!,
            size = CornerSize(8.dp),
            stroke = BorderStroke(2.dp, Color.Black),
            sliderStroke = BorderStroke(2.dp, Color(0xFFFFD700)),
            onSelectionChanged = { startTime, endTime ->
                this.startTime = startTime
                this.endTime = endTime
                state?.setSelection(startTime, endTime)
                trimListener?.invoke(startTime, endTime)
            },
            content = {
                trimmerBgImage?.let { image ->
                    LaunchedEffect(updateTrimmerBg) {} // To recompose the current image when the image is set
                    Image(
                        bitmap = image.asImageBitmap(),
                        contentDescription = "Video Trimmer Background",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        )
    }

    /**
     * Sets the total duration for the video.
     * @param duration The total duration of the video in milliseconds.
     */
    fun setTotalDuration(duration: Long) {
        // Kept in the field so a state created later uses it; calling state before first
        // composition does nothing.
        totalDuration = duration
        state?.totalDuration = duration
    }

    /**
     * Sets the currently selected start and end time.
     * @param startTime The start time of the selection in milliseconds.
     * @param endTime The end time of the selection in milliseconds.
     */
    fun setSelection(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        state?.setSelection(startTime, endTime)
    }

    /**
     * Sets the background image for the trimmer timeline.
     * @param image The [Bitmap] to use as the background.
     */
    fun setBackgroundImage(image: Bitmap?) {
        this.trimmerBgImage = image
        updateTrimmerBg++
    }

    /**
     * Sets a listener to be notified when the user changes the selection.
     * @param listener A lambda function that will be called with the new start and end times in milliseconds.
     */
    fun onSelectionChanged(listener: ((startMillis: Long, endMillis: Long) -> Unit)? = null) {
        trimListener = listener
    }

    /**
     * Shows or hides the progress bar on the trimmer.
     * @param show `true` to show the progress bar, `false` to hide it.
     */
    fun showProgressBar(show: Boolean) {
        // Kept in the field so a state created later uses it.
        showProgress = show
        state?.showProgress = show
    }

    /**
     * Sets the current playback position to display in the trimmer's progress bar.
     * @param position The current playback time in milliseconds.
     */
    fun setVideoCurrentPosition(position: Long) {
        state?.setProgress(position)
    }

    /**
     * Sets the minimum and maximum allowed duration for a selection.
     * @param min The minimum allowed selection length in milliseconds.
     * @param max The maximum allowed selection length in milliseconds.
     */
    fun setSelectionDuration(min: Long, max: Long) {
        // The fields are updated as well, so a state created later starts with the same limits.
        state?.setAllowedSelectionDuration(min, max)
        this.minSelectionDuration = min
        this.maxSelectionDuration = max
    }
}
