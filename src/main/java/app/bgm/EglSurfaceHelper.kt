/*
 * Paints a Surface opaque black by creating a temporary EGL display, context and window surface,
 * clearing once, swapping buffers, then tearing everything down. createSurface wraps a
 * SurfaceTexture so its output can be handed to clearSurface.
 */
package app.bgm

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.view.Surface

class EglSurfaceHelper {
    companion object {
        fun clearSurface(surface: Surface) {
            try {
                val mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                val version = IntArray(2)
                // The major version is written at index 0 and the minor version at index 1.
                EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)
                // Requests 8-bit RGBA configs that support OpenGL ES 2; EGL stops reading at the
                // first EGL_NONE key, so the entries after it are ignored.
                val attrib = intArrayOf(
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE,
                    EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_NONE, 0,
                    EGL14.EGL_NONE
                )
                val configs = arrayOfNulls<EGLConfig>(1)
                val numConfig = intArrayOf(0)
                // At most one matching config is returned; configs[0] stays null when nothing
                // matches.
                EGL14.eglChooseConfig(mEglDisplay, attrib, 0, configs, 0, 1, numConfig, 0)
                val mEglConfig = configs[0]
                // A client version of 2 matches the ES2 renderable bit requested in the config.
                val ctxAttrib = intArrayOf(
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
                )
                val mEglContext = EGL14.eglCreateContext(
                    mEglDisplay,
                    mEglConfig,
                    EGL14.EGL_NO_CONTEXT, ctxAttrib, 0
                )

                // Surface
                val surfaceAttribs = intArrayOf(
                    EGL14.EGL_NONE
                )
                val mEglSurface = EGL14.eglCreateWindowSurface(
                    mEglDisplay,
                    mEglConfig,
                    surface, surfaceAttribs, 0
                )
                // Enable
                EGL14.eglMakeCurrent(
                    mEglDisplay,
                    mEglSurface,
                    mEglSurface, mEglContext
                )
                // Alpha 1 makes the fill opaque; the swap posts the cleared frame to the surface.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                EGL14.eglSwapBuffers(mEglDisplay, mEglSurface)
                // The surface is destroyed first, the context is unbound from this thread, and
                // only then are the context and display released.
                EGL14.eglDestroySurface(mEglDisplay, mEglSurface)
                EGL14.eglMakeCurrent(
                    mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT
                )
                EGL14.eglDestroyContext(mEglDisplay, mEglContext)
                EGL14.eglTerminate(mEglDisplay)
            } catch (e: Exception) {
            }
        }

        fun createSurface(surfaceTexture: SurfaceTexture): Surface {
            return Surface(surfaceTexture)
        }
    }
}
