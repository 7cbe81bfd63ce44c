/*
 * Loads a user's profile from the contacts repository for the file upload preview screen.
 */
package com.zoho.cliq.chatclient.ui.fileupload.viewmodel

import androidx.lifecycle.ViewModel

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData

import javax.inject.Inject

class FileUploadPreviewViewModel @Inject constructor(private val contactsRepository: ContactsRepository)  : ViewModel(){

    /**
     * Converts a failed repository result into null, so callers see only a profile or null.
     */
    suspend fun fetchUserProfileData(cliqUser:CliqUser,zuid: String): UserProfileData? = contactsRepository.fetchUserDetails(cliqUser,zuid).getOrNull()
}
