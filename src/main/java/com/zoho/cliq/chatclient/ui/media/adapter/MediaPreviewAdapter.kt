/*
 * Feeds a ViewPager2 with one page per attachment preview. updatePreviews loads the list, keeps
 * only entries that have a msgUID, and records their pkId hash codes. getItemId and containsItem
 * then give stable ids, which let the pager keep or drop fragments as the list changes.
 * createFragment builds a video fragment for video entries, recorded in fragmentMap by msgUID, and
 * a PreviewItemFragment for all other entries.
 */
package com.zoho.cliq.chatclient.ui.media.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.VideoMessage
import com.zoho.cliq.chatclient.ui.activity.FragmentVideoView
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.media.fragments.PreviewItemFragment
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil

class MediaPreviewAdapter(
    private val cliqUser: CliqUser,
    val chatId: String,
    fragmentActivity: FragmentActivity,
) :
    FragmentStateAdapter(fragmentActivity) {

    private val previews = mutableListOf<AttachmentPreview>()
    private val previewIds = mutableSetOf<Long>()
    /**
     * Video fragments created so far, keyed by msgUID, so callers can reach a page's player.
     * Entries are added only in createFragment.
     */
    val fragmentMap: MutableMap<String, FragmentVideoView> = mutableMapOf()
    val VIDEO_PREVIEW = 1
    val IMAGE_PREVIEW = 2

    override fun createFragment(position: Int): Fragment {
        // The formatted send time is used only by the video page. Image pages receive the raw
        // preview object.
        val sentTime = ChatMessageAdapterUtil.getDateText(CliqSdk.getAppContext(),previews[position].time, 5,cliqUser)
        if(previews[position].isVideoMsg){
            var videoMsg = VideoMessage(
                previews[position].senderName ?: "",
                sentTime,
                previews[position].comment,
                previews[position].meta,
                previews[position].uri,
                previews[position].msgUID,
                previews[position].encryptedFileUrl,
                previews[position].encryptedFileName
            )
            val fragmentVideoView = FragmentVideoView()
            val bundle = Bundle()
            bundle.putParcelable(FragmentVideoView.VIDEO_DATA, videoMsg)
            bundle.putString(FragmentVideoView.CHAT_ID, chatId)
            fragmentVideoView.arguments = bundle
            // msgUID!! holds because updatePreviews drops entries without a msgUID.
            fragmentMap[previews[position].msgUID!!] = fragmentVideoView

            return fragmentVideoView
        }
        return PreviewItemFragment.newInstance(cliqUser, previews[position])
    }

    fun getItem(position: Int): AttachmentPreview? {
        // Returns null for any out-of-range position instead of throwing.
        if(position < previews.size && position>=0)
            return previews[position]
        return null
    }

    override fun getItemViewType(position: Int): Int {
        if(previews[position].isVideoMsg)
            return VIDEO_PREVIEW
        return IMAGE_PREVIEW
    }

    /**
     * Tells FragmentStateAdapter whether a saved fragment's id still exists. It must agree with
     * getItemId, so both derive ids from pkId.hashCode().
     */
    override fun containsItem(itemId: Long): Boolean {
        return previewIds.contains(itemId)
    }

    override fun getItemId(position: Int): Long {
        // Out-of-range positions get -1.
        return if (position < previews.size && position>=0) previews[position].pkId.hashCode().toLong() else -1
    }

    fun updatePreviews(previews: List<AttachmentPreview>) {
        val validPreviews = previews.filter { !it.msgUID.isNullOrEmpty() }
        val ids = validPreviews.map { it.pkId.hashCode().toLong() }.toSet()

        // The list and the id set are rebuilt together, so containsItem and getItemId agree before
        // the refresh.
        this.previews.clear()
        this.previews.addAll(validPreviews)

        this.previewIds.clear()
        this.previewIds.addAll(ids)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return previews.size
    }

    fun deletePreview(deletedMsgUId: String, doHidePreview: () -> Unit) {
        previews.removeIf {
            it.msgUID == deletedMsgUId
        }
        // Keeps only the ids of the remaining previews, so the pager discards the deleted page's
        // fragment.
        previewIds.retainAll(previews.map { it.pkId.hashCode().toLong() }.toSet())
        if(previews.isEmpty()){
            // When the last preview is gone, the hide callback runs before the refresh.
            doHidePreview()
        }
        notifyDataSetChanged()
    }

    fun changeStarType(msgId: String, starType: Int) {
        previews.forEachIndexed { index, it ->
            if(it.sender + "_" + it.time == msgId){
                previews[index] = previews[index].copy(starType = starType)
                return
            }
        }
    }
}
