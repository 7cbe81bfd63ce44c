/*
 * Builds a flow of animated zomoji states. While the animoji download is still running, it emits a
 * loading state with a percentage about once a second. Once the download is done, it fetches the
 * categorised animated zomojis from the repository and flattens them into one list, with each
 * category preceded by its header, plus a separate list of those headers. Both lists are emitted
 * together as a single success state.
 */
package com.zoho.cliq.chatclient.expressions.domain.usecases

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.expressions.domain.entities.CategoriesHeaderWithIcon
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository
import com.zoho.cliq.chatclient.expressions.models.AnimatedZomojiState
import com.zoho.cliq.chatclient.expressions.models.CategorizedModel
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAnimatedZomojiUseCase(private val smileyRepository: SmileyRepository) {

    internal suspend operator fun invoke(): Flow<AnimatedZomojiState> = flow {
        // This loops only while the handler exists and reports the download as unfinished. A null
        // handler makes the comparison false and ends the loop at once.
        while (AnimojiHandler.getInstance()?.isDownloadCompleted == false) {
            // A missing handler or progress value shows as 0 here, which gives the text "0%".
            val fileProgress = AnimojiHandler.getInstance()?.fileProgress ?: 0
            emit(
                AnimatedZomojiState.LoadingWithProgress(
                    progressIndicatingText = UiText.StringResource(R.string.chat_animoji_loading, "$fileProgress%"),
                    progress = fileProgress
                )
            )
            // The one-second pause sets the polling rate. Without it, the loop would emit states
            // continuously.
            delay(1000)
        }
        // Nothing to show unless the animoji download has finished
        if (AnimojiHandler.getInstance()?.isDownloadCompleted != true) {
            return@flow
        }
        val emojiList = arrayListOf<BaseExpression>()
        val emojiHeaderList = arrayListOf<CategoriesHeaderWithIcon>()
        var headerIndex = 0
        val fetchApiResponse = smileyRepository.getAnimatedZomojis()
        for ((index, item) in fetchApiResponse.categorizedData.withIndex()) {
            // This is taken before the header is added, so it is the header's own position in the
            // flat list.
            val startIndex = emojiList.size
            // This is the position of the category's last item. For example, with categories of 3
            // and 2 items, the first header gets 0..3 (header at 0, items 1 to 3), and the second
            // gets 4..6.
            val endIndex = emojiList.size + item.animatedZomojis.size
            headerIndex = index
            emojiHeaderList.add(
                CategoriesHeaderWithIcon(
                    icon = AnimojiHandler.getInstance()?.animojiIcons?.get(headerIndex) ?: -1,
                    title = item.header,
                    startIndex,
                    endIndex,
                    headerIndex
                )
            )
            emojiList.add(
                emojiHeaderList[index]
            )
            emojiList.addAll(item.animatedZomojis)
        }
        emit(
            AnimatedZomojiState.Success(
                CategorizedModel(emojiHeaderList, emojiList)
            )
        )
    }
}
