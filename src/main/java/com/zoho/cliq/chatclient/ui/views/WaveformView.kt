/*
 * Draws an audio waveform as vertical bars on a View, painting bars at or left of the playback
 * position with one paint and the rest with another, and lets touches move that position. Progress
 * is held as a ratio from 0 to 1; the progress property scales it by max, and both code-driven and
 * touch-driven changes go to onSeekListener with a flag saying whether the user caused them. The
 * companion fills a view in the background: it shows flat placeholder bars sized to the view
 * width, then, given a Uri, reads 16-bit samples after a 44-byte header and keeps one peak per
 * AMP_WIDTH pixels. It then shows those peaks and saves them to the message record. Saved
 * amplitude strings are decoded again by convertAmplitudeStringToList.
 */
package com.zoho.cliq.chatclient.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.data.datasources.local.ChatsLocalDataSource
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.util.Hashtable
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Scale for the integer progress: the getter returns progressRatio * max, and the setter
     * divides by it, so set it before assigning progress; e.g. max 200 and ratio 0.25 read back as
     * 50.
     */
    var max = 0
    /**
     * When true, onDraw adds a filled circle at the progress position.
     */
    var isShowPointer = false
    /**
     * Set to true by showAudioWaveForAudio once its final bars are applied; while true, later
     * calls skip painting placeholder bars over them.
     */
    var isWaveformFilled = false

    /**
     * Does not call invalidate, so the change appears on the next redraw.
     */
    fun setIsShowPointer(isShow: Boolean) {
        isShowPointer = isShow
    }

    /**
     * A var because each colour setter swaps in a new Paint; the round cap gives each bar rounded
     * ends.
     */
    private var playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse; the new paint
     * is used from the next draw.
     */
    fun setProgressColor(progressColor:String){
        playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(progressColor)
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Takes a theme attribute id, resolved to a colour through attributeColor, not a colour value.
     */
    fun setProgressColor(@AttrRes playedColor:Int){
        playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.attributeColor(playedColor)
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Defaults to the theme's tertiary text colour for bars right of the progress position.
     */
    private var unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.attributeColor(R.attr.cliq_text_Tertiary)
        strokeCap = Paint.Cap.ROUND
    }

    fun setUnPlayedColorRes(@AttrRes unPlayedColor: Int) {
        unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.attributeColor(unPlayedColor)
            strokeCap = Paint.Cap.ROUND
        }

    }

    /**
     * Takes a ready colour int, unlike setUnPlayedColorRes, which resolves a theme attribute.
     */
    fun setUnPlayedColor(@ColorInt unPlayedColor: Int) {
        unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = unPlayedColor
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Only used when isShowPointer is true.
     */
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.RED
        style = Paint.Style.FILL
    }

    /**
     * One entry per drawn bar, in left-to-right order.
     */
    private var amplitudes: List<Int> = mutableListOf()
    private var progressRatio: Float = 0f // 0.0 to 1.0
    /**
     * Holds the last value written through progress; the getter recomputes from progressRatio
     * instead, so touches do not update this field.
     */
    private var currentProgress = 0
    /**
     * Recomputed on every draw as width divided by bar count; e.g. 280 px and 20 bars give 14 px
     * per bar.
     */
    var spacePerSample = 0F

    /**
     * Setting stores progress / max as the ratio, redraws and notifies with isFromUser false; e.g.
     * 50 with max 200 stores 0.25.
     */
    var progress: Int
        get() =(progressRatio*max).toInt()
        set(progress) {
            currentProgress = progress
            progressRatio = currentProgress/max.toFloat()
            invalidate()
            onSeekListener?.onProgress(this.progress, progressRatio,false)
        }

    /**
     * toMutableList makes a new list, so later changes to the caller's list do not affect drawing.
     */
    fun setWaveform(amplitudeList: List<Int>) {
        amplitudes = amplitudeList.toMutableList()
        invalidate()
    }


    /**
     * Passing null detaches the listener.
     */
    fun setOnseekChangeListener(listener:OnWaveFormProgressChanged ?= null){
        onSeekListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        spacePerSample = width / amplitudes.size.toFloat()
        val baseline = height / 2f
        val progressX = width * progressRatio

        val thumbX = width * progressRatio
        amplitudes.forEachIndexed { index, amp ->
            val x = index * spacePerSample + 6F
            val clamped = amp.coerceIn(-32500, 32500)
            // The amplitude is clamped to ±32500 and scaled against 32768, so a bar never quite
            // reaches the view edge; e.g. 16384 in a 100 px view with dpToPx(2) = 4 gives 0.5 * 48
            // = 24 px above and below the baseline.
            val height = (clamped / 32768f) * ((this.height - ViewUtil.dpToPx(2)) / 2f)
            // A bar counts as played once its x is at or left of the progress position.
            val paint = if (x <= progressX) playedPaint else unplayedPaint
            // Stroke is the slot width minus 7, e.g. 14 − 7 = 7 px, which leaves a gap between
            // bars.
            paint.strokeWidth = spacePerSample - 7f
            canvas.drawLine(x, baseline - height, x, baseline + height, paint)
        }

        // The pointer is a 4 dp circle centred on the baseline at the progress position.
        if(isShowPointer) canvas.drawCircle(thumbX, baseline, ViewUtil.dpToPx(4).toFloat(), thumbPaint)

    }

    @SuppressLint("SuspiciousIndentation")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                progressRatio = (event.x / width).coerceIn(0f, 1f)
                invalidate()
                onSeekListener?.onProgress(progress,progressRatio,true)
                return true
            }
            MotionEvent.ACTION_UP -> {
                progressRatio = (event.x / width).coerceIn(0f, 1f)
                Log.d("WaveformView", "WaveformView onTouchEvent progressratio = $progressRatio")
                invalidate()
                onSeekListener?.onProgress(progress,progressRatio,true)
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }


    /**
     * Public, so it can be set directly as well as through setOnseekChangeListener.
     */
    var onSeekListener : OnWaveFormProgressChanged ?= null

    // Define the Interface
    interface OnWaveFormProgressChanged{
        /**
         * Gets the scaled progress, the 0..1 ratio, and whether a touch caused the change.
         */
        fun onProgress(progress: Int,progressRatio: Float, isFromUser: Boolean)
    }

    companion object {

        /**
         * The range MIN_AMP..MIN_AMP holds one value, so every entry is 800 and the bars draw as a
         * flat row of short bars.
         */
        fun getDotWaves(count: Int): List<Int> =
            List(count) {
                (MIN_AMP..MIN_AMP).random(Random)
            }

        /**
         * Returns at once; the work runs in CliqSdk.coroutineScope and touches the view only on
         * the main dispatcher.
         */
        fun showAudioWaveForAudio(
            waveFormView: WaveformView?,
            context: Context,
            uri: Uri?,
            amplitudeList: List<Int>? = null,
            messagemap: HashMap<*, *>? = null
        ) {

            CliqSdk.coroutineScope.launch(Dispatchers.IO) {


                var amplitudes: List<Int> = listOf()
                var width = 300
                // Width is read on the main thread and falls back to 300 when the view is null or
                // not yet laid out.
                withContext(Dispatchers.Main){
                    try {
                        width = waveFormView?.let { view ->
                            val w = view.width
                            if (w > 0) w else 300
                        } ?: 300
                    } catch (e: Exception) {

                    }
                }

                // A cached list is used only when its size equals the bar count for this width;
                // e.g. width 280 / 14 = 20 entries.
                val localParsedAmp: List<Int>? =
                    if (!amplitudeList.isNullOrEmpty()) {
                        if (amplitudeList.size == (width / WaveformView.AMP_WIDTH)) amplitudeList else null
                    } else null


                if(localParsedAmp!=null){
                    amplitudes = localParsedAmp
                }else{
                    // Placeholders: 1000 flat samples reduced to this width's bar count.
                    val tempwave = getDotWaves(count = 1000)
                    amplitudes = breakAmplitudeWithWidth(tempwave, width)

                    withContext(Dispatchers.Main) {
                        // Skipped once the view is filled, so placeholders never replace bars
                        // already shown.
                        if (waveFormView != null && !waveFormView.isWaveformFilled) {
                            waveFormView.setWaveform(amplitudes)
                        }
                    }


                    if(uri!=null){
                        val waveFormAmp = getAmplitudesFromAudioFile(
                            context,
                            uri,
                            width = width
                        )

                        // An empty result keeps the placeholders.
                        if (waveFormAmp.isNotEmpty()) {

                            amplitudes = waveFormAmp

                            // Runs as a child of the launched coroutine and saves the serialized
                            // peaks under the AMPLITUDES key for the message's CHATID and MSGUID.
                            async {
                                messagemap?.let {
                                    ChatsLocalDataSource().updateTranscriptKeyAndValue(
                                        CommonUtil.getCurrentUser(),
                                        ZCUtil.getString(it["CHATID"]),
                                        ZCUtil.getString(it["MSGUID"]),
                                        TranscriptData.AMPLITUDES.name,
                                        HttpDataWraper.getString(amplitudes)
                                    )
                                }
                            }
                        }

                    }
                }


                // Runs on every path, so isWaveformFilled becomes true even when only placeholders
                // or cached bars were shown.
                withContext(Dispatchers.Main) {
                    try {
                        Log.d("waveformtrace", uri.toString())
                        waveFormView?.setWaveform(
                            amplitudes
                        )
                        waveFormView?.isWaveformFilled = true
                    } catch (_: Exception) {

                    }
                }
            }
        }

        suspend fun getAmplitudesFromAudioFile(
            context: Context,
            uri: Uri,
            width: Int
        ): List<Int> = withContext(Dispatchers.IO) {
            val amplitudeList = mutableListOf<Int>()
            val amplitudeFinalList = mutableListOf<Int>()
            try {
                val inputStream: InputStream =
                    context.contentResolver.openInputStream(uri) ?: return@withContext amplitudeList
                val dis = DataInputStream(BufferedInputStream(inputStream))

                // Skip the WAV header
                dis.skip(44)

                // File length includes the 44-byte header; available() is used only when no
                // descriptor is returned.
                val afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
                val totalSizeInBytes = (afd?.use { it.length.toInt() }
                    ?: dis.available())

                val totalSizeInShorts = totalSizeInBytes / 2
                val waveHeightCount = (width / AMP_WIDTH)
                // Samples per bar; e.g. 44,044 bytes is 22,022 samples, and width 280 gives 20
                // bars, so 1101 samples each.
                val totalShorts = (totalSizeInShorts) / waveHeightCount
                var index = 0
                var sampleMax: Short = MIN_AMP.toShort()
                var amplitudeCounter = totalShorts

                while (dis.available() > 0) {
                    val lowByte = dis.read()
                    val highByte = dis.read()

                    if (highByte == -1 || lowByte == -1) break

                    // Low byte first, then high byte (little-endian); toShort makes the result
                    // signed.
                    val sample = ((highByte shl 8) or lowByte).toShort()
                    // Only the largest signed value is kept, starting from MIN_AMP, so quiet
                    // windows report 800.
                    if (sampleMax < sample) {
                        sampleMax = sample
                    }
                    // At the last index of each window the peak is added and the next window
                    // begins.
                    if (index == amplitudeCounter - 1) {
                        amplitudeFinalList.add(sampleMax.toInt())
                        amplitudeCounter += totalShorts
                        sampleMax = MIN_AMP.toShort()
                    }
                    index++
                }

                // A short result is padded with flat bars up to the bar count.
                val extraAmpCount = waveHeightCount - amplitudeFinalList.size

                if (extraAmpCount > 0) {
                    amplitudeFinalList.addAll(getDotWaves(count = extraAmpCount))
                } else {
                    val trimCount = abs(extraAmpCount)
                    amplitudeFinalList.dropLast(trimCount)
                }

                dis.close()
            } catch (e: Exception) {
                // On an exception, the bars gathered so far are returned.
                Log.e("Waveform", "Error reading amplitudes", e)
            }

            return@withContext amplitudeFinalList
        }

        /**
         * Same windowed-peak reduction over an in-memory list; e.g. 1000 values and 20 bars give
         * windows of 50, emitted at indices 49, 99 … 999.
         */
        suspend fun breakAmplitudeWithWidth(
            allAmplitudes: List<Int>, width: Int
        ): List<Int> = withContext(Dispatchers.IO) {
            val amplitudeFinalList = mutableListOf<Int>()


            val waveHeightCount = (width / AMP_WIDTH)


            // Leftover values past the last full window are ignored; e.g. 1000 / 21 = 47 per
            // window covers 987 values.
            val totalShorts = (allAmplitudes.size) / waveHeightCount
            var sampleMax: Int = MIN_AMP
            var amplitudeCounter = totalShorts

            allAmplitudes.forEachIndexed { index, it ->
                if (sampleMax < it) {
                    sampleMax = it
                }
                if (index == amplitudeCounter - 1) {
                    amplitudeFinalList.add(sampleMax)
                    amplitudeCounter += totalShorts
                    sampleMax = MIN_AMP
                }
            }

            val extraAmpCount = waveHeightCount - amplitudeFinalList.size

            // Only pads; a longer result is returned as is.
            if (extraAmpCount > 0) {
                amplitudeFinalList.addAll(getDotWaves(count = extraAmpCount))
            }


            return@withContext amplitudeFinalList

        }


        /**
         * Decodes in two steps: the outer string becomes a Hashtable keyed by TranscriptData
         * names, and the entry for type becomes a list; if either step fails, an empty list is
         * returned.
         */
        fun convertAmplitudeStringToList(
            type: TranscriptData,
            transcriptData: String
        ): List<Int> {
            val transcriptHashTab =
                (HttpDataWraper.getObject(transcriptData) as? Hashtable<String, String>)
            val amplitudeString = transcriptHashTab?.get(type.name) ?: return emptyList()
            // as? checks only that the value is a List; element types are not checked at runtime.
            return (HttpDataWraper.getObject(amplitudeString)
                    as? List<Int>) ?: emptyList()
        }

        /**
         * Lowest peak reported and the height of every placeholder bar.
         */
        const val MIN_AMP = 800
        /**
         * Pixels per bar slot; width / AMP_WIDTH is the bar count used throughout.
         */
        const val AMP_WIDTH = 7 * 2

    }

    /**
     * Names serve as keys in the stored transcript Hashtable; AMPLITUDES is the key used for bar
     * data.
     */
    enum class TranscriptData {
        LOCAL_TRANSCRIPT, REMOTE_TRANSCIPT, AMPLITUDES
    }

}
