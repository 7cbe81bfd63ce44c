/*
 * Dagger module that provides the probable-presence data layer as singletons: a remote data
 * source, a DAO taken from the current user's database, a local data source wrapping that DAO, and
 * a repository built from both sources. Dagger matches the parameter types, so it creates the DAO
 * before the local source and both sources before the repository.
 */
package com.zoho.cliq.chatclient.probablepresence.data.di

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource
import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSourceImpl
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSourceImpl
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepositoryImpl
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object ProbablePresenceModule {
	@Singleton
	@Provides
	fun provideProbablePresenceRemoteDataSource(): ProbablePresenceRemoteDataSource = ProbablePresenceRemoteDataSourceImpl()
	@Singleton
	@Provides
	fun provideProbablePresenceDao(): ProbablePresenceDao {
		// Opens the database of whichever user CommonUtil reports when the DAO is first needed;
		// because the DAO is a singleton, later injections in the same component reuse that
		// instance.
		val db = CliqDataBase.getDatabase(CliqSdk.getAppContext(),CommonUtil.getCurrentUser())
		return db.userPresenceDao()
	}
	@Singleton
	@Provides
	fun provideProbablePresenceLocalDataSource(dao: ProbablePresenceDao): ProbablePresenceLocalDataSource = ProbablePresenceLocalDataSourceImpl(dao)
	@Singleton
	@Provides
	fun provideProbablePresenceRepository(api: ProbablePresenceRemoteDataSource, db: ProbablePresenceLocalDataSource): ProbablePresenceRepository {
		return ProbablePresenceRepositoryImpl(api,db)
	}
}
