/*
 * Callbacks that message list items use to hand user actions to their host. These cover replies,
 * threads, loading more history and participants, image, event, contact and location taps,
 * stickers and custom emoji, reminders, stars, forwarding, permalinks and multiple selection.
 * Methods without a body must be implemented by every implementer. Methods with an empty default
 * body are optional, and calling one that an implementer did not override does nothing.
 */
package com.zoho.cliq.chatclient.ui.interfaces;

import android.graphics.Rect;
import android.view.View;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.UiStateCallBack;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.expressions.CustomSticker;
import com.zoho.cliq.chatclient.remote.CliqTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public interface OnMessageItemClickListener {

    void onReplyClick(String chatId, String createdTime);

    void onReplyPrivateClick(String chatId, String messageId);

    /**
     * Optional hook; adding a body-less method anywhere in this interface instead forces every
     * implementer to change, so new callbacks that not all hosts handle are given empty defaults
     * like this one.
     */
    default void onFollowThreadClicked(){
    }

    /**
     * Receives a time value together with two views from the item, so the implementer can act on
     * them directly.
     */
    void onLoadMoreClick(long time, View imgCtrl, View progressBar);

    void onLoadMoreParticipants(String chatId);

    void onImagePreview(File file, String sender, Rect rect);

    void onImageClick(String url, Rect rect, int rotation);

    void onEventClick(Hashtable eventMeta);

    void onContactClick(Hashtable contactMeta);

    void onLocationClick(String coord);

    void onViewEdits(HashMap messageMap);

    void onThreadSelected(HashMap messageMap);

    void onDataCleanUpActions(HashMap messageMap);

    void onContentClick(HashMap messageMap);

    /**
     * Unlike the formatted-message variant, this long click also carries the message map alongside
     * the view, the side flag and two ints.
     */
    void onContentLongClick(HashMap messageMap, View contentView, boolean isLeft, int int1, int int2);

    void onDoubleTapToReact(int checkCount, HashMap messageMap);

    /**
     * Receives the selected items as a list of Long values together with the message the action
     * came from.
     */
    void onDeleteDetailsSelected(ArrayList<Long> deleteItems, HashMap messageMap);

    default void onClearReplyStack(){
    }

    void scroll_to_message_with_msguid(String client_time);

    void scrollToThreadMessage(String selected_thread_chat_id, String time, Boolean isThreadParent);

    /**
     * Empty by default, so a host that does not override it silently ignores the request.
     */
    default void launchFormattedMessageActivity(HashMap messagemap, Hashtable metaobj){
    }

    void openJumpToDateDialog(Long date);

    void openThreadChatWindow(HashMap messageMap);

    void onStarMessageClick(String starCtrlUrl, long starredTime, String comment);

    void postWelcomeNote(HashMap messageMap, boolean mShowWelcomeNote);

    void onStickerClicked(View cardView, CustomSticker customSticker);

    void onCustomEmojiClicked(View v,String shortCode,int emojiSize, int interval);

    void refreshData();

    default void onForwardMessageItemClicked(HashMap messagemap, Hashtable metaobj){
    }


    /**
     * Takes an OnMessageItemClickListener among its parameters, so an implementation can hand work
     * to another listener instance.
     */
    default void onForwardTitle(CliqUser cliqUser, String normalText, String textToSpan, String finalMeta, OnMessageItemClickListener onMessageItemClickListener, String senderTitle,String sender, String finalSenderTitle, String finalSender) {

    }
    default void scrollToThreadParentMessage(String parent_chat_id, String client_time, String message_id) {
    }
    default void onSenderDpClicked(String parentMsgId, String senderId, String senderTitle, String senderType){
    }

    default void onViewAllReminderParentsClicked(String chatId){
    }

    default void onViewOtherReminderParentsClicked(String chatId, String category){
    }

    default void onUrlMediaClicked(String chatId){

    }

    default void onVideoAttachmentClicked(CliqUser cliqUser, File file, String title , String mimeType, HashMap videoMap, String imageUrl,String heroUrl){

    }

    default void onDateSpanClicked(Long sourceChatTime, HashMap messagemap){
    }

    default void scrollToBottom(){
    }

    default void onCopyPermaLinkClicked(){
    }

    default void onReminderMsgClicked(String chatId, String messageId, String category){
    }

    default void onReminderCheckBoxClicked(boolean isChecked ,String sync_url, Hashtable page_object){
    }

    default void onInviteChannelMembers(Chat chat,String channelName,String inviteUsersUrl,UiStateCallBack callBack){
    }

    default void onCreateChat(Hashtable page_object,String CHannelName,CliqTask.Listener listener){
    }

    /**
     * The multiple-selection callbacks are optional; hosts without a selection mode can leave both
     * as no-ops.
     */
    default void onUpdateMultipleSelectionCount(CliqUser cliqUser, int count){
    }
    default void onClearMultipleSelection(){
    }
    default void onAddOrRemoveThreadFollowers(CliqUser cliqUser, String thread, List<String> zuids, String type){
    }

}
