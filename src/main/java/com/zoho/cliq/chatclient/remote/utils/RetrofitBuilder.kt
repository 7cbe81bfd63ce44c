/*
 * Builds the chat client's shared HTTP stack: one OkHttpClient derived from BaseOkHttp.client, and
 * two Retrofit instances on top of it that differ only in their JSON converter, Gson or Moshi. The
 * client, the converters and each Retrofit are created lazily, once, on first access. The service
 * properties at the bottom have no backing field, so every read calls create on one of the two
 * Retrofit instances and returns a new proxy. The choice of instance decides which JSON library
 * parses that service's responses.
 */
package com.zoho.cliq.chatclient.remote.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import com.zoho.cliq.chatclient.UnFurl.UnfurlRemoteService
import com.zoho.cliq.chatclient.actionsrepository.ActionsService
import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsService
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertService
import com.zoho.cliq.chatclient.calls.data.remote.api.CallsApi
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelService
import com.zoho.cliq.chatclient.chathistory.CustomizedObjectTypeAdapter
import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService
import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsService
import com.zoho.cliq.chatclient.chats.service.ChatService
import com.zoho.cliq.chatclient.common.LogService
import com.zoho.cliq.chatclient.conversationSummary.service.ConversationSummaryService
import com.zoho.cliq.chatclient.feedback.FeedbackService
import com.zoho.cliq.chatclient.form.country_code.data.remote.retrofit.CountryCodeService
import com.zoho.cliq.chatclient.form.currency_type.data.remote.retrofit.CurrencyService
import com.zoho.cliq.chatclient.guidedConversations.data.models.GCActionValuesAdapterFactory
import com.zoho.cliq.chatclient.guidedConversations.data.remote.GuidedConversationService
import com.zoho.cliq.chatclient.media.data.datasource.remote.MediaService
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.retrofit.MeetingSummaryService
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters.MediaAutoDownloadAdapterFactory
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.adapters.SaveToGalleryJsonAdapterFactory
import com.zoho.cliq.chatclient.networkonboarding.NetworkOnboardingService
import com.zoho.cliq.chatclient.onboarding.data.source.remote.service.OnboardingService
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.retrofit.PinnedMessageService
import com.zoho.cliq.chatclient.platform.data.source.api.FunctionExecutionService
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.retrofit.ProbablePresenceService
import com.zoho.cliq.chatclient.remote.BaseOkHttp
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.pin.PinService
import com.zoho.cliq.chatclient.remote.widget.WidgetService
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.services.RemoteWorkService
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageService
import com.zoho.cliq.chatclient.status.data.datasources.remote.services.StatusService
import com.zoho.cliq.chatclient.supportmain.MainService
import com.zoho.cliq.chatclient.threads.service.ThreadsService
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.download.DownloadService
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitBuilder {

    /**
     * One adapter instance is shared by both the Map and List registrations below.
     */
    private val gsonObjectAdapter : CustomizedObjectTypeAdapter by lazy {
        CustomizedObjectTypeAdapter()
    }
    val gson: Gson by lazy {
        val builder = GsonBuilder()
        // GsonBuilder methods return the same mutable builder, so this registration stays in
        // effect even though only the second call's result is used for create().
        builder.registerTypeAdapter(Map::class.java, gsonObjectAdapter)
        builder.registerTypeAdapter(List::class.java, gsonObjectAdapter).create()
    }

    /**
     * Moshi consults added factories in the order they were added, before its built-in adapters,
     * so these three can override default handling for the types they claim.
     */
    val moshi : Moshi by lazy {
        Moshi.Builder().add(MediaAutoDownloadAdapterFactory())
            .add(SaveToGalleryJsonAdapterFactory())
            .add(GCActionValuesAdapterFactory())
            .build()
    }

    /**
     * Lazy, so Gson is built only when the Gson-based Retrofit is first created.
     */
    private val gsonConverterFactory: GsonConverterFactory by lazy {
        GsonConverterFactory.create(gson)
    }

    private val moshiConverterFactory : MoshiConverterFactory by lazy {
        MoshiConverterFactory.create(moshi)
    }

    /**
     * Created eagerly with the object, unlike the lazy members. The limits apply only to
     * asynchronous (enqueued) calls: beyond 64 in total or 10 for one host, further calls wait in
     * the dispatcher's queue.
     */
    private val dispatcher = Dispatcher().apply {
        maxRequests = 64
        // This limits the number of active connections (requests) to a single host
        maxRequestsPerHost = 10
    }

    /**
     * newBuilder keeps BaseOkHttp.client's configuration and interceptors, then swaps in the
     * dispatcher above. CliqProtocolInterceptor is appended after any existing application
     * interceptors, so it runs after them.
     */
    val okHttpClient: OkHttpClient by lazy {
        BaseOkHttp.client
            .newBuilder()
            .dispatcher(dispatcher)
            .addInterceptor(CliqProtocolInterceptor())
            .apply {
                // These timeouts override whatever BaseOkHttp.client set. Read and write limits
                // apply to each individual socket operation, not to the whole call.
                connectTimeout(30, TimeUnit.SECONDS)
                writeTimeout(3, TimeUnit.MINUTES)
                readTimeout(3, TimeUnit.MINUTES)
            }
            .build()
    }

    /**
     * The base URL is read from the current user only on the first access and then stays fixed for
     * this instance. The "/" is appended because Retrofit resolves relative endpoint paths against
     * a base URL ending in a slash, so a value ending in .../api becomes .../api/.
     */
    val retrofit: Retrofit by lazy {
        Retrofit
            .Builder()
            .baseUrl(URLConstants.getAppNetworkUrl(CommonUtil.getCurrentUser()) + "/")
            .apply {
                // Gson is the only converter, so every request and response body for services
                // created here goes through it.
                addConverterFactory(gsonConverterFactory)
            }
            .client(okHttpClient)
            .build()
    }

    /**
     * Uses the same OkHttpClient and the same base URL lookup as retrofit, so the two instances
     * share dispatcher limits, timeouts and interceptors and differ only in JSON handling.
     */
    val retrofitMoshi: Retrofit by lazy {
        Retrofit
            .Builder()
            .baseUrl(URLConstants.getAppNetworkUrl(CommonUtil.getCurrentUser()) + "/")
            .apply {
                // Moshi is the only converter here, so the adapter factories registered on moshi
                // apply to every service created from this instance.
                addConverterFactory(moshiConverterFactory)
            }
            .client(okHttpClient)
            .build()
    }

    /**
     * Each read of this and the following service properties builds a new proxy, so callers that
     * use a service repeatedly can keep the returned reference.
     */
    val chatService: ChatService
        get() = retrofit.create(ChatService::class.java)

    /**
     * Internal, so it can be reached only from within this module, like the other internal
     * services below.
     */
    internal val channelService: ChannelService
        get() = retrofitMoshi.create(ChannelService::class.java)

    val remoteWorkService: RemoteWorkService
        get() = retrofitMoshi.create(RemoteWorkService::class.java)

    val statusService: StatusService
        get() = retrofit.create(StatusService::class.java)

    val pinService: PinService
        get() = retrofitMoshi.create(PinService::class.java)

    val actionsService: ActionsService
        get() = retrofitMoshi.create(ActionsService::class.java)

    val networkOnboardingService: NetworkOnboardingService
        get() = retrofit.create(NetworkOnboardingService::class.java)

    val callsService : CallsApi
        get() = retrofit.create(CallsApi::class.java)

    val mainService : MainService
        get() = retrofitMoshi.create(MainService::class.java)

    val chatHistoryApiService : ChatHistoryApiService
        get() = retrofit.create(ChatHistoryApiService::class.java)

    val scheduledMessageService : ScheduledMessageService
        get() = retrofit.create(ScheduledMessageService::class.java)

    val pinnedMessageService : PinnedMessageService
        get() = retrofit.create(PinnedMessageService::class.java)

    internal val meetingSummaryService: MeetingSummaryService
        get() = retrofit.create(MeetingSummaryService::class.java)

    val botVoiceAlertService: BotVoiceAlertService
        get() = retrofitMoshi.create(BotVoiceAlertService::class.java)

    /**
     * Created through the Moshi instance, so download responses use the same client timeouts and
     * dispatcher as every other service.
     */
    internal val downloadService: DownloadService
        get() = retrofitMoshi.create(DownloadService::class.java)

    val countryCodeService : CountryCodeService
        get() = retrofitMoshi.create(CountryCodeService::class.java)

    val probablePresenceService : ProbablePresenceService
        get() = retrofitMoshi.create(ProbablePresenceService::class.java)

    val approvalsService: ApprovalsService
        get() = retrofitMoshi.create(ApprovalsService::class.java)

    val functionExecutionService: FunctionExecutionService
        get() = retrofitMoshi.create(FunctionExecutionService::class.java)

    /**
     * Services on retrofit parse their bodies with Gson, so they use the custom Map and List
     * adapter. Services on retrofitMoshi do not.
     */
    val mediaService: MediaService
        get() = retrofit.create(MediaService::class.java)
    val conversationSummaryService: ConversationSummaryService
        get() = retrofitMoshi.create(ConversationSummaryService::class.java)

    internal val feedbackService: FeedbackService
        get() = retrofitMoshi.create(FeedbackService::class.java)
    val threadsService: ThreadsService
        get() = retrofit.create(ThreadsService::class.java)

    val chatletsService: ChatletsService
        get() = retrofitMoshi.create(ChatletsService::class.java)

    val guidedConversationService: GuidedConversationService
        get() = retrofitMoshi.create(GuidedConversationService::class.java)

    val logService : LogService
        get() = retrofitMoshi.create(LogService::class.java)

    /**
     * Uses the Gson instance, so preview payloads decoded as Map or List pass through
     * CustomizedObjectTypeAdapter.
     */
    val unFurlPreviewService: UnfurlRemoteService
        get() = retrofit.create(UnfurlRemoteService ::class.java)

    val currencyService: CurrencyService
        get() = retrofit.create(CurrencyService::class.java)

    val widgetService: WidgetService
        get() = retrofit.create(WidgetService::class.java)

    /**
     * Reading any Moshi-backed service for the first time also triggers creation of moshi, its
     * converter factory and retrofitMoshi.
     */
    val onboardingService : OnboardingService
        get() = retrofitMoshi.create(OnboardingService::class.java)
}
