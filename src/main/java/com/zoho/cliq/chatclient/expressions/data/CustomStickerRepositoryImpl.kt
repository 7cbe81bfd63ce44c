/*
 * Custom stickers are served from three sources: a per-user Room database behind
 * CustomStickerLocalDataSource, the per-user in-memory ExpressionsCache, and the remote
 * custom-expressions API. Searches with an empty key read local private and org stickers, paired
 * with the org sync state. Non-empty keys search locally, except that org stickers are fetched
 * remotely while they are not fully synced. Remote org search results go through one shared state
 * flow and are cached per search key for ten minutes. Private stickers sync all pages in one call.
 * Org stickers load one page per fetchMoreOrgStickers call, resuming from a stored next token, and
 * the in-memory sync state records the progress.
 */
package com.zoho.cliq.chatclient.expressions.data

import android.content.Context

import com.google.gson.Gson
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.expressions.data.datasources.local.CustomStickerLocalDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.local.ExpressionsCache
import com.zoho.cliq.chatclient.expressions.data.datasources.local.SyncState
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.Smiley
import com.zoho.cliq.chatclient.expressions.data.mappers.toCustomStickerRoomEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toSearchDomainCustomStickerEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toStickerCollectionDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomExpressionsSearchResult
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomSticker
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomStickersCollection
import com.zoho.cliq.chatclient.expressions.domain.entities.ExpressionSearchResult
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.ktx.asyncLaunch

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

/**
 * Implements CustomStickersRepository. The user, preferences, DAO and cache are all resolved once
 * at construction, so an instance stays bound to the user that was current when it was created.
 */
class CustomStickerRepositoryImpl(
    private val appContext: Context,
    private val customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
    private val gson: Gson
) : CustomStickersRepository {

    private val cliqUser: CliqUser = CommonUtil.getCurrentUser()
    private val prefs = CommonUtil.getMySharedPreference(appContext)
    private val customStickerDao = CliqDataBase.getDatabase(appContext, cliqUser).customStickersDao()
    private val customStickersLocalDataSource =
        CustomStickerLocalDataSource(customStickerDao, prefs)
    private val expressionsCache = ExpressionsCache.getCache(cliqUser)
    /**
     * One state flow is shared by every remote org search started from this instance. It starts as
     * Loading, and each new remote search overwrites it, so collectors of an older search see the
     * newer search's values.
     */
    private val currentSmileySearchResult: MutableStateFlow<ExpressionSearchResult<CustomSticker>> =
        MutableStateFlow(ExpressionSearchResult.Loading())

    override suspend fun getPrivateAndOrgStickers(searchKey: String) : Flow<CustomStickersCollection>{
        // searchKey is a non-null String here, so this only tests for an empty key.
        if (searchKey.isNullOrEmpty()) {
            return customStickersLocalDataSource
                .getPrivateAndOrgSticker()
                .combine(expressionsCache.orgStickerSyncState) { it, orgSyncState ->
                    it.toStickerCollectionDomainEntity(orgSyncState != SyncState.Completed)
                }.flowOn(Dispatchers.IO)
        }

        // Sync status is read once, when the flow is built. A returned remote-search flow keeps
        // searching remotely even if org sync completes while it is being collected.
        val isOrgSynced = customStickersLocalDataSource.isOrgStickersSynced()
        if (isOrgSynced.not()) {
            // Org stickers are not fully stored locally, so they are searched remotely
            val privateFlow = customStickersLocalDataSource
                .getSearchedEnabledPrivateStickers(searchKey)
            val remoteFlow = getRemoteSearchedOrgStickers(searchKey)
                .flowOn(Dispatchers.IO)
            // combine emits only after both sides have emitted. The remote side emits at once
            // because it maps a StateFlow, so private results are not held back while the remote
            // call runs. Only the private part of the local result is kept, and the org list and
            // hasMoreToLoad come from the remote result.
            return privateFlow.combine(remoteFlow) { privateStickers, orgStickers ->
                val privateCollection = privateStickers.toStickerCollectionDomainEntity(false)
                CustomStickersCollection(
                    privateCollection.private,
                    orgStickers.expressions,
                    orgStickers.hasMoreToLoad
                )
            }.flowOn(Dispatchers.IO)
        }
        // isOrgStickersSynced is re-read on every local emission, so the more-to-load flag tracks
        // sync status as the database changes.
        return customStickersLocalDataSource.getSearchedEnabledStickers(searchKey).map {
            it.toStickerCollectionDomainEntity(
                !customStickersLocalDataSource.isOrgStickersSynced()
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns a cold flow. Each collection starts a background job that fills
     * currentSmileySearchResult, then mirrors that state flow until the collector stops.
     * onCompletion cancels the job, so an abandoned search stops its network call.
     */
    private suspend fun getRemoteSearchedOrgStickers(searchKey: String): Flow<CustomExpressionsSearchResult<CustomSticker>> {
        var job: Job? = null
        return flow<CustomExpressionsSearchResult<CustomSticker>> {
            job = asyncLaunch(Dispatchers.IO, coroutineContext.job) {
                // A cached result for this key is emitted directly and no request is made. Expiry
                // checking, if any, is left to getStickerMemoryCache.
                ExpressionsCache.getCache(cliqUser).getStickerMemoryCache(searchKey)?.let {
                    currentSmileySearchResult.emit(ExpressionSearchResult.Loaded(it))
                    return@asyncLaunch
                }

                // Resetting to Loading makes the mapped flow emit an empty placeholder while the
                // request runs.
                currentSmileySearchResult.value = ExpressionSearchResult.Loading()
                val response = customExpressionsRemoteDataSource
                    .getCustomStickers(
                        cliqUser,
                        null,
                        "organization",
                        "enabled",
                        searchKey
                    )
                if (response.isSuccessFul) {
                    val smileys = response.data
                        ?.smileys
                        ?.filter { it -> it.smileyName?.startsWith(searchKey) == true }
                    val searchResult = CustomExpressionsSearchResult(
                        expressions = smileys.toSearchDomainCustomStickerEntity(),
                        nextToken = response.data?.nextToken,
                        searchKey = searchKey,
                        hasMoreToLoad = response.data?.nextToken.isNullOrEmpty().not(),
                        expiryTime = System.currentTimeMillis() / 1000 + 600
                    )
                    ExpressionsCache.getCache(cliqUser).cacheStickerResult(searchKey, searchResult)
                    currentSmileySearchResult.emit(ExpressionSearchResult.Loaded(searchResult))
                } else {
                    // On failure an empty Loaded result with hasMoreToLoad false is emitted, so
                    // the caller stops paging. It is not cached, so searching the same key again
                    // retries the request.
                    currentSmileySearchResult.emit(
                        ExpressionSearchResult.Loaded(
                            CustomExpressionsSearchResult(
                                expressions = emptyList(),
                                nextToken = null,
                                searchKey = searchKey,
                                hasMoreToLoad = false,
                                expiryTime = System.currentTimeMillis() / 1000 + 600
                            )
                        )
                    )
                }
            }
            emitAll(
                currentSmileySearchResult.map {
                    // Any non-Loaded state becomes an empty result with hasMoreToLoad true, which
                    // signals that results are still pending.
                    if (it is ExpressionSearchResult.Loaded) {
                        it.result
                    } else {
                        CustomExpressionsSearchResult(
                            expressions = emptyList(),
                            nextToken = null,
                            searchKey = searchKey,
                            hasMoreToLoad = true,
                            expiryTime = System.currentTimeMillis() / 1000 + 600
                        )
                    }
                }
            )
        }.onCompletion {
            job?.cancel()
        }
    }

    /**
     * A failure with a null or empty error message falls back to the generic
     * chat_emptystate_failed string. Any other message is shown as given.
     */
    override suspend fun addToCollections(key: String) : OneShotResult{
        val result = customExpressionsRemoteDataSource.addStickerToCollections(cliqUser, key)
        if (result.isSuccessFul) {
            return OneShotResult.Success()
        } else {
            val uiText = result.error?.message?.let {
                if (it.isEmpty()) UiText.StringResource(R.string.chat_emptystate_failed) else UiText.DynamicString(
                    it
                )
            } ?: UiText.StringResource(R.string.chat_emptystate_failed)
            return OneShotResult.Failure(uiText)
        }
    }

    /**
     * Pulls every page of private stickers until no next token remains. A failed request ends the
     * loop, and pages already inserted stay stored.
     */
    override suspend fun syncPrivateStickers() {
        withContext(Dispatchers.IO) {
            var token: String? = null
            var shouldClearLocal = true
            var nextToken: String?
            do {
                // Lets cancellation stop the sync between pages.
                ensureActive()
                val result = customExpressionsRemoteDataSource.getCustomStickers(
                    cliqUser,
                    token
                )
                if (result.isSuccessFul) {
                    val data = result.data
                    // A full page of 100 means more stickers may follow
                    nextToken = if ((data?.smileys?.size
                            ?: 0) >= 100
                    ) data?.nextToken else null
                    customStickersLocalDataSource.insertPrivateCustomStickers(
                        data?.smileys.toCustomStickerRoomEntity(),
                        nextToken.isNullOrEmpty()
                    )
                    // Runs only after the first successful page has been inserted.
                    if (shouldClearLocal) {
                        customStickersLocalDataSource.invalidatePrivateStickerSync()
                    }
                    shouldClearLocal = false
                    if (nextToken.isNullOrEmpty()) {
                        // The synced mark is set only when the last page is reached, never after a
                        // failure.
                        customStickersLocalDataSource.markPrivateStickersAsSynced()
                    }
                } else {
                    nextToken = null
                }

                token = nextToken

            } while (token != null && token.isNullOrEmpty().not())
        }
    }

    /**
     * Appends the next remote page to the cached search result for this key. It needs a cached
     * result with a next token and no request already in flight for the key, and otherwise returns
     * without doing anything.
     */
    private suspend fun searchMoreOrgStickers(searchKey: String) {
        val previousResult = ExpressionsCache.getCache(cliqUser).getStickerMemoryCache(searchKey) ?: return
        if (ExpressionsCache.getCache(cliqUser).isStickerApiSearchInProgress(searchKey)) {
            return
        }
        if (previousResult.nextToken.isNullOrEmpty()) {
            return
        }

        // The finally block clears this flag even if the request throws or is cancelled, so later
        // calls are not blocked.
        ExpressionsCache.getCache(cliqUser).markStickerApiInProgress(searchKey, true)
        try {
        withContext(Dispatchers.IO) {
            val result = customExpressionsRemoteDataSource
                .getCustomStickers(
                    cliqUser,
                    previousResult.nextToken,
                    "organization",
                    "enabled",
                    searchKey
                )
            if (result.isSuccessFul) {
                // Unlike the full sync, any non-empty token here counts as more to load, whatever
                // the page size.
                val nextToken = result.data?.nextToken
                val stickers = result.data?.smileys
                val new = previousResult.expressions.toMutableList()
                stickers?.toSearchDomainCustomStickerEntity()?.let { new.addAll(it) }
                val result = CustomExpressionsSearchResult(
                    expressions = new,
                    searchKey = searchKey,
                    nextToken = nextToken,
                    hasMoreToLoad = nextToken.isNullOrEmpty()
                        .not(),
                    expiryTime = System.currentTimeMillis() / 1000 + 600
                )
                ExpressionsCache.getCache(cliqUser).cacheStickerResult(searchKey, result)
                // Emits only if the shared flow currently shows a Loaded result for this same key.
                // A page fetched for an older search then updates the cache without replacing a
                // newer search's results.
                if (currentSmileySearchResult.value.let {
                        (it is ExpressionSearchResult.Loaded
                                && it.result.searchKey == searchKey)
                    }
                ) {
                    currentSmileySearchResult.emit(
                        ExpressionSearchResult.Loaded(result)
                    )
                }
            }
        }
        } finally {
            ExpressionsCache.getCache(cliqUser).markStickerApiInProgress(searchKey, false)
        }
    }

    /**
     * A non-empty key pages the remote search. Otherwise one page of the org sticker listing is
     * loaded into the database per call.
     */
    override suspend fun fetchMoreOrgStickers(searchKey: String?) {
        if (searchKey.isNullOrEmpty().not()) {
            searchMoreOrgStickers(searchKey ?: "")
            return
        }
        // Skips the call while another org page request is in progress or once all org stickers
        // are synced.
        if (expressionsCache.isOrgStickerApiInProgress()) return
        if (customStickersLocalDataSource.isOrgStickersSynced()) return

        withContext(Dispatchers.IO) {
            // InProgress is visible to the empty-key flow of getPrivateAndOrgStickers, which
            // reports more to load until Completed.
            expressionsCache.changeOrgStickerSyncState(SyncState.InProgress)
            val token = customStickersLocalDataSource.getOrgStickersNextToken()
            val result = customExpressionsRemoteDataSource.getCustomStickers(
                cliqUser,
                token,
                "organization",
                "enabled"
            )

            if (result.isSuccessFul) {
                val stickers = result.data
                val nextToken = if ((stickers?.smileys?.size
                        ?: 0) >= 100
                ) stickers?.nextToken else null

                // The last page marks org stickers as synced. Otherwise the token is stored so the
                // next call resumes from it. The same 100-item rule as the private sync applies.
                if (nextToken.isNullOrEmpty()) {
                    customStickersLocalDataSource.markOrgStickersAsSynced(expressionsCache)
                } else {
                    customStickersLocalDataSource.updateOrgStickersNextToken(nextToken)
                }

                // The second argument is true only when no stored token was used, that is, for the
                // first page.
                customStickersLocalDataSource.insertOrgCustomStickers(
                    stickers?.smileys.toCustomStickerRoomEntity(),
                    token.isNullOrEmpty()
                )
            }
        }
        // After a failed request the state returns to NotSynced, so a later call retries from the
        // stored token.
        expressionsCache.changeOrgStickerSyncState(
            if (customStickersLocalDataSource.isOrgStickersSynced()) SyncState.Completed else
                SyncState.NotSynced
        )
    }

    override suspend fun invalidateOrgStickersSync() {
        customStickersLocalDataSource.invalidateOrgStickerSync(expressionsCache)
    }


    /**
     * Maps the smiley to a Room entity and stores it. The branch depends on whether the sticker
     * was originally created by the current user.
     */
    override suspend fun addSticker(smiley: Smiley) {
        val entity = smiley.toCustomStickerRoomEntity()
        if (entity.copiedFrom.originalCreatorId == cliqUser.zuid) {
            customStickersLocalDataSource.addSticker(
                smiley
                    .toCustomStickerRoomEntity()
                    .copy(
                        createdTime = entity.createdTime
                    )
            )
        } else {
            customStickersLocalDataSource.addSticker(smiley.toCustomStickerRoomEntity())
        }
    }

    override suspend fun deleteSticker(key: String) {
        customStickersLocalDataSource.deleteSticker(key)
    }

    /**
     * Builds a partial column map from the smiley's non-empty fields only. A null or empty
     * smileyId leaves the database untouched.
     */
    override suspend fun updateSmiley(smiley: Smiley) {
        val smileyId = smiley.smileyId ?: return
        if (smileyId.isEmpty()) return
        val updateMap = HashMap<String, Any>()

        if (smiley.status.isNullOrEmpty().not()) {
            // Any status other than "enabled" is stored as 0.
            updateMap["status"] = if (smiley.status == "enabled") 1 else 0
        }
        if (smiley.alias.isNullOrEmpty().not()) {
            // The alias is stored as a JSON string produced by Gson.
            updateMap["alias"] = gson.toJson(smiley.alias)
        }
        if (smiley.smileyName.isNullOrEmpty().not()) {
            updateMap["name"] = smiley.smileyName.toString()
        }
        if (smiley.scope.isNullOrEmpty().not()) {
            // Any non-empty scope other than "private" is stored as the org scope code.
            updateMap["scope"] =
                if (smiley.scope == "private") Scope.PRIVATE.code else Scope.ORG.code
        }
        customStickersLocalDataSource.updateSticker(
            smileyId,
            updateMap
        )

    }

    /**
     * Both key/id lookups delegate directly to the local data source and return null where it
     * finds no match.
     */
    override suspend fun getStickerKeyForId(id: String) : String?{
        return customStickersLocalDataSource.getStickerKeyForId(id)
    }

    override suspend fun getStickerIdForKey(key: String) : String?{
        return customStickersLocalDataSource.getIdForStickerKey(key)
    }


}
