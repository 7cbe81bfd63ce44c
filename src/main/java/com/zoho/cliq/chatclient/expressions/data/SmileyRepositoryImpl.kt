/*
 * Serves emoji, zomoji and custom-emoji data to the chat client by combining per-user local
 * stores, remote endpoints and an in-memory expressions cache into flows and suspend calls. Every
 * store is created lazily from the current user, so the user is resolved once on first access and
 * every database handle stays tied to that user. Search merges four sources with combine. Org
 * custom emojis come from the server one page at a time until the local copy is marked synced;
 * after that, searches read only the database. The sync methods run on the IO dispatcher and write
 * into the local stores, which the returned flows read from.
 */
package com.zoho.cliq.chatclient.expressions.data

import android.content.Context
import com.google.gson.Gson
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.local.AnimatedZomojiLocalDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.local.CustomEmojiLocalDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.local.ExpressionsCache
import com.zoho.cliq.chatclient.expressions.data.datasources.local.Smileys
import com.zoho.cliq.chatclient.expressions.data.datasources.local.SmileysLocalDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.local.SyncState
import com.zoho.cliq.chatclient.expressions.data.datasources.local.ZomojiLocalDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.SkinToneType
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.data.mappers.toCustomEmojiRoomEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toSearchDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomojiData
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileyDataSet
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileySearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.ZomojiData
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.emoji.EmojiManager
import com.zoho.emoji.util.EmojiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

/**
 * Implements SmileyRepository. The constructor takes only the context, the remote sources, the
 * emoji manager and Gson; every user-bound dependency below is built lazily from cliqUser.
 */
class SmileyRepositoryImpl(
    private val appContext: Context,
    internal val customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
    private val smileyRemoteDataSource: SmileyRemoteDataSource,
    internal val emojiManager: EmojiManager,
    private val gson: Gson,
) : SmileyRepository() {

    /**
     * Resolved on first access and then fixed for this instance, so a later change of the current
     * user does not reach the stores already built from it.
     */
    internal val cliqUser: CliqUser by lazy { CommonUtil.getCurrentUser() }
    private val prefs by lazy { CommonUtil.getMySharedPreference(appContext) }
    /**
     * The DAO is opened on the database of cliqUser; it is kept separate so that the custom-emoji
     * local source and its prefs share one handle.
     */
    private val customEmojiDao by lazy {
        CliqDataBase.getDatabase(appContext, cliqUser).customEmojiDao()
    }
    internal val customEmojiLocalDataSource by lazy {
        CustomEmojiLocalDataSource(customEmojiDao, prefs)
    }
    private val zomojiLocalDataSource by lazy { ZomojiLocalDataSource() }
    private val animatedZomojiLocalDataSource by lazy { AnimatedZomojiLocalDataSource() }
    private val smileysLocalDataSource by lazy {
        SmileysLocalDataSource(
            CliqDataBase.getDatabase(appContext, cliqUser).frequentSmileysDao(),
            cliqUser
        )
    }
    /**
     * The expressions cache for this user holds the org sync state, the skin-tone stream and the
     * per-key search pages and in-progress flags used by the search paging below.
     */
    internal val expressionsCache by lazy {
        ExpressionsCache.getCache(cliqUser)
    }
    /**
     * Starts as Loading. searchMoreOrgEmojis replaces it only when the current value is Loaded for
     * the same key, so a page fetched for an outdated key never overwrites a newer search.
     */
    internal val currentSmileySearchResult = MutableStateFlow<ExpressionSearchResult<CustomEmoji>>(
        ExpressionSearchResult.Loading()
    )

    /**
     * combine emits again whenever either the stored emojis or the org sync state changes. Each
     * emission pairs the latest entity list with the latest state.
     */
    override suspend fun getPrivateAndOrgCustomEmojis(): Flow<CustomEmojiCollection> {
        // The hint flag stays set until the org-emoji sync reports Completed, including while the
        // sync is in progress.
        return combine(
            customEmojiLocalDataSource.getPrivateAndOrgZomoji(),
            expressionsCache.orgEmojiSyncState
        ) { entities, syncState ->
            entities.privateAndOrgCustomEmojisCollection(syncState)
        }
    }

    /**
     * Only one leading colon is removed: ":smile" becomes "smile" and "::a" becomes ":a". The
     * zomoji sources still receive the raw key, while unicode and custom-emoji search get the
     * stripped one.
     */
    override suspend fun getSearchResults(searchKey: String): Flow<SmileySearchResult> {
        val newSearchKey = run {
            if(searchKey.startsWith(":"))
                searchKey.substring(1)
            else searchKey
        }
        // combine emits nothing until each of the four flows has produced at least one value.
        // After that, any source that updates re-emits the whole result built from the latest
        // values.
        return combine(
            zomojiLocalDataSource.getZomojis(searchKey),
            animatedZomojiLocalDataSource.getAnimatedZomojis(searchKey),
            flow { emitSearchResults(this@SmileyRepositoryImpl, newSearchKey) },
            getSearchedCustomEmojis(newSearchKey),
        ) { zomojis, animatedZomojis, emojiSearchResults, customEmojis ->
            searchResultOf(
                searchKey = searchKey,
                zomoji = zomojis,
                animatedZomojis = animatedZomojis,
                unicodeEmojis = emojiSearchResults,
                customEmojis = customEmojis
            )
        }
    }

    /**
     * Until the org emojis are fully synced locally, org matches come from the server and private
     * matches from the database. After sync both come from the database and there is no server
     * page to follow.
     */
    private suspend fun getSearchedCustomEmojis(searchKey: String): Flow<CustomEmojiCollection> {
        // With custom emojis disabled, a flow emitting a single empty collection is returned, so
        // the combine in getSearchResults still gets a value and is not held up.
        if (!customEmojiLocalDataSource.isCustomEmojiEnabled()) {
            return flow { emitEmptyCustomEmojiCollection() }
        }

        if (!customEmojiLocalDataSource.isOrgEmojisSynced()) {
            val localPrivateStream = customEmojiLocalDataSource.getSearchedEnabledPrivateEmojis(searchKey)

            val remoteOrgStream = getRemoteSearchedOrgEmojis(searchKey)

            // Emits each time either the local private list or a remote org page changes, pairing
            // the two latest values into one collection.
            return localPrivateStream.combine(remoteOrgStream) { privateCustomEmojis, orgSearchResult ->
                privateCustomEmojis.toSearchedCustomEmojiCollection(orgSearchResult)
            }
        } else {
            return SearchedCustomEmojisFlow(customEmojiLocalDataSource.getSearchedEnabledEmojis(searchKey))
        }
    }

    /**
     * Appends the next server page to the cached results for searchKey. It needs a cached first
     * page that carries a next token, and it does nothing while another page request for the same
     * key is running.
     */
    private suspend fun searchMoreOrgEmojis(searchKey: String) {
        val currentSearchRawResult = ExpressionsCache.getCache(cliqUser).getEmojiMemoryCache(searchKey)

        // Any of three conditions stops the call: a request in progress, no cached page, or no
        // token left. A key with no cached first page therefore cannot be paged from here.
        if(ExpressionsCache.getCache(cliqUser).isEmojiApiSearchInProgress(searchKey) ||
            currentSearchRawResult == null ||
            currentSearchRawResult.nextToken.isNullOrEmpty()) return

        // Set before the try, so the finally below clears it on every exit from the IO block,
        // including a thrown exception or cancellation.
        ExpressionsCache.getCache(cliqUser).markEmojiApiInProgress(searchKey, true)

        try {
        withContext(Dispatchers.IO) {
            val result = customExpressionsRemoteDataSource.getCustomEmojis(
                cliqUser = cliqUser,
                nextToken = currentSearchRawResult.nextToken,
                scope = "organization",
                status = "enabled",
                searchKey = searchKey
            )
            if (result.isSuccessFul) {
                val nextToken = result.data?.nextToken
                // Copies the earlier expressions and adds the new page after them. With 20 cached
                // results and a page of 15, the cache then holds 35 in server order.
                val newResults = ArrayList(currentSearchRawResult.expressions)
                newResults.addAll(result.data?.smileys?.toSearchDomainEntity().orEmpty())
                // hasMoreToLoad follows the new token alone. The expiry is epoch seconds plus 600,
                // so a page cached at second 1,000,000 expires at 1,000,600.
                val updatedSearchResult = CustomExpressionsSearchResult(
                    expressions = newResults,
                    nextToken = nextToken,
                    searchKey = searchKey,
                    hasMoreToLoad = !nextToken.isNullOrEmpty(),
                    expiryTime = (System.currentTimeMillis()/1000) + (10 * 60)
                )
                ExpressionsCache.getCache(cliqUser).cacheEmojiResult(searchKey, updatedSearchResult)

                // Published only while the visible result is still Loaded for this key, so a fetch
                // that finishes after the user has changed the search is cached but not shown.
                val prevResult = currentSmileySearchResult.value
                if(prevResult is ExpressionSearchResult.Loaded &&
                    prevResult.result.searchKey == searchKey) {
                    currentSmileySearchResult.emit(ExpressionSearchResult.Loaded(updatedSearchResult))
                }
            }
        }
        } finally {
        // Cleared after the IO block however it ends, so a failed or cancelled page can be
        // requested again.
        ExpressionsCache.getCache(cliqUser).markEmojiApiInProgress(searchKey, false)
        }
    }

    /**
     * The remote search runs as a child of the collector's job and publishes through
     * currentSmileySearchResult; the flow drops results that belong to another key and is
     * cancelled together with the collector.
     */
    private fun getRemoteSearchedOrgEmojis(searchKey: String): Flow<CustomExpressionsSearchResult<CustomEmoji>> {
        // The holder is shared by the flow body and onCompletion, so the job started while
        // collecting can be cancelled once collection ends or fails.
        val job = Ref.ObjectRef<Job?>()
        return flow<CustomExpressionsSearchResult<CustomEmoji>?> {
            emitRemoteSearchedOrgEmojis(job, this@SmileyRepositoryImpl, searchKey)
        }.filterNotNull().onCompletion {
            cancelRemoteSearchJob(job, it)
        }
    }

    override suspend fun getEmojiSkinToneColorStream(): Flow<Int> {
        // Repeated skin-tone values are suppressed, so collectors react only when the tone
        // actually changes.
        return ExpressionsCache.getCache(cliqUser).skinToneStream.distinctUntilChanged()
    }

    override suspend fun getFrequentlyUsedSmileys(): Flow<SmileyDataSet> {
        // flowOn moves the upstream database reads and mapping onto IO, while the collector keeps
        // its own context.
        return FrequentlyUsedSmileysFlow(smileysLocalDataSource.getFrequentsSmileyStream())
            .flowOn(Dispatchers.IO)
    }

    override suspend fun syncFrequentEmojis() {
        withContext(Dispatchers.IO) {
            // The local source decides whether a sync is due; when it is not, no network call is
            // made.
            if (!smileysLocalDataSource.shallSyncFrequentSmileys()) {
                return@withContext
            }
            val result = smileyRemoteDataSource.getFrequentEmojis(cliqUser)
            // On failure only a log event is written, and the stored frequent list and sync time
            // are left unchanged.
            if (!result.isSuccessFul) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.QUICK_REACTION,
                        LogPurposes.SMILEY_REPO_IMPL,
                        LogPurposes.SYNC_FREQUENT_EMOJIS,
                        LogPurposes.FAILED
                    )
                )
            } else {
                val entities = ArrayList<FrequentSmileysEntity>()
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.QUICK_REACTION,
                        LogPurposes.SMILEY_REPO_IMPL,
                        LogPurposes.SYNC_FREQUENT_EMOJIS,
                        LogPurposes.PART_1
                    ),
                ) {
                    // The three counts are the sizes of the emoji, animated and cliq maps, with 0
                    // for an absent map, for example "12", "0", "3".
                    it.addCustomId(
                        "${result.data?.emoji?.size ?: 0}",
                        "${result.data?.animated?.size ?: 0}",
                        "${result.data?.cliq?.size ?: 0}"
                    )
                }
                //emojis
                result.data?.emoji?.let { map ->
                    map.forEach { entry ->
                        val single = EmojiUtil.doesHaveSingleEmojiUnicode(entry.key)
                        // A unicode key is kept only when EmojiUtil returns a non-empty value for
                        // it. Animated and zomoji keys below are stored without such a check.
                        if (single.isNullOrEmpty().not()) {
                            entities.add(
                                FrequentSmileysEntity(
                                    code = entry.key,
                                    type = Smileys.EMOJI.type,
                                    usageCount = entry.value
                                )
                            )
                        }
                    }
                }
                //animated zomojis
                result.data?.animated?.let { map ->
                    map.forEach { entry ->
                        entities.add(
                            FrequentSmileysEntity(
                                code = entry.key,
                                type = Smileys.ANIMATED_ZOMOJI.type,
                                usageCount = entry.value
                            )
                        )
                    }
                }
                //zomojis
                result.data?.cliq?.let { map ->
                    map.forEach { entry ->
                        entities.add(
                            FrequentSmileysEntity(
                                code = entry.key,
                                type = Smileys.ZOMOJI.type,
                                usageCount = entry.value
                            )
                        )
                    }
                }

                // The stored list is replaced with the server set first, and the sync time is
                // written only afterwards, so the time is recorded only after a successful
                // replace.
                smileysLocalDataSource.deleteAndInsertFrequentSmileys(entities)
                smileysLocalDataSource.updateFrequentSmileysSyncTime(System.currentTimeMillis())
            }
        }
    }

    override suspend fun updateFrequentEmojis(message: String) {
        withContext(Dispatchers.IO) {
            // The message is parsed into smiley codes with their usage counts, and those are
            // written as entities on IO.
            smileysLocalDataSource.updateFrequentSmileys(SmileyParser.obtainSmileysAndUsageCount(message).toRoomEntity())
        }
    }

    /**
     * The branch is chosen once, when this method is called, so a later change to the zomoji
     * permission does not switch a flow that is already being collected.
     */
    override fun getTopFiveFrequentSmileys(): Flow<List<BaseExpression>> {
        return if (UserPermissionUtils.isZomojiEnabled()) {
            // A null list from the store becomes empty, and take(5) caps the output even if the
            // source returns more rows than that.
            TopFiveZomojisLoggingFlow(
                smileysLocalDataSource.getTopFiveFrequentSmileys(Smileys.ZOMOJI.type).map { it.orEmpty() },
                this
            ).map<List<Zomoji>, List<BaseExpression>> { it.take(5) }.flowOn(Dispatchers.IO)
        } else {
            TopFiveEmojisLoggingFlow(
                smileysLocalDataSource.getTopFiveFrequentSmileys(Smileys.EMOJI.type).map { it.orEmpty() },
                this
            ).map<List<UnicodeEmoji>, List<BaseExpression>> { it.take(5) }.flowOn(Dispatchers.IO)
        }
    }

    override suspend fun updateEmojiSkinTone(skinToneCode: Int) {
        // The raw code is wrapped in SkinToneType and handed to the mobile settings repository for
        // this user.
        MobileSettingsRepository.updateEmojiSkinTone(cliqUser, SkinToneType(skinToneCode))
    }

    /**
     * A non-empty key pages through search results only. A null or empty key loads the next page
     * of the org-emoji download; nothing is loaded if a download is already running or the local
     * copy is marked synced.
     */
    override suspend fun fetchMoreOrgEmojis(searchKey: String?) {
        // The non-null assertion below holds because isNullOrEmpty returned false for searchKey.
        if (searchKey.isNullOrEmpty().not()) {
            searchMoreOrgEmojis(searchKey!!)
            return
        }

        // Guards against concurrent page downloads; the in-progress flag lives in the per-user
        // cache.
        if( expressionsCache.isOrgEmojiApiInProgress())
            return

        if( customEmojiLocalDataSource.isOrgEmojisSynced())
            return

        // Loads the next org-emoji page after the stored token; the last page marks the org
        // emojis synced.
        withContext(Dispatchers.IO) {
            loadMoreOrgEmojis()
        }
        // The sync state is recomputed after every load attempt, including a failed one. It is
        // Completed only if the local source now reports the org emojis as synced, and otherwise
        // NotSynced.
        expressionsCache.changeOrgEmojiSyncState(
            if (customEmojiLocalDataSource.isOrgEmojisSynced()) SyncState.Completed
            else SyncState.NotSynced
        )
    }

    override suspend fun invalidateOrgEmojisSync() {
        customEmojiLocalDataSource.invalidateOrgEmojisSync(ExpressionsCache.getCache(cliqUser))
    }

    override suspend fun addEmoji(smiley: Smiley) {
        val emojiRoomEntity = smiley.toCustomEmojiRoomEntity()
        // Both branches insert the converted entity. The branch choice depends on whether the
        // original creator of the copied emoji is the current user.
        if(emojiRoomEntity.copiedFrom.originalCreatorId == cliqUser.zuid) {

            customEmojiLocalDataSource.addEmoji(
                emojiRoomEntity.copy(
                    createdTime = emojiRoomEntity.createdTime
                )
            )
        } else
            customEmojiLocalDataSource.addEmoji(emojiRoomEntity)
    }

    override suspend fun deleteEmoji(key: String) {
        customEmojiLocalDataSource.deleteEmoji(key)
    }

    override suspend fun updateEmoji(smiley: Smiley) {
        // A null or empty smileyId skips the whole update. Each of the other fields is added only
        // when it is non-empty, so an absent field leaves its stored column unchanged.
        smiley.smileyId?.takeIf { it.isNotEmpty() }?.let { emojiId ->
            val keyValuePairs = HashMap<String, Any>()

            if (smiley.status.isNullOrEmpty().not()) {
                // Any non-empty status other than "enabled" is stored as 0; for example,
                // "disabled" gives 0.
                keyValuePairs["status"] = if (smiley.status == "enabled") 1 else 0
            }
            if (smiley.alias.isNullOrEmpty().not()) {
                // The alias is stored as its Gson JSON text rather than as a list.
                keyValuePairs["alias"] = gson.toJson(smiley.alias)
            }
            if (smiley.smileyName.isNullOrEmpty().not()) {
                keyValuePairs["name"] = smiley.smileyName
            }
            if (smiley.scope.isNullOrEmpty().not()) {
                // Any non-empty scope other than "private" is mapped to the org scope code.
                keyValuePairs["scope"] = if (smiley.scope == "private") Scope.PRIVATE.code else Scope.ORG.code
            }

            customEmojiLocalDataSource.updateEmoji(emojiId, keyValuePairs)
        }
    }

    override suspend fun getEmojiIdForKey(key: String): String? {
        return customEmojiLocalDataSource.getEmojiIdForKey(key)
    }

    override suspend fun addEmojiToCollections(key: String): OneShotResult {
        val result = customExpressionsRemoteDataSource.addEmojiToCollections(cliqUser, key)
        if(result.isSuccessFul) {
            return OneShotResult.Success()
        } else {
            // The error text is used only when it is non-null and non-empty; otherwise the generic
            // failure string is shown.
            return OneShotResult.Failure(
                UiText.DynamicString(
                    result.error?.message?.ifEmpty {
                        appContext.getString(R.string.chat_emptystate_failed)
                    } ?: appContext.getString(R.string.chat_emptystate_failed)
                )
            )
        }
    }

    /**
     * Downloads private custom emojis page by page. It stops at the first failed page, and emojis
     * already inserted stay in the local store.
     */
    override suspend fun syncPrivateEmojis() {
        withContext(Dispatchers.IO) {
            var nextToken: String? = null
            var shallInvalidate = true
            do {
                // Checked before each page, so cancelling the caller stops the loop between
                // requests.
                ensureActive()
                val result = customExpressionsRemoteDataSource.getCustomEmojis(cliqUser, nextToken)
                if(result.isSuccessFul) {
                    val totalFetchedSmileys = result.data?.smileys?.size ?: 0
                    // Only the first request has no token, so only that page is inserted with
                    // isInitialSet true.
                    val isFirstPage = nextToken == null
                    // A page with fewer than 100 emojis ends the loop even if the server sent a
                    // token. A page of exactly 100 continues only if a token is present.
                    nextToken = if(totalFetchedSmileys >= 100 ) result.data?.nextToken
                    else null
                    customEmojiLocalDataSource.insertPrivateEmojis(
                        emojis = result.data?.smileys.toCustomEmojiRoomEntity(),
                        isInitialSet = isFirstPage
                    )
                } else return@withContext
                // Runs once, after the first successful page has been inserted, never before any
                // data is fetched.
                if(shallInvalidate) {
                    customEmojiLocalDataSource.invalidatePrivateEmojiSync()
                    shallInvalidate = false
                }
            } while (!nextToken.isNullOrEmpty())
            if(nextToken.isNullOrEmpty())
                // Reached only after the last page has loaded; a failed page returns earlier
                // without marking the emojis synced.
                customEmojiLocalDataSource.markPrivateEmojisAsSynced()
        }
    }

    /**
     * Always returns true, whatever the local source or permissions report.
     */
    override suspend fun isCustomEmojiEnabled() = true

    /**
     * Delegates to the local zomoji source, which is created lazily without any user.
     */
    override suspend fun getZomojis(): ZomojiData {
        return zomojiLocalDataSource.getZomojis()
    }

    override suspend fun getAnimatedZomojis(): AnimatedZomojiData {
        return animatedZomojiLocalDataSource.getAnimatedZomoji()
    }

    /**
     * Returns the emoji table from EmojiManager as it is, as an array of string arrays.
     */
    override suspend fun getEmojis(): Array<Array<String>> {
        return emojiManager.getEmojisList()
    }
}
