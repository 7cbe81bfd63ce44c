/*
 * Shows the transcript of a chat attachment: handleTranscription first looks for a stored
 * transcript in the local chat store, and fetchTranscript asks the repository for one only when
 * that is empty. A fetched text has its whitespace collapsed, is saved under the message's
 * transcript key, and is then read back from the store for display. Both paths write into one
 * state flow, which is also exposed as LiveData; an empty string means loading or cleared, and
 * null means failure or no text. handleTranscription sets the user and message fields before its
 * lookup, because that lookup reads msgUid with a non-null assertion.
 */
package com.zoho.cliq.chatclient.ui.transcription

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.datasources.local.ChatsLocalDataSource
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.utils.CommonUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TranscriptionViewModel @Inject constructor(private val application: Application, private val hashTagsRepository: HashTagsRepository) : AndroidViewModel(application) {
    /**
     * Holds the current user until initTranscriptionViewModel replaces it with the caller's user.
     */
    private var cliqUser: CliqUser = CommonUtil.getCurrentUser()

    private var attId:String?=null
    private var attUri:Uri?=null
    private var attType:String?=null

    /**
     * Lazy, so the data source is only built on the first local read or write.
     */
    private val chatsLocalDataSource: ChatsLocalDataSource by lazy {
        ChatsLocalDataSource()
    }

    private var msgUid:String?=null
    private var chatId:String?=null
    private val _uiState = MutableStateFlow(TranscriptionUiState())
    val uiState: StateFlow<TranscriptionUiState> = _uiState

    /**
     * Mirrors uiState for observers that use LiveData, carrying the same values.
     */
    val uiStateLiveData: LiveData<TranscriptionUiState> = uiState.asLiveData()


    fun initTranscriptionViewModel(cliqUser: CliqUser, msgUid: String, chatId: String){
        this.msgUid = msgUid
        this.chatId = chatId

        this.cliqUser = cliqUser
    }

    /**
     * Uses the msgUid and chatId passed in, not the fields set by initTranscriptionViewModel.
     */
    fun fetchTranscript(attachmentId: String,msgUid: String, chatId: String,isSummarize: Boolean) {
        viewModelScope.launch {
            try {


                // Initial loading state with empty text
                _uiState.value = uiState.value.copy(transcriptionResult = "")

                val result = hashTagsRepository.fetchTranscript(cliqUser, attachmentId,isSummarize)

                // Clean up text
                val cleanedText = result.getOrNull()?.text
                    ?.replace("\\s+".toRegex(), " ")   // collapse whitespace runs into single spaces
                    ?.trim()



                    // Null or empty cleaned text goes to the else branch and sets null. If text
                    // exists but chatId or msgUid is empty, nothing is stored and the state keeps
                    // the empty loading string. For example, "  hi\n there " becomes "hi there".
                    if (cleanedText != null && cleanedText.isNotEmpty()){
                        if(chatId.isNotEmpty() && msgUid.isNotEmpty()){
                            chatsLocalDataSource.updateTranscriptKeyAndValue(cliqUser, chatId, msgUid, "REMOTE_TRANSCIPT", cleanedText)
                            val getTranscriptData = chatsLocalDataSource.getTranscript(cliqUser, chatId, msgUid)
                            Log.d("jdoe","chatsLocalDataSource gettranscript "+getTranscriptData.second)
                            // Shows the value read back from the store rather than cleanedText, so
                            // the UI matches what was persisted.
                            _uiState.value = uiState.value.copy(transcriptionResult = chatsLocalDataSource.getTranscript(cliqUser, chatId,msgUid).second ,)
                        }
                    }

                else {
                    _uiState.value = uiState.value.copy(transcriptionResult = null)
                }

            } catch (e: Exception) {
                // Any exception from the fetch or the local store ends in null, the same state as
                // an empty result.
                Log.e("ZohoCliq", Log.getStackTraceString(e))

                _uiState.value = uiState.value.copy(transcriptionResult = null)

            }
        }

    }

    fun clearTranscript() {
        // Uses an empty string, not null, so the UI returns to the blank state rather than the
        // failure state.
        _uiState.value = uiState.value.copy(transcriptionResult = "")
    }

   fun handleTranscription(
        cliquser: CliqUser,
        uri: Uri?,
        attachmentType: String?,
        lastTranscribeMessageUId: String,
        chatId: String,
        attachmentId: String,
        isSummarize: Boolean
    ) {
        // Runs first, so the cliqUser and msgUid fields read by the lookup below are already set.
        initTranscriptionViewModel(cliquser,lastTranscribeMessageUId,chatId)
        attUri = uri
        attType = attachmentType
        viewModelScope.launch(Dispatchers.IO) {
            // The second element of the returned pair is the text; a non-empty value skips the
            // remote fetch entirely.
            val query = chatsLocalDataSource.getTranscript(cliqUser, chatId, msgUid!!)
            val text = query.second

            if (text.isNotEmpty()) {
                _uiState.value= _uiState.value.copy(transcriptionResult =  text)

            } else {
                // Both branches differ only in the isSummarize flag passed on; fetchTranscript
                // launches its own coroutine in viewModelScope.
                if (isSummarize==true){
                    fetchTranscript(attachmentId,lastTranscribeMessageUId,chatId,true)


                }else{


                    fetchTranscript(attachmentId,lastTranscribeMessageUId,chatId,false)
                }

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
