/*
 * Checks how failures become user-facing messages. Error responses are turned into exceptions by
 * the getNetworkException functions, ErrorManager handles them, and the test reads the resulting
 * error toast from ToastManager. It also checks which sign-in error codes clear the saved app
 * data. The toast state and the stored app data are reset after each test so that none leak into
 * the next.
 */
package com.zoho.shifts.rules

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ToastType
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.getNetworkExceptionFromErrorResponse
import com.zoho.shifts.manager.getNetworkExceptionFromOtherError
import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.WfmSsoKitException
import com.zoho.shifts.util.appDataKey
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CancellationException

/** What a failed request tells the user (the error toast), and which sign-in errors end the session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkErrorsTest {
    @Before
    fun context() { ContextManager.context = ApplicationProvider.getApplicationContext() }

    @After
    fun clear() { ToastManager.clear(); runBlocking { DataStoreUtil.removeValueForKey(appDataKey) } }

    /**
     * An OkHttp response with the given code and body. The request URL and the empty message are
     * there only because the builder needs a request, a protocol, a code and a message before
     * build succeeds.
     */
    private fun answer(code: Int, body: String) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/api/v1/shifts").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("").body(body.toResponseBody()).build()

    /**
     * Sends the exception through ErrorManager. It returns the toast text only when the toast is
     * of the Error type; otherwise it returns null.
     */
    private fun toast(e: Exception): String? {
        runBlocking { ErrorManager.handleException(e) }
        return ToastManager.toastMessage.value?.takeIf { ToastManager.type.value == ToastType.Error }
    }

    @Test
    fun anErrorAnswerShowsTheServersMessageAndKeepsItsCode() {
        // A JSON body with a "message" field supplies the toast text, and the HTTP code is kept on
        // the exception.
        val e = getNetworkExceptionFromErrorResponse(answer(422, """{"message":"Shift overlaps another shift"}"""))
        assertEquals(422, e.httpCode)
        assertEquals("Shift overlaps another shift", toast(e))
    }

    @Test
    fun anUnreadableErrorAnswerShowsUnknownErrorWithItsCode() {
        // A body that cannot be read as JSON still keeps its code, but shows the generic server
        // message.
        val e = getNetworkExceptionFromErrorResponse(answer(502, "<html>Bad gateway</html>"))
        assertEquals(502, e.httpCode)
        assertEquals("Unknown error from server", toast(e))
    }

    @Test
    fun noAnswerIsNoConnectionOtherFailuresSomethingWentWrongAndCancellingIsSilent() {
        // A failure with no response carries no HTTP code.
        val offline = getNetworkExceptionFromOtherError()
        assertNull(offline.httpCode)
        assertEquals("No internet connection", toast(offline))
        assertEquals("Something went wrong", toast(IllegalStateException("x")))
        // Clears the previous toast, so the null below means the cancellation showed nothing at
        // all, not that an old toast was read.
        ToastManager.clear()
        assertNull(toast(CancellationException()))
    }

    @Test
    fun aSessionEndingSignInErrorSignsOutAndACancelledSignInDoesNot() = runBlocking {
        // Starts from empty saved data, loads AppDataManager from it, and then stores "{}" so
        // there is something for a sign-out to remove.
        DataStoreUtil.removeValueForKey(appDataKey)
        AppDataManager.load()
        DataStoreUtil.setValueForKey(appDataKey, "{}")
        assertEquals("user_cancelled", ErrorManager.exceptionMessage(WfmSsoKitException(IAMErrorCodes.user_cancelled)))
        // A cancelled sign-in returns its code as the message and leaves the saved data alone.
        assertEquals("{}", DataStoreUtil.getValueForKey(appDataKey))
        assertEquals("no_user", ErrorManager.exceptionMessage(WfmSsoKitException(IAMErrorCodes.no_user)))
        // A no_user error ends the session, so the saved app data is removed.
        assertNull(DataStoreUtil.getValueForKey(appDataKey))
    }
}
