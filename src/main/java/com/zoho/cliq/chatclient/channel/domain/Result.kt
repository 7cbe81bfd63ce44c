package com.zoho.cliq.chatclient.channel.domain

import com.zoho.cliq.chatclient.UiText

data class Result<out T>(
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
         * The error and loading factories give a Result of the caller's T whose data is null unless
         * one is passed: read data only after checking the status (or test it for null).
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> error(
            uiText: UiText,
            data: T? = null
        ): Result<T> =
            Result(Status.ERROR, data as T, uiText)

        @Suppress("UNCHECKED_CAST")
        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data as T, null)

        /**
         * Data is always null here; the Result fits every Result<X?>. Only this factory sets
         * isSearchResult.
         */
        fun emptyState(
            uiText: UiText,
            isSearchResult: Boolean = false
        ): Result<Nothing?> =
            Result(Status.EMPTY_STATE, null, uiText, isSearchResult)
    }
}
