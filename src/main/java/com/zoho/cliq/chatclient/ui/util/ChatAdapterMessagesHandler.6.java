package com.zoho.cliq.chatclient.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.image.CliqGlideUrl;
import com.zoho.cliq.chatclient.parser.MentionsParser;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.handlers.UiSdk;
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener;
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.viewholder.ContactViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.DataCleanUpViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.EventsViewHolder;
import com.zoho.cliq.chatclient.ui.viewholder.LocationViewHolder;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.log.LogPurposes;
import com.zoho.cliq.chatclient.utils.log.LogType;
import com.zoho.cliq.chatclient.utils.log.PNSEvent;
import com.zoho.cliq.chatclient.utils.parser.SmileyParser;
import com.zoho.wms.common.HttpDataWraper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Static helpers that bind data-clean-up, event, location, file-preview and contact messages to their views.
 */
public class ChatAdapterMessagesHandler {

    /**
     * Binds a data-clean-up notice plus an optional comment. Rows from another user on the left
     * use theme colours, and everything else uses white tones. dataCleanedUpTime must be a decimal
     * epoch-millisecond string, because Long.parseLong throws on null or non-numeric text.
     */
    public static void handleDataCleanUpMessage(final CliqUser cliqUser, final Activity context, final String chid, final DataCleanUpViewHolder holder, final Hashtable attobj, final long time, final OnMessageItemClickListener itemClickListener, final HashMap messagemap, String meta, int modified, String dataCleanedUpTime, boolean isDarkTheme, boolean isNotSender, String appColor, String orgId, int viewType) {
        String comment = ZCUtil.getString(attobj.get("comment"));
        Object metaObj = HttpDataWraper.getObject(meta);
        Hashtable metaTable = metaObj != null && metaObj instanceof Hashtable ? (Hashtable) metaObj : null;
        boolean isRte = metaTable != null && ZCUtil.getBoolean(metaTable.get("rte"), false);


        long milis = Long.parseLong(dataCleanedUpTime);
        java.util.Date date = new java.util.Date(milis);
        // Locale.ENGLISH keeps the month name English to match the literal "on " prefix, whatever
        // the device locale is. The output is the full month name, a two-digit day and a
        // four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
        Calendar convertedDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        convertedDate.setTime(date);

        String sendDateTime = "on " + simpleDateFormat.format(date);
        // Both year and day-of-year are compared, so the same day-of-year in another year falls
        // through to the dated text. Yesterday is computed with add(), so on the first of January
        // it rolls back to the last day of the previous year.
        if (convertedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && convertedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            sendDateTime = context.getResources().getString(R.string.chat_search_time_before_today);
        } else if (convertedDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && convertedDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            sendDateTime = context.getResources().getString(R.string.chat_search_time_before_yesterday);
        }

        String rawText = context.getResources().getString(R.string.data_clean_up_message, sendDateTime);

        SpannableString message = new SpannableString(rawText);

        // true means dip units, so the notice is 14dp italic across the whole string.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);

        message.setSpan(sizeSpan, 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(styleSpan, 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Received left rows in the light theme get the secondary text colour. Every other case
        // gets primary white at 80% alpha.
        int textColor = (holder.isLeft() && isNotSender) && !isDarkTheme ?
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary) :
                UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite), 0.8f);

        message.setSpan(new ForegroundColorSpan(textColor), 0, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.msgText.setText(message);

        int commentColor = (holder.isLeft() && isNotSender) && !isDarkTheme ? ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1) :
                Color.WHITE;

        // Unlike the other two colours, this test uses OR. The app colour applies to received left
        // rows in any theme and to all rows in the light theme. White is used only for the
        // remaining rows in the dark theme.
        int ahlinkColor = (holder.isLeft() && isNotSender) || !isDarkTheme ? Color.parseColor(appColor) :
                Color.WHITE;

        // A message with modified == 1 whose comment is now empty still shows the comment block. A
        // blank, non-edited comment hides it.
        if ((comment != null && (comment.trim().length() > 0)) || (modified == 1 && comment.isEmpty())) {
            holder.commentParent.setVisibility(View.VISIBLE);
            holder.border.setVisibility(View.VISIBLE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.VISIBLE);
            // Exactly one time/read-status row is visible. The extra one sits under the comment
            // block, and the plain one is used when there is no comment.
            holder.msg_time_read_status_parent.setVisibility(View.GONE);

            ViewUtil.setFont(cliqUser, holder.comment,
                    FontUtil.getTypeface("Roboto-Regular"));

            if(holder.isLeft() && isNotSender){
                holder.border.setBackgroundColor(ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey));
            }else{
                holder.border.setBackgroundColor(UiUtilsKt.getAlphaAppliedColor(ViewUtil.getAttributeColor(context,R.attr.cliq_text_PrimaryWhite),0.2f));
            }

            holder.comment.setLinkTextColor(ahlinkColor);
            holder.comment.setTextColor(commentColor);
            Spannable commentString = MentionsParser.parseHtmlData(cliqUser, messagemap, false, context, (holder.isLeft() && isNotSender), comment, holder.comment, true, true, (holder.isLeft() && isNotSender) && !isDarkTheme ? Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)) : ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite), true, metaTable, chid, false, false, null, true, false);
            // The comment is built in a fixed order. Mentions and HTML are parsed first, then
            // smileys are added and quote spans replaced, then URLs are formatted, and finally
            // code-block spans are applied over the result.
            SpannableStringBuilder messageData = MarkDownUtil.applyCodeBlockSpan(ChatMessageAdapterUtil.formatUrlString(cliqUser, context,
                    appColor,
                    ChatMessageAdapterUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(holder.comment, commentString,orgId)),ahlinkColor),
                    SdkSpanUtil.getCodeBlockSpanData(false, isNotSender, CodeBlockMaxTextViewWidth.getChatScreenAttachmentHolderWidth(), "", false,holder.comment,cliqUser,viewType),isRte);
            holder.comment.setText(messageData);

            handleMSGEditView(messagemap, holder, modified, comment, time, false,
                    ChatServiceUtil.isAdminEdited(meta),ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_text_Tertiary), itemClickListener, context, cliqUser, isNotSender);
            holder.comment.setMovementMethod(CustomLinkMovementMethod.getInstance());
            holder.comment.setFocusable(false);
            holder.comment.setClickable(false);
            holder.comment.setLongClickable(false);
            // For parsing links in comment
            try {
                // This runs after setText because it scans the TextView's current text. With a
                // non-zero mask it also replaces URLSpans already in the text. On failure the text
                // set above stays as it is.
                Linkify.addLinks(holder.comment, Linkify.ALL);
            } catch (Exception e) {
                Log.e("ZohoCliq",Log.getStackTraceString(e));
            }
        } else {
            holder.commentParent.setVisibility(View.GONE);
            holder.border.setVisibility(View.GONE);
            holder.msg_time_read_status_extra_parent.setVisibility(View.GONE);
            holder.msg_time_read_status_parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders an event card. startdate and enddate are epoch milliseconds, read in the device's
     * default time zone and locale.
     */
    public static void handleEvents(Context cxt,
                                    final EventsViewHolder holder, final Hashtable msgobj,
                                    final OnMessageItemClickListener itemClickListener,
                                    final HashMap messagemap, int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        boolean allday = ZCUtil.getBoolean(msgobj.get("allday"));
        long startdate = ZCUtil.getLong(msgobj.get("startdate"));
        long enddate = ZCUtil.getLong(msgobj.get("enddate"));

        name = ZCUtil.unescapeHtml(name);
        java.util.Date date = new java.util.Date(startdate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int daynum = cal.get(Calendar.DAY_OF_MONTH);
        // The month name comes from the device's default locale, unlike the English-only clean-up
        // notice.
        String monthnum = new DateFormatSymbols().getMonths()[cal.get(Calendar.MONTH)];
        int yearnum = cal.get(Calendar.YEAR);

        java.util.Date date2 = new java.util.Date(enddate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int daynum2 = cal2.get(Calendar.DAY_OF_MONTH);
        int yearnum2 = cal2.get(Calendar.YEAR);

        holder.headerdayview.setText(daynum + "");
        holder.headerdateview.setText(monthnum + " " + yearnum);
        holder.eventtitleview.setText(name);


        // An all-day event hides the from/to rows only when the end day-of-month is exactly one
        // more than the start, for example 14 to 15. Any other span shows them.
        if (allday && (daynum2 - daynum == 1)) {
            holder.eventswithtimelayout.setVisibility(View.GONE);
        } else {
            holder.eventswithtimelayout.setVisibility(View.VISIBLE);

            // All-day events show the weekday, day and month in large text, with the year beneath.
            // Timed events show a small date line above a large hh:mm a time.
            if (allday) {
                SimpleDateFormat postFormater = new SimpleDateFormat("EEE, dd MMM");
                String newDateStr = postFormater.format(cal.getTime());
                holder.fromdateview.setText(newDateStr);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
                holder.fromtimeview.setText(yearnum + "");
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("EEE, dd MMM");
                newDateStr = postFormater.format(cal2.getTime());
                holder.todateview.setText(newDateStr);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
                holder.totimeview.setText(yearnum2 + "");
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));
            } else {
                SimpleDateFormat postFormater = new SimpleDateFormat("EEE dd MMM yyyy");
                String newDateStr = postFormater.format(cal.getTime());
                holder.fromdateview.setText(newDateStr);
                holder.fromdateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.fromdateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("hh:mm a");
                newDateStr = postFormater.format(cal.getTime());
                holder.fromtimeview.setText(newDateStr);
                holder.fromtimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.fromtimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));

                postFormater = new SimpleDateFormat("EEE dd MMM yyyy");
                newDateStr = postFormater.format(cal2.getTime());
                holder.todateview.setText(newDateStr);
                holder.todateview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                holder.todateview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_hint));

                postFormater = new SimpleDateFormat("hh:mm a");
                newDateStr = postFormater.format(cal2.getTime());
                holder.totimeview.setText(newDateStr);
                holder.totimeview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.totimeview.setTextColor(ViewUtil.getAttributeColor(holder.itemView.getContext(),R.attr.cliq_chat_item_usersugg_name));
            }
        }
        // A single tap opens the event, and a long press reports the touch point for a context
        // menu. A double tap reacts to the message, and plain clicks are consumed with no action.
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onEventClick(msgobj);
                }
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {

                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    // Turns the view-local touch into root coordinates using the visible rect. For
                    // example, rect.left 40 plus a touch x of 25 gives rawX 65.
                    int rawX  = (int)(rect.left + e.getX());
                    int rawY = (int)(rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            ((EventsViewHolder) holder).itemView, holder.isLeft(), rawX, rawY);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener!=null) {
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Renders a location card with a static map image and a tap target that opens a maps URL for
     * the coordinates.
     */
    public static void handleLocation(final CliqUser cliqUser, final LocationViewHolder holder, final Hashtable msgobj,
                                      final OnMessageItemClickListener itemClickListener,
                                      final HashMap messagemap, String sender, int position) {
        String lat = ZCUtil.getString(msgobj.get("lat"));
        String lng = ZCUtil.getString(msgobj.get("lng"));
        String name = ZCUtil.getString(msgobj.get("name"));
        String addr = ZCUtil.getString(msgobj.get("loc"));

        // When the sender has no display name, the current user's name is used. It becomes the map
        // label only when the location has no name.
        String dname = ZCUtil.getDname(cliqUser, sender);

        if (dname == null) {
            dname = ZCUtil.getDname(cliqUser);
        }

        // The map is 40% of the device width less 79dp, using integer division. For example, a
        // width of 1080px at density 2 gives (1080 - 158) * 40 / 100 = 368px.
        int height = ((DeviceConfig.getDeviceWidth() - ViewUtil.dpToPx(79)) * 40) / 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        holder.mapViewHolder.setLayoutParams(params);

        // The details holder is shown only for a non-blank name, so an address alone has no
        // visible container.
        if (name != null && (name.trim().length() > 0)) {
            holder.mapDetailsHolder.setVisibility(View.VISIBLE);
            holder.locationnameview.setVisibility(View.VISIBLE);
            holder.locationnameview.setText(name);
        } else {
            holder.mapDetailsHolder.setVisibility(View.GONE);
            holder.locationnameview.setVisibility(View.GONE);
        }

        if (addr != null && (addr.trim().length() > 0)) {
            holder.locationview.setVisibility(View.VISIBLE);
            holder.locationview.setText(addr);
        } else {
            holder.locationview.setVisibility(View.GONE);
        }

        String mapImgUrl = URLConstants.getMapsUrl(CommonUtil.getCurrentUser(), 12, 300, 200, lat, lng, "YOUR_MAPS_API_KEY");

        StringBuilder mapsurl = new StringBuilder();
        mapsurl.append("https://maps.google.com/maps?");
        try {
            if (name != null && name.trim().length() > 0) {
                mapsurl.append("q=" + URLEncoder.encode(name, "UTF-8") + "@");
            } else {
                mapsurl.append("q=" + URLEncoder.encode(dname, "UTF-8") + "@");
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        mapsurl.append(lat).append(",").append(lng);
        final String intentUrl = mapsurl.toString();
        // RESOURCE caches the transformed image. centerCrop fills the fixed-height holder, and
        // dontAnimate avoids a fade each time a recycled row rebinds.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .dontAnimate();

        // The app context keeps the load independent of any single activity's lifecycle.
        Glide.with(CliqSdk.getAppContext())
                .load(new CliqGlideUrl(mapImgUrl,
                        new LazyHeaders.Builder().build()))
                .apply(requestOptions)
                .into(holder.mapview);

        holder.locationparent.setOnTouchListener(new AbstractTouchListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onLocationClick(intentUrl);
                }
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {

                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int rawX  = (int)(rect.left + e.getX());
                    int rawY = (int)(rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            ((LocationViewHolder) holder).itemView, holder.isLeft(), rawX, rawY);
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(itemClickListener!=null) {
                    itemClickListener.onDoubleTapToReact(position,messagemap);
                }
                return true;
            }

            @Override
            public boolean onClick(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Hands opening the file to the host's deep-link callback when one is registered. When level-4
     * logs are on, it logs a not-supported preview event tagged with the extension, whether or not
     * a callback exists. It always returns true.
     */
    private static boolean handleFilePreview(CliqUser cliqUser, Activity context, String chid, File file, String displayFileName,
                                             String fileurl, String extension, String attachmenttype) {
        boolean isLevelLog4Enabled = ClientSyncManager.getInstance(cliqUser).getClientSyncConfiguration().isLevel4LogsEnabled();
        DeepLinkCallBack deepLinkCallBack = UiSdk.getDeepLinkCallBack();


        if (deepLinkCallBack != null) {
            deepLinkCallBack.checkAndOpenFile(cliqUser, context, file, displayFileName, extension, fileurl, attachmenttype, chid);
        }
        if (isLevelLog4Enabled) {
            String message = LogPurposes.buildLogMessage(LogPurposes.FILE_EXTENSION, LogPurposes.FILE_PREVIEW, LogPurposes.NOT_SUPPORTED);
            PNSEvent.log(cliqUser, LogType.CONNECT, message, builder -> builder.addCustomId(extension));
        }
        return true;
    }

    /**
     * Renders a shared contact with its Base64 photo, its name and the first extra value as the
     * number.
     */
    public static void handleContact(CliqUser cliqUser,
                                     final ContactViewHolder holder, final Hashtable msgobj,
                                     final OnMessageItemClickListener itemClickListener,
                                     final HashMap messagemap, int position) {
        String name = ZCUtil.getString(msgobj.get("name"));
        Object photo = msgobj.get("photo");
        ArrayList extras = (ArrayList) msgobj.get("extras");

        BitmapDrawable drawable = null;

        // A 50dp square default image built from the name is used as the placeholder only when no
        // photo is present.
        if (photo == null) {
            Bitmap defaultImage = BitmapUtil.getDefaultBitmapSquare(cliqUser, name,
                    ViewUtil.dpToPx(50), ViewUtil.dpToPx(50));
            drawable = new BitmapDrawable(CliqSdk.getAppContext().getResources(), defaultImage);
        }

        byte[] decodedPhotoData = Base64.decode(photo + "", Base64.DEFAULT);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(drawable)
                .override(ViewUtil.dpToPx(50), ViewUtil.dpToPx(50))
                .dontAnimate();
        Glide.with(CliqSdk.getAppContext()).load(decodedPhotoData).apply(requestOptions).into(holder.contactdp);
        holder.contactname.setText(name);
        // Cleared first because holders are recycled, so an empty extras list cannot leave a
        // previous contact's number visible.
        holder.contactno.setText(null);
        if (extras.size() > 0) {
            // Only the first extras entry's "value" is shown. Any further entries are ignored
            // here.
            Hashtable data = (Hashtable) extras.get(0);
            if (data != null) {
                holder.contactno.setText(ZCUtil.getString(data.get("value")));
            }
        }
        holder.curvedCardView.setOnTouchListener(new AbstractTouchListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (itemClickListener != null) {
                    itemClickListener.onContactClick(msgobj);
                }
                return true;
            }

            @Override
            public void onLongClick(View view, MotionEvent e) {
                if (itemClickListener != null) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);

                    int rawX = (int) (rect.left + e.getX());
                    int rawY = (int) (rect.top + e.getY());

                    itemClickListener.onContentLongClick(messagemap,
                            ((ContactViewHolder) holder).itemView, holder.isLeft(), rawX, rawY);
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
                return true;
            }
        });
    }

}
