package com.zoho.cliq.chatclient.search.data.mappers

import com.zoho.cliq.chatclient.search.data.datasources.local.entities.CustomTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.FromToTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.HashTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.InEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.MonthTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.OptionTimeBasedEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TagsEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TextOnlyEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData

/**
 * The when has no else branch, so adding a SearchData variant or a TimeOptions kind will not
 * compile until a branch is added here.
 */
fun SearchData.toRoomEntity():TagsEntity{
    return when(this){
        is SearchData.RawText -> {
            // RawText is stored with type -1. The reverse mapping's else branch turns any
            // TextOnlyEntity whose type matches none of FileObject, FileHas, FileNameHas or
            // LinkHas back into RawText.
            TextOnlyEntity(
                type = -1,
                text = searchValue
            )
        }
        is SearchData.TagFilterData.FileHas -> {
            // FileHas, FileNameHas, FileObject and LinkHas all become TextOnlyEntity, so only the
            // stored type tells them apart when they are read back.
            TextOnlyEntity(text = searchValue, type = tagFilter.typeValue)
        }
        is SearchData.TagFilterData.FileNameHas -> {
            TextOnlyEntity(text = searchValue, type = tagFilter.typeValue)
        }
        is SearchData.TagFilterData.FileObject -> {
            TextOnlyEntity(text = searchValue, type = tagFilter.typeValue)
        }
        is SearchData.TagFilterData.From -> {
            // From and To share FromToTagEntity and are told apart only by type. botPhotoUrl is
            // not stored; the reverse mapping looks it up again by id.
            FromToTagEntity(type = tagFilter.typeValue, id = id, displayName = displayName, cType = cType)
        }
        is SearchData.TagFilterData.HashTags -> {
            HashTagEntity(type = tagFilter.typeValue, name = searchValue, id= tagId)
        }
        is SearchData.TagFilterData.In -> {
            with(chatDetails){
                // Inside with, this is chatDetails. Only the Dm variant stores its zuid; every
                // other chat kind stores null, and the reverse mapping rebuilds Dm only when
                // dmZuid is non-empty.
                InEntity(type = tagFilter.typeValue, chatId = chatId, chatType = cType, title = title, dmZuid = if(this is SearchData.TagFilterData.In.ChatDetails.Dm){zuid}else{null})
            }
        }
        is SearchData.TagFilterData.LinkHas -> {
            TextOnlyEntity(text = searchValue, type = tagFilter.typeValue)
        }
        is SearchData.TagFilterData.To -> {
            FromToTagEntity(type = tagFilter.typeValue, id = id, displayName = displayName, cType = cType)
        }
        is SearchData.TagFilterData.TimeBasedFilterData -> {
            // The direction (After, Before or On) travels in type. The option's kind alone picks
            // which of the three time entities is written.
            when(val options = options){
                is TimeOptions.DateStamp -> {
                    CustomTimeBasedEntity(type = tagFilter.typeValue, date = options.date, dateFormat = options.dateFormat)
                }
                is TimeOptions.LexicoGraphicalTimeOptions -> {
                    // Only options.value is stored; the reverse mapping rebuilds the option with
                    // getLexicoGraphicalTimeOptions.
                    OptionTimeBasedEntity(type = tagFilter.typeValue, option = options.value)
                }
                is TimeOptions.Month -> {
                    MonthTimeBasedEntity(type = tagFilter.typeValue, month = options.month)
                }
            }
        }
    }
}
