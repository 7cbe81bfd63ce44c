/*
 * Binds the custom message chat rows (layout themes 0 to 10) and the live call card to their view
 * holders. Every method is static, and any state that lasts from one bind to the next lives on the
 * holders. Most theme handlers follow the same path. They read the thumbnail, title and button
 * entries from the meta's usermessagedetails table and render the body through handleText. They
 * load any thumbnail through displayImage and show the first button inline, with the rest behind
 * an overflow dialog. They finish by calling handleThemeClick and then handleNavigation. Themes 0
 * and 10 instead pass the parsed message parts to a FormattedMessageAdapter2 in a nested
 * RecyclerView, and handlePrimeTime keeps a Timer and a Handler on its holder that are cancelled
 * before each rebind.
 */
package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.AppActivityType;
import com.zoho.cliq.chatclient.CliqUser;
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.image.CliqImageUrls;
import com.zoho.cliq.chatclient.image.CliqImageUtil;
import com.zoho.cliq.chatclient.models.FormattedMessage;
import com.zoho.cliq.chatclient.parser.MentionParser2;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ButtonAdapter2;
import com.zoho.cliq.chatclient.ui.adapter.FormattedMessageAdapter2;
import com.zoho.cliq.chatclient.ui.chat.ActImagePreview;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.FormattedMsgItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.interfaces.PrimeTimeListener;
import com.zoho.cliq.chatclient.ui.interfaces.PrimeTimeVHolderCallBack;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.PrimeTimeViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme0ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme10ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme1ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme2ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme3ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme4ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme5ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme6ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme7ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme8ViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.Theme9ViewHolder;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Holds no instance state. Anything that must persist between binds, such as timers, handlers,
 * layout managers and touch listeners, is stored on the holder or view passed in. Each bind
 * therefore overwrites or clears whatever an earlier bind of the same recycled holder left behind.
 */
public class CustomMessagesHandler2 {

    /**
     * Theme numbers for which isPreviewThumbnail returns true. The array is scanned linearly, so
     * the order of its entries does not matter. Themes 3 and 6 both read the thumbnail_preview_url
     * and thumbnail_preview_id keys instead of the plain thumbnail keys.
     */
    private static final int[] PREVIEWTHUMBTHEMES = {0, 3, 6};

    /**
     * Binds theme 1: a text body plus an optional extra area holding a thumbnail, a title and a
     * button row. The extra area is hidden outright when none of its parts is present. metaobj
     * must contain a usermessagedetails Hashtable. Without one, the first get call throws before
     * any view is touched. That exception reaches the caller, because only button parsing is
     * guarded. Unlike the later themes, the inline button sends its action through
     * handleButtonClick, without passing the tapped view.
     */
    public static void handleTheme1(final CliqUser cliqUser,final int appThemeNo, final String appColor,
            final Activity context, final boolean isDarkTheme, final Theme1ViewHolder parent, final Hashtable metaobj,
            final String msg, final String chid, final String msguid, final String time,
            final boolean istempmsg, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime, final String orgId,
                                               final AdapterUtilCallBack adapterUtilCallBack) {

        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        // A thumbnail can arrive as a full URL or as an id, and the URL wins when both are
        // present. Hashtable.get returns null for an absent key, and that null is what the
        // visibility checks below test.
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList cbuttons_arr;
        // Button parsing is the only guarded step. Any exception from getButtonObject is logged
        // and the list is set to null. A null list hides the button row, so a malformed buttons
        // value does not abort the whole bind.
        try {
            Object buttons = usermessagedetails.get("buttons");
            cbuttons_arr = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            cbuttons_arr = null;
        }
        // Anonymous listeners can capture only effectively final locals, so the try/catch result
        // is copied into a final variable before any listener is built.
        final ArrayList finalbuttonslist = cbuttons_arr;

        // REVISION falls back to -1 when the message map has no such key. handleText treats any
        // value of 0 or less as the old html-like format. Only values of 1 or more get
        // quick-button reformatting, so -1 and 0 both take the old path.
        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        // The body text is set before handleThemeClick runs. handleThemeClick posts a check of
        // this view's line count and ellipsis, and that check needs the final text already in
        // place.
        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        // A thumbnail, a title or a parsed button list is enough to show the extra area. When all
        // are absent the area is hidden and none of its inner views are touched.
        if (thumbnail_url != null || thumbnail_id != null || msg_title != null || finalbuttonslist != null) {

            parent.customMsgExtraView.setVisibility(View.VISIBLE);

            if (thumbnail_url != null || thumbnail_id != null) {
                parent.customMsgImage.setVisibility(View.VISIBLE);
                // Worked case: with thumbnail_url u and thumbnail_id 7, the string is u and
                // isthumbnail is false. With only the id present, the string is 7 and isthumbnail
                // is true. The "" + prefix turns any Object value into its String form.
                String actualthumbid = thumbnail_url != null
                        ? ("" + thumbnail_url) : ("" + thumbnail_id);
                // The thumbnail is clickable for preview and is not cropped to a circle. Passing
                // the holder and position lets displayImage skip painting when the holder has been
                // rebound to another row before the file is ready.
                displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage,
                        actualthumbid, thumbnail_url == null, true, false, itemClickListener,
                        parent, messagemap, position);
            } else {
                parent.customMsgImage.setVisibility(View.GONE);
            }

            if (msg_title != null) {
                parent.customMgTitle.setVisibility(View.VISIBLE);
                // In this theme the title is shown as plain text after html entity unescaping. No
                // mention, smiley or markup parsing is applied to it.
                ViewUtil.setFont(cliqUser, parent.customMgTitle, FontUtil.getTypeface("Roboto-Medium"));
                CharSequence title = "" + msg_title;
                parent.customMgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
            } else {
                parent.customMgTitle.setVisibility(View.GONE);
            }

            if (finalbuttonslist != null) {

                parent.customMsgButtonHolder.setVisibility(View.VISIBLE);

                // The spinner and tick are tinted with appColor in SRC_IN mode, so only their
                // shapes keep alpha and every painted pixel takes that colour. Color.parseColor
                // throws IllegalArgumentException when appColor is not a parseable colour string,
                // and nothing here catches it.
                parent.customMsgButtonProgress.getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
                parent.customMsgButtonTick.setColorFilter(
                        Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

                parent.customMsgButtonProgress.getIndeterminateDrawable()
                        .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
                parent.customMsgButtonTick.setColorFilter(
                        Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

                // With exactly one button the overflow view is hidden; with more, it opens a
                // dialog of the remaining labels. The inline button below reads index 0, so a
                // non-null list is expected to hold at least one entry.
                if (finalbuttonslist.size() == 1) {
                    parent.customMsgButtonMoreView.setVisibility(View.GONE);
                } else {
                    parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                    // The overflow view gets its own gesture handling. A single tap opens the
                    // dialog. Long press and double tap are forwarded to the row listener, so the
                    // row still reacts to them in that area.
                    parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The pressed state is set by hand on DOWN and cleared on UP, so the
                            // view's pressed drawable shows during the touch. The event then goes
                            // to the base listener, which detects the gestures overridden below.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                v.setPressed(true);
                            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.setPressed(false);
                            }
                            return super.onTouch(v, event);
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // The dialog is built fresh on each tap and styled with the
                            // user-specific theme from ColorConstantsKt. Its items come from the
                            // button list captured when the row was bound.
                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                    context, (ColorConstantsKt.getTheme(cliqUser)));
                            builderSingle.setTitle(context.getResources().getString(
                                    R.string.cliq_chat_custommessage_dialog_title));
                            // Labels start at index 1 because the first button is already shown
                            // inline. Dialog row which therefore maps to list index which + 1. For
                            // buttons [A, B, C] the dialog shows B and C, and tapping C (which is
                            // 1) reads entry 2.
                            String[] morebuttons = getMoreButtonTextList(finalbuttonslist, 1);
                            builderSingle.setItems(morebuttons,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                            // If no app span callback is registered, the tap is
                                            // ignored. Otherwise the callback receives the
                                            // button's action table, its index as a string, the
                                            // chat and message identifiers, the temp flag and
                                            // existing_stime.
                                            if (UiSdk.getAppSpanCallBack() != null) {
                                                UiSdk.getAppSpanCallBack().handleButtonClick(
                                                        cliqUser,context,
                                                        (Hashtable) buttoninfo.get("action"),
                                                        chid, msguid, time,
                                                        ZCUtil.getString(buttoninfo.get("index")),
                                                        istempmsg, "click", existing_stime);
                                            }
                                        }
                                    });
                            builderSingle.show();
                            return false;
                        }

                        @Override
                        public void onLongClick(View v, MotionEvent e) {
                            if (itemClickListener != null) {
                                // Long-press coordinates are the view's global visible left and
                                // top plus the touch offset inside the view. For a visible rect
                                // starting at (40, 300) and a touch at (12, 8), rav is 52 and rab2
                                // is 308.
                                Rect viewRect = new Rect();
                                v.getGlobalVisibleRect(viewRect);
                                int rav = (int) (viewRect.left + e.getX());
                                int rab2 = (int) (viewRect.top + e.getY());
                                // The row's itemView is reported rather than the touched button,
                                // so the listener receives the whole message row and its side.
                                itemClickListener.onContentLongClick(messagemap,
                                        ((Theme1ViewHolder) parent).itemView,
                                        parent.isLeft(), rav, rab2);
                            }
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            // A double tap here reacts to the message identified by its adapter
                            // position and message map, the same as a double tap elsewhere on the
                            // row.
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                            return true;
                        }

                        @Override
                        public boolean onClick(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }

                // The first parsed button is the inline one. Its table is captured once, and the
                // tap handler below uses it for the label, action and index.
                final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
                parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));

                parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        if (UiSdk.getAppSpanCallBack() != null) {
                            // The inline tap fires the action at once. Themes 2 to 10 use
                            // handleButtonClickWithLoader instead and also pass the tapped view.
                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser,context,
                                    (Hashtable) buttoninfo.get("action"), chid, msguid, time,
                                    ZCUtil.getString(buttoninfo.get("index")),
                                    istempmsg, "click", existing_stime);
                        }
                        return true;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme1ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }
                });

            } else {
                // A holder recycled from a row that had buttons would otherwise keep them, so the
                // button holder is hidden explicitly here.
                parent.customMsgButtonHolder.setVisibility(View.GONE);
            }
        } else {
            // Hiding the whole extra area also hides the thumbnail, title and buttons inside it,
            // so they need no separate reset on this path.
            parent.customMsgExtraView.setVisibility(View.GONE);
        }

        // The title view is passed only when a title was set, so handleThemeClick checks title
        // ellipsis only for a title that is shown. Otherwise the decision rests on the body alone.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMgTitle : null, position);

        // Navigation is bound last. Its view starts hidden and reappears only when the message's
        // META holds more than one entry.
        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 2 ──────────────────────────────────────────────────────────────

    public static void handleTheme2(final CliqUser cliqUser,final int appThemeNo, final Activity context,
            final boolean isDarkTheme, final String appColor, final String orgId,
            final Theme2ViewHolder parent, final Hashtable metaobj, final String msg,
            final String chid, final String msguid, final String time,
            final boolean istempmsg, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime, AdapterUtilCallBack adapterUtilCallBack) {

        // Binds theme 2, which differs from theme 1 mainly in layout. The thumbnail sits in its
        // own holder, and the body is capped at two lines beside an image and at four without one.
        // The inline button fires through the loader-aware callback. Title, button and overflow
        // rules match theme 1.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        // The line cap depends on the thumbnail: two lines with an image, four without, both
        // ending in an ellipsis. The cap feeds the ellipsis result that handleThemeClick reads
        // later, so a long body beside an image gets the tap-to-open listener sooner.
        if (thumbnail_url != null || thumbnail_id != null) {
            parent.customMsgMsg.setMaxLines(2);
            parent.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_url != null
                    ? ("" + thumbnail_url) : ("" + thumbnail_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_url == null, true, false, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
            parent.customMsgMsg.setMaxLines(4);
            parent.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);
        }

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            CharSequence title = "" + msg_title;
            parent.customMsgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            // A recycled holder may still show the spinner or tick from an earlier loader run.
            // Both are hidden and the label restored before the new button is bound.
            parent.customMsgButtonProgress.setVisibility(View.GONE);
            parent.customMsgButtonTick.setVisibility(View.GONE);
            parent.customMsgButton1Text.setVisibility(View.VISIBLE);

            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                // Same overflow gestures as theme 1. Index 0 is again left out of the dialog
                // because it is the inline button.
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The which + 1 offset matches the start index of 1 used
                                        // for the labels, so each dialog row fires the button
                                        // whose label it shows.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser,
                                                    context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme2ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.customMsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));

            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // Unlike theme 1, the tapped view v goes to the callback together with the
                        // message identifiers, and the final argument is null. The handler then
                        // returns false.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        // The anchor is the row itemView, cast through the theme's holder type,
                        // and the side comes from isLeft.
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme2ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });

        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // Same wiring as theme 1: the title view is passed only when a title exists.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 3 ──────────────────────────────────────────────────────────────

    public static void handleTheme3(final CliqUser cliqUser,final int appThemeNo, final boolean isDarkTheme,
            final Activity context, final String appColor, final String orgId,
            final Theme3ViewHolder parent, final Hashtable metaobj, final String msg,
            final String chid, final String msguid, final String time,
            final boolean istempmsg, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime, AdapterUtilCallBack adapterUtilCallBack) {

        // Binds theme 3. It reads the preview thumbnail keys instead of the plain ones and renders
        // the title through html parsing. The body is capped at two lines with an image and four
        // without, and no ellipsize mode is set in this theme. A divider line is shown only when
        // an overflow list exists.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_preview_url = usermessagedetails.get("thumbnail_preview_url");
        final Object thumbnail_preview_id = usermessagedetails.get("thumbnail_preview_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        // Only the preview URL or id is considered here, so a message carrying just thumbnail_url
        // shows no image in this theme.
        if (thumbnail_preview_url != null || thumbnail_preview_id != null) {
            parent.customMsgMsg.setMaxLines(2);
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_preview_url != null
                    ? ("" + thumbnail_preview_url) : ("" + thumbnail_preview_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_preview_url == null, true, false, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
            parent.customMsgMsg.setMaxLines(4);
        }

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            // The title is unescaped, parsed as html and then flattened by "" + into a plain
            // String. Escaped tags are resolved and then stripped: &lt;b&gt;Hi&lt;/b&gt; becomes
            // <b>Hi</b> and finally plain Hi, with no bold span kept.
            Spanned spannedTitle = Html.fromHtml("" + ZCUtil.unescapeHtml("" + msg_title));
            parent.customMsgTitle.setText("" + spannedTitle);
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            // lineview separates the inline button from the overflow. With one button there is no
            // overflow, so both are hidden together; with more, both are shown.
            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
                parent.lineview.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.lineview.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dialog rows are offset by one, as in theme 1, because
                                        // the first button is already inline.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme3ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // Loader-aware dispatch, as in theme 2. Unlike theme 2, this theme does
                        // not reset the spinner, tick or label before binding.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme3ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });
        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // The title view is handed over only when a title exists, as in the earlier themes.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 4 ──────────────────────────────────────────────────────────────

    public static void handleTheme4(final CliqUser cliqUser,final Activity context, final int appThemeNo,
            final boolean isDarkTheme, final AdapterUtilCallBack adapterUtilCallBack,
            final String orgId, final String appColor, final Theme4ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 4, which has the fullest text handling. The thumbnail is cropped to a
        // circle, and the title goes through the same mention and smiley parsers as the body. A
        // single tap on the body opens the formatted message screen. lineview is shown whenever
        // buttons exist, except when there is exactly one.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        // handleText ends by clearing focusable, clickable and long-clickable on this view. These
        // three calls must therefore stay after the handleText call; placed before it, they would
        // be undone and the body could not be tapped.
        parent.customMsgMsg.setFocusable(true);
        parent.customMsgMsg.setClickable(true);
        parent.customMsgMsg.setLongClickable(true);

        // A single tap on the body opens the formatted message screen with the row's map and meta.
        // Long press and double tap are forwarded to the row listener, as on the buttons.
        parent.customMsgMsg.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                itemClickListener.launchFormattedMessageActivity(messagemap, metaobj);
                return false;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {
                if (itemClickListener != null) {
                    Rect viewRect = new Rect();
                    v.getGlobalVisibleRect(viewRect);
                    int rav = (int) (viewRect.left + e.getX());
                    int rab2 = (int) (viewRect.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap,
                            ((Theme4ViewHolder) parent).itemView,
                            parent.isLeft(), rav, rab2);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return false;
            }
        });

        if (thumbnail_url != null || thumbnail_id != null) {
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            // Only the image case caps the body at two lines here. The ellipsize mode set just
            // below applies on both paths.
            parent.customMsgMsg.setMaxLines(2);
            String actualthumbid = thumbnail_url != null
                    ? ("" + thumbnail_url) : ("" + thumbnail_id);
            // The two trailing true values make the image clickable for preview and cropped to a
            // circle.
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_url == null, true, true, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
        }

        parent.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));

            // The title goes through a short form of the body pipeline. Worked case: with REVISION
            // -1, quick-button reformatting is skipped (it needs 1 or more) and mention parsing
            // runs in recursive mode (0 or less). With REVISION 2 the markdown is reformatted and
            // parsing is not recursive.
            String title = QuickButtonParser.reformatQuickbuttonMarkDown(REVISION >= 1, "" + msg_title);
            boolean recursive = REVISION <= 0;
            Spannable mentionTitle = MentionParser2.parseHtmlData(cliqUser, messagemap, false,
                    context, title, parent.customMsgTitle, false, true, 0,
                    false, null, chid, recursive,
                    MarkDownUtil.customSpanCallBack, "msg_mention");

            // The mention result is passed on as a String, so the smiley parser starts from its
            // text. The Spannable it returns is what the title shows.
            Spannable smileyTitle = SmileyParser2.getInstance().addMessageSmileySpans(
                    parent.customMsgTitle, "" + mentionTitle, orgId);

            parent.customMsgTitle.setText(smileyTitle);
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            // Leftover loader state on a recycled holder is cleared, as in theme 2, before the
            // label is set.
            parent.customMsgButtonProgress.setVisibility(View.GONE);
            parent.customMsgButtonTick.setVisibility(View.GONE);
            parent.custommsgButton1Text.setVisibility(View.VISIBLE);

            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            // lineview is turned on first and turned off again in the single-button branch, so its
            // final state depends only on the button count.
            parent.lineview.setVisibility(View.VISIBLE);
            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
                parent.lineview.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which + 1 maps each dialog row back past the inline
                                        // first button.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme4ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // The tapped view goes to the loader-aware callback. Long press and double
                        // tap below mirror the body's handling.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme4ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });
        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // The body and, when present, the title feed the ellipsis check in handleThemeClick.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent, messagemap, itemClickListener);
    }

    // ─── Theme 5 ──────────────────────────────────────────────────────────────

    public static void handleTheme5(final CliqUser cliqUser,final Activity context, final int appThemeNo,
            final boolean isDarkTheme, final AdapterUtilCallBack adapterUtilCallBack,
            final String orgId, final String appColor, final Theme5ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 5. The thumbnail is drawn with no broken-image view and no touch handling,
        // and the button spinner, tick and label are painted white instead of the app colour. The
        // title is shown as unescaped plain text.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        if (thumbnail_url != null || thumbnail_id != null) {
            String actualthumbid = thumbnail_url != null
                    ? ("" + thumbnail_url) : ("" + thumbnail_id);
            // This overload has no broken-image view and ignores download failure. The two false
            // values mean the image is neither clickable nor circular.
            displayImage(cliqUser,context, parent.customMsgImage, actualthumbid,
                    thumbnail_url == null, false, false,
                    itemClickListener, parent, messagemap, position);
        } else {
            // Without a thumbnail the drawable is cleared, so a recycled holder does not keep the
            // previous row's image. The view's visibility is not changed.
            parent.customMsgImage.setImageDrawable(null);
        }

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            CharSequence title = "" + msg_title;
            parent.customMsgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            // The spinner and tick are tinted white, and the label is set to white below. appColor
            // is not used for the buttons in this theme.
            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.WHITE, PorterDuff.Mode.SRC_IN);

            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dialog rows are offset by one, as in the other
                                        // inline-button themes.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(
                                                    cliqUser,context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme5ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
            parent.custommsgButton1Text.setTextColor(Color.WHITE);
            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // The first button dispatches through the loader-aware callback with its
                        // view, as in themes 2 to 4.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme5ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });
        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // Body and title are checked for ellipsis as in the other text themes.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent, messagemap, itemClickListener);
    }

    // ─── Theme 6 ──────────────────────────────────────────────────────────────

    public static void handleTheme6(final CliqUser cliqUser,final Activity context, final boolean isDarkTheme,
            final int appThemeNo, final AdapterUtilCallBack adapterUtilCallBack,
            final String orgId, final String appColor, final Theme6ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 6. It reads the preview thumbnail keys and shows no title and no inline
        // button. When buttons exist, only the overflow view is shown, and its dialog lists every
        // button. REVISION is resolved first here, with the same -1 default as the other themes.
        int REVISION = -1;
        if (messagemap.containsKey("REVISION")) {
            REVISION = ZCUtil.getInteger(messagemap.get("REVISION"));
        }

        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_preview_url = usermessagedetails.get("thumbnail_preview_url");
        final Object thumbnail_preview_id = usermessagedetails.get("thumbnail_preview_id");
        usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        // The image sits in a holder that is toggled as a whole, and it stays clickable and
        // uncropped.
        if (thumbnail_preview_url != null || thumbnail_preview_id != null) {
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_preview_url != null
                    ? ("" + thumbnail_preview_url) : ("" + thumbnail_preview_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_preview_url == null, true, false,
                    itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
        }

        // The overflow view is shown for any non-null list, including a single button, because
        // here it is the only way to reach the buttons.
        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);

            // No onTouch override is added, so this view gets no manual pressed-state handling and
            // gestures go straight to the base listener.
            parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                            context, (ColorConstantsKt.getTheme(cliqUser)));
                    builderSingle.setTitle(context.getResources().getString(
                            R.string.cliq_chat_custommessage_dialog_title));
                    // Start index 0 lists every label, and dialog row which maps straight to list
                    // index which. For [A, B], tapping row 0 fires A.
                    final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 0);
                    builderSingle.setItems(buttonlist,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which);
                                    if (UiSdk.getAppSpanCallBack() != null) {
                                        UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                (Hashtable) buttoninfo.get("action"),
                                                chid, msguid, time,
                                                ZCUtil.getString(buttoninfo.get("index")),
                                                istempmsg, "click", existing_stime);
                                    }
                                }
                            });
                    builderSingle.show();
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme6ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // No title view is passed, so the tap-to-open listener depends only on the body's ellipsis
        // and line count, or on formattedmsg in the meta.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent, messagemap, itemClickListener);
    }

    // ─── Theme 7 ──────────────────────────────────────────────────────────────

    public static void handleTheme7(final CliqUser cliqUser,final Activity context, final int appThemeNo,
            final boolean isDarkTheme, final AdapterUtilCallBack adapterUtilCallBack,
            final String orgId, final String appColor, final Theme7ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 7. It uses the plain thumbnail keys in an image holder and an unescaped
        // plain-text title, and tints the spinner and tick with appColor. The first button is
        // inline and the rest go to an overflow, with a divider shown only when the overflow
        // exists.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        if (thumbnail_url != null || thumbnail_id != null) {
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_url != null
                    ? ("" + thumbnail_url) : ("" + thumbnail_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_url == null, true, false, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
        }

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            CharSequence title = "" + msg_title;
            parent.customMsgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            // lineview is made visible for any button list and hidden again when only one button
            // exists.
            parent.lineview.setVisibility(View.VISIBLE);

            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
                parent.lineview.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dialog row which maps to list index which + 1, since the
                                        // first entry is shown inline.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme7ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // Loader-aware dispatch with the tapped view. This theme does not reset
                        // the spinner, tick or label before binding.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme7ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });

        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // Body and optional title feed the ellipsis check, then navigation is bound.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 8 ──────────────────────────────────────────────────────────────

    public static void handleTheme8(final CliqUser cliqUser,final Activity context, final int appThemeNo,
            final AdapterUtilCallBack adapterUtilCallBack, final String orgId,
            final boolean isDarkTheme, final String appColor, final Theme8ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 8 with the preview thumbnail keys. Unlike themes 3 and 6, the image view
        // itself is shown or hidden rather than a surrounding holder. Buttons and title follow the
        // same rules as theme 7.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_preview_url = usermessagedetails.get("thumbnail_preview_url");
        final Object thumbnail_preview_id = usermessagedetails.get("thumbnail_preview_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        if (thumbnail_preview_url != null || thumbnail_preview_id != null) {
            // The image view is made visible before the load starts. displayImage hides it again
            // if the download fails.
            parent.customMsgImage.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_preview_url != null
                    ? ("" + thumbnail_preview_url) : ("" + thumbnail_preview_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_preview_url == null, true, false, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImage.setVisibility(View.GONE);
        }

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            CharSequence title = "" + msg_title;
            parent.customMsgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            parent.lineview.setVisibility(View.VISIBLE);

            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            if (finalbuttonslist.size() == 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
                parent.lineview.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Overflow rows skip the inline first button, so which + 1
                                        // picks the matching entry.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, time,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme8ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));
            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // Loader-aware dispatch, the same as themes 2, 3, 4, 5 and 7.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme8ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });

        } else {
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // Same closing pair as the other themes: the tap-to-open decision, then navigation.
        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent, messagemap, itemClickListener);
    }

    // ─── Navigation ───────────────────────────────────────────────────────────
    private static void handleNavigation(final CliqUser cliqUser,final Context context, final View navigate_back_parent,
            final HashMap messagemap, final OnMessageItemClickListener messageItemClickListener) {

        // Shows a back control for messages whose META holds a stack of earlier states. On tap it
        // pops the newest state and hands the resulting column values to the listener. The control
        // is hidden at the start of every bind, so a recycled row never keeps another message's
        // control.
        navigate_back_parent.setVisibility(View.GONE);

        try {
            // The row's primary key and chat id are read when the row is bound and captured for
            // the click, together with the message map.
            final int pkid = ZCUtil.getInteger(messagemap.get("_id"));
            final String chid = ZCUtil.getString(messagemap.get("CHATID"));
            ZCUtil.getString(messagemap.get("ZUID"));

            // Single-element arrays let the anonymous click listener store values even though
            // every captured local must be effectively final.
            final String[] prev_time = {""};
            final String[] msg_update = {""};

            String metajson = ZCUtil.getString(messagemap.get("META"));
            String meta_msg = ZCUtil.getString(messagemap.get("MESSAGE"));

            // META is parsed from its string form. The control is shown only when the result is a
            // list with two or more entries; one entry, an empty list or a non-list value leaves
            // it hidden.
            Object meta = HttpDataWraper.getObject(metajson);
            HttpDataWraper.getObject(meta_msg);

            if (meta != null && meta instanceof ArrayList && ((ArrayList) meta).size() > 1) {
                final ArrayList meta_array = (ArrayList) meta;
                navigate_back_parent.setVisibility(View.VISIBLE);
                navigate_back_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Worked case: META parsing to [s1, s2, s3] becomes [s1, s2] on tap. If s3
                        // parses to a table holding client_message, that text is stored under
                        // MESSAGE. The new META, the map's STIME and the row key then go to
                        // onNavigateParentClicked.
                        ContentValues values = new ContentValues();
                        final String newmeta;
                        // meta_array is the list captured when the row was bound, and each tap
                        // removes its last entry, so repeated taps without a rebind shrink it.
                        // Once one entry remains, that entry alone is serialized as META and
                        // MESSAGE is not put into values.
                        if (meta_array.size() == 1) {
                            newmeta = HttpDataWraper.getString(meta_array.get(0));
                            msg_update[0] = ZCUtil.getString(messagemap.get("MESSAGE"));
                        } else {
                            int lastItem = meta_array.size() - 1;
                            // Each stack entry is parsed again from its string form to reach
                            // client_message. An entry that does not parse to a table adds nothing
                            // under MESSAGE.
                            String finalobj = ZCUtil.getString(meta_array.get(lastItem));
                            Object object = HttpDataWraper.getObject(finalobj);
                            if (object != null && object instanceof Hashtable) {
                                Hashtable hastable = (Hashtable) object;
                                if (hastable.containsKey("client_message")) {
                                    msg_update[0] = ZCUtil.getString(hastable.get("client_message"));
                                    values.put("MESSAGE", msg_update[0]);
                                }
                            }
                            meta_array.remove(lastItem);
                            newmeta = HttpDataWraper.getString(meta_array);
                        }
                        prev_time[0] = ZCUtil.getString(messagemap.get("STIME"));
                        values.put("META", newmeta);
                        messageItemClickListener.onNavigateParentClicked(values, chid, prev_time[0], pkid);
                    }
                });
            }
        } catch (Exception e) {
            // Parse errors are logged and swallowed. If one occurs before the control is made
            // visible, the control stays hidden for this row.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    // ─── handleText ───────────────────────────────────────────────────────────
    private static void handleText(CliqUser cliqUser,Activity context, boolean isDarkTheme, String orgId, HashMap messagemap, TextView msgview,
            String msg, int REVISION, Hashtable metaObj, String chid, String msgId,
            String msgTime, boolean isTemp, int mentioncolor, int textcolor,
            int linkcolor, String searchKey, String existing_stime,
            AdapterUtilCallBack adapterUtilCallBack) {

        // Older revisions carry raw html-ish text; newer ones use line markdown
        boolean isOldRevision = REVISION <= 0;
        // Renders one message string into a TextView in a fixed order: format normalisation,
        // quick-button reformatting, mention parsing, smiley spans, quick-button spans, optional
        // search highlighting, then colours and link handling. For old revisions, newlines become
        // <br />, adjacent blockquotes are joined by a break, and <hr> becomes a break plus a
        // fixed divider string, so a\nb turns into a<br />b. replaceAll is called on msg directly
        // on this path.
        if (isOldRevision) {
            msg = msg.replaceAll("\n", "<br />").replaceAll("</blockquote><blockquote>", "<br />")
                    .replaceAll("<hr>",
                    "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        } else {
            // Newer revisions get line-level markdown conversion instead of the html rewrite.
            msg = MarkDownUtil.applyLineMarkDown(msg);
        }
        // Reformatting runs only for REVISION 1 or more, so REVISION 0 takes the old html path
        // without reformatting, the same as -1.
        msg = QuickButtonParser.reformatQuickbuttonMarkDown(REVISION >= 1, msg);
        // isOldRevision is passed as the recursive flag, which matches the theme 4 title logic.
        // The meta table and chat id are passed along with the view.
        Spannable mentionSpannable = MentionParser2.parseHtmlData(
                cliqUser,messagemap, false, context,
                msg, msgview,
                false, true, 0, false, metaObj, chid, isOldRevision,
                MarkDownUtil.customSpanCallBack, "msg_mention");

        // Smiley spans are added on top of the mention result, using the org id.
        Spannable smileySpannable = SmileyParser2.getInstance()
                .addMessageSmileySpans(msgview, mentionSpannable, orgId);

        // Quick-button spans are built last, over the smiley result. They use the view's
        // background height from ViewUtil, the message identifiers, the temp flag and
        // existing_stime.
        Spannable quickButtonSpannable = QuickButtonParser2.parseQuickButton(
                cliqUser, REVISION, msgview, ViewUtil.getBackgroundHeight(msgview),
                context, smileySpannable, metaObj, chid, msgId, ZCUtil.getString(msgTime),
                isTemp, mentioncolor, existing_stime, adapterUtilCallBack);

        // When searchKey is non-null, the final Spannable is passed through the search
        // highlighter; when it is null, the Spannable is set unchanged.
        msgview.setText(searchKey != null
                ? ChatAdapterMessagesHandler2.applySearchSpannable(
                        cliqUser, quickButtonSpannable, searchKey, false, isDarkTheme)
                : quickButtonSpannable);

        // A textcolor of 0 means no override: the text and link colours are then both left as they
        // were. The link colour is changed only together with the text colour.
        if (textcolor != 0) {
            msgview.setTextColor(textcolor);
            msgview.setLinkTextColor(linkcolor);
        }

        // TextView.setMovementMethod makes the view focusable and clickable. The three resets
        // after it must therefore come in this order; moved above it, they would be overridden.
        msgview.setMovementMethod(CustomLinkMovementMethod.getInstance());
        msgview.setFocusable(false);
        msgview.setClickable(false);
        msgview.setLongClickable(false);
    }

    // ─── Theme 0 ──────────────────────────────────────────────────────────────

    public static void handleTheme0(final CliqUser cliqUser,final Activity context, final Context themecontext,
            final String appColor, final int revision, final Theme0ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid, final String msgTime,
            final boolean istempmsg, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String existing_stime,
            final String orgId, boolean isGifLinkPreviewEnabled,
            final AdapterUtilCallBack adapterUtilCallBack,
            final PrefUtilCallBack prefUtilCallBack,
            AppActivityType appActivityType,final boolean isDarkTheme,
            final boolean isAllowReminders,
                                      final boolean isReminderEnabled) {
        // Binds theme 0, which shows the message as a list of formatted parts in a nested
        // RecyclerView rather than one text view. A message counts as temporary when ISTEMP is 1
        // or 2. The parts come from the MESSAGE string and the meta, with a third argument of
        // false (theme 10 passes true). Text colour comes from a theme attribute; quote and link
        // colours both use appColor.
        boolean isTEMP = ZCUtil.getInteger(messagemap.get("ISTEMP")) == 1
                || ZCUtil.getInteger(messagemap.get("ISTEMP")) == 2;
        String msguid = ZCUtil.getString(messagemap.get("MSGID"));
        ArrayList<FormattedMessage> formattedMessageList =
                ChatMessageAdapterUtil.getFormattedMessageList(
                        ZCUtil.getString(messagemap.get("MESSAGE")), metaobj, false);

        int message_text_color = ViewUtil.getAttributeColor(
                themecontext, R.attr.cliq_chat_messageadapter_textcolor_left);
        int message_quoteview_color = Color.parseColor(appColor);
        int link_text_color = Color.parseColor(appColor);

        // A new adapter is created on every bind, so nothing from a recycled row's list carries
        // over. The adapter receives the row side, revision, identifiers, colours, callbacks and
        // feature flags.
        FormattedMessageAdapter2 formattedMessageAdapter = new FormattedMessageAdapter2(
                cliqUser, parent.isLeft(), appColor, revision,
                context, parent.itemView.getContext(), chid,
                ZCUtil.getLong(msgTime), formattedMessageList, metaobj, isTEMP,
                message_text_color, message_quoteview_color, link_text_color,
                msguid, messagemap, existing_stime, orgId,
                isGifLinkPreviewEnabled, itemClickListener, prefUtilCallBack,
                adapterUtilCallBack, appActivityType,isDarkTheme,
                isAllowReminders,
                isReminderEnabled
        );

        // Nested scrolling is turned off so the inner list does not scroll separately inside the
        // chat list.
        parent.formattedmsgrecyclerview.setNestedScrollingEnabled(false);
        parent.formattedmsgrecyclerview.setAdapter(formattedMessageAdapter);
        // A new layout manager is created on each bind and stored on the holder, then attached to
        // the recycler.
        parent.layoutManager = new LinearLayoutManager(context);
        parent.formattedmsgrecyclerview.setLayoutManager(parent.layoutManager);
        // setHasFixedSize tells the RecyclerView that its own size does not change when the
        // adapter contents change.
        parent.formattedmsgrecyclerview.setHasFixedSize(true);

        // Bridges the inner adapter's events to the row listener. For image previews the item rect
        // is shifted by the recycler's global offset. With an offset point of (0, 200), a rect
        // whose top is 450 becomes 250 before it is passed on.
        formattedMessageAdapter.setClickListener(new FormattedMsgItemClickListener() {
            @Override
            public void onImagePreview(File file, String filename, Rect rect, int current_index) {
                Rect viewrect = new Rect();
                Point point = new Point();
                parent.formattedmsgrecyclerview.getGlobalVisibleRect(viewrect, point);
                rect.offset(-point.x, -point.y);
                viewrect.offset(-point.x, -point.y);
                itemClickListener.onImagePreview(file, filename, rect);
            }

            @Override
            public void onContentLongClick(View view, boolean isleft, int x, int y) {
                itemClickListener.onContentLongClick(messagemap, view, isleft, x, y);
            }

            @Override
            public void onDoubleTap() {
                itemClickListener.onDoubleTapToReact(position, messagemap);
            }

            // Item clicks inside the formatted list are reported as forwarded-message clicks with
            // the inner map and meta. This parameter shadows the outer messagemap.
            @Override
            public void onItemClicked(HashMap messagemap, Hashtable metaObj) {
                itemClickListener.onForwardMessageItemClicked(messagemap, metaObj);
            }
        });

        // Both text views are null, so the tap-to-open listener is set only when the meta has
        // formattedmsg. Otherwise any earlier listener on the recycler is removed.
        handleThemeClick(cliqUser,context, parent.formattedmsgrecyclerview, parent.itemView,
                parent.isLeft(), itemClickListener, messagemap, metaobj,
                null, null, position);
        // Navigation works the same as in the text themes, using the message map alone.
        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 9 ──────────────────────────────────────────────────────────────

    public static void handleTheme9(final CliqUser cliqUser,final Activity context, final Context themecontext,
            final int appThemeNo, final AdapterUtilCallBack adapterUtilCallBack,
            final String orgId, final String appColor, final Theme9ViewHolder parent,
            final boolean isDarkTheme, final Hashtable metaobj, final String msg,
            final String chid, final String msguid, final String time,
            final boolean istempmsg, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey,
            final String existing_stime) {

        // Binds theme 9, where the last button is shown inline and every earlier one goes to a
        // ButtonAdapter2 list. The thumbnail is circular and clickable, and the title is unescaped
        // plain text. The inline button takes its colour from its type field rather than from
        // appColor.
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");
        final Object thumbnail_url = usermessagedetails.get("thumbnail_url");
        final Object thumbnail_id = usermessagedetails.get("thumbnail_id");
        final Object msg_title = usermessagedetails.get("msg_title");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        int REVISION = messagemap.containsKey("REVISION")
                ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

        handleText(cliqUser,context, isDarkTheme, orgId, messagemap, parent.customMsgMsg, msg,
                REVISION, metaobj, chid, msguid, time, istempmsg, mentioncolor, textcolor,
                linkcolor, searchKey, existing_stime, adapterUtilCallBack);

        if (thumbnail_url != null || thumbnail_id != null) {
            parent.customMsgImageHolder.setVisibility(View.VISIBLE);
            String actualthumbid = thumbnail_url != null
                    ? ("" + thumbnail_url) : ("" + thumbnail_id);
            displayImage(cliqUser,context, parent.customMsgImage, parent.brokenImage, actualthumbid,
                    thumbnail_url == null, true, true, itemClickListener, parent, messagemap, position);
        } else {
            parent.customMsgImageHolder.setVisibility(View.GONE);
        }

        parent.customMsgMsg.setEllipsize(TextUtils.TruncateAt.END);

        if (msg_title != null) {
            parent.customMsgTitle.setVisibility(View.VISIBLE);
            ViewUtil.setFont(cliqUser, parent.customMsgTitle, FontUtil.getTypeface("Roboto-Medium"));
            CharSequence title = "" + msg_title;
            parent.customMsgTitle.setText(ZCUtil.unescapeHtml(title.toString()));
        } else {
            parent.customMsgTitle.setVisibility(View.GONE);
        }

        if (finalbuttonslist != null) {
            // Worked case: for [A, B, C], the copy becomes [A, B] and fills the button list, while
            // C is the inline button. With a single button, the list view is hidden and that
            // button is shown inline.
            if (finalbuttonslist.size() > 1) {
                // The list is copied before the removal, so finalbuttonslist still holds the last
                // entry that the inline button reads below.
                ArrayList dynamic = new ArrayList(finalbuttonslist);
                dynamic.remove(finalbuttonslist.size() - 1);
                parent.buttonsView.setVisibility(View.VISIBLE);
                // A new adapter replaces the old one on each bind. It carries the source tag
                // user_message_details and the same colours and identifiers as the row.
                ButtonAdapter2 buttons_adapter_obj = new ButtonAdapter2(
                        cliqUser,appColor, context, chid, ZCUtil.getLong(time),
                        dynamic, messagemap, metaobj, istempmsg, textcolor, linkcolor,
                        mentioncolor, true, orgId, "user_message_details",adapterUtilCallBack);
                parent.buttonsView.setAdapter(buttons_adapter_obj);
            } else {
                parent.buttonsView.setVisibility(View.GONE);
            }

            parent.lineview.setVisibility(View.VISIBLE);
            parent.customMsgButton1View.setVisibility(View.VISIBLE);

            // In this theme the inline button is the last entry, read at size - 1, not the first.
            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(finalbuttonslist.size() - 1);

            int color;
            // Button colour depends on type. A type of + uses the plus attribute, any other type
            // value uses the minus attribute, and a missing type key uses the default attribute.
            // The same colour tints the label, spinner and tick.
            if (buttoninfo.containsKey("type")) {
                Object type = buttoninfo.get("type");
                if ("+".equals(type)) {
                    color = ViewUtil.getAttributeColor(
                            themecontext, R.attr.cliq_chat_inline_button_plus);
                } else {
                    color = ViewUtil.getAttributeColor(
                            themecontext, R.attr.cliq_chat_inline_button_minus);
                }
            } else {
                color = ViewUtil.getAttributeColor(
                        themecontext, R.attr.cliq_chat_inline_button_default);
            }

            // Loader leftovers from a recycled holder are hidden and the label restored before the
            // new label is set.
            parent.customMsgButtonProgress.setVisibility(View.GONE);
            parent.customMsgButtonTick.setVisibility(View.GONE);
            parent.custommsgButton1Text.setVisibility(View.VISIBLE);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));

            parent.custommsgButton1Text.setTextColor(color);
            parent.custommsgButton1Text.setLinkTextColor(linkcolor);

            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // Loader-aware dispatch with the tapped view, which fires the last entry's
                        // action and index.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, time, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme9ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });

        } else {
            // Without buttons, the inline button, its divider and the button list are all hidden.
            parent.customMsgButton1View.setVisibility(View.GONE);
            parent.lineview.setVisibility(View.GONE);
            parent.buttonsView.setVisibility(View.GONE);
        }

        handleThemeClick(cliqUser,context, parent.themeParent, parent.itemView, parent.isLeft(),
                itemClickListener, messagemap, metaobj, parent.customMsgMsg,
                msg_title != null ? parent.customMsgTitle : null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent,
                messagemap, itemClickListener);
    }

    // ─── Theme 10 ─────────────────────────────────────────────────────────────

    public static void handleTheme10(final CliqUser cliqUser,final Activity context, final Context themecontext,
            final int appThemeNo, final boolean isGifLinkPreviewEnabled,
            final AdapterUtilCallBack adapterUtilCallBack, final String orgId,
            final String appColor, final int REVISION, final Theme10ViewHolder parent,
            final Hashtable metaobj, final String msg, final String chid,
            final String msguid, final String msgTime, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final PrefUtilCallBack prefUtilCallBack,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String existing_stime,
            final AppActivityType appActivityType,final boolean isDarkTheme,
            final boolean isAllowReminders,
                                       final boolean isReminderEnabled) {

        // Binds theme 10, which combines the button row of the text themes with the
        // formatted-parts list of theme 0. Buttons are bound first: the first is inline and
        // coloured by type, as in theme 9, and any others go to the overflow dialog. The formatted
        // list is then built with a third argument of true. MSGID must be a String or null,
        // because it is cast directly.
        String msgId = (String) messagemap.get("MSGID");
        final Hashtable usermessagedetails = (Hashtable) metaobj.get("usermessagedetails");

        ArrayList tb;
        try {
            Object buttons = usermessagedetails.get("buttons");
            tb = ChatMessageAdapterUtil.getButtonObject(metaobj, buttons);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            tb = null;
        }
        final ArrayList finalbuttonslist = tb;

        if (finalbuttonslist != null) {
            parent.customMsgButtonHolder.setVisibility(View.VISIBLE);
            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(
                    Color.parseColor(appColor), PorterDuff.Mode.SRC_IN);

            // Here a list of size 0 or 1 hides the overflow.
            if (finalbuttonslist.size() <= 1) {
                parent.customMsgButtonMoreView.setVisibility(View.GONE);
            } else {
                parent.customMsgButtonMoreView.setVisibility(View.VISIBLE);
                parent.customMsgButtonMoreView.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(
                                context, (ColorConstantsKt.getTheme(cliqUser)));
                        builderSingle.setTitle(context.getResources().getString(
                                R.string.cliq_chat_custommessage_dialog_title));
                        final String[] buttonlist = getMoreButtonTextList(finalbuttonslist, 1);
                        builderSingle.setItems(buttonlist,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dialog rows skip the inline first button, so which + 1
                                        // picks the matching entry.
                                        Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(which + 1);
                                        if (UiSdk.getAppSpanCallBack() != null) {
                                            UiSdk.getAppSpanCallBack().handleButtonClick(cliqUser, context,
                                                    (Hashtable) buttoninfo.get("action"),
                                                    chid, msguid, msgTime,
                                                    ZCUtil.getString(buttoninfo.get("index")),
                                                    istempmsg, "click", existing_stime);
                                        }
                                    }
                                });
                        builderSingle.show();
                        return false;
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((Theme10ViewHolder) parent).itemView,
                                    parent.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            // The first entry is inline here. Its type chooses the plus, minus or default colour
            // attribute, following the same rule as theme 9.
            final Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(0);

            int color;
            if (buttoninfo.containsKey("type")) {
                Object type = buttoninfo.get("type");
                if ("+".equals(type)) {
                    color = ViewUtil.getAttributeColor(
                            themecontext, R.attr.cliq_chat_inline_button_plus);
                } else {
                    color = ViewUtil.getAttributeColor(
                            themecontext, R.attr.cliq_chat_inline_button_minus);
                }
            } else {
                color = ViewUtil.getAttributeColor(
                        themecontext, R.attr.cliq_chat_inline_button_default);
            }

            // Leftover spinner and tick state is hidden and the label restored before the new
            // label is set.
            parent.customMsgButtonProgress.setVisibility(View.GONE);
            parent.customMsgButtonTick.setVisibility(View.GONE);
            parent.custommsgButton1Text.setVisibility(View.VISIBLE);
            parent.custommsgButton1Text.setText(ZCUtil.getString(buttoninfo.get("label")));

            parent.custommsgButton1Text.setTextColor(color);
            parent.custommsgButton1Text.setLinkTextColor(Color.RED);

            parent.customMsgButtonProgress.getIndeterminateDrawable()
                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
            parent.customMsgButtonTick.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            parent.customMsgButton1View.setOnTouchListener(new AbstractTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setPressed(false);
                    }
                    return super.onTouch(v, event);
                }

                @Override
                public boolean onClick(View v, MotionEvent event) {
                    if (UiSdk.getAppSpanCallBack() != null) {
                        // The action fires through the loader-aware callback, with msgTime as the
                        // message time.
                        UiSdk.getAppSpanCallBack().handleButtonClickWithLoader(cliqUser,
                                context, (Hashtable) buttoninfo.get("action"),
                                chid, msguid, msgTime, ZCUtil.getString(buttoninfo.get("index")),
                                istempmsg, "click", v, existing_stime, null);
                    }
                    return false;
                }

                @Override
                public void onLongClick(View v, MotionEvent e) {
                    if (itemClickListener != null) {
                        Rect viewRect = new Rect();
                        v.getGlobalVisibleRect(viewRect);
                        int rav = (int) (viewRect.left + e.getX());
                        int rab2 = (int) (viewRect.top + e.getY());
                        itemClickListener.onContentLongClick(messagemap,
                                ((Theme10ViewHolder) parent).itemView,
                                parent.isLeft(), rav, rab2);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (itemClickListener != null) {
                        itemClickListener.onDoubleTapToReact(position, messagemap);
                    }
                    return true;
                }
            });

        } else {
            // Without buttons, the divider and the whole button holder are hidden.
            parent.lineview.setVisibility(View.GONE);
            parent.customMsgButtonHolder.setVisibility(View.GONE);
        }

        // ISTEMP values 1 and 2 both mark the message as temporary for the formatted adapter.
        boolean isTEMP = ZCUtil.getInteger(messagemap.get("ISTEMP")) == 1
                || ZCUtil.getInteger(messagemap.get("ISTEMP")) == 2;
        String msgkey = ZCUtil.getString(messagemap.get("MESSAGE"));

        // Uses the same MESSAGE and meta as theme 0, with the third argument true instead of
        // false.
        ArrayList<FormattedMessage> formattedMessageList =
                ChatMessageAdapterUtil.getFormattedMessageList(msgkey, metaobj, true);

        int message_text_color = ViewUtil.getAttributeColor(
                themecontext, R.attr.cliq_chat_messageadapter_textcolor_left);
        // Quote and link colours both follow appColor, which must parse as a colour or parseColor
        // throws.
        int message_quoteview_color = Color.parseColor(appColor);
        int link_text_color = Color.parseColor(appColor);

        FormattedMessageAdapter2 formattedMessageAdapter = new FormattedMessageAdapter2(
                cliqUser, parent.isLeft(), appColor, REVISION,
                context, parent.itemView.getContext(), chid,
                ZCUtil.getLong(msgTime), formattedMessageList, metaobj, isTEMP,
                message_text_color, message_quoteview_color, link_text_color,
                msgId, messagemap, existing_stime, orgId,
                isGifLinkPreviewEnabled, itemClickListener, prefUtilCallBack,
                adapterUtilCallBack, appActivityType,isDarkTheme,
                isAllowReminders,
                isReminderEnabled
        );

        // As in theme 0, a new adapter and layout manager are attached on each bind.
        parent.formattedmsgrecyclerview.setAdapter(formattedMessageAdapter);
        parent.layoutManager = new LinearLayoutManager(context);
        parent.formattedmsgrecyclerview.setLayoutManager(parent.layoutManager);
        parent.formattedmsgrecyclerview.setHasFixedSize(true);

        // Same event bridge as theme 0: image rects are shifted by the recycler's global offset
        // before the preview call.
        formattedMessageAdapter.setClickListener(new FormattedMsgItemClickListener() {
            @Override
            public void onImagePreview(File file, String filename, Rect rect, int current_index) {
                Rect viewrect = new Rect();
                Point point = new Point();
                parent.formattedmsgrecyclerview.getGlobalVisibleRect(viewrect, point);
                rect.offset(-point.x, -point.y);
                viewrect.offset(-point.x, -point.y);
                itemClickListener.onImagePreview(file, filename, rect);
            }

            @Override
            public void onContentLongClick(View view, boolean isleft, int x, int y) {
                itemClickListener.onContentLongClick(messagemap, view, isleft, x, y);
            }

            @Override
            public void onDoubleTap() {
                itemClickListener.onDoubleTapToReact(position, messagemap);
            }

            @Override
            public void onItemClicked(HashMap messagemap, Hashtable metaObj) {
                itemClickListener.onForwardMessageItemClicked(messagemap, metaObj);
            }
        });

        // Null text views limit the tap-to-open listener to metas that carry formattedmsg.
        handleThemeClick(cliqUser,context, parent.formattedmsgrecyclerview, parent.itemView,
                parent.isLeft(), itemClickListener, messagemap, metaobj,
                null, null, position);

        handleNavigation(cliqUser,context, parent.navigateBackParent, messagemap, itemClickListener);
    }

    // ─── Prime Time ───────────────────────────────────────────────────────────

    public static void handlePrimeTime(final CliqUser cliqUser,final Activity context, final String appColor,
            final boolean isDarkTheme, final String orgId,
            final AdapterUtilCallBack adapterUtilCallBack,
            final PrimeTimeListener primeTimeListener,
            final PrimeTimeViewHolder holder, final Hashtable metaobj,
            final String msg, final String chid, final String msguid,
            final String time, final boolean istempmsg,
            final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final int position, final int mentioncolor,
            final int textcolor, final int linkcolor, final String searchKey) {

        try {
            // Binds the live call card from the meta's native_widget.data table. Every step runs
            // inside one try block, so a missing key throws, is caught and logged, and leaves the
            // card partly bound. An end_time of -1 marks a call that is still running; any other
            // value is a finished call with a fixed duration.
            Hashtable native_widget_obj = (Hashtable) metaobj.get("native_widget");

            Hashtable objData = (Hashtable) native_widget_obj.get("data");
            // join_link, title, start_time, end_time, call_id and the creator's name and id are
            // all required. start_time and end_time must parse as long values.
            final String joinLink = objData.get("join_link").toString();
            final String title = objData.get("title").toString();
            final long startTime = Long.parseLong(objData.get("start_time").toString());
            final long endTime = Long.parseLong(objData.get("end_time").toString());
            final String callId = objData.get("call_id").toString().trim();
            Hashtable callInitObj = (Hashtable) objData.get("creator");
            final String name = callInitObj.get("name").toString();
            final String zuid = callInitObj.get("id").toString();

            final int finalREVISION = messagemap.containsKey("REVISION")
                    ? ZCUtil.getInteger(messagemap.get("REVISION")) : -1;

            // A recycled holder may still own the timer of an earlier live card. It is cancelled,
            // purged and dropped before anything else, so two timers cannot write to the same time
            // view.
            if (holder.primeTimer != null) {
                holder.primeTimer.cancel();
                holder.primeTimer.purge();
                holder.primeTimer = null;
            }

            // The started text is the default body. The finished branch swaps in the ended text
            // before handleText runs at the end.
            String message_html = context.getResources().getString(R.string.cliq_chat_primetime_livecard_started);

            ViewUtil.setFont(cliqUser, holder.primeTimeTitle, FontUtil.getTypeface("Roboto-Medium"));
            ViewUtil.setFont(cliqUser, holder.primeTimeLiveText, FontUtil.getTypeface("Roboto-Medium"));
            ViewUtil.setFont(cliqUser, holder.primeTimeViewersCount, FontUtil.getTypeface("Roboto-Medium"));
            ViewUtil.setFont(cliqUser, holder.primeTimeTime, FontUtil.getTypeface("Roboto-Medium"));

            // viewers_count is optional and is shown as 0 when absent.
            String viewers_count_str = objData.containsKey("viewers_count")
                    ? objData.get("viewers_count").toString() : "0";

            // The avatar is loaded from the creator's id. Its placeholder is built from the name,
            // the view's current width and the app colour.
            String imageurl = CliqImageUrls.INSTANCE.get(1, zuid);
            CliqImageLoader.INSTANCE.loadImage(context, cliqUser, holder.primeTimeImage, imageurl,
                    CliqImageUtil.INSTANCE.getPlaceHolder(name, holder.primeTimeImage.getWidth(), appColor),
                    zuid, true);

            holder.primeTimeTitle.setText(title);
            holder.primeTimeViewersCount.setText(viewers_count_str);

            long millis;
            // Duration shown: for a running call, now minus start; for a finished call, end minus
            // start. All values are milliseconds.
            if (endTime == -1) {
                millis = System.currentTimeMillis() - startTime;
            } else {
                millis = endTime - startTime;
            }

            // Worked case: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
            // seconds, shown as 1:02:05. Under an hour the hour part is dropped, so 65,000 ms
            // shows 01:05.
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(millis));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis));

            String hoursStr = (hours == 0) ? "" : (hours + ":");

            String timeStr = hoursStr + String.format("%02d:%02d", minutes, seconds);
            holder.primeTimeTime.setText(timeStr);

            // Initial live state: the badge and viewers icon are visible, and the viewer count
            // stays hidden until the status callback confirms the call is live.
            holder.primeTimeLiveText.setVisibility(View.VISIBLE);
            holder.primeTimeViewersIcon.setVisibility(View.VISIBLE);
            holder.primeTimeViewersCountParent.setVisibility(View.GONE);

            // The join button is styled and bound only when the creator is not the current user.
            // Dark themes use a fixed colour resource and light themes use the app colour, both
            // with 4 dp rounded corners.
            if (!CommonUtil.isSameUser(cliqUser, zuid)) {
                if (isDarkTheme) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.cliq_chat_theme_custombtn_more_icon_bluedark));
                    gd.setCornerRadius(ViewUtil.dpToPx(4));
                    holder.primeTimeJoinButtonParent.setBackground(gd);
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor(appColor));
                    gd.setCornerRadius(ViewUtil.dpToPx(4));
                    holder.primeTimeJoinButtonParent.setBackground(gd);
                }

                holder.primeTimeJoinButton.setOnTouchListener(new AbstractTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setPressed(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setPressed(false);
                        }
                        return super.onTouch(v, event);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap returns the listener's result for the join link, chat id
                        // and time.
                        return itemClickListener.onPrimeTimeJoinBtnClicked(joinLink, chid, time);
                    }

                    @Override
                    public void onLongClick(View v, MotionEvent e) {
                        if (itemClickListener != null) {
                            Rect viewRect = new Rect();
                            v.getGlobalVisibleRect(viewRect);
                            int rav = (int) (viewRect.left + e.getX());
                            int rab2 = (int) (viewRect.top + e.getY());
                            itemClickListener.onContentLongClick(messagemap,
                                    ((PrimeTimeViewHolder) holder).itemView,
                                    holder.isLeft(), rav, rab2);
                        }
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (itemClickListener != null) {
                            itemClickListener.onDoubleTapToReact(position, messagemap);
                        }
                        return true;
                    }

                    @Override
                    public boolean onClick(View v, MotionEvent e) {
                        return false;
                    }
                });
            }

            // For a running call, pending work on the old handler is removed and a new Handler is
            // created. new Handler() binds to the calling thread's Looper. The listener receives
            // this handler and the call id, and reports status through the callback below.
            if (endTime == -1) {
                if (holder.primeHandler != null) {
                    holder.primeHandler.removeCallbacksAndMessages(null);
                }
                holder.primeHandler = new Handler();

                if (primeTimeListener != null) {
                    primeTimeListener.onPrimeTimeGoing(
                            cliqUser, holder.primeHandler, callId,
                            new PrimeTimeVHolderCallBack() {
                                // On failure, the ticking clock stops and the badge switches to
                                // its dark background. The viewer count stays hidden.
                                @Override
                                public void onPrimeTimeApiFailed() {
                                    if (holder.primeTimer != null) {
                                        holder.primeTimer.cancel();
                                        holder.primeTimer.purge();
                                        holder.primeTimer = null;
                                    }

                                    holder.primeTimeLiveText.setBackground(
                                            context.getResources().getDrawable(
                                                    R.drawable.cliq_primetime_live_bg_dark));
                                    holder.primeTimeLiveText.setVisibility(View.VISIBLE);
                                    holder.primeTimeViewersIcon.setVisibility(View.VISIBLE);
                                    holder.primeTimeViewersCountParent.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPrimeTimeApiSuccess(Hashtable<?, ?> data) {
                                    // Live status requires is_live to be present and true; any
                                    // other response is treated as an ended call.
                                    if (data.containsKey("is_live") && ZCUtil.getBoolean(data.get("is_live"))) {
                                        final String finalViewersCount = data.containsKey("viewers_count")
                                                ? data.get("viewers_count").toString() : "0";

                                        // UI changes go through runOnUiThread, which runs them
                                        // immediately when already on the UI thread and queues
                                        // them otherwise. The join button is shown only to viewers
                                        // who are not the creator.
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                holder.primeTimeViewersCount.setText(finalViewersCount);
                                                holder.primeTimeViewersCountParent.setVisibility(View.VISIBLE);
                                                holder.primeTimeLiveText.setBackground(
                                                        context.getResources().getDrawable(
                                                                R.drawable.cliq_primetime_live_bg));
                                                holder.primeTimeIcon.setColorFilter(
                                                        context.getResources().getColor(
                                                                R.color.cliq_chat_primetime_icon_tint));

                                                if (!CommonUtil.isSameUser(cliqUser, zuid)) {
                                                    holder.primeTimeJoinButtonParent.setVisibility(View.VISIBLE);
                                                } else {
                                                    holder.primeTimeJoinButtonParent.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                        // At most one timer is started per holder, however many
                                        // live responses arrive. Later responses only refresh the
                                        // count and styling.
                                        if (holder.primeTimer == null) {
                                            holder.primeTimer = new Timer();
                                            // java.util.Timer runs its tasks on its own background
                                            // thread. Each tick therefore builds the text there
                                            // and posts only the setText to the UI thread. The
                                            // first run is immediate, and later runs follow every
                                            // 1000 ms.
                                            holder.primeTimer.scheduleAtFixedRate(
                                                    new TimerTask() {
                                                        public void run() {
                                                            // Elapsed time is recomputed from start_time on
                                                            // every tick rather than incremented, so a late tick
                                                            // still shows the correct time.
                                                            long millis = System.currentTimeMillis() - startTime;
                                                            long hours = TimeUnit.MILLISECONDS.toHours(millis);
                                                            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                                                                    - TimeUnit.HOURS.toMinutes(
                                                                    TimeUnit.MILLISECONDS.toHours(millis));
                                                            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                                                                    - TimeUnit.MINUTES.toSeconds(
                                                                    TimeUnit.MILLISECONDS.toMinutes(millis));

                                                            String hoursStr = (hours == 0) ? "" : (hours + ":");

                                                            final String hms = hoursStr
                                                                    + String.format("%02d:%02d", minutes, seconds);

                                                            context.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    holder.primeTimeTime.setText(hms);
                                                                }
                                                            });
                                                        }
                                                    }, 0, 1000);
                                        }

                                    } else {
                                        // A not-live response stops the timer and clears the
                                        // handler's queued work, then redraws the card as ended on
                                        // the UI thread.
                                        if (holder.primeTimer != null) {
                                            holder.primeTimer.cancel();
                                            holder.primeTimer.purge();
                                            holder.primeTimer = null;
                                        }
                                        if (holder.primeHandler != null) {
                                            holder.primeHandler.removeCallbacksAndMessages(null);
                                        }

                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String finalMessageHtml = context.getResources().getString(
                                                        R.string.cliq_chat_primetime_livecard_ended);
                                                // The ended text goes through the same rendering
                                                // pipeline. time is passed both as the message time
                                                // and as existing_stime.
                                                handleText(cliqUser,context, isDarkTheme,
                                                        orgId, messagemap,
                                                        holder.primeTimeMsg, finalMessageHtml,
                                                        finalREVISION, metaobj, chid, msguid, time,
                                                        istempmsg, mentioncolor, textcolor,
                                                        linkcolor, searchKey, time, adapterUtilCallBack);

                                                holder.primeTimeLiveText.setBackground(
                                                        context.getResources().getDrawable(
                                                                R.drawable.cliq_primetime_live_bg_dark));
                                                holder.primeTimeIcon.setColorFilter(
                                                        context.getResources().getColor(
                                                                R.color.cliq_chat_primetime_icon_end_tint));
                                                holder.primeTimeLiveText.setVisibility(View.GONE);

                                                // Removing any existing suffix before appending it
                                                // keeps a single suffix. 12 becomes 12 watched, and
                                                // 12 watched stays 12 watched if this runs again.
                                                String watchedStr = holder.primeTimeViewersCount.getText()
                                                        .toString().replace(" watched", "") + " watched";
                                                holder.primeTimeViewersCount.setText(watchedStr);

                                                holder.primeTimeViewersIcon.setVisibility(View.GONE);
                                                holder.primeTimeViewersCountParent.setVisibility(View.VISIBLE);
                                                holder.primeTimeJoinButtonParent.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            });
                }

            } else {
                // A finished call needs no clock and no polling, so any timer or handler work left
                // on a recycled holder is stopped.
                if (holder.primeTimer != null) {
                    holder.primeTimer.cancel();
                    holder.primeTimer.purge();
                    holder.primeTimer = null;
                }
                if (holder.primeHandler != null) {
                    holder.primeHandler.removeCallbacksAndMessages(null);
                }

                // The icon takes the ended tint, and the join button and live badge are hidden
                // whoever the creator is.
                holder.primeTimeIcon.setColorFilter(
                        context.getResources().getColor(R.color.cliq_chat_primetime_icon_end_tint));
                holder.primeTimeJoinButtonParent.setVisibility(View.GONE);
                holder.primeTimeLiveText.setVisibility(View.GONE);

                String watchedStr = holder.primeTimeViewersCount.getText().toString()
                        .replace(" watched", "") + " watched";
                holder.primeTimeViewersCount.setText(watchedStr);

                holder.primeTimeViewersIcon.setVisibility(View.GONE);
                holder.primeTimeViewersCountParent.setVisibility(View.VISIBLE);

                // The ended text replaces the started text as the body rendered at the end of the
                // method.
                message_html = context.getResources().getString(R.string.cliq_chat_primetime_livecard_ended);

                if (primeTimeListener != null) {
                    // The listener is told the call has ended, keyed by call id.
                    primeTimeListener.onPrimeTimeEnded(cliqUser, callId);
                }
            }

            // The body is rendered last, using the started or ended text chosen above.
            handleText(cliqUser,context, isDarkTheme, orgId, messagemap, holder.primeTimeMsg,
                    message_html, finalREVISION, metaobj, chid, msguid, time,
                    istempmsg, mentioncolor, textcolor, linkcolor, searchKey,
                    time, adapterUtilCallBack);

        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    // ─── handleThemeClick ─────────────────────────────────────────────────────

    public static void handleThemeClick(final CliqUser cliqUser,final Context context, final View message_parent, final View itemView,
            final boolean isLeft, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final Hashtable metaobj,
            final TextView tempmsgview, final TextView msgtitleview, int position) {

        // Decides whether the message area gets the tap-to-open listener, and with formattedmsg in
        // the meta it always does. Otherwise a posted check runs after layout. A body that is
        // ellipsized or longer than four lines gets the listener. A short, unellipsized body gets
        // it only when a title view was given and that title is ellipsized. In every other case
        // the listener is removed, and with neither formattedmsg nor a body view it is removed at
        // once.
        if (metaobj.containsKey("formattedmsg")) {
            setThemeClickListener(cliqUser,context, message_parent, itemView, isLeft, itemClickListener, messagemap, metaobj, position);
        } else if (tempmsgview != null) {
            // The check is posted because line count and ellipsis are known only after the text
            // view has been laid out.
            tempmsgview.post(new Runnable() {
                @Override
                public void run() {
                    // Worked case: a six-line body installs the listener, while a three-line body
                    // with a fully shown title removes it.
                    if (!ViewUtil.isTextEllipsized(tempmsgview) && tempmsgview.getLineCount() <= 4) {
                        if (msgtitleview != null) {
                            if (ViewUtil.isTextEllipsized(msgtitleview)) {
                                setThemeClickListener(cliqUser,context, message_parent, itemView, isLeft, itemClickListener, messagemap, metaobj, position);
                            } else {
                                message_parent.setOnTouchListener(null);
                            }
                        } else {
                            message_parent.setOnTouchListener(null);
                        }
                    } else {
                        setThemeClickListener(cliqUser,context, message_parent, itemView, isLeft, itemClickListener, messagemap, metaobj, position);
                    }
                }
            });
        } else {
            message_parent.setOnTouchListener(null);
        }
    }

    /**
     * Installs the tap-to-open listener on the message area. A single tap opens the formatted
     * message screen, a long press reports the row with its screen coordinates, and a double tap
     * reacts to the message.
     */
    private static void setThemeClickListener(final CliqUser cliqUser,final Context context, View message_parent, final View itemView,
            final boolean isLeft, final OnMessageItemClickListener itemClickListener,
            final HashMap messagemap, final Hashtable metaobj, int position) {

        message_parent.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onClick(View v, MotionEvent e) {
                return false;
            }

            @Override
            public void onLongClick(View v, MotionEvent e) {
                if (itemClickListener != null) {
                    Rect viewRect = new Rect();
                    v.getGlobalVisibleRect(viewRect);
                    int rav = (int) (viewRect.left + e.getX());
                    int rab2 = (int) (viewRect.top + e.getY());
                    itemClickListener.onContentLongClick(messagemap, itemView, isLeft, rav, rab2);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onDoubleTapToReact(position, messagemap);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                itemClickListener.launchFormattedMessageActivity(messagemap, metaobj);
                return false;
            }
        });
    }

    // ─── displayImage ─────────────────────────────────────────────────────────

    public static void displayImage(final CliqUser cliqUser,final Context context, final ImageView holder,
            final ImageView broken_notsupported_view, final String imageid,
            boolean isthumbnail, final boolean isclickable, final boolean iscircular,
            final OnMessageItemClickListener itemClickListener,
            final BaseViewHolder vholder, final HashMap messagemap, final int position) {

        // Loads an image by id or URL through UrlImageUtil and shows it with Glide, with an
        // optional touch listener for preview. The old listener is cleared first, so a recycled
        // view cannot fire for the previous message while the new image loads. When the file is
        // ready, the image is shown and the broken view hidden. Glide is called only if the
        // activity is still live and the holder still sits at the bound position.
        holder.setOnTouchListener(null);
        UrlImageUtil.getInstance().displayBitmap(
                cliqUser,imageid, isthumbnail, false,
                new UrlImageUtil.DisplayImageListener() {
                    @Override
                    public void onResourceReady(final File file) {
                        holder.setVisibility(View.VISIBLE);
                        broken_notsupported_view.setVisibility(View.GONE);
                        // context must be an Activity, because it is cast for the liveness check.
                        if (ViewUtil.isActivityLive((Activity) context)) {
                            // Worked case: a row bound at position 5 is scrolled away and rebound
                            // at 12, so the late result for 5 is dropped instead of painting over
                            // the new row.
                            if (vholder.getAdapterPosition() == position) {
                                // The file is already local, so disk caching is off. The image is
                                // centre-cropped and not animated, and thumbnail(0.1f) shows a
                                // tenth-size version first.
                                RequestOptions requestOptions = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .centerCrop()
                                        .dontAnimate()
                                        .skipMemoryCache(false);
                                // Circle cropping is added on top of the base options when it is
                                // requested.
                                if (iscircular) {
                                    requestOptions.apply(RequestOptions.circleCropTransform());
                                }
                                Glide.with(context)
                                        .load(file)
                                        .apply(requestOptions)
                                        .thumbnail(0.1f)
                                        .into(holder);
                                // Only clickable images get the preview listener. A single tap
                                // opens the preview with the downloaded file, its name and the
                                // image's global visible rect.
                                if (isclickable) {
                                    holder.setOnTouchListener(new AbstractTouchListener() {
                                        @Override
                                        public boolean onClick(View v, MotionEvent e) {
                                            return true;
                                        }

                                        @Override
                                        public void onLongClick(View v, MotionEvent e) {
                                            if (itemClickListener != null) {
                                                Rect viewRect = new Rect();
                                                v.getGlobalVisibleRect(viewRect);
                                                int rav = (int) (viewRect.left + e.getX());
                                                int rab2 = (int) (viewRect.top + e.getY());
                                                itemClickListener.onContentLongClick(messagemap,
                                                        vholder.itemView,
                                                        vholder.isLeft(), rav, rab2);
                                            }
                                        }

                                        @Override
                                        public boolean onDoubleTap(MotionEvent e) {
                                            if (itemClickListener != null) {
                                                itemClickListener.onDoubleTapToReact(position, messagemap);
                                            }
                                            return true;
                                        }

                                        @Override
                                        public boolean onSingleTapConfirmed(MotionEvent e) {
                                            if (itemClickListener != null) {
                                                Rect myViewRect = new Rect();
                                                holder.getGlobalVisibleRect(myViewRect);
                                                itemClickListener.onImagePreview(file, file.getName(), myViewRect);
                                            }
                                            return true;
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onImageDownload() {
                    }

                    @Override
                    public void onDownloadFailed() {
                        // On failure, the image is hidden and the broken or unsupported view is
                        // shown in its place.
                        holder.setVisibility(View.GONE);
                        broken_notsupported_view.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Overload without a broken-image view. It does not change visibility on success and ignores
     * download failure; otherwise it loads exactly like the overload above.
     */
    public static void displayImage(final CliqUser cliqUser,final Context context, final ImageView holder,
            final String imageid, boolean isthumbnail, final boolean isclickable,
            final boolean iscircular, final OnMessageItemClickListener itemClickListener,
            final BaseViewHolder vholder, final HashMap messagemap, final int position) {

        holder.setOnTouchListener(null);
        UrlImageUtil.getInstance().displayBitmap(cliqUser,
                imageid, isthumbnail, false, new UrlImageUtil.DisplayImageListener() {
                    @Override
                    public void onResourceReady(final File file) {
                        if (ViewUtil.isActivityLive((Activity) context)) {
                            if (vholder.getAdapterPosition() == position) {
                                RequestOptions requestOptions = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .centerCrop()
                                        .dontAnimate()
                                        .skipMemoryCache(false);
                                if (iscircular) {
                                    requestOptions.apply(RequestOptions.circleCropTransform());
                                }
                                Glide.with(context)
                                        .load(file)
                                        .apply(requestOptions)
                                        .thumbnail(0.1f)
                                        .into(holder);
                                if (isclickable) {
                                    holder.setOnTouchListener(new AbstractTouchListener() {
                                        @Override
                                        public boolean onClick(View v, MotionEvent e) {
                                            return true;
                                        }

                                        @Override
                                        public void onLongClick(View v, MotionEvent e) {
                                            if (itemClickListener != null) {
                                                Rect viewRect = new Rect();
                                                v.getGlobalVisibleRect(viewRect);
                                                int rav = (int) (viewRect.left + e.getX());
                                                int rab2 = (int) (viewRect.top + e.getY());
                                                itemClickListener.onContentLongClick(messagemap,
                                                        vholder.itemView,
                                                        vholder.isLeft(), rav, rab2);
                                            }
                                        }

                                        @Override
                                        public boolean onDoubleTap(MotionEvent e) {
                                            if (itemClickListener != null) {
                                                itemClickListener.onDoubleTapToReact(position, messagemap);
                                            }
                                            return true;
                                        }

                                        @Override
                                        public boolean onSingleTapConfirmed(MotionEvent e) {
                                            if (itemClickListener != null) {
                                                Rect myViewRect = new Rect();
                                                holder.getGlobalVisibleRect(myViewRect);
                                                itemClickListener.onImagePreview(file, file.getName(), myViewRect);
                                            }
                                            return true;
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onImageDownload() {
                    }

                    @Override
                    public void onDownloadFailed() {
                    }
                });
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    public static String[] getMoreButtonTextList(ArrayList finalbuttonslist, int start) {
        // Collects button labels from index start to the end of the list. Worked case: with three
        // buttons and start 1, it returns the second and third labels. When start is at or past
        // the size, it returns an empty array.
        List<String> stringList = new ArrayList<>();
        for (int i = start; i < finalbuttonslist.size(); i++) {
            Hashtable buttoninfo = (Hashtable) finalbuttonslist.get(i);
            stringList.add(ZCUtil.getString(buttoninfo.get("label")));
        }
        return stringList.toArray(new String[0]);
    }

    /**
     * Returns true only when the number is one of the entries in PREVIEWTHUMBTHEMES: 0, 3 or 6.
     */
    public static boolean isPreviewThumbnail(int intventView) {
        for (int theme : PREVIEWTHUMBTHEMES) {
            if (intventView == theme) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the image preview screen at the given index of the URI list. The list is copied into
     * an ArrayList because putStringArrayListExtra takes that type. Any exception while building
     * or starting the intent is logged and swallowed.
     */
    public static void launchImagePreviewActivity(Context context, String dName,
            String chatId, int clickedImagePos,
            List<String> imageList) {
        try {
            Intent intent = new Intent(context, ActImagePreview.class);
            intent.putExtra("title", dName);
            intent.putExtra("chat_id", chatId);
            intent.putExtra("initial_image_index", clickedImagePos);
            intent.putStringArrayListExtra("uri_list", new ArrayList<>(imageList));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }
}
