package com.zoho.cliq.chatclient.ui.chatactions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.ui.activity.DetailsActivity
import com.zoho.cliq.chatclient.ui.conversationSummary.ConversationSummaryViewModel
import com.zoho.cliq.chatclient.ui.databinding.DetailsfragmentBinding
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * Details of a chat the user opens from outside it: a channel (ChannelInfoActivity passes "chid")
 * or a bot (DetailsActivity passes the bot's "id"), with its title, participant count and, for a
 * chat, its conversation summary. openChat opens the chat window.
 */
class DetailsFragment : Fragment() {

    var cliqUser: CliqUser? = null
    var chid: String? = null
    private var botId: String? = null
    private var title: String? = null

    /** True once the user asked for the summary; SummaryContent shows it only then. */
    var isSummaryShown = false

    var entityThumbnail: ImageView? = null
    var entityFavIcon: ImageView? = null

    val conversationSummaryViewModel: ConversationSummaryViewModel by viewModels {
        ConversationSummaryViewModel.getInstance(cliqUser!!, chid.orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        cliqUser = CommonUtil.getCurrentUser(requireContext(), args?.getString("currentuser"))
        botId = args?.getString("id")
        chid = args?.getString("chid") ?: botId?.let { botChatId(it) }
        title = args?.getString("title")

        val binding = DetailsfragmentBinding.inflate(inflater, container, false)
        entityThumbnail = binding.entitythumbnail
        entityFavIcon = binding.entityfavicon

        val chat = ChatServiceUtil.getChatObj(cliqUser, chid)
        binding.detailstitlevalue.text = chat?.title ?: title
        if (chat is ChannelChat) {
            binding.detailscountparent.visibility = View.VISIBLE
            binding.detailscount.text = chat.pcount.toString()
        } else {
            binding.detailscountparent.visibility = View.GONE
        }

        if (chid != null) {
            binding.detailsConversationSummary.setContent { SummaryContent(this)() }
            binding.detailsSummaryParent.setOnClickListener {
                isSummaryShown = true
                conversationSummaryViewModel.generateSummary(cliqUser!!, chid!!)
            }
        } else {
            binding.detailsSummaryParent.visibility = View.GONE
        }

        // A bot's details screen opens the bot's chat from its button.
        if (botId != null) {
            (activity as? DetailsActivity)?.showFAB()
        }
        return binding.root
    }

    /** Opens the chat window of this channel or bot. */
    fun openChat() {
        val context = context ?: return
        val intent = Intent(context, CliqSdk.getChatActivity())
        val bundle = Bundle()
        bundle.putString("currentuser", cliqUser?.zuid)
        bundle.putString("chid", chid)
        bundle.putString("title", ChatServiceUtil.getChatObj(cliqUser, chid)?.title ?: title)
        if (botId != null) {
            bundle.putInt("cType", BaseChatAPI.handlerType.BOT.numericType)
        }
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    private fun botChatId(botId: String): String? {
        BotQueries.getChatIdByBotId(cliqUser, botId).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
