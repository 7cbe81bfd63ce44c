package com.zoho.shifts

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zoho.cliq.chatclient.ui.setOnline
import com.zoho.cliq.chatclient.ui.startAppInitializers
import com.zoho.shifts.util.EnvConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.apptics.AppticsServer
import standin.chat.ChatServer
import standin.push.PushServer
import standin.shifts.ShiftsServer

/** The stand-in servers the app talks to, started once a process on 127.0.0.1, and the settings pointed at them. */
object StandIns {
    lateinit var shifts: ShiftsServer
    lateinit var chat: ChatServer
    lateinit var push: PushServer

    @Synchronized
    fun start() {
        // The chat settings are the JVM's: a test class of another sandbox may have pointed them at its own server
        if (::shifts.isInitialized) {
            chat.point()
            return push.point()
        }
        shifts = ShiftsServer().start()
        chat = ChatServer().apply { start(); serveSecure("localhost") }
        // The chat stand-in's caller is the user who holds the sign-in stand-in's current token (in the app running now),
        // a user of the organisation's network.
        val network = shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id")
        chat.setTokenVerifier { token ->
            RuntimeEnvironment.getApplication()?.getSharedPreferences("iam_standin", 0)?.takeIf { it.getString("token", null) == token }
                ?.getString("zuid", null)?.also { chat.addNetwork(network, shifts.org.getString("name"), it) }
        }
        // The name a user signed in with, as the sign-in stand-in gives it (the user of the app running now).
        chat.setSignInNames { zuid ->
            RuntimeEnvironment.getApplication()?.getSharedPreferences("iam_standin", 0)?.takeIf { it.getString("zuid", null) == zuid }
                ?.getString("name", null)
        }
        System.setProperty("standin.chat.server", chat.socketAddress())
        push = PushServer().start()
        AppticsServer().start()
        EnvConfig.shiftsBaseUrl = shifts.url
        EnvConfig.cliqBaseUrl = "https://cliq.localhost"
    }

    /**
     * Makes this test's app the device Android starts it on (AppStart's, whose screen is a phone's): online, with the
     * content providers Android starts with the process (the chat SDK's; androidx.startup's, which initialises
     * WorkManager) and Google Play services ([preparePush]).
     */
    fun prepareDevice() {
        preparePush()
        setOnline(true)
        // Android starts the chat SDK's content provider with the process; Robolectric only when it is first resolved.
        RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("com.zoho.shifts")!!.close()
        startAppInitializers()
    }

    /**
     * Makes this test's app a device with Google Play services whose token service is [push]'s: the package
     * com.google.android.gms (of a version whose service firebase-messaging binds to, holding the permission it checks)
     * and that service's binding. Android starts Firebase (FirebaseInitProvider) with the process; Robolectric only when
     * the provider is first resolved, which this does.
     */
    fun preparePush() {
        val app = RuntimeEnvironment.getApplication()
        val gms = PackageInfo().apply {
            packageName = "com.google.android.gms"
            @Suppress("DEPRECATION")
            versionCode = 12_451_000
            requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        }
        shadowOf(app.packageManager).installPackage(gms)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", PushServer::class.java.name), push.binder()
        )
        app.contentResolver.acquireContentProviderClient("com.zoho.shifts.firebaseinitprovider")?.close()
    }
}
