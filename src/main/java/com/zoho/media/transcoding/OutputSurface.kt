/*
 * Renders decoded video frames with OpenGL ES. Its constructor must run on a thread with a current
 * EGL context, because the external texture and shader program are made there and wrapped in the
 * SurfaceTexture and Surface that the decoder writes into. The frame listener may run on another
 * thread, and it only sets frameAvailable under lock. For each frame, awaitNewImage waits for that
 * flag, clears it and latches the frame, and drawImage then renders it through the quad that
 * setupFrameScale last built. Both calls run on the GL thread, and release frees the surface,
 * texture and program.
 */
package com.zoho.media.transcoding

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The decoder's output: a [SurfaceTexture] on an external GL texture of the EGL context that is current when
 * it is made (the encoder's [InputSurface]). Each decoded frame is drawn into that context by [drawImage],
 * scaled as [setupFrameScale] sets.
 */
internal class OutputSurface {

    /**
     * Guards frameAvailable and is also the monitor that the listener notifies and awaitNewImage
     * waits on.
     */
    private val lock = Object()
    /**
     * Set by the listener and cleared by awaitNewImage, so a frame that arrives before the wait
     * begins is not lost: the loop checks the flag before it waits.
     */
    private var frameAvailable = false
    private val textureId: Int
    private val surfaceTexture: SurfaceTexture
    val surface: Surface
    private val program: Int
    /**
     * Texture transform read from the SurfaceTexture on each drawImage and passed to uSTMatrix.
     */
    private val stMatrix = FloatArray(16)
    /**
     * Starts as the full-output quad (scale 1, 1), so drawing works even if setupFrameScale is
     * never called.
     */
    private var vertices: FloatBuffer = quad(1f, 1f)

    init {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        // SurfaceTexture frames are bound to the external-OES target, which matches the
        // samplerExternalOES in the fragment shader.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        program = createProgram()
        // Made after the texture because it takes the texture's id.
        surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture.setOnFrameAvailableListener {
            synchronized(lock) {
                frameAvailable = true
                lock.notifyAll()
            }
        }
        surface = Surface(surfaceTexture)
    }

    /** Fits (or crops) the input frame into the output frame, as [scaling] says. */
    fun setupFrameScale(scaling: VideoScaling) {
        val (x, y) = scaling.quadScale()
        vertices = quad(x, y)
    }

    /** Waits (up to 2.5 s) for the decoder's next frame and latches it into the texture. */
    fun awaitNewImage() {
        synchronized(lock) {
            // An absolute deadline, so an early wakeup does not restart the full wait: woken after
            // 1000 ms with no frame, the next wait is 1500 ms.
            val deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS
            while (!frameAvailable) {
                val left = deadline - System.currentTimeMillis()
                // Throws instead of hanging when no frame arrives within FRAME_TIMEOUT_MS.
                if (left <= 0) throw RuntimeException("Frame wait timed out")
                lock.wait(left)
            }
            // Cleared while the lock is still held, so each time the flag is set it lets one wait
            // through.
            frameAvailable = false
        }
        // Called outside the lock; it updates the texture, so it needs this thread's GL context,
        // not the lock.
        surfaceTexture.updateTexImage()
    }

    /** Draws the latched frame into the current EGL surface. */
    fun drawImage() {
        // Read after awaitNewImage has latched the frame, so the matrix matches that frame.
        surfaceTexture.getTransformMatrix(stMatrix)
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        // Opaque black fills the bars that NoCrop leaves around a quad smaller than the output.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        // Both attributes share one interleaved buffer: x, y start at float 0 and u, v at float 2,
        // with each vertex STRIDE bytes long. The buffer position sets where GL starts reading.
        vertices.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(position)
        vertices.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0)
        // Four vertices in a strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Blocks until the queued GL commands have completed.
        GLES20.glFinish()
    }

    fun release() {
        surface.release()
        surfaceTexture.release()
        GLES20.glDeleteProgram(program)
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }

    private fun createProgram(): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // A failed link throws with GL's log rather than returning a program that can't draw.
        if (status[0] != GLES20.GL_TRUE) throw RuntimeException("Could not link program: " + GLES20.glGetProgramInfoLog(program))
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) throw RuntimeException("Could not compile shader $type: " + GLES20.glGetShaderInfoLog(shader))
        return shader
    }

    private companion object {
        const val FRAME_TIMEOUT_MS = 2500L
        /**
         * Four floats of four bytes each give 16 bytes per vertex.
         */
        const val STRIDE = 4 * 4

        /** A triangle strip of x, y, u, v; x and y span -[x]..[x] and -[y]..[y]. */
        fun quad(x: Float, y: Float): FloatBuffer {
            // For example, quad(1f, 0.75f) spans y from -0.75 to 0.75 while u and v still run
            // 0..1, so the whole frame is drawn into the smaller area.
            val data = floatArrayOf(-x, -y, 0f, 0f, x, -y, 1f, 0f, -x, y, 0f, 1f, x, y, 1f, 1f)
            // A direct buffer in native order, because GL reads the floats from native memory. It
            // is rewound to position 0 for drawImage.
            return ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(data)
                position(0)
            }
        }

        const val VERTEX_SHADER = """
            uniform mat4 uSTMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = aPosition;
                vTextureCoord = (uSTMatrix * aTextureCoord).xy;
            }
        """

        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTextureCoord);
            }
        """
    }
}
