package com.zoho.cliq.chatclient.channel.domain

import com.zoho.cliq.chatclient.UiText

data class Result<T>(
    val status: Status,
    val data: T,
    val uiText: UiText?,
    val isSearchResult : Boolean = false
) {
    val isSuccessFul: Boolean
        get() = status == Status.SUCCESS

    val isLoading: Boolean
        get() = status == Status.LOADING

    val isEmptyState: Boolean
        get() = status == Status.EMPTY_STATE

    val isFailure: Boolean
        get() = status == Status.ERROR

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
        EMPTY_STATE
    }

    companion object {
        /**
         * Only factory whose uiText is always null with non-null data possible.
         */
        fun <T> success(data: T) = Result(Status.SUCCESS, data, null)

        /**
         * Data defaults to null, which makes the resulting Result's T nullable.
         */
        fun <T> error(
            uiText: UiText,
            data: T? = null
        ) =
            Result(Status.ERROR, data, uiText)

        fun <T> loading(data: T? = null) = Result(Status.LOADING, data, null)

        /**
         * Data is always null here, so T is inferred nullable. Only this factory sets
         * isSearchResult.
         */
        fun <T> emptyState(
            uiText: UiText,
            isSearchResult: Boolean = false
        ) =
            Result(Status.EMPTY_STATE, null, uiText, isSearchResult)
    }
}
