package com.zoho.cliq.chatclient.chats.di

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import com.zoho.emoji.EmojiManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    /** A scope for work that outlives a screen; a failed child does not cancel the others. */
    @Provides
    fun providesApplicationCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Provides
    @Singleton
    fun providesEmojiManager(@ApplicationContext context: Context): EmojiManager = EmojiManager.getInstance(context)

    /** Code points kept in text style rather than shown as emoji: ©, ® and ™. */
    @Provides
    fun providesUnicodeExclusionList(): List<Int> = listOf(0x00A9, 0x00AE, 0x2122)

    /**
     * The default (downloadable font) EmojiCompat config, with emoji style as the default but for
     * the excluded code points; null when the device has no emoji font provider.
     */
    @Provides
    fun providesEmojiCompatConfig(
        @ApplicationContext appContext: Context,
        unicodeExclusionList: List<Int>
    ): EmojiCompat.Config? =
        DefaultEmojiCompatConfig.create(appContext)?.setUseEmojiAsDefaultStyle(true, unicodeExclusionList)
}
