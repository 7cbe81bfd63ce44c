/*
 * Binds GlobalSearchRepoImpl to GlobalSearchRepository, so Dagger injects that class wherever the
 * interface is requested.
 */
package com.zoho.cliq.chatclient.search.di

import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import dagger.Binds
import dagger.Module

@Module
abstract class GlobalSearchViewModelModule {
    @Binds abstract fun bindsGlobalSearchRepository(repo: GlobalSearchRepoImpl): GlobalSearchRepository
}
