/*
 * The chosen type, visibility, participants and team groups are fields here, while the
 * photo-selected, create-enabled and in-progress flags live in CreateChannelViewModel.
 * selectChannelType and the name watcher both recompute the create state through
 * updateCreateButtonVisibility, and three activity-result launchers feed the photo, participants
 * and groups back in. createChannel hands everything to CreateChannelUtil, whose callbacks return
 * to the UI thread, and openChannel adds a history row if needed before handing off to the host
 * app or the chat screen.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.models.getInfoText
import com.zoho.cliq.chatclient.ui.databinding.ActivityCreateChannelBinding
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CreateChannelUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a channel: photo, name, description, type (organization, team, personal, external),
 * visibility for organization and team channels, the team groups of a team channel and the
 * participants. The request is CreateChannelUtil's; on success the new channel opens and the
 * screen finishes with RESULT_OK (ContactActivity, which starts it, then finishes as well).
 */
@AndroidEntryPoint
class CreateChannelActivity : Hilt_CreateChannelActivity() {

    val viewModel: CreateChannelViewModel by viewModels()

    /**
     * Re-read from the ViewModel on every access rather than cached.
     */
    val cliqUser: CliqUser
        get() = viewModel.getCliqUser()

    /** The photo ProfilePicUploadActivity picks and crops into the user's file cache. */
    val fName = "profpict.jpg"

    private lateinit var binding: ActivityCreateChannelBinding

    /**
     * Defaults to an organization channel open to all; onCreate pushes these defaults into the
     * buttons.
     */
    private var channelType = ChannelTypes.ORG_CHANNEL.channelType
    private var openToAll = true

    /** Participants chosen in ContactActivity: zuid → name. */
    private val participants = Hashtable<String, String>()

    /** Team groups chosen in ORGListActivity for a team channel: id → name. */
    private val orgGroups = Hashtable<String, String>()

    /**
     * Only the flag is set; the photo itself is read from the file cache under fName when the
     * channel is created.
     */
    private val dpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.isDpSelected().value = true
            }
        }

    private val participantsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val memList = result.data?.getStringExtra("memlist")
            // A cancelled pick or missing extra keeps the previous participants; a successful one
            // replaces them entirely, with null names stored as empty strings.
            if (result.resultCode == RESULT_OK && memList != null) {
                participants.clear()
                (HttpDataWraper.getObject(memList) as? Hashtable<*, *>)?.forEach { (id, name) ->
                    participants[id.toString()] = name?.toString() ?: ""
                }
                showSelection(binding.participantList, participants)
            }
        }

    private val orgGroupsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // ORGListActivity returns the chosen groups as a serialized Hashtable (id → name).
            val orgList = result.data?.getStringExtra("orglist")?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> }
            // As with participants, a successful pick replaces all groups; create is then
            // rechecked, because a team channel needs at least one group.
            if (result.resultCode == RESULT_OK && orgList != null) {
                orgGroups.clear()
                orgList.forEach { (id, name) -> orgGroups[id.toString()] = name?.toString() ?: "" }
                showSelection(binding.orgGroupsList, orgGroups)
                updateCreateButtonVisibility()
            }
        }

    /**
     * Opens the picker for the current user; its result arrives in dpLauncher.
     */
    val onDpClicked: () -> Unit = {
        dpLauncher.launch(
            Intent(this, ProfilePicUploadActivity::class.java).putExtra("currentuser", cliqUser.zuid)
        )
    }

    val onCreateChannelClicked: () -> Unit = { createChannel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtil.applyTheme(cliqUser, this)
        binding = ActivityCreateChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.chat_text_create_channel)

        // Both Compose views are wrapped in Themed, so they follow the user's app colour, theme
        // number, dark mode and font setting.
        binding.crCreatePhoto.setContent { Themed { ChannelPhotoComposable(this).invoke() } }
        binding.channelCreateBtn.setContent { Themed { SubmitButtonComposable(this).invoke() } }

        binding.orgChannelLayout.setOnClickListener { selectChannelType(ChannelTypes.ORG_CHANNEL.channelType) }
        // Choosing team also opens the group picker at once, since create stays disabled for a
        // team channel without groups.
        binding.teamChannelLayout.setOnClickListener {
            selectChannelType(ChannelTypes.TEAM_CHANNEL.channelType)
            openOrgGroups()
        }
        binding.orgGroupsList.setOnClickListener { openOrgGroups() }
        binding.privateChannelLayout.setOnClickListener { selectChannelType(ChannelTypes.PRIVATE_CHANNEL.channelType) }
        binding.externalChannelLayout.setOnClickListener { selectChannelType(ChannelTypes.EXTERNAL_CHANNEL.channelType) }
        binding.openToAllLayout.setOnClickListener { selectVisibility(true) }
        binding.inviteOnlyLayout.setOnClickListener { selectVisibility(false) }
        binding.participantChannelLayout.setOnClickListener { openParticipants() }
        // Each edit of the name rechecks whether create may be enabled.
        binding.createChannelTitle.doAfterTextChanged { updateCreateButtonVisibility() }

        viewModel.toastNotifierOld.observe(this) { event ->
            event.getContentIfNotHandled()?.let { showToast(it) }
        }

        // Applies the initial selection so the buttons, visibility rows and create state match the
        // fields.
        selectChannelType(channelType)
        selectVisibility(openToAll)
    }

    @Composable
    private fun Themed(content: @Composable () -> Unit) {
        CliqM3Theme(
            color = HexToJetpackColor.getColor(getAppColor(cliqUser)),
            themeId = ColorConstants.getThemeNo(cliqUser),
            isLightTheme = !ColorConstants.isDarkTheme(cliqUser),
            useAppFont = ThemeUtil.isAppFontEnabled(cliqUser),
            content = content
        )
    }

    /**
     * Exactly one of the four type buttons ends up checked; e.g. choosing team with no groups yet
     * hides the group list and disables create.
     */
    private fun selectChannelType(type: Int) {
        channelType = type
        binding.orgChannelBtn.isChecked = type == ChannelTypes.ORG_CHANNEL.channelType
        binding.teamChannelBtn.isChecked = type == ChannelTypes.TEAM_CHANNEL.channelType
        binding.privateChannelBtn.isChecked = type == ChannelTypes.PRIVATE_CHANNEL.channelType
        binding.externalChannelBtn.isChecked = type == ChannelTypes.EXTERNAL_CHANNEL.channelType
        binding.orgGroupsList.visibility =
            if (type == ChannelTypes.TEAM_CHANNEL.channelType && orgGroups.isNotEmpty()) View.VISIBLE else View.GONE
        // Visibility is sent only for organization and team channels (CreateChannelUtil).
        val visibilityShown = type == ChannelTypes.ORG_CHANNEL.channelType || type == ChannelTypes.TEAM_CHANNEL.channelType
        val visibility = if (visibilityShown) View.VISIBLE else View.GONE
        binding.visibilityTxt.visibility = visibility
        binding.openToAllLayout.visibility = visibility
        binding.inviteOnlyLayout.visibility = visibility
        // Runs after channelType is set, because the policy note depends on the chosen type.
        handleExternalChannelVisibility()
        updateCreateButtonVisibility()
    }

    private fun selectVisibility(openToAll: Boolean) {
        this.openToAll = openToAll
        binding.openToAllBtn.isChecked = openToAll
        binding.inviteOnlyBtn.isChecked = !openToAll
    }

    /**
     * The external option shows when the organization allows external users; while it is chosen,
     * the policy note shows when the organization's external policy restricts it.
     */
    fun handleExternalChannelVisibility() {
        // Read again on each type change, so the external option follows the current sync
        // configuration.
        val externalEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isExternalUsersEnabled
        binding.externalChannelLayout.visibility = if (externalEnabled) View.VISIBLE else View.GONE
        val infoText = externalPolicyInfo()
        // Only a string-resource note is shown; any other UiText kind, or null, hides the note.
        if (channelType == ChannelTypes.EXTERNAL_CHANNEL.channelType && infoText is UiText.StringResource) {
            binding.externalPolicyInfoLayout.visibility = View.VISIBLE
            binding.externalPolicyInfoLayout.setContent { Themed { ExternalPolicyComposable(this, infoText).invoke() } }
        } else {
            binding.externalPolicyInfoLayout.visibility = View.GONE
        }
    }

    /**
     * Null means there is no policy note, which updateCreateButtonVisibility treats as allowed.
     */
    private fun externalPolicyInfo(): UiText? =
        viewModel.getExternalPolicyStream().value.getInfoText(viewModel.isOrgAdmin())

    /** Create is enabled with a name, the team groups of a team channel and an allowed external policy. */
    fun updateCreateButtonVisibility() {
        // A name of only spaces counts as missing.
        val hasTitle = !binding.createChannelTitle.text?.toString().isNullOrBlank()
        val teamReady = channelType != ChannelTypes.TEAM_CHANNEL.channelType || orgGroups.isNotEmpty()
        // E.g. an external channel with a policy note stays disabled even with a name.
        val externalReady = channelType != ChannelTypes.EXTERNAL_CHANNEL.channelType || externalPolicyInfo() == null
        viewModel.isCreateEnabled().value = hasTitle && teamReady && externalReady
    }

    private fun openParticipants() {
        val intent = Intent(this, ContactActivity::class.java)
            .putExtra("currentuser", cliqUser.zuid)
            .putExtra("calledFrom", ActivityCallerType.CreateChannelActivity.ordinal)
            .putExtra("cscope", channelType)
            .putExtra("isgetmembers", true)
        if (participants.isNotEmpty()) {
            // The current participants go along serialized, in the same id → name form the result
            // comes back in.
            intent.putExtra("includeids", HttpDataWraper.getString(participants))
        }
        participantsLauncher.launch(intent)
    }

    private fun openOrgGroups() {
        val intent = Intent(this, ORGListActivity::class.java)
            .putExtra("currentuser", cliqUser.zuid)
            .putExtra("calledFrom", ActivityCallerType.CreateChannelActivity.ordinal)
        // The groups chosen before come back preselected.
        if (orgGroups.isNotEmpty()) {
            intent.putExtra("includeids", HttpDataWraper.getString(orgGroups))
        }
        orgGroupsLauncher.launch(intent)
    }

    /** One name a row under the chosen section. */
    private fun showSelection(list: LinearLayout, items: Map<String, String>) {
        list.removeAllViews()
        for (name in items.values) {
            val row = FontTextView(this)
            row.text = name
            // The padding is in raw pixels, 8 px above and below.
            row.setPadding(0, 8, 0, 8)
            list.addView(row)
        }
        // An emptied selection hides the section.
        list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        // The screen scrolls to what was picked (the participants end it, above the create button)
        list.post { list.requestRectangleOnScreen(Rect(0, 0, list.width, list.height), true) }
    }

    private fun createChannel() {
        // Ignores a second tap while a request runs, and a tap while create is disabled.
        if (viewModel.createInProgress.value || !viewModel.isCreateEnabled().value) return
        // Set before the request starts; only the failure path resets it, since success and
        // waiting both leave the screen.
        viewModel.createInProgress.value = true
        val filePath = if (viewModel.isDpSelected().value) {
            // Without a selected photo, or with no cached file, an empty path goes to the request.
            ImageUtils.fileCache.getFile(cliqUser, fName)?.absolutePath ?: ""
        } else ""
        // The maps are passed as copies, so later picks cannot change the request; groups go only
        // with a team channel.
        val task = CreateChannelUtil(
            cliqUser,
            binding.createChannelTitle.text?.toString()?.trim(),
            binding.createChannelDesc.text?.toString()?.trim(),
            channelType,
            if (channelType == ChannelTypes.TEAM_CHANNEL.channelType) HashMap(orgGroups) else emptyMap(),
            HashMap(participants),
            filePath,
            object : CreateChannelUtil.CreateChannelUtilCallback {
                // The callbacks may arrive off the main thread, so each hops to the UI thread
                // before touching views or the ViewModel.
                override fun onCreateSuccess(
                    chatId: String?,
                    ocId: String?,
                    channelName: String?,
                    inviteUsersResult: ChannelInviteUsersResult?
                ) {
                    runOnUiThread { openChannel(chatId!!, channelName, inviteUsersResult) }
                }

                override fun onCreateFailure() {
                    runOnUiThread {
                        viewModel.createInProgress.value = false
                        Toast.makeText(this@CreateChannelActivity, R.string.cliq_create_channel_failed, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onCreateWaiting(channelName: String?) {
                    runOnUiThread {
                        Toast.makeText(
                            this@CreateChannelActivity,
                            getString(R.string.cliq_create_channel_waiting, channelName ?: ""),
                            Toast.LENGTH_SHORT
                        ).show()
                        // RESULT_OK here too, so the caller treats a channel still waiting like a
                        // created one.
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        )
        // Visibility is set after construction and before start().
        task.setOpenToAll(openToAll)
        task.start()
    }

    /** As ContactActivityCliqListener opens a created chat: a history row first when none exists. */
    private fun openChannel(chId: String, channelName: String?, inviteUsersResult: ChannelInviteUsersResult?) {
        lifecycleScope.launch {
            // The existence check runs in lifecycleScope, on the main dispatcher by default; only
            // the insert is moved to IO.
            val dao = SqlToRoomDatabase.getDatabase(this@CreateChannelActivity, cliqUser).roomChatHistoryDao()
            if (dao.getChatHistoryByChId(chId) == null) {
                withContext(Dispatchers.IO) {
                    // Falls back to the typed name when the server returns no channel name.
                    CursorUtility.insertHistory(
                        cliqUser, contentResolver, chId,
                        channelName ?: binding.createChannelTitle.text?.toString() ?: "",
                        null, null, 0,
                        ChatConstants.getServerTime(cliqUser)!!.toLong(),
                        null, -10, 0, "0", null
                    )
                }
            }
            setResult(RESULT_OK)
            // The host app's quick-chat callback gets the first chance; the chat activity starts
            // only when that callback is absent or does not return true.
            val openedByHost = CliqSdk.getQuickChatCallBack()?.openNewChat(chId) == true
            if (!openedByHost) {
                val intent = Intent(this@CreateChannelActivity, CliqSdk.getChatActivity())
                intent.putExtra("chid", chId)
                // The invite result is added only when present.
                inviteUsersResult?.let { intent.putExtra("create_channel_user_invite_result", it) }
                startActivity(intent)
            }
            // Finishes in both cases, after the result is set.
            finish()
        }
    }

    private fun showToast(text: UiText) {
        // Covers all three UiText kinds, spreading their arguments into the format.
        val message = when (text) {
            is UiText.StringResource -> getString(text.resId, *text.args)
            is UiText.DynamicString -> text.value
            is UiText.PluralStringResource -> resources.getQuantityString(text.resId, text.quantity, *text.args)
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without setting a result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun refreshTheme(isrecreate: Boolean) {
        // Only re-applies the user's theme; nothing is recreated here.
        ThemeUtil.applyTheme(cliqUser, this)
    }
}
