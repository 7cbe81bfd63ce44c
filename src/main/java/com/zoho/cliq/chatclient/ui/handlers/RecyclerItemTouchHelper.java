/*
 * Handles swipe gestures on chat message rows: a rightward swipe (direction flag 8) arms reply and
 * a leftward one (flag 4) arms edit. On every frame, onChildDraw checks whether the row's message
 * may be swiped at all. It then slides only the row's content views, up to a seventh of the row
 * width, and shows a reply or edit icon once the slide passes a twelfth. The armed state lives in
 * the isReply/isEdit flags and isTouchActive. clearView reads them when the gesture ends, fires
 * onReplySelected or onEditSelected after a short delay, then resets them. Rows are never dragged
 * and onSwiped does nothing, so actions come only from clearView.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.PrefHelper;
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter;
import com.zoho.cliq.chatclient.ui.interfaces.MyItemTouchHelper;
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils;
import com.zoho.cliq.chatclient.utils.CliqHttpDataWrapper;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;

import java.util.HashMap;
import java.util.Hashtable;

public class RecyclerItemTouchHelper extends MyItemTouchHelper.SimpleCallback {
    private RecyclerHelperCallBack recyclerHelperCallBack;
    private RecyclerItemTouchHelperListener listener;
    private CliqUser cliqUser;
    /**
     * isReply and isEdit record whether the current swipe has passed its threshold; isReplyAnimate
     * and isEditAnimate stay true while shrinkView runs, so frames after release start the shrink
     * only once.
     */
    private boolean isReply=false, isReplyAnimate=false, isEdit = false, isEditAnimate = false;
    /**
     * Holds the last isCurrentlyActive value seen in onChildDraw; clearView fires an action only
     * when this is false.
     */
    private boolean isTouchActive=false;
    /**
     * DISABLED leaves every row where it is during a swipe; rows swipe while it is ENABLED.
     */
    private SwipeGesture swipeGestureState = SwipeGesture.ENABLED;

    public RecyclerItemTouchHelper(CliqUser cliqUser, int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener, RecyclerHelperCallBack recyclerHelperCallBack) {
        super(dragDirs, swipeDirs);
        this.cliqUser = cliqUser;
        this.listener = listener;
        this.recyclerHelperCallBack = recyclerHelperCallBack;
    }

    /**
     * Drag reordering is refused, so rows can only be swiped.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // The action runs 100 ms after the gesture ends, posted on a Handler bound to the calling
        // thread's looper.
        if (isReply && !isTouchActive && viewHolder instanceof BaseViewHolder) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View swipeView = ((BaseViewHolder) viewHolder).swipe_reply_parent;
                    if (swipeView != null) {
                        swipeView.setVisibility(View.INVISIBLE);
                    }

                    ChatMessageAdapter adapter = (ChatMessageAdapter) recyclerView.getAdapter();
                    int pos = viewHolder.getLayoutPosition();
                    // A layout position of -1 means the holder is no longer laid out, so no
                    // message is read, no tracking flag is written and no callback fires.
                    if (pos != -1) {
                        PrefHelper.INSTANCE.getTrackingPrefs().edit().putBoolean("Is swiped right", true).apply();
                        AnimationPreferencesUtils.setPrefFalse("SWIPE_RIGHT_ANIMATION");
                        HashMap messageinfo = adapter.getItem(pos);
                        recyclerHelperCallBack.onReplySelected(messageinfo,true);
                    }
                }
            }, 100);
        } else if (isEdit && !isTouchActive && viewHolder instanceof BaseViewHolder) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View swipeView = ((BaseViewHolder) viewHolder).swipe_edit;
                    if (swipeView != null) {
                        swipeView.setVisibility(View.INVISIBLE);
                    }

                    ChatMessageAdapter adapter = (ChatMessageAdapter) recyclerView.getAdapter();
                    int pos = viewHolder.getLayoutPosition();
                    if (pos != -1) {
                        PrefHelper.INSTANCE.getTrackingPrefs().edit().putBoolean("Is swiped left", true).apply();
                        AnimationPreferencesUtils.setPrefFalse("SWIPE_EDIT_ANIMATION");
                        HashMap messageinfo = adapter.getItem(pos);
                        recyclerHelperCallBack.onEditSelected(messageinfo);
                    }
                }
            }, 100);
        }

        // The flags are cleared at once, before the delayed runnables run; those use only the
        // captured holder and RecyclerView, and the next gesture starts unarmed.
        isReply = false;
        isEdit = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        if (viewHolder instanceof BaseViewHolder) {

            if (swipeGestureState == SwipeGesture.DISABLED) {
                return;
            }

            // Each check below returns before any child view is moved, so a refused row does not
            // follow the finger at all.
            ChatMessageAdapter adapter = (ChatMessageAdapter) recyclerView.getAdapter();
            int pos = viewHolder.getLayoutPosition();

            if (pos != -1) {
                HashMap messageinfo = adapter.getItem(pos);
                boolean isFailedMessage = ChatMessageAdapterUtil.isMessageDataAvailable(messageinfo, "STATUS") &&
                        ChatMessageAdapterUtil.isMessageFailedOrNotSent((Integer) messageinfo.get("STATUS"));
                boolean isGuidAvailable = messageinfo.containsKey("MSGUID");

                // Swipe directions: 4 = edit gesture, 8 = reply gesture
                //No swipe for resend messages on swipe-to-reply gesture.
                if (isFailedMessage && getSwipeDirs(recyclerView, viewHolder) == 8) {
                    return;
                } else if(messageinfo.containsKey("THREAD_PARENT_MSG")) {
                    return;
                } else if (!isGuidAvailable && !isFailedMessage) {
                    //No swipe when guid is not available
                    return;
                }

                // Edit also needs a non-sticker message, editing enabled in the sync
                // configuration, and canAllowEdit for the local _id.
                if (getSwipeDirs(recyclerView, viewHolder) == 4) {
                    int messageid = ZCUtil.getInteger(messageinfo.get("_id"));
                    if (ZCUtil.getBoolean(messageinfo.get("isSticker"))
                            || !ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isEditMessageEnabled()) {
                        return;
                    } else if (!ChatServiceUtil.canAllowEdit(cliqUser, messageid + "")) {
                        return;
                    }
                }

                String msgInfo = ZCUtil.getString(messageinfo.get("MESSAGE"), null);
                String appID = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().getAppAccountId();
                // A message whose parsed MESSAGE table lists this app account under data_cleanup
                // cannot be swiped; a parse failure is only logged and the swipe goes on.
                if (msgInfo != null) {
                    try {
                        Object msgObj = CliqHttpDataWrapper.getObject(cliqUser, msgInfo);
                        if (msgObj instanceof Hashtable) {
                            Hashtable<?, ?> msg_obj = (Hashtable<?, ?>) msgObj;
                            if (msg_obj.containsKey("data_cleanup")) {
                                Hashtable<?, ?> data_cleanup = (Hashtable<?, ?>) msg_obj.get("data_cleanup");

                                if (data_cleanup != null && data_cleanup.containsKey(appID)) {
                                    return;
                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }

                BaseViewHolder baseViewholder = ((BaseViewHolder) viewHolder);

                // isValidUserToReply gates the edit swipe as well as reply.
                if (baseViewholder.isTemp() || baseViewholder.isDeleted() || !recyclerHelperCallBack.isValidUserToReply()) {
                    return;
                }

                LinearLayout msgtypes_holder_parent = baseViewholder.msgtypes_holder_parent;
                View swipe_reply = baseViewholder.swipe_reply_parent;
                View swipe_edit = baseViewholder.swipe_edit;
                LinearLayout sendernameheader = baseViewholder.sendernameheader;
                LinearLayout timeparent = baseViewholder.timeparent;
                RecyclerView reactions_list = baseViewholder.reactions_list;
                isTouchActive = isCurrentlyActive;

                // The offset stays 0 when the swipe dirs are neither exactly 4 nor 8, so nothing
                // moves. On a 1080 px row, edit clamps at 1080*-1/7 = -154 and arms at -1080/12 =
                // -90, so dX -200 draws at -154 and arms edit. Reply clamps at 154, so dX 60 stays
                // below 90 and does not arm.
                float offset = 0;
                if (getSwipeDirs(recyclerView, viewHolder) == 4) {
                    offset = Math.max(dX, viewHolder.itemView.getWidth() * -1 / 7);
                } else if (getSwipeDirs(recyclerView, viewHolder) == 8) {
                    offset = Math.min(dX, (viewHolder.itemView.getWidth()/7));
                }

                // While the finger is down, crossing a threshold plays grow-and-shrink once, since
                // the flag blocks repeats on later frames. Moving back inside it shrinks the icon
                // and disarms.
                if (isCurrentlyActive) {
                    if (offset <= viewHolder.itemView.getWidth() * -1 / 12) {
                        if (!isEdit) {
                            isEdit = true;
                            if (swipe_edit != null) {
                                swipe_edit.setVisibility(View.VISIBLE);
                                growAndShrink(swipe_edit);
                            }
                        }
                    } else {
                        if (isEdit && swipe_edit != null) {
                            shrinkView(swipe_edit);
                        }
                        isEdit = false;
                    }

                    if (offset >= (viewHolder.itemView.getWidth() / 12)) {
                        if (!isReply) {
                            isReply = true;
                            if (swipe_reply != null) {
                                swipe_reply.setVisibility(View.VISIBLE);
                                growAndShrink(swipe_reply);
                            }
                        }
                    } else {
                        if (isReply) {
                            shrinkView(swipe_reply);
                        }
                        isReply = false;
                    }
                } else {
                    if (isReply && !isReplyAnimate) {
                        shrinkView(swipe_reply);
                    } else if (isEdit && !isEditAnimate && swipe_edit != null) {
                        shrinkView(swipe_edit);
                    }
                }

                // Only the content, sender header, time and reactions views are translated, not
                // itemView itself; the icon trails at a third of the offset.
                super.onChildDraw(c, recyclerView, msgtypes_holder_parent, offset, dY, actionState, isCurrentlyActive);
                super.onChildDraw(c, recyclerView, sendernameheader, offset, dY, actionState, isCurrentlyActive);
                super.onChildDraw(c, recyclerView, timeparent, offset, dY, actionState, isCurrentlyActive);
                if (reactions_list != null) {
                    super.onChildDraw(c, recyclerView, reactions_list, offset, dY, actionState, isCurrentlyActive);
                }

                if(getSwipeDirs(recyclerView,viewHolder)==4) {
                    super.onChildDraw(c, recyclerView, swipe_edit, offset/3, dY, actionState, isCurrentlyActive);
                } else if(getSwipeDirs(recyclerView,viewHolder)==8) {
                    super.onChildDraw(c, recyclerView, swipe_reply, offset/3, dY, actionState, isCurrentlyActive);
                }

            }
        }
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * Scales the view down to nothing around its centre over 200 ms and hides it at the end. It
     * sets both animate flags whichever icon it shrinks, and clears both when done.
     */
    private void shrinkView(final View view) {

        isReplyAnimate = true;
        isEditAnimate = true;
        ScaleAnimation anim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setFillAfter(false);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                isReplyAnimate = false;
                isEditAnimate = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Both scales start together in the set, so their transforms combine: the icon grows from
     * about 0.012 to about 1.08 of its size over 150 ms, then returns to full size because
     * fill-after is off.
     */
    private void growAndShrink(View view) {
        ScaleAnimation growAnim = new ScaleAnimation(0.01f, 1.2f, 0.01f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnim.setDuration(150);
        ScaleAnimation shrinkAnim = new ScaleAnimation(1.2f, 0.9f, 1.2f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnim.setDuration(150);
        AnimationSet anim = new AnimationSet(true);
        anim.setInterpolator(new LinearInterpolator());
        anim.setFillAfter(false);
        anim.addAnimation(growAnim);
        anim.addAnimation(shrinkAnim);
        view.startAnimation(anim);
    }

    /**
     * Receives a swipe with its adapter position; the instance passed to the constructor is kept
     * in listener.
     */
    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    public enum SwipeGesture {
        ENABLED,
        DISABLED
    }

    /**
     * clearView reports the row's message map through these methods, and onReplySelected always
     * receives popup_shown as true from this class.
     */
    public interface RecyclerHelperCallBack {
        void onReplySelected(HashMap messageinfo, boolean popup_shown);

        void onEditSelected(HashMap messageinfo);

        boolean isValidUserToReply();
    }
}
