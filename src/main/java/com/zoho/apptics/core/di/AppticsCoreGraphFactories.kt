/*
 * Each function builds one of AppticsCoreGraph's components from the graph's own members, such as
 * appContext, corePreference, appticsDB and the managers, and each call constructs a new object. A
 * builder reads its dependencies as graph properties, so building one component also resolves
 * those it takes. createDbKey needs corePreference, createJwtManager needs appticsDB, and
 * createAppticsAuthProtocol needs jwtManager with the network and the device, user and reset
 * managers.
 */
package com.zoho.apptics.core.di

import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.DBKey
import com.zoho.apptics.core.DebugView
import com.zoho.apptics.core.DebugViewImpl
import com.zoho.apptics.core.PrefConst
import com.zoho.apptics.core.exceptions.AppticsUncaughtExceptionHandler
import com.zoho.apptics.core.featureFlags.FeatureFlags
import com.zoho.apptics.core.featureFlags.FeatureFlagsImpl
import com.zoho.apptics.core.getSharedPref
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsNetworkImpl

// The builders of AppticsCoreGraph's components.

internal fun AppticsCoreGraph.createFeatureFlag(): FeatureFlags = FeatureFlagsImpl()

/**
 * The migration reads the previous SDK's preference file through appContext, so appContext must
 * already be set on the graph.
 */
internal fun AppticsCoreGraph.createAppticsMigration() = AppticsMigration(appContext)

internal fun AppticsCoreGraph.createAppticsNetwork(): AppticsNetwork = AppticsNetworkImpl()

/**
 * The database key is built over the core preference file, so corePreference must be obtainable
 * before the key is asked for.
 */
internal fun AppticsCoreGraph.createDbKey() = DBKey(corePreference)

internal fun AppticsCoreGraph.createAppticsDB() = AppticsDBWrapper(appContext)

internal fun AppticsCoreGraph.createDebugView(): DebugView = DebugViewImpl()

/**
 * Opens the core preference file named by PrefConst.CORE_PREF_FILE through the getSharedPref
 * extension.
 */
internal fun AppticsCoreGraph.createCorePreference(): SharedPreferences = appContext.getSharedPref(PrefConst.CORE_PREF_FILE)

/**
 * The token manager keeps its records in appticsDB and gets new tokens through tokenGenerator and
 * tokenRefresher.
 */
internal fun AppticsCoreGraph.createJwtManager(): AppticsJwtManager =
    AppticsJwtManagerImpl(appticsDB, tokenGenerator, tokenRefresher)

/**
 * makeNetworkRequestWithAuth is called on this object, for example by syncDeviceTrackingStateBlock
 * with a device row id.
 */
internal fun AppticsCoreGraph.createAppticsAuthProtocol(): AppticsAuthProtocol =
    AppticsAuthProtocolImpl(appticsNetwork, jwtManager, appticsDeviceManager, appticsUserManager, resetManager)

/** Installs the handler as the process default; it hands crashes on to the one it replaced. */
internal fun AppticsCoreGraph.createUncaughtExceptionHandler() =
    AppticsUncaughtExceptionHandler(systemExceptionHandler).also { Thread.setDefaultUncaughtExceptionHandler(it) }
