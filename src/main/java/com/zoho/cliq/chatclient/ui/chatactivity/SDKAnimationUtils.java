/*
 * Builds one-off feature-discovery overlays for the chat and contact screens. Each constructor
 * snapshots a target view into a bitmap, reads its screen position, fills display and arrow sizes
 * through getRequiredValues, and hands it all to a dialog class from the featurediscovery package.
 * It also passes a listener that closes the overlay and then does the real action: placing a call,
 * opening the long-press menu, forwarding a swipe, showing the keyboard or running the view's own
 * click listener. The static startChatActivityAnimation picks at most one hint per call by walking
 * an if/else-if chain gated by animation preferences. Its is*Animation helpers find the first
 * completely visible bubble and return its holder and coordinates in a string-keyed HashMap that
 * the constructors unpack. All instances share the static animationDialog, and every constructor
 * sets activity before calling getRequiredValues, which reads a drawable and the window manager
 * from it.
 */
package com.zoho.cliq.chatclient.ui.chatactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.domain.BotChat;
import com.zoho.cliq.chatclient.chats.domain.Chat;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.constants.ColorConstants;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter;
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.contact.ContactActivity;
import com.zoho.cliq.chatclient.ui.featurediscoveryutils.BelowViewTapAnimationCenterNormal;
import com.zoho.cliq.chatclient.ui.handlers.RecyclerItemTouchHelper;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.MyItemTouchHelper;
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduleMessageHelper;
import com.zoho.cliq.chatclient.ui.util.ThemeUtil;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.ChatViewHolder;
import com.zoho.cliq.chatclient.ui.views.WindowInsetValues;
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.featurediscovery.AboveViewTapAnimation;
import com.zoho.featurediscovery.AboveViewTapWithoutFingerAnimation;
import com.zoho.featurediscovery.BelowViewTapAnimationNormal;
import com.zoho.featurediscovery.ChatBubbleLongPressAnimation;
import com.zoho.featurediscovery.NewChatAnimation;
import com.zoho.featurediscovery.SwipeAnimation;
import com.zoho.featurediscovery.utils.BackGroundUtils;
import com.zoho.wms.common.HttpDataWraper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;

import kotlin.jvm.functions.Function0;

/**
 * Callers here assign each new instance to a local and then drop it. Constructing one does all the
 * work, and the only state that outlives the constructor is the static dialog reference.
 */
public class SDKAnimationUtils {
    /**
     * Shared by every instance. Each constructor stores the dialog it shows here, and most dismiss
     * handlers set it back to null after dismissing, so a later handler sees that no hint is up.
     */
    static Dialog animationDialog;
    /**
     * colorconst1 is the first colour handed to the dialog: white for a right-side bubble in the
     * long-press constructor, otherwise the app colour. colorconst2 is always the app colour, used
     * by the call-icon and long-press hints.
     */
    String colorconst1, colorconst2;
    /**
     * displayWidth and displayHeight come from getRequiredValues. The bubble and item-view values
     * are screen coordinates from the callers, moved down by the status-bar height inside the
     * posted runnables when bottomDown qualifies. bottomDown is the bottom edge of the input
     * area's visible rectangle.
     */
    int displayWidth, displayHeight, bubbleX, bubbleY, itemViewX, itemViewY, bottomDown;
    /**
     * Intrinsic size of the platform arrow_down_float drawable, set by getRequiredValues and
     * passed to every dialog except NewChatAnimation.
     */
    int arrowWidth, arrowHeight;
    /**
     * Drawing-cache snapshot of a message bubble, assigned inside the posted runnables of the
     * long-press and swipe constructors.
     */
    Bitmap bmp;
    /**
     * Toolbar container that the two call-icon constructors snapshot and post their work to.
     */
    RelativeLayout toolBarParent;
    /**
     * actionBarHeight is assigned only by the call-icon constructors, from the toolbar parent's
     * height inside their posted runnable. Every other constructor still holds 0 here when it
     * passes the value to its dialog. titleStart takes the toolbar's content inset with
     * navigation.
     */
    int actionBarHeight = 0, titleStart = 0;
    /**
     * The FAB container, kept by the contact-screen constructor.
     */
    View fabParent;
    /**
     * Supplies resources, the window manager and the dialog context, so every constructor sets it
     * before anything else reads it.
     */
    Activity activity;
    /**
     * Menu item count times the navigation icon width times two. For example, 3 menu items and a
     * 24 px icon give 3 * 24 * 2 = 144.
     */
    int extraIconsWidth;

    /**
     * Call-icons hint for a chat hosted in a ChatMessageFragment. All measuring is posted to the
     * toolbar parent so it runs after layout, when heights and screen positions are known. The
     * catch covers only the synchronous setup. The posted lambda runs later on the UI thread,
     * outside this try.
     */
    public SDKAnimationUtils(CliqUser cliqUser, Activity activity, ChatMessageFragment chatMessageFragment, Toolbar mToolbar, final Chat chatdata, final String chat) {
        try {
            this.activity = activity;
            // If the fragment has no view yet, or the id is absent from it, this line throws and
            // the catch only logs it, so no hint appears.
            this.toolBarParent = (RelativeLayout) chatMessageFragment.getView().findViewById(R.id.toolbarparent);
            this.titleStart = mToolbar.getContentInsetStartWithNavigation();
            this.colorconst2 = ColorConstantsKt.getAppColor(cliqUser);
            // A toolbar without a navigation icon throws on getIntrinsicWidth here, which also
            // ends setup before anything is posted.
            extraIconsWidth = mToolbar.getMenu().size() * mToolbar.getNavigationIcon().getIntrinsicWidth() * 2;

            getRequiredValues();
            toolBarParent.post(() -> {
                // Touch listener given to the dialog. Every touch on the highlighted strip closes
                // the hint, then tries a one-to-one call. Both exits return false, so the event is
                // never reported as consumed.
                View.OnTouchListener callOcl  = (v, event) -> {

                    if(animationDialog != null) {
                        animationDialog.dismiss();
                    }
                    animationDialog = null;

                    // Splits the strip into halves. With a strip 192 px wide, a touch at x 50
                    // gives 50 < 96.0, so true; a touch at x 150 gives false. The flag goes to
                    // makeCall unchanged.
                    boolean isLeft = event.getX() < (v.getWidth() / 2.0f);

                    CliqUser currentUser = cliqUser;
                    // Only a chat whose participant count is 2 tries to call. A null chat, or any
                    // other count, just closes the hint.
                    if(chatdata!=null && chatdata.getPcount() == 2) {

                        // The recipients are stored as a serialized string and parsed by
                        // HttpDataWraper; the cast expects a Hashtable keyed by zuid.
                        Hashtable<String, String> recipients = (Hashtable<String, String>) HttpDataWraper.getObject(ChatServiceUtil.getChatRecipants(cliqUser, chatdata.getChid()));

                        // Exactly one other recipient is required, so the loop below runs once
                        // with that zuid. A null result, an empty map or two or more entries end
                        // the touch without calling.
                        if (recipients == null || recipients.size() != 1) {
                            return false;
                        }

                        for (String zuid : recipients.keySet()) {

                            // An ongoing group call changes the outcome. If this user hosts it,
                            // only a toast is shown; otherwise a confirm dialog asks to leave it
                            // first.
                            CliqUser user = CliqSdk.getAVCallBack().getOngoingGroupCallUser(cliqUser);

                            if (user != null) {
                                String host = CliqSdk.getAVCallBack().getHostId(user);
                                // The user counts as host when its zuid equals the host id,
                                // compared ignoring case. In that case no call is placed.
                                if (user.getZuid().equalsIgnoreCase(host)) {
                                    String toast_message = activity.getString(R.string.chat_groupcall_toast_hosting);
                                    ViewUtil.showToastMessage(activity, toast_message);
                                } else {
                                    // In the confirm dialog, the positive button ends the group
                                    // call for that user and then calls the recipient with the
                                    // same isLeft flag and chat source string. The negative button
                                    // only dismisses.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorConstantsKt.getTheme(currentUser));
                                    builder.setTitle(activity.getString(R.string.chat_groupcall_startcall));
                                    builder.setMessage(activity.getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
                                            .setPositiveButton(activity.getResources().getString(R.string.chat_groupcall_makecall),
                                                    (dialog, id) -> {
                                                        CliqSdk.getAVCallBack().endGroupCall(user);
                                                        CliqSdk.getAVCallBack().makeCall(activity, currentUser, zuid, chatdata.getTitle(), isLeft, chat);
                                                    })
                                            .setNegativeButton(activity.getString(R.string.vcancel), (dialog, id) -> dialog.dismiss())
                                            .create();
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    // The font and button colours are set after show(), because an
                                    // AlertDialog builds its buttons and text views only once it
                                    // is shown.
                                    ThemeUtil.setFont(cliqUser, alertDialog);
                                    ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser);
                                }
                            } else {
                                // With no group call in progress, the recipient is called
                                // directly.
                                CliqSdk.getAVCallBack().makeCall(activity, currentUser, zuid, chatdata.getTitle(), isLeft, chat);
                            }
                        }
                    }
                    return false;
                };

                // Both call icons are looked up in the fragment view. If either is missing,
                // getLocationOnScreen throws inside the posted runnable, where the catch above
                // does not reach.
                View videoCall = chatMessageFragment.getView().findViewById(R.id.action_call_video);
                View audioCall = chatMessageFragment.getView().findViewById(R.id.action_call_audio);
                int[] arr = new int[2];
                // Read here, after layout, so the crop and the dialog both use the toolbar's real
                // height.
                actionBarHeight = toolBarParent.getHeight();
                // The drawing cache gives a bitmap of the whole toolbar parent, and the crop below
                // must stay inside its bounds.
                this.toolBarParent.setDrawingCacheEnabled(true);
                Bitmap bitmap = this.toolBarParent.getDrawingCache();

                int arr1[] = new int[2];
                audioCall.getLocationOnScreen(arr1);
                videoCall.getLocationOnScreen(arr);
                // The crop starts at the video icon's screen x, used as a bitmap x. It spans both
                // icons' widths and the full toolbar height. Example: a toolbar 1080 px wide with
                // the video icon at x 888 and icons 96 px each gives 888 + 192 = 1080, which fits.
                // Any overrun makes createBitmap throw IllegalArgumentException.
                bitmap = Bitmap.createBitmap(bitmap, arr[0], 0, videoCall.getWidth() + audioCall.getWidth(), actionBarHeight);

                // The dialog is sized to the toolbar's width instead of the display width and
                // anchored at y 0. It gets the toolbar height in both height slots, callOcl as its
                // touch listener and no click listener.
                animationDialog = new BelowViewTapAnimationNormal(activity, toolBarParent.getWidth(), displayHeight, arrowHeight, arrowWidth,
                        activity.getString(R.string.fd_call_title),
                        activity.getString(R.string.fd_call_desc, activity.getString(R.string.chat_app_full_name)),
                        bitmap, arr[0], 0, videoCall.getWidth() + audioCall.getWidth(),
                        actionBarHeight, actionBarHeight, DeviceConfig.getStatusBarHeight(), colorconst2, false, null, callOcl,
                        ColorConstants.isDarkTheme(cliqUser)
                ).getAnimationDialog();
                animationDialog.show();


            });
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Long-press hint on a message bubble, used by the fork, reminder and reaction steps. The
     * snapshot and dialog are built in a post on msgtypesholder, so the bubble has been laid out
     * first.
     */
    public SDKAnimationUtils(CliqUser cliqUser, ChatMessageFragment chatActivity, final Activity activity, final String HintTextTitle,
                             final String HintTextDescription, final BaseViewHolder basevh, final HashMap messagemap, int bubbleX, int bubbleY, int bottom, final String animationName ) {
        try {

            this.activity = activity;
            this.bubbleX = bubbleX;
            this.bubbleY = bubbleY;
            this.bottomDown = bottom;

            // A right-side bubble (isLeft false) gets white as the first colour; a left bubble
            // gets the app colour.
            if(!basevh.isLeft()) {
                colorconst1 = "#ffffff";
            }else{
                colorconst1 = ColorConstantsKt.getAppColor(cliqUser);
            }
            colorconst2 = ColorConstantsKt.getAppColor(cliqUser);

            getRequiredValues();
            LinearLayout msgtypesholder = basevh.msgtypesholder;
            msgtypesholder.post(() -> {

                msgtypesholder.setDrawingCacheEnabled(true);

                bmp = msgtypesholder.getDrawingCache();

                // Touch listener for the dialog. A tap does nothing and returns false. A long
                // press closes the hint and opens the real long-press menu for the same message at
                // the touched point.
                AbstractTouchListener o = new AbstractTouchListener() {
                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent touchEvent) {
                        if(animationDialog!=null){
                            animationDialog.dismiss();
                        }
                        animationDialog = null;
                        Rect droidTarget = new Rect();
                        v.getGlobalVisibleRect(droidTarget, new Point());
                        // Converts the view-local touch into screen coordinates by adding the
                        // visible rectangle's origin. A rect at left 40, top 600 with a touch at
                        // (30, 20) gives (70, 620).
                        int X = (int) (droidTarget.left + touchEvent.getX());
                        int Y = (int) (droidTarget.top + touchEvent.getY());

                        chatActivity.onContentLongClick(messagemap, basevh.itemView, basevh.isLeft(), X, Y);
                    }

                };

                // The status-bar shift applies only when bottomDown is nonzero and above the
                // display bottom. Example: display 2400, bottom 2300 and a status bar of 63 move
                // bubbleY from 500 to 563. A bottom of 0, or of 2400 or more, leaves it unchanged.
                if (displayHeight - bottomDown > 0 && bottomDown != 0) {
                    int statusBarHeight = DeviceConfig.getStatusBarHeight();
                    this.bubbleY += statusBarHeight;
                }

                // The bubble's own width and height come from msgtypesholder, and isLeft is passed
                // through with both colours.
                ChatBubbleLongPressAnimation animation =
                        new ChatBubbleLongPressAnimation(activity, displayWidth, displayHeight, arrowHeight, arrowWidth, HintTextTitle, HintTextDescription, bmp,
                                this.bubbleX, this.bubbleY,
                                msgtypesholder.getWidth(), msgtypesholder.getHeight(),
                                actionBarHeight, DeviceConfig.getStatusBarHeight(),
                                colorconst1, colorconst2, basevh.isLeft(),
                                true, o, ColorConstants.isDarkTheme(cliqUser));

                animationDialog = animation.getAnimationDialog();

                animationDialog.show();


            });

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Swipe hint; the caller passes ItemTouchHelper.RIGHT for reply and LEFT for edit. The dialog
     * forwards the user's gesture to a real item-touch helper attached to the chat list, so trying
     * the swipe on the hint drives that helper.
     */
    public SDKAnimationUtils(CliqUser cliqUser, final Activity activity, final String HintTextTitle,
                             final String HintTextDescription, final BaseViewHolder basevh, int bubbleX, int bubbleY, int itemViewX, int itemViewY, int bottom, final String animationName , final ChatViewHolder viewHolder , final int direction, RecyclerItemTouchHelper.RecyclerHelperCallBack recyclerHelperCallBack) {
        try {

            this.activity = activity;
            this.bubbleX = bubbleX;
            this.bubbleY = bubbleY;
            this.itemViewX = itemViewX;
            this.itemViewY = itemViewY;
            this.bottomDown = bottom;


            getRequiredValues();
            LinearLayout msgtypesholder = basevh.msgtypesholder;

            int[] msgtypesholderLoc = new int[2];
            msgtypesholder.getLocationInWindow(msgtypesholderLoc);
            Rect translationoffset = new Rect();
            basevh.msgtypesholder.getGlobalVisibleRect(translationoffset);
            colorconst1 = ColorConstantsKt.getAppColor(cliqUser);

            msgtypesholder.post(() -> {

                msgtypesholder.setDrawingCacheEnabled(true);

                bmp = msgtypesholder.getDrawingCache();

                // bubbleY and itemViewY get the same status-bar offset, under the same rule and
                // example as the long-press constructor.
                if (displayHeight - bottomDown > 0 && bottomDown != 0) {
                    int statusBarHeight = DeviceConfig.getStatusBarHeight();
                    this.bubbleY += statusBarHeight;
                    this.itemViewY += statusBarHeight;
                }

                // Implementing swipe logic

                View itemView = basevh.itemView;
                // Builds the helper for the given direction with the caller's callback, wraps it
                // in MyItemTouchHelper and attaches it to the chat list. Its internal item touch
                // listener is then taken out so the wrapper below can feed it events.
                RecyclerItemTouchHelper recyclerItemTouchHelper = new RecyclerItemTouchHelper(cliqUser, 0, direction, null, recyclerHelperCallBack);
                MyItemTouchHelper itemTouchHelper = new MyItemTouchHelper(cliqUser, recyclerItemTouchHelper);
                itemTouchHelper.attachToRecyclerView(viewHolder.chatRecyclerView,null);
                RecyclerView.OnItemTouchListener onItemViewTouchListener = itemTouchHelper.getmOnItemTouchListener();

                // Wrapper listener given to the dialog; every event it receives is passed on to
                // the helper's own listener.
                RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {

                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        // Each intercepted event first calls SwipeAnimation.virtualDismiss and
                        // tags the list before forwarding. Returning true claims the gesture, so
                        // RecyclerView delivers the rest of it to onTouchEvent below. The hint is
                        // closed and cleared on ACTION_UP.
                        SwipeAnimation.virtualDismiss();
                        viewHolder.chatRecyclerView.setTag("Swipe animation");
                        e.setSource(999);
                        onItemViewTouchListener.onInterceptTouchEvent(viewHolder.chatRecyclerView,e);
                        if (e.getAction() == MotionEvent.ACTION_UP) {
                            if (animationDialog != null) {
                                animationDialog.dismiss();
                            }
                            animationDialog = null;
                        }

                       return true;
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        // Same forwarding for the events of a claimed gesture, without re-tagging
                        // or changing the source.
                        SwipeAnimation.virtualDismiss();

                        onItemViewTouchListener.onTouchEvent(viewHolder.chatRecyclerView,e);
                        if (e.getAction() == MotionEvent.ACTION_UP) {
                            if (animationDialog != null) {
                                animationDialog.dismiss();
                            }
                            animationDialog = null;
                        }

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean b) {
                        // Passes disallow-intercept requests on, so the helper's listener sees
                        // them as it would if it were attached directly.
                        onItemViewTouchListener.onRequestDisallowInterceptTouchEvent(b);
                    }

                };
                SwipeAnimation animation = null;

                animation = new SwipeAnimation(activity, displayWidth, displayHeight,
                        arrowHeight, arrowWidth,HintTextTitle , HintTextDescription,
                        bmp, this.bubbleX, this.bubbleY,
                        msgtypesholder.getWidth(), msgtypesholder.getHeight(),
                        this.itemViewX, this.itemViewY, itemView.getWidth(), itemView.getHeight(),
                        actionBarHeight, DeviceConfig.getStatusBarHeight(),
                        colorconst1,
                        true, onItemTouchListener, ColorConstants.isDarkTheme(cliqUser),direction);


                // A dialog cannot attach to the window of an activity that is finishing, so
                // nothing is shown then.
                if(! activity.isFinishing()){
                    animationDialog = animation.getAnimationDialog();

                    animationDialog.show();
                }

            });

        } catch (Exception e) {
            // If setup throws before the post, the step's preference key goes through setPrefTrue
            // before logging. Failures inside the posted runnable happen later and do not reach
            // this catch.
            AnimationPreferencesUtils.setPrefTrue(animationName);
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Tap hint over a single view. It runs synchronously, so v must already have its final size
     * and screen location when the caller invokes it.
     */
    public SDKAnimationUtils(CliqUser cliqUser, final ChatMessageFragment chatMessageFragment, final Activity activity, final View v, final String HintTextTitle, final String HintTextDescription,
                             final View.OnClickListener onClickListener, final String animationName) {
        try {
            int arr[] = new int[2];
            v.getLocationOnScreen(arr);
            this.activity = activity;
            getRequiredValues();
            // The background is handled before the snapshot. In dark theme the view first gets a
            // 10% white tint. The cache is enabled, and the colour read here is reapplied at full
            // alpha before getDrawingCache is called.
            int colorFrom = v.getDrawingCacheBackgroundColor();
            if(ColorConstants.isDarkTheme(cliqUser)) {
                BackGroundUtils.setBackGroundColor(v, Color.WHITE, 0.1f);
            }
            v.setDrawingCacheEnabled(true);
            BackGroundUtils.setBackGroundColor(v, colorFrom, 1.0f);
            Bitmap bmp = v.getDrawingCache();

            colorconst1 = ColorConstantsKt.getAppColor(cliqUser);

            // This is a reference comparison: only the fragment's own input field takes the
            // keyboard branch, and any other view goes to the click-listener branch.
            if (v == chatMessageFragment.getChatViewHolder().msgEditText) {
                // For the input field, closing the hint opens the keyboard. The onClickListener
                // argument is not used in this branch.
                View.OnClickListener outterOcl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialog != null) {
                            animationDialog.dismiss();
                        }

                        animationDialog = null;
                        ZCUtil.showKeyboard();
                    }
                };

                AboveViewTapWithoutFingerAnimation animation =
                        new AboveViewTapWithoutFingerAnimation(activity, displayWidth, displayHeight,
                            arrowHeight, arrowWidth, HintTextTitle, HintTextDescription, bmp, arr[0],
                            arr[1], v.getWidth(), v.getHeight(),
                            actionBarHeight, DeviceConfig.getStatusBarHeight(),
                                colorconst1, true, outterOcl, ColorConstants.isDarkTheme(cliqUser));
                animationDialog = animation.getAnimationDialog();
            } else {

                // For other views, the hint is closed and cleared first, then the supplied
                // listener runs with the clicked view.
                View.OnClickListener outterOcl = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(animationDialog != null) {
                            animationDialog.dismiss();
                        }
                        animationDialog = null;
                        onClickListener.onClick(v);
                    }
                };
                // The larger side of the view, passed to AboveViewTapAnimation as an extra size. A
                // view 40 wide and 120 tall gives 120.
                int height = Math.max(v.getHeight(), v.getWidth());
                AboveViewTapAnimation animation
                        = new AboveViewTapAnimation(activity, displayWidth, displayHeight,
                        arrowHeight, arrowWidth, HintTextTitle, HintTextDescription, bmp, arr[0],
                        arr[1], v.getWidth(), v.getHeight(),
                        actionBarHeight, DeviceConfig.getStatusBarHeight(),
                        colorconst1, true, outterOcl, height, ColorConstants.isDarkTheme(cliqUser));

                animationDialog = animation.getAnimationDialog();
            }



            // Both branches assign animationDialog, so a single show covers either one.
            animationDialog.show();

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    /**
     * Hint pointing at an arrow image. The snapshot comes from getBitmapFromView, so it has the
     * view's measured size, and the dialog gets 0 as the status-bar height. If setup completes,
     * the bookkeeping lines run; if anything throws, the catch sets the flag the other way
     * instead.
     */
    public SDKAnimationUtils(CliqUser cliqUser, AppCompatActivity activity, View arrowimage, String HintTextTitle, String HintTextDescription, final AnimationPreferencesUtils.ClickListener onClickListener) {
        try {

            this.activity = activity;
            int arr[] = new int[2];
            arrowimage.getLocationOnScreen(arr);

            Bitmap bmp = getBitmapFromView(arrowimage);
            getRequiredValues();

            View.OnClickListener outterOcl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the hint but leaves the static reference set, then reports the click
                    // through onClicked.
                    if(animationDialog != null) {
                        animationDialog.dismiss();
                    }
                    onClickListener.onClicked();

                }
            };

            // This dialog class is read through getAnimationsDialog, and the result is checked for
            // null before show.
            animationDialog = new BelowViewTapAnimationCenterNormal(activity, displayWidth, displayHeight, arrowHeight, arrowWidth,
                    HintTextTitle, HintTextDescription, bmp, arr[0], arr[1], arrowimage.getWidth(), arrowimage.getHeight(),
                    actionBarHeight, 0, ColorConstantsKt.getAppColor(cliqUser), true, outterOcl, null,
                    ColorConstants.isDarkTheme(cliqUser)).getAnimationsDialog();

            if(animationDialog!=null) {
                animationDialog.show();
            }

            // Reached only when nothing above threw. It counts a hint for the day, reports step 24
            // and clears REMOTE_WORK_ANIMATION.
            AnimationPreferencesUtils.increaseValueOfDailyCount(activity);
            AnimationPreferencesUtils.updateAPI(cliqUser, 24);
            AnimationPreferencesUtils.setPrefFalse("REMOTE_WORK_ANIMATION");

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            AnimationPreferencesUtils.setPrefTrue("REMOTE_WORK_ANIMATION");
        }
    }

    /**
     * Call-icons hint for an AppCompatActivity host, with the same flow as the fragment version.
     * The views come from the activity, and the AV callback is checked for null before use.
     */
    public SDKAnimationUtils(CliqUser cliqUser, AppCompatActivity activity, Toolbar mToolbar, final Chat chatdata, final String chat) {
        try {
            this.activity = activity;
            this.toolBarParent = activity.findViewById(R.id.toolbarparent);
            this.titleStart = mToolbar.getContentInsetStartWithNavigation();
            this.colorconst2 = ColorConstantsKt.getAppColor(cliqUser);
            extraIconsWidth = mToolbar.getMenu().size() * mToolbar.getNavigationIcon().getIntrinsicWidth() * 2;

            getRequiredValues();
            toolBarParent.post(() -> {
                View.OnTouchListener callOcl  = (v, event) -> {

                    if(animationDialog != null) {
                        animationDialog.dismiss();
                    }
                    animationDialog = null;

                    boolean isLeft = event.getX() < (v.getWidth() / 2.0f);

                    CliqUser currentUser = cliqUser;
                    if(chatdata!=null && chatdata.getPcount() == 2) {

                        Hashtable<String, String> recipients = (Hashtable<String, String>) HttpDataWraper.getObject(ChatServiceUtil.getChatRecipants(cliqUser, chatdata.getChid()));

                        if (recipients == null || recipients.size() != 1) {
                            return false;
                        }

                        for (String zuid : recipients.keySet()) {

                            AVCallBack avCallBack = CliqSdk.getAVCallBack();
                            // A null callback leaves user null, and the else-if below also needs
                            // the callback. So without one, a touch only closes the hint.
                            CliqUser user = avCallBack != null ? avCallBack.getOngoingGroupCallUser(cliqUser) : null;

                            if (user != null) {
                                String host = avCallBack.getHostId(user);
                                if (user.getZuid().equalsIgnoreCase(host)) {
                                    String toast_message = activity.getString(R.string.chat_groupcall_toast_hosting);
                                    ViewUtil.showToastMessage(activity, toast_message);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorConstantsKt.getTheme(currentUser));
                                    builder.setTitle(activity.getString(R.string.chat_groupcall_startcall));
                                    builder.setMessage(activity.getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
                                            .setPositiveButton(activity.getResources().getString(R.string.chat_groupcall_makecall),
                                                    (dialog, id) -> {
                                                        // The group call is read again when the button is
                                                        // pressed and ended only if one is still active at
                                                        // that moment.
                                                        if (avCallBack.getOngoingGroupCallUser(cliqUser) != null) {
                                                            avCallBack.endGroupCall(avCallBack.getOngoingGroupCallUser(cliqUser));
                                                        }
                                                        avCallBack.makeCall(activity, currentUser, zuid, chatdata.getTitle(), isLeft, chat);
                                                    })
                                            .setNegativeButton(activity.getString(R.string.vcancel), (dialog, id) -> dialog.dismiss())
                                            .create();
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    ThemeUtil.setFont(cliqUser, alertDialog);
                                    ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser);
                                }
                            } else if (avCallBack != null) {
                                avCallBack.makeCall(activity, currentUser, zuid, chatdata.getTitle(), isLeft, chat);
                            }
                        }
                    }
                    return false;
                };

                View videoCall = activity.findViewById(R.id.action_call_video);
                View audioCall = activity.findViewById(R.id.action_call_audio);
                int[] arr = new int[2];
                actionBarHeight = toolBarParent.getHeight();
                this.toolBarParent.setDrawingCacheEnabled(true);
                Bitmap bitmap = this.toolBarParent.getDrawingCache();

                int arr1[] = new int[2];
                audioCall.getLocationOnScreen(arr1);
                videoCall.getLocationOnScreen(arr);
                bitmap = Bitmap.createBitmap(bitmap, arr[0], 0, videoCall.getWidth() + audioCall.getWidth(), actionBarHeight);

                animationDialog = new BelowViewTapAnimationNormal(activity, toolBarParent.getWidth(), displayHeight, arrowHeight, arrowWidth,
                        activity.getString(R.string.fd_call_title),
                        activity.getString(R.string.fd_call_desc, activity.getString(R.string.chat_app_full_name)),
                        bitmap, arr[0], 0, videoCall.getWidth() + audioCall.getWidth(),
                        actionBarHeight, actionBarHeight, DeviceConfig.getStatusBarHeight(), colorconst2, false, null, callOcl,
                        ColorConstants.isDarkTheme(cliqUser)
                ).getAnimationDialog();
                animationDialog.show();


            });
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }


    /**
     * FAB hint for the contact screen. There is no try/catch, so any exception here reaches the
     * caller, which in startInviteAnimation is a posted runnable.
     */
    public SDKAnimationUtils(final CliqUser cliqUser, final ContactActivity activity, View fabParent, final View.OnClickListener onClickListener, String HintTextTitle, String HintTextDescription) {
        this.fabParent = fabParent;
        this.activity = activity;
        int arr[] = new int[2];
        // The location is read synchronously, so fabParent must already be laid out;
        // startInviteAnimation posts on the FAB for that reason.
        fabParent.getLocationOnScreen(arr);

        // Closes and clears the hint, then runs the given listener. startInviteAnimation passes
        // the FAB's own click listener read by reflection.
        View.OnClickListener moreOptionsOnClickListener = v -> {
            if(animationDialog != null) {
                animationDialog.dismiss();
            }
            animationDialog = null;
            onClickListener.onClick(v);

        };

        fabParent.setDrawingCacheEnabled(true);

        Bitmap bmp = fabParent.getDrawingCache();
        getRequiredValues();

        // NewChatAnimation gets only the position, snapshot, texts and display size, with no
        // arrow, action-bar or status-bar values.
        animationDialog = new NewChatAnimation(activity, arr[0], arr[1], true, moreOptionsOnClickListener, bmp, HintTextTitle, HintTextDescription, displayWidth, displayHeight).getAnimationDialog();

        animationDialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size. A view that has not been
     * measured has size 0, and createBitmap throws IllegalArgumentException for a 0 dimension.
     * Layout is called with the view's current bounds, so an attached view keeps its position.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // Debug logging with an empty tag; it does not affect the returned bitmap.
        Log.d("", "combineImages: width: " + view.getWidth());
        Log.d("", "combineImages: height: " + view.getHeight());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Fills arrowHeight, arrowWidth, displayWidth and displayHeight. It throws a
     * NullPointerException if activity has not been set.
     */
    private void getRequiredValues() {
        Drawable dr = activity.getDrawable(android.R.drawable.arrow_down_float);
        arrowHeight = dr.getIntrinsicHeight();
        arrowWidth = dr.getIntrinsicWidth();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display size comes from the default display of the activity's window manager and is
        // stored in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
    }

    /**
     * Entry point for the chat screen; it shows at most one hint per call. The mention hint is
     * checked first, then the chained steps, then the scheduled-message prompts. Each hint step
     * updates the daily count and reports its step number inside its posted runnable, just before
     * construction, so a step that posts nothing is not counted.
     */
    public static void startChatActivityAnimation(final CliqUser cliqUser, final Activity chatAnimationActivity,
                                                  final ChatMessageFragment chatMessageFragment, HashMap messageMap, final int count,
                                                  LinearLayoutManager chatlayoutmanager, final Chat chatdata, final ChatViewHolder viewHolder,
                                                  final View.OnTouchListener onTouchListener,
                                                  WindowInsetValues values, Function0<Boolean> isKeyboardOpen,
                                                  RecyclerItemTouchHelper.RecyclerHelperCallBack recyclerHelperCallBack, ChatViewModel chatViewModel,
                                                  LifecycleOwner lifecycleOwner) {

        // The preferences reference is taken before initAnimationPreferences runs, and every
        // getBoolean below reads through it.
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();
        AnimationPreferencesUtils.initAnimationPreferences(cliqUser, chatAnimationActivity);
            if (AnimationPreferencesUtils.isMentionAnimation(chatAnimationActivity, chatdata)) {
                // Without an input field the mention step posts nothing, and because this is the
                // if branch, no other step runs on this call.
                if (viewHolder.msgEditText != null) {
                    viewHolder.msgEditText.post(() -> {
                        AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                        AnimationPreferencesUtils.updateAPI(cliqUser, 9);
                        SDKAnimationUtils animation =
                                new SDKAnimationUtils(cliqUser, chatMessageFragment, chatAnimationActivity, viewHolder.msgEditText,
                                        chatAnimationActivity.getString(R.string.fd_mention_title), chatAnimationActivity.getString(R.string.fd_mention_desc),
                                        getOnClickListenerVersionGreaterThan14(viewHolder.msgEditText), "MENTION_ANIMATION");
                    });
                }
            } else {
                // In the chain, a step runs only when the previous step's key is false, its own
                // key is true and isApiToShow accepts its number; getBoolean defaults to true.
                // With an empty store, each previous key reads true, so no chained step matches
                // and only the scheduled-message branches can. The fork step also requires
                // isFirstTimeUser.
                if (pref.getBoolean("MENTION_ANIMATION", true) == false && pref.getBoolean("FORK_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 15, "FORK_ANIMATION") && AnimationPreferencesUtils.isFirstTimeUser(pref)) {
                    // The helper always stores the FORK_ANIMATION flag, so this unboxing cast has
                    // a value. The holder and coordinate entries are read only when the flag is
                    // true.
                    HashMap animationdata = SDKAnimationUtils.isForkAnimation(chatAnimationActivity, messageMap, count, chatlayoutmanager, viewHolder, chatdata);
                    if ((boolean) animationdata.get("FORK_ANIMATION")) {
                        // Posted to the chat list, so the hint is built on a later turn of the UI
                        // thread, after the current layout work.
                        viewHolder.chatRecyclerView.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 15);

                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatMessageFragment, chatAnimationActivity,
                                            chatAnimationActivity.getString(R.string.fd_fork_title), chatAnimationActivity.getString(R.string.fd_fork_desc),
                                            (BaseViewHolder) animationdata.get("CHAT_BASEHOLDER_VIEW"),
                                            (HashMap) animationdata.get("CHAT_MESSAGE_MAP"), (int) animationdata.get("LOCATION_X"),
                                            (int) animationdata.get("LOCATION_Y"), (int) animationdata.get("BOTTOM"), "FORK_ANIMATION");

                        });
                    }
                } else if (pref.getBoolean("FORK_ANIMATION", true) == false && pref.getBoolean("SWIPE_RIGHT_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 22, "SWIPE_RIGHT_ANIMATION")) {
                    // Swipe-to-reply uses the swipe constructor with ItemTouchHelper.RIGHT and the
                    // VIEW_HOLDER entry from the helper's map.
                    HashMap animationdata = isSwipeToReplyAnimation(chatAnimationActivity, messageMap, count, chatlayoutmanager, viewHolder, chatdata);
                    if ((boolean) animationdata.get("SWIPE_RIGHT_ANIMATION")) {
                        viewHolder.chatRecyclerView.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 22);
                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatAnimationActivity,
                                            chatAnimationActivity.getString(R.string.fd_swipe_reply_title), chatAnimationActivity.getString(R.string.fd_swipe_reply_desc),
                                            (BaseViewHolder) animationdata.get("CHAT_BASEHOLDER_VIEW"),
                                            (int) animationdata.get("LOCATION_X"),
                                            (int) animationdata.get("LOCATION_Y"), (int) animationdata.get("itemLOCATIONX"), (int) animationdata.get("itemLOCATIONY"),
                                            (int) animationdata.get("BOTTOM"), "SWIPE_RIGHT_ANIMATION",(ChatViewHolder) animationdata.get("VIEW_HOLDER"),
                                            ItemTouchHelper.RIGHT,recyclerHelperCallBack);

                        });
                    }
                } else if (pref.getBoolean("SWIPE_RIGHT_ANIMATION", true) == false && pref.getBoolean("REMINDER_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 20, "REMINDER_ANIMATION")) {
                    // The reminder step reuses the long-press constructor with its own texts and
                    // key.
                    HashMap animationdata = SDKAnimationUtils.isReminderAnimation(chatAnimationActivity, messageMap, count, chatlayoutmanager, viewHolder);
                    if ((boolean) animationdata.get("REMINDER_ANIMATION")) {
                        viewHolder.chatRecyclerView.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 20);

                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatMessageFragment, chatAnimationActivity,
                                            chatAnimationActivity.getString(R.string.fd_reminder_title), chatAnimationActivity.getString(R.string.fd_reminder_desc),
                                            (BaseViewHolder) animationdata.get("CHAT_BASEHOLDER_VIEW"),
                                            (HashMap) animationdata.get("CHAT_MESSAGE_MAP"), (int) animationdata.get("LOCATION_X"),
                                            (int) animationdata.get("LOCATION_Y"), (int) animationdata.get("BOTTOM"),
                                            "REMINDER_ANIMATION");

                        });
                    }
                }

                else if (pref.getBoolean("REMINDER_ANIMATION",true) == false && pref.getBoolean("SWIPE_EDIT_ANIMATION",true) == true && AnimationPreferencesUtils.isApiToShow(pref,23,"SWIPE_EDIT_ANIMATION"))   {

                    // Swipe-to-edit uses the swipe constructor with ItemTouchHelper.LEFT. Its
                    // helper takes no message map or count.
                    HashMap animationdata = isSwipeEditAnimation(cliqUser, chatAnimationActivity, chatlayoutmanager, viewHolder);
                    if ((boolean) animationdata.get("SWIPE_EDIT_ANIMATION")) {
                        viewHolder.chatRecyclerView.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 23);
                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatAnimationActivity,
                                            chatAnimationActivity.getString(R.string.fd_swipe_edit_title), chatAnimationActivity.getString(R.string.fd_swipe_edit_desc),
                                            (BaseViewHolder) animationdata.get("CHAT_BASEHOLDER_VIEW"),
                                            (int) animationdata.get("LOCATION_X"),
                                            (int) animationdata.get("LOCATION_Y"), (int) animationdata.get("itemLOCATIONX"), (int) animationdata.get("itemLOCATIONY"),
                                            (int) animationdata.get("BOTTOM"), "SWIPE_EDIT_ANIMATION",(ChatViewHolder) animationdata.get("VIEW_HOLDER"),
                                            ItemTouchHelper.LEFT,recyclerHelperCallBack);

                        });
                    }
                }else if (pref.getBoolean("SWIPE_EDIT_ANIMATION",true) == false && pref.getBoolean("REACTION_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 18, "REACTION_ANIMATION")) {
                    // isReactionAnimation may itself set REACTION_ANIMATION to false. Then a later
                    // call can move on to the call-layout step.
                    HashMap animationdata = SDKAnimationUtils.isReactionAnimation(cliqUser, chatAnimationActivity, messageMap, count, chatlayoutmanager, viewHolder);
                    if ((boolean) animationdata.get("REACTION_ANIMATION")) {
                        viewHolder.chatRecyclerView.post(() -> {
                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 18);
                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatMessageFragment, chatAnimationActivity,
                                            chatAnimationActivity.getString(R.string.fd_reaction_title), chatAnimationActivity.getString(R.string.fd_reaction_desc),
                                            (BaseViewHolder) animationdata.get("CHAT_BASEHOLDER_VIEW"),
                                            (HashMap) animationdata.get("CHAT_MESSAGE_MAP"), (int) animationdata.get("LOCATION_X"),
                                            (int) animationdata.get("LOCATION_Y"), (int) animationdata.get("BOTTOM"),
                                            "REACTION_ANIMATION");

                        });

                    }
                } else if (pref.getBoolean("REACTION_ANIMATION", true) == false && pref.getBoolean("CALL_LAYOUT_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 12, "CALL_LAYOUT_ANIMATION")) {
                    // Builds the fragment variant of the call-icons hint. "Chats List" is passed
                    // through unchanged to makeCall.
                    boolean showCallLayout = AnimationPreferencesUtils.isCallLayoutAnimation(chatAnimationActivity, chatdata);
                    if (showCallLayout) {
                        viewHolder.mToolbar.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 12);

                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatAnimationActivity, chatMessageFragment, viewHolder.mToolbar, chatdata, "Chats List");

                        });
                    }
                } else if (pref.getBoolean("CALL_LAYOUT_ANIMATION", true) == false && pref.getBoolean("ZOMOJI_ANIMATION", true) == true && AnimationPreferencesUtils.isApiToShow(pref, 10, "ZOMOJI_ANIMATION")) {
                    // Also requires the command-view button container. Its own click listener,
                    // read by reflection, runs when the hint is closed.
                    boolean showZomojiLayout = AnimationPreferencesUtils.isZomojiAnimation(chatAnimationActivity, chatdata);
                    if (showZomojiLayout && viewHolder.commandviewButtonparent != null) {
                        viewHolder.commandviewButtonparent.post(() -> {

                            AnimationPreferencesUtils.increaseValueOfDailyCount(chatAnimationActivity);
                            AnimationPreferencesUtils.updateAPI(cliqUser, 10);

                            SDKAnimationUtils animation =
                                    new SDKAnimationUtils(cliqUser, chatMessageFragment, chatAnimationActivity, viewHolder.commandviewButtonparent,
                                            chatAnimationActivity.getString(R.string.fd_zomoji_title), chatAnimationActivity.getString(R.string.fd_zomoji_desc), getOnClickListenerVersionGreaterThan14(viewHolder.commandviewButtonparent), "ZOMOJI_ANIMATION");
                        });
                    }
                } else if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isScheduledMessageEnabled() &&
                        pref.getBoolean("scheduleMessageBanner", true)) {
                    // The scheduled-message banner is reached only when no earlier branch matched.
                    // Whether it appears is decided by isScheduleMessagePopAllowed with the
                    // keyboard-state function.
                    if (AnimationPreferencesUtils.isScheduleMessagePopAllowed(chatAnimationActivity, isKeyboardOpen)) {
                        viewHolder.sendbuttonparent.post(() -> {
                            ScheduleMessageHelper.INSTANCE.showDiscoveryDialog(cliqUser, chatAnimationActivity,
                                    ColorConstants.isDarkTheme(cliqUser));
                        });
                    }
                } else if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isScheduledMessageEnabled() &&
                        pref.getBoolean("sendScheduleMessageToolTip", true) &&
                        AnimationPreferencesUtils.isSendScheduleMessageTooltipAllowed(chatAnimationActivity)) {

                    // Shows tooltip 101 anchored on the send button after a delay of 750 ms.
                    viewHolder.sendbuttonparent.postDelayed(() -> ScheduleMessageHelper.INSTANCE.showTooltip(cliqUser, chatAnimationActivity, lifecycleOwner, viewHolder.sendbuttonparent, 101, chatViewModel), 750);

                } else if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isScheduledMessageEnabled() &&
                        pref.getBoolean("viewScheduleMessageToolTip", true)) {

                    // The visibility of scheduledMessageParent is checked when the 750 ms delay
                    // ends, not when this branch is chosen.
                    viewHolder.sendbuttonparent.postDelayed(() -> {
                        if (AnimationPreferencesUtils.isViewScheduleMessageTooltipAllowed(chatAnimationActivity, (viewHolder.scheduledMessageParent.getVisibility() == View.VISIBLE))) {
                            ScheduleMessageHelper.INSTANCE.showTooltip(cliqUser, chatAnimationActivity, lifecycleOwner, viewHolder.sendbuttonparent, 201, chatViewModel);
                        }
                    } , 750);
                }
        }
    }
    


    /**
     * Returns a map that always holds the FORK_ANIMATION flag. When the flag is true, the map also
     * holds CHAT_BASEHOLDER_VIEW, LOCATION_X, LOCATION_Y and BOTTOM. CHAT_MESSAGE_MAP is added as
     * soon as the outer gate passes, even if the result stays false.
     */
    public static HashMap isForkAnimation(Activity chatAnimationActivity, HashMap messageMap, final int count, LinearLayoutManager chatlayoutmanager, ChatViewHolder viewHolder, Chat chatdata) {
        HashMap returnvalues = new HashMap();
        returnvalues.put("FORK_ANIMATION", false);
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();
        if (AnimationPreferencesUtils.isInputAreaVisible && messageMap != null && count > 0 && pref.getBoolean("FORK_ANIMATION", true) == true &&
                pref.getBoolean("MENTION_ANIMATION", true) == false && (chatdata == null || !(chatdata instanceof BotChat)) &&
                AnimationPreferencesUtils.isValidToShowAnimation()) {
            returnvalues.put("CHAT_MESSAGE_MAP", messageMap);
            // Only the plain message type qualifies. messageMap must hold an Integer under TYPE,
            // or this unboxing cast throws.
            if ((int) (messageMap.get("TYPE")) == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                // META gate: an empty META passes. A META that parses to a Hashtable whose only
                // key is "mentions" passes. A Hashtable with any other keys, or a value that is
                // not a Hashtable, returns false.
                String META = ZCUtil.getString(messageMap.get("META"));
                Object checkJsonObject = HttpDataWraper.getObject(META);
                if (!(META.isEmpty()) && !(checkJsonObject instanceof Hashtable)) {
                    return returnvalues;
                } else if (!(META.isEmpty())) {
                    Hashtable<String, String> mProfileMap = (Hashtable<String, String>) checkJsonObject;
                    if (!(mProfileMap.size() == 1 && mProfileMap.containsKey("mentions"))) {
                        return returnvalues;
                    }
                }
                // Without a layout manager the position is -1. Whatever holder is found is used
                // only if it is a BaseViewHolder.
                int position = chatlayoutmanager != null ? chatlayoutmanager.findFirstCompletelyVisibleItemPosition() : -1;

                RecyclerView.ViewHolder lastVisiableHolder = viewHolder.chatRecyclerView.findViewHolderForLayoutPosition(position);
                BaseViewHolder chatBaseHolder = null;
                if (lastVisiableHolder instanceof BaseViewHolder) {
                    chatBaseHolder = (BaseViewHolder) lastVisiableHolder;
                }

                if (chatBaseHolder != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    chatAnimationActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int displayHeight = displayMetrics.heightPixels;

                    // The bubble must be wider than 50 dp and at most half the display height. On
                    // a 2400 px display, a bubble 1300 px tall fails and one 1200 px tall passes.
                    if (chatBaseHolder.msgtypesholder.getWidth() > ViewUtil.dpToPx(50) && chatBaseHolder.msgtypesholder.getHeight() <= displayHeight / 2) {
                        returnvalues.put("FORK_ANIMATION", true);
                        // Whenever this helper answers true, it also hides the soft keyboard as a
                        // side effect.
                        ViewUtil.hideSoftKeyboard(chatAnimationActivity);

                        LinearLayout msgtypesholder = chatBaseHolder.msgtypesholder;
                        int[] msgtypesholderLoc = new int[2];
                        msgtypesholder.getLocationOnScreen(msgtypesholderLoc);
                        Rect forkRect = new Rect();
                        msgtypesholder.getGlobalVisibleRect(forkRect);
                        msgtypesholder.getLocationInWindow(new int[2]);

                        Rect footerOffset = new Rect();
                        viewHolder.chatbottom_input_parent.getGlobalVisibleRect(footerOffset);


                        returnvalues.put("CHAT_BASEHOLDER_VIEW", chatBaseHolder);
                        returnvalues.put("LOCATION_X", msgtypesholderLoc[0]);
                        returnvalues.put("LOCATION_Y", msgtypesholderLoc[1]);
                        // The bottom of the input area's visible rect, which the constructor
                        // receives as bottomDown.
                        returnvalues.put("BOTTOM", footerOffset.bottom);
                    }
                }
            }
        }
        return returnvalues;
    }

    /**
     * Differs from the fork check in a few ways. It requires FORK_ANIMATION to be false, does not
     * add CHAT_MESSAGE_MAP, and adds VIEW_HOLDER plus the item view's screen position for the
     * swipe constructor.
     */
    static HashMap isSwipeToReplyAnimation(Activity chatAnimationActivity, HashMap messageMap, final int count, LinearLayoutManager chatlayoutmanager, ChatViewHolder viewHolder, Chat chatdata) {
        HashMap returnvalues = new HashMap();
        returnvalues.put("SWIPE_RIGHT_ANIMATION", false);
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();
        if (messageMap != null && count > 0 && pref.getBoolean("SWIPE_RIGHT_ANIMATION", true) == true &&
                pref.getBoolean("FORK_ANIMATION", true) == false
                && AnimationPreferencesUtils.isInputAreaVisible
                && (chatdata == null || !(chatdata instanceof BotChat)) &&
                AnimationPreferencesUtils.isValidToShowAnimation()) {

            if ((int) (messageMap.get("TYPE")) == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                String META = ZCUtil.getString(messageMap.get("META"));
                Object checkJsonObject = HttpDataWraper.getObject(META);
                if (!(META.isEmpty()) && !(checkJsonObject instanceof Hashtable)) {
                    return returnvalues;
                } else if (!(META.isEmpty()) && checkJsonObject instanceof Hashtable) {
                    Hashtable<String, String> mProfileMap = (Hashtable<String, String>) checkJsonObject;
                    if (!(mProfileMap.size() == 1 && mProfileMap.containsKey("mentions"))) {
                        return returnvalues;
                    }
                }

                int position = chatlayoutmanager != null ? chatlayoutmanager.findFirstCompletelyVisibleItemPosition() : -1;
                RecyclerView.ViewHolder lastVisiableHolder = viewHolder.chatRecyclerView.findViewHolderForLayoutPosition(position);
                BaseViewHolder chatBaseHolder = null;
                if (lastVisiableHolder instanceof BaseViewHolder) {
                    chatBaseHolder = (BaseViewHolder) lastVisiableHolder;
                }

                if (chatBaseHolder != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    chatAnimationActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int displayHeight = displayMetrics.heightPixels;

                    // Only left-side bubbles qualify, and there is no minimum width here, only the
                    // half-display height limit.
                    if (chatBaseHolder.isLeft() && chatBaseHolder.msgtypesholder.getHeight() <= (displayHeight / 2)) {
                        returnvalues.put("SWIPE_RIGHT_ANIMATION", true);
                        ViewUtil.hideSoftKeyboard(chatAnimationActivity);

                        LinearLayout msgtypesholder = chatBaseHolder.msgtypesholder;
                        int[] msgtypesholderLoc = new int[2];
                        msgtypesholder.getLocationOnScreen(msgtypesholderLoc);

                        View itemView = chatBaseHolder.itemView;
                        int itemViewLocation[] = new int[2];
                        itemView.getLocationOnScreen(itemViewLocation);

                        Rect translationoffset = new Rect();
                        msgtypesholder.getGlobalVisibleRect(translationoffset);
                        msgtypesholder.getLocationInWindow(new int[2]);

                        Rect footerOffset = new Rect();
                        viewHolder.chatbottom_input_parent.getGlobalVisibleRect(footerOffset);

                        returnvalues.put("CHAT_BASEHOLDER_VIEW", chatBaseHolder);
                        // The outer view holder is returned so the swipe constructor can attach
                        // its touch helper to chatRecyclerView.
                        returnvalues.put("VIEW_HOLDER", viewHolder);

                        returnvalues.put("LOCATION_X", msgtypesholderLoc[0]);
                        returnvalues.put("LOCATION_Y", msgtypesholderLoc[1]);

                        // Screen position of the whole row. The swipe dialog uses it with the
                        // row's size, apart from the bubble's position.
                        returnvalues.put("itemLOCATIONX",itemViewLocation[0]);
                        returnvalues.put("itemLOCATIONY",itemViewLocation[1]);



                        returnvalues.put("BOTTOM", footerOffset.bottom);
                    }
                }
            }
        }
        return returnvalues;
    }

    /**
     * The same checks as isForkAnimation, but without the mention-key and BotChat prerequisites.
     */
    public static HashMap isReminderAnimation(Activity chatAnimationActivity, HashMap messageMap, final int count, LinearLayoutManager chatlayoutmanager, ChatViewHolder viewHolder) {
        HashMap returnvalues = new HashMap();
        returnvalues.put("REMINDER_ANIMATION", false);
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();
        if (AnimationPreferencesUtils.isInputAreaVisible && messageMap != null && count > 0 && pref.getBoolean("REMINDER_ANIMATION", true) == true && AnimationPreferencesUtils.isValidToShowAnimation()) {
            returnvalues.put("CHAT_MESSAGE_MAP", messageMap);
            if ((int) (messageMap.get("TYPE")) == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                String META = ZCUtil.getString(messageMap.get("META"));
                Object checkJsonObject = HttpDataWraper.getObject(META);
                if (!(META.isEmpty()) && !(checkJsonObject instanceof Hashtable)) {
                    return returnvalues;
                } else if (!(META.isEmpty())) {
                    Hashtable<String, String> mProfileMap = (Hashtable<String, String>) checkJsonObject;
                    if (!(mProfileMap.size() == 1 && mProfileMap.containsKey("mentions"))) {
                        return returnvalues;
                    }
                }
                int position = chatlayoutmanager != null ? chatlayoutmanager.findFirstCompletelyVisibleItemPosition() : -1;

                RecyclerView.ViewHolder lastVisiableHolder = viewHolder.chatRecyclerView.findViewHolderForLayoutPosition(position);
                BaseViewHolder chatBaseHolder = null;
                if (lastVisiableHolder instanceof BaseViewHolder) {
                    chatBaseHolder = (BaseViewHolder) lastVisiableHolder;
                }

                if (chatBaseHolder != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    chatAnimationActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int displayHeight = displayMetrics.heightPixels;

                    if (chatBaseHolder.msgtypesholder.getWidth() > ViewUtil.dpToPx(50) && chatBaseHolder.msgtypesholder.getHeight() <= displayHeight / 2) {
                        returnvalues.put("REMINDER_ANIMATION", true);
                        ViewUtil.hideSoftKeyboard(chatAnimationActivity);

                        LinearLayout msgtypesholder = chatBaseHolder.msgtypesholder;
                        int[] msgtypesholderLoc = new int[2];
                        msgtypesholder.getLocationOnScreen(msgtypesholderLoc);
                        Rect reminderRect = new Rect();
                        msgtypesholder.getGlobalVisibleRect(reminderRect);
                        msgtypesholder.getLocationInWindow(new int[2]);

                        Rect footerOffset = new Rect();
                        viewHolder.chatbottom_input_parent.getGlobalVisibleRect(footerOffset);

                        returnvalues.put("CHAT_BASEHOLDER_VIEW", chatBaseHolder);
                        returnvalues.put("LOCATION_X", msgtypesholderLoc[0]);
                        returnvalues.put("LOCATION_Y", msgtypesholderLoc[1]);
                        returnvalues.put("BOTTOM", footerOffset.bottom);
                    }
                }
            }
        }
        return returnvalues;
    }

    /**
     * Returns the long version code through PackageInfoCompat, or -1 when the package manager
     * cannot find this package.
     */
    public static long getAppVersionCode(Context context) {
        long versionCode;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = PackageInfoCompat.getLongVersionCode(pInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ZohoCliq", "getAppVersionCode: ", e);
            versionCode = -1;
        }
        return versionCode;
    }

    /**
     * Uses the same bubble checks as the fork helper, with extra gates added first.
     */
    public static HashMap isReactionAnimation(CliqUser cliqUser, Activity chatAnimationActivity, HashMap messageMap, final int count, LinearLayoutManager chatlayoutmanager, ChatViewHolder viewHolder) {
        HashMap returnvalues = new HashMap();
        returnvalues.put("REACTION_ANIMATION", false);
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();
        // && binds tighter than ||, so this reads A || (B && C). If isApiToShow declines, or if
        // the version code is over 694 and the user is not a first-time user, the key is set false
        // and false is returned. With isApiToShow true, version 700 and a returning user, the step
        // is closed; with version 600 it continues.
        if (!AnimationPreferencesUtils.isApiToShow(pref, 18, "REACTION_ANIMATION") || getAppVersionCode(chatAnimationActivity) > 694 && !AnimationPreferencesUtils.isFirstTimeUser(pref)) {
            AnimationPreferencesUtils.setPrefFalse("REACTION_ANIMATION");
            return returnvalues;
        }
        // Also requires reactions to be enabled in the client sync configuration.
        if (ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isReactionsEnabled() && AnimationPreferencesUtils.isInputAreaVisible && messageMap != null && count > 0 && pref.getBoolean("REACTION_ANIMATION", true) == true && AnimationPreferencesUtils.isValidToShowAnimation()) {
            returnvalues.put("CHAT_MESSAGE_MAP", messageMap);
            if ((int) (messageMap.get("TYPE")) == ZohoChatContract.MSGTYPE.MESSAGE.ordinal()) {
                String META = ZCUtil.getString(messageMap.get("META"));
                Object checkJsonObject = HttpDataWraper.getObject(META);
                if (!(META.isEmpty()) && !(checkJsonObject instanceof Hashtable)) {
                    return returnvalues;
                } else if (!(META.isEmpty())) {
                    Hashtable<String, String> mProfileMap = (Hashtable<String, String>) checkJsonObject;
                    if (!(mProfileMap.size() == 1 && mProfileMap.containsKey("mentions"))) {
                        return returnvalues;
                    }
                }
                int position = chatlayoutmanager != null ? chatlayoutmanager.findFirstCompletelyVisibleItemPosition() : -1;

                RecyclerView.ViewHolder lastVisiableHolder = viewHolder.chatRecyclerView.findViewHolderForLayoutPosition(position);
                BaseViewHolder chatBaseHolder = null;
                if (lastVisiableHolder instanceof BaseViewHolder) {
                    chatBaseHolder = (BaseViewHolder) lastVisiableHolder;
                }

                if (chatBaseHolder != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    chatAnimationActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int displayHeight = displayMetrics.heightPixels;

                    if (chatBaseHolder.msgtypesholder.getWidth() > ViewUtil.dpToPx(50) && chatBaseHolder.msgtypesholder.getHeight() <= displayHeight / 2) {
                        returnvalues.put("REACTION_ANIMATION", true);

                        ViewUtil.hideSoftKeyboard(chatAnimationActivity);

                        LinearLayout msgtypesholder = chatBaseHolder.msgtypesholder;
                        int[] msgtypesholderLoc = new int[2];
                        msgtypesholder.getLocationOnScreen(msgtypesholderLoc);
                        Rect reactionRect = new Rect();
                        msgtypesholder.getGlobalVisibleRect(reactionRect);
                        msgtypesholder.getLocationInWindow(new int[2]);

                        Rect footerOffset = new Rect();
                        viewHolder.chatbottom_input_parent.getGlobalVisibleRect(footerOffset);

                        returnvalues.put("CHAT_BASEHOLDER_VIEW", chatBaseHolder);
                        returnvalues.put("LOCATION_X", msgtypesholderLoc[0]);
                        returnvalues.put("LOCATION_Y", msgtypesholderLoc[1]);
                        returnvalues.put("BOTTOM", footerOffset.bottom);
                    }
                }
            }
            // Returns the same map as the fall-through return below, whatever the inner checks
            // decided.
            return returnvalues;
        }
        return returnvalues;
    }

    /**
     * Differs from the other helpers in several ways. It skips the message-map, count, input-area
     * and META checks and does not hide the keyboard. It asks canAllowEdit about the adapter item
     * at the first completely visible position, and takes the half-height limit from
     * DeviceConfig.getDeviceHeight.
     */
    private static HashMap isSwipeEditAnimation(CliqUser cliqUser, Activity chatAnimationActivity, LinearLayoutManager chatlayoutmanager, ChatViewHolder viewHolder) {

        HashMap returnvalues = new HashMap();
        returnvalues.put("SWIPE_EDIT_ANIMATION", false);
        SharedPreferences pref = AnimationPreferencesUtils.INSTANCE.getAnimationPref();

        if(chatlayoutmanager != null) {

            int position = chatlayoutmanager.findFirstCompletelyVisibleItemPosition();

            RecyclerView.ViewHolder lastVisiableHolder = viewHolder.chatRecyclerView.findViewHolderForLayoutPosition(position);

            BaseViewHolder chatBaseHolder = null;

            if (lastVisiableHolder instanceof BaseViewHolder) {
                chatBaseHolder = (BaseViewHolder) lastVisiableHolder;
            }

            if (chatBaseHolder != null) {

                // Assumes the chat list's adapter is a ChatMessageAdapter. The item is read at the
                // same position as the holder, so both describe the same row.
                ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) viewHolder.chatRecyclerView.getAdapter();

                    int displayHeight = DeviceConfig.getDeviceHeight();

                    HashMap currentitem = chatMessageAdapter.getItem(position);

                    // The item's _id is converted to an int and then joined with "" to form the id
                    // string that canAllowEdit receives.
                    int MESSAGE_ID = ZCUtil.getInteger(currentitem.get("_id"));


                // Any of the conditions failing here leaves the flag false without adding any
                // coordinates.
                if (pref.getBoolean("SWIPE_EDIT_ANIMATION", true)== true && ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isEditMessageEnabled()
                        && ChatServiceUtil.canAllowEdit(cliqUser, MESSAGE_ID + "") && chatBaseHolder.msgtypesholder.getHeight() <= displayHeight / 2 &&
                        AnimationPreferencesUtils.isValidToShowAnimation()) {

                    returnvalues.put("SWIPE_EDIT_ANIMATION", true);

                    LinearLayout msgtypesholder = chatBaseHolder.msgtypesholder;
                    int[] msgtypesholderLoc = new int[2];
                    msgtypesholder.getLocationOnScreen(msgtypesholderLoc);

                    View itemView = chatBaseHolder.itemView;
                    int itemViewLocation[] = new int[2];
                    itemView.getLocationOnScreen(itemViewLocation);

                    Rect footerOffset = new Rect();
                    viewHolder.chatbottom_input_parent.getGlobalVisibleRect(footerOffset);

                    returnvalues.put("CHAT_BASEHOLDER_VIEW", chatBaseHolder);
                    returnvalues.put("VIEW_HOLDER", viewHolder);
                    returnvalues.put("LOCATION_X", msgtypesholderLoc[0]);
                    returnvalues.put("LOCATION_Y", msgtypesholderLoc[1]);

                    returnvalues.put("itemLOCATIONX",itemViewLocation[0]);
                    returnvalues.put("itemLOCATIONY",itemViewLocation[1]);

                    returnvalues.put("BOTTOM", footerOffset.bottom);
                }

            }

        }


        return returnvalues;
    }

    // Reads the click listener currently set on the view through reflection
    private static View.OnClickListener getOnClickListenerVersionGreaterThan14(View view) {
        // Reads View's mListenerInfo field, then that object's mOnClickListener. The result is
        // null when the view has no listener info, or when one of the three caught reflection
        // exceptions is thrown.
        try {
            Field listenerInfoField = Class.forName("android.view.View").getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                listenerInfo = listenerInfoField.get(view);
            }
            Field clickListenerField = Class.forName("android.view.View$ListenerInfo").getDeclaredField("mOnClickListener");
            if (clickListenerField != null && listenerInfo != null) {
                return (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            Log.e("ZohoCliq", e.toString());
        }
        return null;
    }


    /**
     * Invite hint on the contact screen. After initAnimationPreferences, isInviteAnimation decides
     * from the activity and bundle. The work is posted on the FAB so its location and size are
     * known, then it counts a hint, reports step 5 and builds the FAB constructor with the FAB's
     * own click listener.
     */
    public static void startInviteAnimation(final CliqUser cliqUser, final ContactActivity inviteAnimationActivity, Bundle b, final FloatingActionButton contactinvitefab) {
        AnimationPreferencesUtils.initAnimationPreferences(cliqUser, inviteAnimationActivity);
        if (AnimationPreferencesUtils.isInviteAnimation(inviteAnimationActivity, b)) {
            contactinvitefab.post(() -> {

                AnimationPreferencesUtils.increaseValueOfDailyCount(inviteAnimationActivity);
                AnimationPreferencesUtils.updateAPI(cliqUser, 5);
                SDKAnimationUtils animation
                        = new SDKAnimationUtils(cliqUser, inviteAnimationActivity, contactinvitefab, getOnClickListenerVersionGreaterThan14(contactinvitefab), inviteAnimationActivity.getString(R.string.fd_invite_title), inviteAnimationActivity.getString(R.string.fd_invite_desc));

            });

        }
    }


}
