/*
 * Re-encodes one video track from a MediaExtractor into a MediaMuxer, optionally cut at an end
 * time, using a MediaCodec decoder and encoder in asynchronous callback mode joined through
 * surfaces. Samples go from the extractor into the decoder. Decoded frames are rendered onto
 * OutputSurface and drawn into the encoder's InputSurface with their timestamps. Encoded output is
 * written to the muxer once the encoder reports its output format. The calling thread blocks in
 * awaitEncode on the instance monitor until the encoder's end-of-stream buffer is muxed or a
 * failure clears videoTranscodeResult, then releases the codecs, the surfaces and the decoder
 * thread.
 */
package com.zoho.media.transcoding

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.HandlerThread
import com.zoho.media.utils.logD
import com.zoho.media.utils.logE
import java.util.LinkedList

// Kotlin's Any exposes no monitor methods, so these route to java.lang.Object
internal fun Any.notifyAll() = (this as java.lang.Object).notifyAll()

/**
 * The caller must hold the receiver's monitor, as awaitEncode does inside synchronized(this), or
 * Object.wait throws IllegalMonitorStateException.
 */
private fun Any.wait() = (this as java.lang.Object).wait()

/**
 * This is the primary class which handles the transcoding of video track
 */
internal class AsyncTranscoder {

    private lateinit var videoDetails: MediaTranscoder.Tracks.Details
    private lateinit var videoExtractor: MediaExtractor
    private lateinit var outputVideoFormat: MediaFormat
    // Set by the encoder's onOutputFormatChanged; setupMuxer adds the track only once this is
    // non-null.
    private var encoderOutputVideoFormat: MediaFormat? = null
    private var videoDecoderHandlerThread: HandlerThread? = null


    // Set only by muxVideo on the encoder's end-of-stream buffer; this is the normal exit
    // condition of awaitEncode.
    private var videoEncoderDone = false
    // Ensures the encoder is told about end of input just once.
    private var videoDecoderDone = false
    private var videoExtractorDone = false
    private lateinit var outputSurface: OutputSurface
    private var inputSurface: InputSurface? = null
    private lateinit var decoder: MediaCodec
    private lateinit var encoder: MediaCodec
    private lateinit var muxer: MediaMuxer
    // Stays false until setupMuxer adds the track and starts the muxer; encoder output arriving
    // before then is queued in pendingVideoEncoderOutputBufferInfo.
    private var muxerStarted = false
    private var outputVideoTrackIndex = -1
    // Cleared by every failure path; also ends the wait loop and is the value transcode returns.
    private var videoTranscodeResult = true
    private var startTimeUs = 0L
    // Microseconds; a value below 1 means the track is not cut at the end.
    private var endTimeUs = 0L

    private lateinit var outputScaling: VideoScaling


    // Encoder output buffers delivered before the muxer started, held unreleased and replayed in
    // arrival order by setupMuxer.
    private val pendingVideoEncoderOutputBufferInfo = LinkedList<EncodedDataInfo>()

    // Must run before transcode, since the lateinit fields it fills would otherwise throw on first
    // access.
    private fun init(
        videoDetails: MediaTranscoder.Tracks.Details,
        extractor: MediaExtractor,
        muxer: MediaMuxer,
        outputFormat: MediaFormat,
        outputScaling: VideoScaling,
        startTimeUs: Long,
        endTimeUs: Long
    ) {
        videoExtractor = extractor
        outputVideoFormat = outputFormat
        this.muxer = muxer
        this.videoDetails = videoDetails
        this.startTimeUs = startTimeUs
        this.endTimeUs = endTimeUs
        this.outputScaling = outputScaling
    }

    private fun execute(
        videoDetails: MediaTranscoder.Tracks.Details,
        extractor: MediaExtractor,
        muxer: MediaMuxer,
        outputFormat: MediaFormat,
        outputScaling: VideoScaling,
        startTimeUs: Long,
        endTimeUs: Long
    ): Boolean {
        init(videoDetails, extractor, muxer, outputFormat, outputScaling, startTimeUs, endTimeUs)
        return transcode()
    }

    // The encoder is created first so its input surface exists. That surface's EGL context is
    // current while the decoder and its OutputSurface are built. It is then released so the
    // decoder thread can make it current for each frame.
    private fun transcode(): Boolean {
        try {
            videoExtractor.selectTrack(videoDetails.index)
            // SEEK_TO_PREVIOUS_SYNC lands on the key frame at or before the time. For example,
            // 2_500_000 with key frames every 2 s starts at 2_000_000.
            if (startTimeUs > 0) {
                videoExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            } else {
                videoExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }
            encoder = createVideoEncoder(outputVideoFormat)
            inputSurface!!.makeCurrent()
            decoder = createVideoDecoder(videoDetails.format)
            inputSurface!!.releaseEGLContext()
            awaitEncode()
            videoExtractor.unselectTrack(videoDetails.index)
        } catch (e: Exception) {
            videoTranscodeResult = false
        } finally {
            // Each release has its own try, so one failing release does not skip the rest.
            try {
                decoder.stop()
                decoder.release()
            } catch (e: java.lang.Exception) {
                logE("error while releasing videoDecoder $e")
            }
            try { outputSurface.release() } catch (e: java.lang.Exception) {
                logE("error while releasing outputSurface $e")
            }
            try {
                encoder.stop()
                encoder.release()
            } catch (e: java.lang.Exception) {
                logE("error while releasing videoEncoder $e")
            }
            try { inputSurface?.release() } catch (e: java.lang.Exception) {
                logE("error while releasing inputSurface $e")
            }

            // quitSafely lets decoder callback messages that are already due finish before the
            // looper stops.
            videoDecoderHandlerThread?.quitSafely()
        }
        return videoTranscodeResult
    }

    // Can be reached from either codec's callbacks. It stops a started muxer and wakes
    // awaitEncode, whose loop then exits because videoTranscodeResult is false.
    private fun onFailure() {
        synchronized(this) {
            videoTranscodeResult = false
            if (muxerStarted) {
                muxer.stop()
                muxerStarted = false
            }
            this.notifyAll()
        }
    }

    private fun awaitEncode() {
        synchronized(this) {
            // Both conditions are checked again after every wakeup, so spurious wakeups and
            // swallowed interrupts just resume waiting.
            while (!videoEncoderDone && videoTranscodeResult) {
                try {
                    wait()
                } catch (e: InterruptedException) {
                    // Ignore.
                }
            }
        }
    }

    private fun createVideoEncoder(format: MediaFormat): MediaCodec {
        val encoder = MediaCodec.createEncoderByType(getMimeType(format))
        encoder.setCallback(object : MediaCodec.Callback() {
            // The encoder takes its input from its surface, so no input buffers are queued here.
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            }

            override fun onOutputBufferAvailable(
                codec: MediaCodec, index: Int,
                info: MediaCodec.BufferInfo
            ) {
                muxVideo(index, info)
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                onFailure()
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                encoderOutputVideoFormat = codec.outputFormat
                setupMuxer()
            }
        })
        // createInputSurface is valid only after configure and before start, which fixes this
        // order.
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        inputSurface = InputSurface(encoder.createInputSurface())
        encoder.start()
        return encoder
    }

    private fun createVideoDecoder(inputFormat: MediaFormat): MediaCodec {
        // Decoder callbacks are delivered on this dedicated thread through
        // EncodedCallBackHandler's looper.
        videoDecoderHandlerThread = HandlerThread("DecoderThread")
        videoDecoderHandlerThread!!.start()
        val handler = EncodedCallBackHandler(videoDecoderHandlerThread!!.looper)
        val decoderCallBack = object : MediaCodec.Callback() {
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    var sampleSize: Int
                    val sampleBuffer = codec.getInputBuffer(index)
                    sampleSize = videoExtractor.readSampleData(sampleBuffer!!, 0)
                    val presentationTimeUs = videoExtractor.sampleTime
                    // The end-time cut turns a sample into end of stream. With endTimeUs
                    // 5_000_000, a sample at 5_033_000 becomes end of stream. readSampleData
                    // returning -1 at the end of the track does the same.
                    if (sampleSize >= 0 && (endTimeUs >= 1 && endTimeUs < presentationTimeUs)){
                        sampleSize = -1
                    }

                    if (sampleSize >= 0) {
                        codec.queueInputBuffer(
                            index, 0, sampleSize, presentationTimeUs,
                            videoExtractor.sampleFlags
                        )

                        // advance returns false when no sample follows, so this records extractor
                        // exhaustion.
                        videoExtractorDone = !videoExtractor.advance()
                    } else {
                        codec.queueInputBuffer(index, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        videoExtractorDone = true
                    }

                }catch (e: Exception){
                    onFailure()
                }
            }

            override fun onOutputBufferAvailable(
                codec: MediaCodec, index: Int,
                info: MediaCodec.BufferInfo
            ) {
                try {
                    // Codec config buffers hold no frame, so they are released without rendering.
                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG !=0) {
                        codec.releaseOutputBuffer(index,false)
                        return
                    }
                    val doRender = (info.size != 0)
                    // Rendering sends the frame to outputSurface; awaitNewImage then blocks until
                    // it arrives there.
                    codec.releaseOutputBuffer(index, doRender)
                    if (doRender) {
                        inputSurface?.makeCurrent()
                        outputSurface.awaitNewImage()
                        outputSurface.drawImage()
                        // EGL expects nanoseconds, so 33_366 µs becomes 33_366_000 ns.
                        inputSurface?.setPresentationTime(info.presentationTimeUs * 1000)
                        inputSurface?.swapBuffers()
                        inputSurface?.releaseEGLContext()
                    }
                    // End of decoded output is passed on through signalEndOfInputStream, the way
                    // surface-input encoders are told no more frames follow.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        synchronized(this) {
                            if (!videoDecoderDone) {
                                videoDecoderDone = true
                                encoder.signalEndOfInputStream()
                            }
                        }
                    }
                }catch (e: Exception){
                    onFailure()
                    return
                }
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                onFailure()
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
        }

        val decoder = MediaCodec.createDecoderByType(getMimeType(inputFormat))
        outputSurface = OutputSurface()
        decoder.setCallback(decoderCallBack, handler)
        decoder.configure(
            inputFormat, outputSurface.surface, null, 0
        )
        outputSurface.setupFrameScale(outputScaling)
        decoder.start()
        return decoder
    }


    // Called from encoder callbacks and from setupMuxer's replay; before the muxer starts it only
    // queues the buffer.
    private fun muxVideo(index: Int, info: MediaCodec.BufferInfo) {
        try {
            if (!muxerStarted) {
                pendingVideoEncoderOutputBufferInfo.add(EncodedDataInfo(index, info))
                return
            }
            val encodedDataBuffer = encoder.getOutputBuffer(index)
            // Config buffers are not written as samples; the muxer gets its track format from
            // encoderOutputVideoFormat in setupMuxer.
            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG !=0) {
                encoder.releaseOutputBuffer(index, false)
                return
            }
            // Empty buffers, such as a bare end-of-stream marker, are skipped but still released.
            if (info.size != 0) {
                muxer.writeSampleData(outputVideoTrackIndex, encodedDataBuffer!!, info)
            }
            encoder.releaseOutputBuffer(index, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                synchronized(this) {
                    videoEncoderDone = true
                    this.notifyAll()
                }
            }
        }catch (e: Exception){
            onFailure()
        }
    }

    // Runs at most once. It adds the track, starts the muxer and drains the queue; because
    // muxerStarted is already true, muxVideo writes the replayed buffers instead of queueing them
    // again.
    private fun setupMuxer() {
        if (!muxerStarted && encoderOutputVideoFormat!=null) {
            try {
                logD("muxer: adding video track.")
                outputVideoTrackIndex = muxer.addTrack(encoderOutputVideoFormat!!)
                logD("muxer: starting")
                muxer.start()
                muxerStarted = true
                var info = pendingVideoEncoderOutputBufferInfo.poll()
                while (info != null) {
                    muxVideo(info.index, info.info)
                    info = pendingVideoEncoderOutputBufferInfo.poll()
                }
            }catch (e: Exception){
                onFailure()
            }
        }
    }

    companion object {
        /**
         * Builds a fresh instance per call, since the done flags and the result are never reset.
         * Returns true only if the encoder reached end of stream with no failure.
         */
        fun transcodeAndWriteVideoTrack(
            videoDetails: MediaTranscoder.Tracks.Details,
            extractor: MediaExtractor,
            muxer: MediaMuxer,
            outputFormat: MediaFormat,
            outputScaling: VideoScaling,
            startTimeUs: Long,
            endTimeUs: Long
        ): Boolean {
            return AsyncTranscoder()
                .execute(videoDetails, extractor, muxer, outputFormat, outputScaling, startTimeUs, endTimeUs)
        }
    }
}
