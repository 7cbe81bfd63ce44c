/*
 * Supplies the expression feature's repositories and use cases to Dagger. SmileyRepositoryImpl and
 * CustomStickerRepositoryImpl are built from the remote data sources, EmojiManager and Gson, and
 * every use case wraps exactly one of those two repositories. None of these providers is scoped,
 * so each injection builds a new use case and, through it, a new repository. The data sources
 * underneath are the @Singleton ones from ExpressionsDataModule. Because this is an object, Dagger
 * can call its methods without creating a module instance.
 */
package com.zoho.cliq.chatclient.expressions.di

import android.content.Context
import com.google.gson.Gson
import com.zoho.cliq.chatclient.expressions.data.CustomStickerRepositoryImpl
import com.zoho.cliq.chatclient.expressions.data.GifRepositoryImpl
import com.zoho.cliq.chatclient.expressions.data.SmileyRepositoryImpl
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository
import com.zoho.cliq.chatclient.expressions.domain.repositories.GifRepository
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddCustomEmojiToCollectionUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerToCollectionUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForEmojiAvailabilityUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForStickerAvailabilityUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgStickersUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetAnimatedZomojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetCustomEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetEmojisUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetFrequentSmileysUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSkinToneUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSmileySuggestionUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickersUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetZomojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.QuickReactionsUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SyncPrivateCustomEmojiUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.SyncPrivateStickerUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateSkinToneUseCase
import com.zoho.emoji.EmojiManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object ExpressionsViewModelModule {

    /**
     * Unscoped, so each use case that depends on SmileyRepository gets its own
     * SmileyRepositoryImpl. Anything one instance keeps in memory is therefore not visible to
     * another use case's instance.
     */
    @Provides
    fun providesSmileyRepository(
        @ApplicationContext appContext : Context,
        customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
        smileyRemoteDataSource: SmileyRemoteDataSource,
        emojiManager: EmojiManager,
        gson: Gson
    ) : SmileyRepository{
        // The interface is bound to this implementation here. Any other SmileyRepository binding
        // in the same component would cause a duplicate-binding error at compile time.
        return SmileyRepositoryImpl(
            appContext = appContext,
            customExpressionsRemoteDataSource = customExpressionsRemoteDataSource,
            smileyRemoteDataSource = smileyRemoteDataSource,
            emojiManager = emojiManager,
            gson = gson
        )
    }
    /**
     * Shares the same CustomExpressionsRemoteDataSource as the smiley repository, but needs
     * neither EmojiManager nor SmileyRemoteDataSource.
     */
    @Provides
    fun providesStickerRepository(
        @ApplicationContext context : Context,
        customExpressionsRemoteDataSource: CustomExpressionsRemoteDataSource,
        gson: Gson
    ) : CustomStickersRepository{
        return CustomStickerRepositoryImpl(
            appContext = context,
            customExpressionsRemoteDataSource = customExpressionsRemoteDataSource,
            gson = gson
        )
    }

    
    /**
     * Dagger selects providers by return type, not by method name. This method therefore supplies
     * AddCustomEmojiToCollectionUseCase even though its name leaves out "Add" and "Custom".
     */
    @Provides
    fun providesEmojiToCollectionUseCase(
        smileyRepository: SmileyRepository
    ) : AddCustomEmojiToCollectionUseCase {
        return AddCustomEmojiToCollectionUseCase(smileyRepository)
    }

    
    /**
     * This provider and the getter, sync, org-fetch and availability sticker providers below
     * depend only on CustomStickersRepository. Each call therefore builds a new
     * CustomStickerRepositoryImpl.
     */
    @Provides
    fun providesAddStickerToCollectionUseCase(
        stickersRepository: CustomStickersRepository
    ) : AddStickerToCollectionUseCase {
       return AddStickerToCollectionUseCase(stickersRepository)
    }

    @Provides
    fun providesGetStickerUseCase(
        stickersRepository: CustomStickersRepository
    ) : GetStickersUseCase{
        return GetStickersUseCase(stickersRepository)
    }

    @Provides
    fun providesSyncPrivateStickerUseCase(
        stickersRepository: CustomStickersRepository
    ) : SyncPrivateStickerUseCase  {
        return SyncPrivateStickerUseCase(stickersRepository)
    }

    /**
     * Emoji counterpart of the sticker sync provider above. It uses SmileyRepository instead.
     */
    @Provides
    fun providesSyncPrivateEmojiUseCase(
        smileyRepository: SmileyRepository
    ) : SyncPrivateCustomEmojiUseCase {
        return SyncPrivateCustomEmojiUseCase(smileyRepository)
    }

    /**
     * unicodeEmojiRepository is only a parameter name. It resolves to the same SmileyRepository
     * binding as every other smiley use case.
     */
    @Provides
    fun provideGetEmojisUseCase(
        unicodeEmojiRepository: SmileyRepository
    ) : GetEmojisUseCase {
        return GetEmojisUseCase(unicodeEmojiRepository)
    }

    @Provides
    fun providesGetZomojisUseCase(
        smileyRepository: SmileyRepository
    ) : GetZomojiUseCase {
        return GetZomojiUseCase(smileyRepository)
    }

    @Provides
    fun providesGetAnimatedZomojisUseCase(
        smileyRepository: SmileyRepository
    ) :GetAnimatedZomojiUseCase {
        return GetAnimatedZomojiUseCase(smileyRepository)
    }

    /**
     * Returns GetCustomEmojisUseCase despite the method name. Only the return type matters to
     * Dagger.
     */
    @Provides
    fun providesGetCustomStickersUseCase(
        smileyRepository: SmileyRepository
    ) :GetCustomEmojisUseCase {
        return GetCustomEmojisUseCase(smileyRepository)
    }

    @Provides
    fun providesFetchOrgStickersUseCase(
        stickersRepository: CustomStickersRepository
    ) : FetchOrgStickersUseCase {
        return FetchOrgStickersUseCase(stickersRepository)
    }

    /**
     * Org emojis come through SmileyRepository, while org stickers come through
     * CustomStickersRepository.
     */
    @Provides
    fun providesFetchOrgEmojiUseCase(
        smileyRepository: SmileyRepository
    ) : FetchOrgEmojisUseCase {
        return FetchOrgEmojisUseCase(smileyRepository)
    }

    /**
     * Provides GetFrequentSmileysUseCase. The word "Recent" in the method name has no effect on
     * which type is bound.
     */
    @Provides
    fun providesGetRecentSmileysUseCase(
        smileyRepository: SmileyRepository
    ) : GetFrequentSmileysUseCase {
        return GetFrequentSmileysUseCase(smileyRepository)
    }

    @Provides
    fun providesSearchSmileyUseCase(
        smileyRepository: SmileyRepository
    ) : SearchSmileysUseCase {
        return SearchSmileysUseCase(smileyRepository)
    }

    @Provides
    fun providesSmileySuggestionUseCase(
        smileyRepository: SmileyRepository
    ) : GetSmileySuggestionUseCase {
        return GetSmileySuggestionUseCase(smileyRepository)
    }
    
    @Provides
    fun providesSkinToneUseCase(
        smileyRepository: SmileyRepository
    ) : GetSkinToneUseCase {
        return GetSkinToneUseCase(smileyRepository)
    }
    
    /**
     * Counterpart of GetFrequentSmileysUseCase. Both reach frequents only through
     * SmileyRepository, but each holds its own unscoped instance.
     */
    @Provides
    fun providesUpdateFrequentSmileysUseCase(
        smileyRepository: SmileyRepository
    ) : UpdateFrequentsUseCase {
        return UpdateFrequentsUseCase(smileyRepository)
    }
    
    @Provides
    fun providesCheckForStickerAvailabilityUseCase(
        stickersRepository: CustomStickersRepository
    ) : CheckForStickerAvailabilityUseCase {
        return CheckForStickerAvailabilityUseCase(stickersRepository)
    }
    
    /**
     * Mirrors the sticker availability provider above, but checks through SmileyRepository.
     */
    @Provides
    fun providesCheckForEmojiAvailabilityUseCase(
        smileyRepository: SmileyRepository
    ) : CheckForEmojiAvailabilityUseCase {
        return CheckForEmojiAvailabilityUseCase(smileyRepository)
    }
    
    @Provides
    fun providesQuickReactionsUseCase(
        smileyRepository: SmileyRepository
    ) : QuickReactionsUseCase {
        return QuickReactionsUseCase(smileyRepository)
    }

    /**
     * Built with no arguments, so this repository takes nothing from the dependency graph.
     */
    @Provides
    fun providesGifRepository() : GifRepository{
        return GifRepositoryImpl()
    }
    
    /**
     * Pairs with GetSkinToneUseCase. Like it, this use case receives its own SmileyRepositoryImpl.
     */
    @Provides
    fun provideUpdateSkinToneUseCase(
        smileyRepository: SmileyRepository
    ) : UpdateSkinToneUseCase {
        return UpdateSkinToneUseCase(smileyRepository)
    }


}
