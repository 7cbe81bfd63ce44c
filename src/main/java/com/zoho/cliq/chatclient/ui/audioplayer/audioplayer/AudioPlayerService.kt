/*
 * Runs as a bound foreground service that mirrors an in-app voice clip player in a media session
 * and a media-style notification. A client binds, gets the instance through MusicBinder, calls
 * sendNotification when a clip starts, and then calls updatePlayBackState as playback changes.
 * Play, pause and seek requests from the session come back through its callback into isPlaying and
 * seekTo, which the client can observe, and setNull clears seekTo. The session, its controller and
 * the cached content intent are replaced for each clip and released in onDestroy.
 */
package com.zoho.cliq.chatclient.ui.audioplayer.audioplayer

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media.app.NotificationCompat.MediaStyle

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AudioPlayerService : Service() {

    val binder = MusicBinder()
    var title = ""
    var position = 0
    var mediaSession: MediaSessionCompat? = null

    val job = CoroutineScope(Dispatchers.IO)

    var controller: MediaControllerCompat? = null

    /**
     * A value of -1 means no position has been reported yet. sendNotification resets both fields
     * to -1 and then posts position 0.
     */
    var currentPosition = -1L
    var previousPosition = -1L

    /**
     * Starts as true, which matches sendNotification announcing each clip as already playing.
     */
    val _isPlaying = MutableLiveData(true)
    val isPlaying: LiveData<Boolean> = _isPlaying

    /**
     * Holds the last position requested through the media session, or null after setNull has run.
     */
    private val _seekTo = MutableLiveData<Long?>(null)
    val seekTo: LiveData<Long?> = _seekTo

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    inner class MusicBinder : Binder() {
        /**
         * Gives a bound client direct access to the service's methods.
         */
        fun getService(): AudioPlayerService {
            return this@AudioPlayerService
        }
    }

    private var cachedContentIntent: PendingIntent? = null

    /**
     * The cached PendingIntent is cancelled here, so it cannot be sent after the service ends.
     */
    override fun onDestroy() {
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSession = null

        cachedContentIntent?.cancel()
        cachedContentIntent = null
        super.onDestroy()
    }

    fun sendNotification(
        uri: Uri,
        duration: Long,
        title: String,
        messageMap: HashMap<*,*>,
        cliqUser: CliqUser?
    ) {
        // The previous clip's session is released first, so only one session is active at a time.
        mediaSession?.isActive = false
        mediaSession?.release()
        mediaSession = null

        mediaSession = MediaSessionCompat(this, "music").apply {
            isActive = true
        }

        val builder = MediaMetadataCompat.Builder()
        mediaSession?.apply {
            // Setting meta data for notification, title and sub title
            val displayTitle = if(title.isEmpty()){
                getString(R.string.chat_history_voice)
            }else{
                title
            }

            setMetadata(
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, displayTitle.toString())
                    .putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        getString(
                            R.string.chat_history_voice
                        )
                    )
                    .putBitmap(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        BitmapFactory.decodeResource(resources, com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_dlp_icon)
                    )
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration).build()
            )
        }

        val style = MediaStyle()
        // The style and the controller both use the new session's token, so they follow only this
        // clip.
        mediaSession?.let {
            style.setMediaSession(it.sessionToken)
            controller = MediaControllerCompat(this, it.sessionToken)
        }
        currentPosition = -1
        previousPosition = -1
        // Publishes PLAYING at position 0 and installs the session callback.
        updatePlayBackState(true, 0L)

        val chatId = ZCUtil.getString(messageMap["CHATID"])

        val builderNot = NotificationCompat.Builder(this, "cliq_not_channel_101")
            .setContentTitle(title)
            .setContentText(getString(R.string.chat_history_voice))
            .setSmallIcon(com.zoho.cliq.chatclient.ui.R.drawable.cliq_chat)

        // The content intent is rebuilt for each clip when cliqUser is given, and otherwise the last
        // one is reused. cliqUser must be non-null on the first call, because the !! below throws on null.
        if(cachedContentIntent == null || cliqUser != null) {
            val intent = Intent(this, CliqSdk.chatActivity)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

            val bundle = Bundle()
            bundle.putString("chid", chatId)
            bundle.putString(
                "title",
                ZCUtil.getString(
                    ChatHistoryQueries.getTitle(
                        cliqUser!!,
                        chatId
                    )
                )
            )
            bundle.putLong("msgtime", ZCUtil.getLong(messageMap["STIME"]))
            intent.putExtras(bundle)

             // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent gets
             // its extras replaced instead of a second one being created.
             cachedContentIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        builderNot.setContentIntent(cachedContentIntent)

        builderNot.setStyle(style)

        val notfication = builderNot.build()
        // Notification id 2 is reused, so each clip replaces the notification shown for the
        // previous one.
        startForeground(
            2, notfication
        )
    }

    /**
     * A null position keeps the last known position, so play and pause coming from the session
     * resume at the last reported point. The state is published at speed 1 with play, pause and
     * seek enabled.
     */
    fun updatePlayBackState(isPlaying: Boolean, position: Long? = null) {
        _isPlaying.postValue(isPlaying)

        currentPosition = position ?: currentPosition
        previousPosition = currentPosition
        val mediaState = if(isPlaying)PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder().setState(mediaState, currentPosition, 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO)
                .build()
        )

        // Each call registers a new callback that replaces the previous one. Because onPlay and
        // onPause call back into this method, every play or pause registers it again.
        mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                _isPlaying.postValue(true)
                updatePlayBackState(true)
                super.onPlay()
            }

            override fun onPause() {
                _isPlaying.postValue(false)
                updatePlayBackState(false)
                super.onPause()
            }

            override fun onSeekTo(pos: Long) {
                // Only the requested position is posted here. The session state shows the new
                // position only after updatePlayBackState is called with it.
                _seekTo.postValue(pos)
                super.onSeekTo(pos)
            }
        })

    }

    fun setNull(){
        _seekTo.postValue(null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY
    }
}
