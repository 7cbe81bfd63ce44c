/*
 * Turns sync requests and JSON events about emojis and stickers into background work on lazily
 * built use cases. Two repositories are created from the constructor's data sources on first use,
 * and every use case wraps one of them, so all emoji use cases share one smiley repository and all
 * sticker use cases share one sticker repository. Public methods launch a coroutine in the
 * supplied scope, run on Dispatchers.IO, and return at once without a result. Failures are logged
 * by coroutineExceptionHandler in every method except updateSkinToneEmoji, which launches without
 * it.
 */
package com.zoho.cliq.chatclient.expressions

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.CustomStickerRepositoryImpl
import com.zoho.cliq.chatclient.expressions.data.SmileyRepositoryImpl
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddEmojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.DeleteEmojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.DeleteStickerUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickerKeyForIdUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.InvalidateOrgEmojisSyncUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.InvalidateOrgStickersSyncUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SyncFrequentSmileysUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SyncPrivateCustomEmojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SyncPrivateStickerUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateEmojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateStickerUseCase
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics
import com.zoho.emoji.EmojiManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExpressionsDataHelper(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
    private val smileyRemoteDataSource: SmileyRemoteDataSource,
    private val emojiManager: EmojiManager,
    internal val gson: Gson
) {

    /**
     * Logs the stack trace and an analytics event carrying the exception message. The inner
     * try/catch keeps a failure in analytics logging from escaping the handler itself. It only
     * covers coroutines launched with it as context.
     */
    val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        try {
            Log.e("ZohoCliq", Log.getStackTraceString(throwable))
            CliqAnalytics.logEvent(CliqSdk.getSignedInUser(), "ExpressionsDataHelper CoroutineExceptionHandler") {
                param("exception", throwable.localizedMessage)
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    /**
     * Backs every emoji use case. The default Kotlin lazy is synchronized, so concurrent first
     * accesses from IO threads still build a single instance.
     */
    private val smileyRepository: SmileyRepository by lazy {
        SmileyRepositoryImpl(
            context,
            customExpressionsRemoteDataSource,
            smileyRemoteDataSource,
            emojiManager,
            gson
        )
    }
    /**
     * Backs every sticker use case, built on first access the same way as smileyRepository and
     * sharing the same remote data source.
     */
    private val stickerRepository: CustomStickersRepository by lazy {
        CustomStickerRepositoryImpl(
            context,
            customExpressionsRemoteDataSource,
            gson
        )
    }

    /**
     * The use cases below each take exactly one repository. They are lazy, so touching one also
     * forces creation of its repository.
     */
    internal val syncPrivateCustomEmojiUseCase: SyncPrivateCustomEmojiUseCase by lazy {
        SyncPrivateCustomEmojiUseCase(smileyRepository)
    }

    internal val syncPrivateStickerUseCase: SyncPrivateStickerUseCase by lazy {
        SyncPrivateStickerUseCase(stickerRepository)
    }

    internal val invalidateOrgEmojisSyncUseCase: InvalidateOrgEmojisSyncUseCase by lazy {
        InvalidateOrgEmojisSyncUseCase(smileyRepository)
    }

    internal val invalidateOrgStickersUseCase: InvalidateOrgStickersSyncUseCase by lazy {
        InvalidateOrgStickersSyncUseCase(stickerRepository)
    }

    internal val addStickerUseCase: AddStickerUseCase by lazy {
        AddStickerUseCase(stickerRepository)
    }

    internal val deleteStickerUseCase: DeleteStickerUseCase by lazy {
        DeleteStickerUseCase(stickerRepository)
    }

    internal val addEmojiUseCase: AddEmojiUseCase by lazy {
        AddEmojiUseCase(smileyRepository)
    }

    internal val deleteEmojiUseCase: DeleteEmojiUseCase by lazy {
        DeleteEmojiUseCase(smileyRepository)
    }

    private val updateStickersUseCase: UpdateStickerUseCase by lazy {
        UpdateStickerUseCase(stickerRepository)
    }

    private val updateEmojiUseCase: UpdateEmojiUseCase by lazy {
        UpdateEmojiUseCase(smileyRepository)
    }

    private val getStickerKeyForIdUseCase: GetStickerKeyForIdUseCase by lazy {
        GetStickerKeyForIdUseCase(stickerRepository)
    }

    internal val syncFrequentSmileysUseCase: SyncFrequentSmileysUseCase by lazy {
        SyncFrequentSmileysUseCase(smileyRepository)
    }

    internal val updateFrequentsUseCase: UpdateFrequentsUseCase by lazy {
        UpdateFrequentsUseCase(smileyRepository)
    }

    /**
     * Fire-and-forget: the caller learns nothing of completion or failure, and repeated calls
     * start independent syncs that may overlap.
     */
    fun syncPrivateCustomEmojis() {
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                syncPrivateCustomEmojiUseCase()
            }
        }
    }

    fun syncPrivateCustomStickers() {
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                syncPrivateStickerUseCase()
            }
        }
    }

    fun invalidateOrgEmojisSync() {
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                invalidateOrgEmojisSyncUseCase()
            }
        }
    }

    fun invalidateOrgStickersSync() {
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                invalidateOrgStickersUseCase()
            }
        }
    }

    /**
     * The JSON is parsed inside the coroutine, so malformed input surfaces through
     * coroutineExceptionHandler rather than at the caller. Only smileyType "emoji" or "sticker" is
     * acted on. Any other value, including a missing type, is dropped silently.
     */
    fun addSmiley(data:String){
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                val addSmiley = gson.fromJson(data,Smiley::class.java)
                if(addSmiley.smileyType == "emoji"){
                    addEmojiUseCase(addSmiley)
                }else if(addSmiley.smileyType == "sticker"){
                    addStickerUseCase(addSmiley)
                }
            }
        }
    }

    /**
     * Deletion works only by smileyKey. If the parsed key is null, nothing is deleted for either
     * type, even when the type matches.
     */
    fun deleteSmiley(data:String){
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                val deleteSmiley = gson.fromJson(data,Smiley::class.java)
                if(deleteSmiley.smileyType == "emoji"){
                    deleteSmiley.smileyKey?.let { deleteEmojiUseCase(it) }
                }else if(deleteSmiley.smileyType == "sticker"){
                    deleteSmiley.smileyKey?.let { deleteStickerUseCase(it) }
                }
            }
        }
    }

    /**
     * Unlike addSmiley, the kind is not read from the JSON. It is inferred from the local sticker
     * data for smileyId.
     */
    fun updateSmiley(data:String){
        // Launched on IO directly with coroutineExceptionHandler, so parsing and lookup run off
        // the caller's thread.
        coroutineScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val updateSmiley = gson.fromJson(data,Smiley::class.java)
            // The id is needed to decide between sticker and emoji, so a missing or empty id ends
            // the coroutine without any update.
            if(updateSmiley.smileyId.isNullOrEmpty()){
                return@launch
            }
            // A known sticker key for this id means the smiley is a sticker, otherwise an emoji
            val stickerKey = getStickerKeyForIdUseCase(updateSmiley.smileyId)
            // An empty key is treated like no key. For example, a sticker stored with key "" would
            // be routed to updateEmojiUseCase.
            if(stickerKey.isNullOrEmpty()) {
                updateEmojiUseCase(updateSmiley)
            }else {
                updateStickersUseCase.invoke(updateSmiley)
            }
        }
    }

    /**
     * Launched without coroutineExceptionHandler, so an exception here goes to whatever handler
     * the scope itself carries. The value is stored per user, keyed by zuid, under
     * "emojiskintone". apply() writes to disk asynchronously.
     */
    fun updateSkinToneEmoji(cliqUser: CliqUser, emojiSkinTone: Int) {
        coroutineScope.launch(Dispatchers.IO) {
            val sharedPreferences: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val editor = sharedPreferences.edit()
            // The int is stored as given; no range check is made on emojiSkinTone.
            editor.putInt("emojiskintone", emojiSkinTone)
            editor.apply()
        }
    }

    /**
     * Runs the frequent-smileys sync use case, the same one that holds emoji data, on the shared
     * smiley repository.
     */
    fun syncFrequentStickers(){
        coroutineScope.launch(coroutineExceptionHandler) {
            withContext(Dispatchers.IO) {
                syncFrequentSmileysUseCase()
            }
        }
    }

    fun extractSmileysAndUpdateFrequentlyUsed(message:String?){
        // A null or empty message returns before any coroutine is created. This avoids launching
        // work with nothing to scan.
        if(!message.isNullOrEmpty()) {
            coroutineScope.launch(coroutineExceptionHandler) {
                withContext(Dispatchers.IO) {
                    // The raw message text is passed as is. Extracting smileys from it and
                    // updating frequency counts is left to the use case.
                    updateFrequentsUseCase(message)
                }
            }
        }
    }
}
