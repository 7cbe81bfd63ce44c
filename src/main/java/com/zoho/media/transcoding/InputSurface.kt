package com.zoho.media.transcoding

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

import com.zoho.media.utils.logE

/**
 * Holds the EGL state associated with a Surface.
 *
 *
 * The constructor takes a Surface and uses it to create an EGL window surface.
 *
 *
 * This object owns the Surface -- releasing this object will release the Surface as well.
 */
internal class InputSurface(surface: Surface) {
    private var eglDisplay: EGLDisplay? = null
    private var eglContext: EGLContext? = null
    private var eglSurface: EGLSurface? = null

    /**
     * Returns the Surface this object renders into.
     */
    var surface: Surface? = null
        private set

    /**
     * Prepares EGL.  We want a GLES 2.0 context and a surface that supports recording.
     */
    private fun eglSetup() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        // eglInitialize writes the major version into version[0] and the minor into version[1].
        val version = IntArray(2)
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            eglDisplay = null
            throw RuntimeException("unable to initialize EGL14")
        }

        // Configure EGL for recordable and OpenGL ES 2.0 with 8 bits per RGB channel.
        val attribList = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE,
        )
        // Only one matching config is asked for, and configs[0] is used for both the context and
        // the window surface.
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        if (!EGL14.eglChooseConfig(
                eglDisplay,
                attribList,
                0,
                configs,
                0,
                configs.size,
                numConfigs,
                0,
            )
        ) {
            throw RuntimeException("unable to find RGB888+recordable ES2 EGL config")
        }

        // Configure context for OpenGL ES 2.0.
        val attrib_list_ctxt = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE,
        )
        // EGL_NO_CONTEXT means this context shares no objects with another context.
        eglContext = EGL14.eglCreateContext(
            eglDisplay,
            configs[0],
            EGL14.EGL_NO_CONTEXT,
            attrib_list_ctxt,
            0,
        )
        // Drains every pending EGL error before the null check, so failures are logged even if a
        // context object was returned.
        checkEglError("eglCreateContext")
        if (eglContext == null) {
            throw RuntimeException("null context")
        }

        // Create a window surface, and attach it to the Surface we received.
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_NONE,
        )
        eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay,
            configs[0],
            surface,
            surfaceAttribs,
            0,
        )
        checkEglError("eglCreateWindowSurface")
        if (eglSurface == null) {
            throw RuntimeException("surface was null")
        }
    }

    /**
     * Discard all resources held by this class, notably the EGL context.  Also releases the
     * Surface that was passed to our constructor.
     */
    fun release() {
        // A context still current on this thread is only marked for deletion by eglDestroyContext;
        // unbinding first lets it be freed now.
        if (EGL14.eglGetCurrentContext() == eglContext) {
            // Clear the current context and surface to ensure they are discarded immediately.
            EGL14.eglMakeCurrent(
                eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT,
            )
        }
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        // The Surface is owned and released here; a second release() throws because surface is
        // then null.
        surface!!.release()
        eglDisplay = null
        eglContext = null
        eglSurface = null
        surface = null
    }

    /**
     * Makes our EGL context and surface current.
     */
    fun makeCurrent() {
        // The single window surface is bound for both drawing and reading.
        if (!EGL14.eglMakeCurrent(
                eglDisplay, eglSurface, eglSurface,
                eglContext,
            )
        ) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    /**
     * Makes our EGL context and surface not current.
     */
    fun releaseEGLContext() {
        if (!EGL14.eglMakeCurrent(
                eglDisplay, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT,
            )
        ) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    /**
     * Calls eglSwapBuffers.  Use this to "publish" the current frame.
     * @return false on failure
     */
    fun swapBuffers(): Boolean {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    }

    /**
     * Sends the presentation time stamp to EGL.  Time is expressed in nanoseconds.
     */
    fun setPresentationTime(nsecs: Long) {
        // Applies to the frame posted by the next swapBuffers, so call it before swapping.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nsecs)
    }

    /**
     * Checks for EGL errors.
     */
    private fun checkEglError(msg: String) {
        var error: Int
        var hasError = false
        // eglGetError returns and clears one error per call, so this loops until EGL_SUCCESS and
        // logs each queued error before throwing.
        while (EGL14.eglGetError().also { error = it } != EGL14.EGL_SUCCESS) {
            logE("$msg: EGL error: 0x${Integer.toHexString(error)}")
            hasError = true
        }
        if (hasError) {
            throw RuntimeException("EGL error encountered (see log)")
        }
    }

    /**
     * Creates an InputSurface from a Surface.
     */
    init {
        // surface must be set before eglSetup, which creates the window surface from it.
        this.surface = surface
        eglSetup()
    }

    companion object {
        private const val EGL_OPENGL_ES2_BIT = 4
        /**
         * EGL_RECORDABLE_ANDROID asks for a config whose surfaces a video encoder can consume.
         */
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
