/*
 * Exposes Compose state for a screen that lists signed-in accounts and shows the selected user's
 * name, account name and image. On creation, a coroutine loads the accounts, keeps the signed-in
 * ones, then fills the display fields for the zuid it was given. updateAccount refills those
 * fields from the already loaded list, so lookups find nothing until that load finishes. The
 * nested factory builds the view model with its zuid.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.utils.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountsManagerViewModel(private val zuid: String):ViewModel() {
    private val _accountsList by lazy { mutableStateOf(emptyList<Account>()) }
    private val _userName: MutableState<String?> = mutableStateOf(null)
    private val _accountName: MutableState<String?> = mutableStateOf(null)
    private val _accountImageUrl: MutableState<String?> = mutableStateOf(null)
    private val _selectedUserID: MutableState<String> = mutableStateOf(zuid)
    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Runs on the Default dispatcher; any isUserSignedIn value other than true drops the
            // account.
            _accountsList.value = AccountManager().getAccountsList().filter { it.isUserSignedIn == true }
            // This must come after the list is assigned, since the lookup reads that list.
            updateCurrentAccountDetails(zuid)
        }
    }
   val accountsList: MutableState<List<Account>>
       get() = _accountsList
    val selectedUserID: MutableState<String>
        get() = _selectedUserID
    val userName:MutableState<String?>
        get() = _userName
    val accountName: MutableState<String?>
        get() = _accountName
    val accountImageUrl: MutableState<String?>
        get() = _accountImageUrl
    /**
     * Leaves selectedUserID unchanged; only the three display fields are refreshed.
     */
    fun updateAccount(userID:String){
        updateCurrentAccountDetails(userID)
    }

    private fun updateCurrentAccountDetails(zuid:String){
        if(NetworkUtil.isNetworkUserId(zuid)){
            // A network user belongs to its parent account; the display details come from the matching network
            val networkParentZuid = NetworkUtil.getNetworkParentZuid(zuid)
            val account = accountsList.value.find { it.zuid == networkParentZuid }
            val network = account?.getNetworksList()?.find { it.userID == zuid }
            _userName.value = account?.userName
            _accountName.value = network?.name
            _accountImageUrl.value = network?.imageUrl
        }else{
            // If no account matches, the user name, account name and image URL all become null.
            val account = accountsList.value.find { it.zuid == zuid }
            _userName.value = account?.userName
            _accountName.value = account?.getAccountName()
            _accountImageUrl.value = account?.imageUrl
        }
    }
    class AccountsManagerViewModelFactory(private val zuid: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for ViewModel itself or any other supertype
            // of this class.
            if (modelClass.isAssignableFrom(AccountsManagerViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AccountsManagerViewModel(zuid) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
