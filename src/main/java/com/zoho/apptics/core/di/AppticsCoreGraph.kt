/*
 * Holds the SDK's components as one process-wide object and wires each to the others it needs.
 * Nearly every member is built lazily on first read, so the order of construction follows the
 * dependency chain, not the order of declaration. The application context must be assigned before
 * any member that uses it is first read, and `isInitialized` tells callers whether that has
 * happened. `corePreference`, `appticsDB` and `dcProcessorController` are each created once here
 * and passed to many managers, so those managers share the same instances.
 */
package com.zoho.apptics.core.di

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.CrashListener
import com.zoho.apptics.core.DBKey
import com.zoho.apptics.core.DebugView
import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.ResetApptics
import com.zoho.apptics.core.ResetAppticsImpl
import com.zoho.apptics.core.config.SdkConfigManager
import com.zoho.apptics.core.config.SdkConfigManagerImpl
import com.zoho.apptics.core.config.ServerTrackingFlagApplier
import com.zoho.apptics.core.dc.AppticsDCSwitcher
import com.zoho.apptics.core.dc.AppticsDCSwitcherImpl
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.dc.DCProcessorControllerImpl
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ANRManager
import com.zoho.apptics.core.exceptions.ANRManagerImpl
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.feedback.FeedbackManagerImpl
import com.zoho.apptics.core.feedback.IZAFeedbackManager
import com.zoho.apptics.core.heatmap.HeatmapManager
import com.zoho.apptics.core.heatmap.HeatmapManagerImpl
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.jwt.FreshTokenGenerator
import com.zoho.apptics.core.jwt.TokenRefresher
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl
import com.zoho.apptics.core.session.SessionManager
import com.zoho.apptics.core.session.SessionManagerImpl
import com.zoho.apptics.core.sync.SyncManager
import com.zoho.apptics.core.sync.SyncManagerImpl
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import com.zoho.apptics.pns.NotificationServiceManager
import com.zoho.apptics.pns.ZANotificationIdReceiver

internal object AppticsCoreGraph {

    /**
     * A `lateinit` property, so reading it before it is assigned throws
     * `UninitializedPropertyAccessException`, including when a lazy member below reads it while
     * being built.
     */
    lateinit var appContext: Context
    /**
     * Checks the backing field through a property reference, so callers can test setup without
     * risking the exception that a plain read would throw.
     */
    fun isInitialized() = ::appContext.isInitialized

    /**
     * Kotlin's default `lazy` is synchronized, so each member is built at most once even when
     * several threads read it first at the same time, and later reads return that same instance.
     */
    val featureFlag: FeatureFlags by lazy { createFeatureFlag() }
    val appticsMigration: AppticsMigration by lazy { createAppticsMigration() }
    val appticsNetwork: AppticsNetwork by lazy { createAppticsNetwork() }
    val dbKey: DBKey by lazy { createDbKey() }
    val appticsDB: AppticsDBWrapper by lazy { createAppticsDB() }
    val debugView: DebugView by lazy { createDebugView() }
    val corePreference: SharedPreferences by lazy { createCorePreference() }




    /**
     * Passed to most managers below, so all of them share this one controller.
     */
    val dcProcessorController : DCProcessorController by lazy {
        DCProcessorControllerImpl()
    }

    /**
     * Reading `resetManager` first builds `appticsDB`, `corePreference` and
     * `dcProcessorController` if they do not exist yet.
     */
    val resetManager: ResetApptics by lazy {
        ResetAppticsImpl(appContext, appticsDB, corePreference, dcProcessorController)
    }
    val jwtManager: AppticsJwtManager by lazy { createJwtManager()}
    val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl by lazy {
        AppticsDeviceTrackingStateImpl(appContext, corePreference, appticsDB, dcProcessorController)
    }

    /**
     * The first read builds a long chain of members: network, DB, `jwtManager`, tracking state,
     * migration, preferences and `resetManager`.
     */
    val appticsDeviceManager: AppticsDeviceManager by lazy {
        AppticsDeviceManagerImpl(appContext, appticsNetwork, appticsDB, jwtManager, appticsDeviceTrackingState, appticsMigration, corePreference, resetManager, dcProcessorController)
    }

    /**
     * Uses `appticsAuthProtocol`, which is declared further down. This works because lazy members
     * are resolved when first read, not when declared.
     */
    val appticsPushManager: ZANotificationIdReceiver by lazy {
        NotificationServiceManager(appContext, corePreference, appticsDB, appticsDeviceManager, appticsDeviceTrackingState, appticsAuthProtocol, dcProcessorController)
    }

    val appticsUserManager: AppticsUserManager by lazy {
        AppticsUserManagerImpl(appContext, appticsNetwork, appticsDB, jwtManager, appticsDeviceManager, dcProcessorController)
    }

    val appticsAuthProtocol: AppticsAuthProtocol by lazy { createAppticsAuthProtocol() }

    /**
     * Engagement, heatmap and exception managers take the same argument list, so a change to one
     * constructor usually has to be mirrored in the other two.
     */
    val appticsEngagementManager: EngagementManager by lazy {
        AppticsEngagementManagerImpl(appContext, appticsDB, appticsAuthProtocol, appticsDeviceManager, appticsUserManager, appticsDeviceTrackingState, corePreference, dcProcessorController)
    }
    val appticsHeatmapManager: HeatmapManager by lazy {
        HeatmapManagerImpl(appContext, appticsDB, appticsAuthProtocol, appticsDeviceManager, appticsUserManager, appticsDeviceTrackingState, corePreference, dcProcessorController)
    }

    val appticsExceptionManager: ExceptionManager by lazy {
        ExceptionManagerImpl(appContext, appticsDB, appticsAuthProtocol, appticsDeviceManager, appticsUserManager, appticsDeviceTrackingState, corePreference, dcProcessorController)
    }
    /**
     * Unlike the three managers above, this one is not given `corePreference`.
     */
    val appticsANRManager: ANRManager by lazy {
        ANRManagerImpl(appContext, appticsDB, appticsAuthProtocol, appticsDeviceManager, appticsUserManager, appticsDeviceTrackingState, dcProcessorController)
    }

    val appticsFeedbackManager: IZAFeedbackManager by lazy {
        FeedbackManagerImpl(appContext, appticsDB, appticsDeviceManager, appticsDeviceTrackingState, appticsUserManager, appticsAuthProtocol, dcProcessorController)
    }

    val remoteLogsManager: RemoteLogsManager by lazy {
        RemoteLogsManagerImpl(appContext, corePreference, appticsDeviceManager, appticsUserManager, appticsDeviceTrackingState, appticsAuthProtocol, dcProcessorController)
    }

    /**
     * Created eagerly when the object is first loaded, not lazily. It is the same bus handed to
     * `serverTrackingFlagApplier` and `appticsModuleUpdates`, whichever of them is built first.
     */
    val screenRecordingEventBus: ScreenRecordingEventBus = ScreenRecordingEventBus()

    /**
     * The first read builds most of the graph, because every argument manager is built along with
     * its own dependencies.
     */
    val appticsDCSwitcher: AppticsDCSwitcher by lazy {
        AppticsDCSwitcherImpl(corePreference, resetManager, appticsDeviceManager, appticsEngagementManager, appticsHeatmapManager, remoteLogsManager, appticsExceptionManager, dcProcessorController)
    }

    val liveSyncScheduler: LiveSyncScheduler by lazy {
        LiveSyncScheduler(appContext)
    }

    /**
     * The same applier instance goes to both `sdkConfigManager` and `appticsModuleUpdates`.
     */
    val serverTrackingFlagApplier: ServerTrackingFlagApplier by lazy {
        ServerTrackingFlagApplier(corePreference, screenRecordingEventBus)
    }

    val sdkConfigManager: SdkConfigManager by lazy {
        SdkConfigManagerImpl(
            appContext,
            corePreference,
            appticsDeviceManager,
            appticsAuthProtocol,
            appticsUserManager,
            dcProcessorController,
            serverTrackingFlagApplier,
        )
    }

    /**
     * Depends on `appticsDCSwitcher` and `sdkConfigManager`, so reading it also builds everything
     * those two need.
     */
    val appticsModuleUpdates: AppticsModuleUpdates by lazy {
        AppticsModuleUpdatesImpl(
            appContext,
            corePreference,
            appticsDeviceManager,
            appticsAuthProtocol,
            appticsUserManager,
            screenRecordingEventBus,
            appticsDCSwitcher,
            dcProcessorController,
            sdkConfigManager,
            serverTrackingFlagApplier
        )
    }


    /**
     * Collects the managers it is given; the first read builds all of them, including the push
     * manager and the module-updates chain.
     */
    val syncManager: SyncManager  by lazy {
        SyncManagerImpl(
            corePreference,
            appticsDeviceTrackingState,
            appticsExceptionManager,
            appticsEngagementManager,
            appticsHeatmapManager,
            remoteLogsManager,
            appticsModuleUpdates,
            appticsPushManager,
            appticsDeviceManager
        )
    }


    /**
     * Needs only the context and core preferences, so it can be built without creating the network
     * or device managers.
     */
    val sessionManager: SessionManager by lazy {
        SessionManagerImpl(
            appContext,
            corePreference
        )
    }
    /**
     * The first read builds engagement, module updates, sync, debug view, heatmap and session
     * managers.
     */
    val appticsLifeCycleDispatcher: LifeCycleDispatcher by lazy {
        LifeCycleDispatcher(appContext,
            appticsEngagementManager, appticsModuleUpdates,  syncManager, debugView, appticsHeatmapManager, sessionManager)
    }

    /**
     * The generator and refresher share `featureFlag`, `appticsNetwork` and `corePreference`. Only
     * the refresher also receives `appticsDB` and `resetManager`.
     */
    internal val  tokenGenerator: FreshTokenGenerator by lazy {
        FreshTokenGenerator(appContext, featureFlag, appticsNetwork, corePreference, dcProcessorController)
    }
    internal val tokenRefresher: TokenRefresher by lazy {
        TokenRefresher(appContext, appticsDB, featureFlag, appticsNetwork, corePreference, resetManager, dcProcessorController)
    }

    // Handler that was installed before Apptics replaced the default one
    internal val systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Built lazily, while `systemExceptionHandler` above is captured eagerly when the object is
     * first loaded. So it holds whatever default handler was set at that moment, not at the time
     * of this first read.
     */
    val appticsUncaughtExceptionHandler: AppticsUncaughtExceptionHandler by lazy {
        createUncaughtExceptionHandler()
    }

    /**
     * The first read builds the lifecycle dispatcher and therefore its whole dependency set, not
     * only the listener's four direct arguments.
     */
    val crashListener: CrashListener by lazy {
        CrashListener(appticsEngagementManager, appticsLifeCycleDispatcher, debugView, sessionManager)
    }
}
