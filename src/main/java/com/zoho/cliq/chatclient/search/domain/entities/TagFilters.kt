/*
 * Defines the fixed set of search filters a user can apply, each a singleton carrying a numeric
 * type, a localized label, a lowercase qualifier keyword and an icon. Because the class is sealed,
 * the set is closed, so a when over TagFilters can be exhaustive without an else branch. typeValue
 * runs from 1 to 11 with no repeats, so it can identify a filter, while icons repeat across
 * filters and cannot.
 */
package com.zoho.cliq.chatclient.search.domain.entities

import androidx.annotation.DrawableRes
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText

/**
 * localizedName is a UiText resource reference rather than a resolved string, so it must be
 * resolved against a context before display; qualifierName is plain text and stays the same in
 * every locale.
 */
sealed class TagFilters(
    val typeValue: Int,
    val localizedName : UiText,
    val qualifierName : String,
    @DrawableRes val indicativeIconRes : Int,
) {

    /**
     * From and To share one icon, so only typeValue or the object itself tells them apart.
     */
    data object From : TagFilters(
        typeValue = 1,
        localizedName = UiText.StringResource(R.string.from_colon),
        qualifierName = "from",
        indicativeIconRes = R.drawable.cliq_alternate_email,
    )

    data object To : TagFilters(
        typeValue = 2,
        localizedName = UiText.StringResource(R.string.to_colon),
        qualifierName = "to",
        indicativeIconRes = R.drawable.cliq_alternate_email,
    )

    data object In : TagFilters(
        typeValue = 3,
        localizedName = UiText.StringResource(R.string.in_colon),
        qualifierName = "in",
        indicativeIconRes = R.drawable.cliq_chat_outlined,
    )

    /**
     * After, Before and On share the calendar icon and differ only in type, label and qualifier.
     */
    data object After : TagFilters(
        typeValue = 4,
        localizedName = UiText.StringResource(R.string.after_colon),
        qualifierName = "after",
        indicativeIconRes = R.drawable.cliq_calendar_month,
    )

    data object Before : TagFilters(
        typeValue = 5,
        localizedName = UiText.StringResource(R.string.before_colon),
        qualifierName = "before",
        indicativeIconRes = R.drawable.cliq_calendar_month,
    )

    data object On : TagFilters(
        typeValue = 6,
        localizedName = UiText.StringResource(R.string.on_colon),
        qualifierName = "on",
        indicativeIconRes = R.drawable.cliq_calendar_month,
    )

    data object FileNameHas : TagFilters(
        typeValue = 7,
        localizedName = UiText.StringResource(R.string.file_name_has_colon),
        qualifierName = "filenamehas",
        indicativeIconRes = R.drawable.cliq_insert_drive_file,
    )

    data object LinkHas : TagFilters(
        typeValue = 8,
        localizedName = UiText.StringResource(R.string.link_has_colon),
        qualifierName = "linkhas",
        indicativeIconRes = R.drawable.cliq_ic_link,
    )

    data object FileHas : TagFilters(
        typeValue = 9,
        localizedName = UiText.StringResource(R.string.file_has_colon),
        qualifierName = "filehas",
        indicativeIconRes = R.drawable.cliq_insert_drive_file,
    )

    data object HashTag : TagFilters(
        typeValue = 10,
        localizedName = UiText.StringResource(R.string.hashtag_colon),
        qualifierName = "hashtags",
        indicativeIconRes = R.drawable.cliq_tag,
    )

    data object FileObject : TagFilters(
        typeValue = 11,
        localizedName = UiText.StringResource(R.string.file_object),
        qualifierName = "fileobject",
        indicativeIconRes = R.drawable.cliq_insert_drive_file,
    )


}
