/*
 * Sets a profile photo from the photo library. The test reaches Change photo on the edit screen
 * and answers the activity the app starts for a result with a small JPEG written to the cache
 * directory. It then waits until the shifts server holds a photo for the signed-in user.
 * Robolectric only records the started activity; the test supplies its result.
 */
package com.zoho.shifts.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EditMyProfileRoute
import com.zoho.shifts.model.MyProfileDetailRoute
import com.zoho.shifts.model.ProfileRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Its own sandbox (instrumentedPackages differ): its own stand-in server (the photo it sets reaches no other test), and
// FileProvider's path cache, which keeps the first app's folders, starts fresh for the photo editor.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.profilephoto"])
class ProfilePhotoTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aPhotoPickedFromTheLibraryBecomesTheUsersProfilePhoto() {
        signIn(compose)
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitUntil(60_000) { compose.shows("View profile") && atRoute<ProfileRoute>() }
        compose.tap("View profile")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<MyProfileDetailRoute>() }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Change photo") && atRoute<EditMyProfileRoute>() }
        compose.tap("Change photo")
        compose.tap(hasText("Select from photo library"))

        // The system's photo picker answers with a picture
        val picture = File(compose.activity.cacheDir, "picked.jpg")
        // A blank 40 by 30 bitmap compressed as JPEG at quality 90 gives the app a decodable image
        // file; use closes the stream afterwards.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = shadowOf(compose.activity)
        // The intent the app launched for a result. Replying with that same intent routes the
        // result back to the launcher that asked for it.
        val pick = activity.nextStartedActivityForResult
        // Returns RESULT_OK with the file URI of the written picture as the result data.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val me = StandIns.shifts.me
        // Success is judged only on the server's photos map, once the app has finished loading.
        compose.waitUntil(60_000) { compose.loaded() && synchronized(StandIns.shifts) { StandIns.shifts.photos[me] != null } }
    }
}
