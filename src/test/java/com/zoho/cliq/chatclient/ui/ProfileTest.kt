package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.image.CacheState
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.UserRoutes
import java.time.Duration

/** A user's profile, opened as the chat screens open it (user id and the name known so far), shows the name the chat server holds, under the photo. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.profile"])
class ProfileTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aProfileShowsTheUsersNameFromTheServer() {
        UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
        val user = signInToChat(compose)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("currentuser", user.zuid).putExtra("userid", "2002").putExtra("username", "2002")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val name = { profile.findViewById<TextView>(R.id.display_name)?.text?.toString() }
        val end = System.currentTimeMillis() + 60_000
        while (name() != "Sam Lee" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Sam Lee", name())
        // The photo stands above the name (the fragment's views lie in reading order).
        val photo = profile.findViewById<View>(R.id.profilePhoto)
        val shown = profile.findViewById<TextView>(R.id.display_name)
        while (shown.isLayoutRequested && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val photoAt = IntArray(2).also { photo.getLocationOnScreen(it) }
        val nameAt = IntArray(2).also { shown.getLocationOnScreen(it) }
        assertTrue(photo.isShown && photo.height > 0 && photoAt[1] + photo.height <= nameAt[1])
    }
}

/** Its own sandbox (instrumentedPackages differ): a second chat sign-in in one sandbox finds the first one's closed database. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.profilephotokey"])
class ProfilePhotoKeyTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Once a photo's stored key has expired, the key kept after the download names the new signature the photo is cached under. */
    @Test
    fun anExpiredPhotoKeyIsRenewedUnderTheNewSignature() {
        val user = signInToChat(compose)
        CliqImageCachePreference.updateLastModifiedTime(user, "2002", "2002_old_1000")
        val data = CliqImageLoader.getCliqGlideImageRequestData(user, "2002")
        assertEquals(CacheState.EXPIRED, data.cacheState)
        assertTrue(data.cacheKey, data.cacheKey.startsWith(data.signature + "_"))
        assertTrue(data.existingCacheKey, data.existingCacheKey.startsWith("2002_old_"))
    }
}

/** Its own sandbox, as above. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.profilephonebook"])
class ProfileAddToPhoneBookTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Add to phone book opens the phone book's new-contact screen filled with the profile's name. */
    @Test
    fun addToPhoneBookOpensTheNewContactScreen() {
        UserRoutes.addUser(StandIns.chat, "2003", "Kim Park", "kim@example.com")
        val user = signInToChat(compose)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java)
            .putExtra("currentuser", user.zuid).putExtra("userid", "2003").putExtra("username", "2003")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        compose.waitWhileRunning { profile.findViewById<TextView>(R.id.display_name)?.text?.toString() == "Kim Park" }
        // The button shows when the phone book lacks the profile's email; this device has no phone book to ask.
        profile.findViewById<View>(R.id.addToPhoneBook).performClick()
        val started = mutableListOf<Intent>()
        compose.waitWhileRunning {
            generateSequence { shadowOf(profile).nextStartedActivity }.toCollection(started)
            started.any { it.action == ContactsContract.Intents.Insert.ACTION }
        }
        val insert = started.first { it.action == ContactsContract.Intents.Insert.ACTION }
        assertEquals("Kim Park", insert.getStringExtra(ContactsContract.Intents.Insert.NAME))
    }
}
