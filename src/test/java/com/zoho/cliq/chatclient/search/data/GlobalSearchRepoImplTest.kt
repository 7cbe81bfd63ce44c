package com.zoho.cliq.chatclient.search.data

import android.app.Application
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.BotLocalDataSource
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.domain.usecase.QueryThreadChatsUseCase
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.department.data.datasources.local.DepartmentLocalDataSource
import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentRemoteDataSource
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.search.data.datasources.local.GlobalSearchLocalDataSource
import com.zoho.cliq.chatclient.search.data.datasources.remote.GlobalSearchRemoteDataSource
import com.zoho.cliq.chatclient.search.data.datasources.remote.responses.MessageSearchResponse
import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlobalSearchRepoImplTest {

    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The next page of a tag search keeps its hashtag and file-object filters. */
    @Test
    fun nextPageOfATagSearchKeepsHashtagAndFileObjectFilters() {
        CliqSdk::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val urls = mutableListOf<String>()
        val service = Proxy.newProxyInstance(GlobalSearchService::class.java.classLoader, arrayOf(GlobalSearchService::class.java)) { _, _, args ->
            urls.add(args[0] as String)
            Response.success(MessageSearchResponse(200, null, "success"))
        } as GlobalSearchService
        val repo = GlobalSearchRepoImpl(
            GlobalSearchLocalDataSource(), GlobalSearchRemoteDataSource(service), ContactLocalDataSource(),
            ContactsRemoteDataSource(stub()), ChannelLocalDataSource(), ChatHistoryLocalDataSource(), BotLocalDataSource(),
            DepartmentLocalDataSource(), DepartmentRemoteDataSource(stub()), QueryThreadChatsUseCase(stub()), HashTagsRepository(stub())
        )
        val user = CliqUser("1")
        val tags = listOf(SearchData.TagFilterData.HashTags("release", 7L), SearchData.TagFilterData.FileObject("pdf"))
        runBlocking {
            val first = repo.doMessageSearchTags(user, tags, false, true).getOrThrow()
            repo.doMessageSearchTagsNextSet(user, first.messageTagSearchParams!!, false, true, 2).getOrThrow()
        }
        assertEquals(2, urls.size)
        assertTrue(urls[1], urls[1].contains("tag_id=7") && urls[1].contains("fileObjectHas=pdf"))
    }
}
