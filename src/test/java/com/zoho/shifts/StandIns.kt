package com.zoho.shifts

import com.zoho.shifts.util.EnvConfig
import standin.apptics.AppticsServer
import standin.chat.ChatServer
import standin.shifts.ShiftsServer

/** The stand-in servers the app talks to, started once a process on 127.0.0.1, and the settings pointed at them. */
object StandIns {
    lateinit var shifts: ShiftsServer
    lateinit var chat: ChatServer

    @Synchronized
    fun start() {
        // The chat settings are the JVM's: a test class of another sandbox may have pointed them at its own server
        if (::shifts.isInitialized) return chat.point()
        shifts = ShiftsServer().start()
        chat = ChatServer().apply { start(); serveSecure("localhost") }
        System.setProperty("standin.chat.server", chat.socketAddress())
        AppticsServer().start()
        EnvConfig.shiftsBaseUrl = shifts.url
        EnvConfig.cliqBaseUrl = "https://cliq.localhost"
    }
}
