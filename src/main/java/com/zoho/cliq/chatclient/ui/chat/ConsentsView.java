/*
 * Builds and shows a consent dialog for a chat, bot, command, applet or extension, and reports the
 * user's choice. The constructor inflates the layout, sets up each view according to `type`
 * (normal request, list of granted permissions, or list of extension permissions) and shows the
 * `AlertDialog` before it returns. Accepting broadcasts "granted" on the local "actions" channel
 * and calls `confirmConsent`, which sends the decision to the server. On success it updates the
 * bot's local subscription row and broadcasts the change. Clickable spans in the text open further
 * `ConsentsView` instances of the granted or extension type. The extension list is either fetched
 * by `processExtnCall` or reused from the static `extn_consents`.
 */
package com.zoho.cliq.chatclient.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.APIListener;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.constants.ChatConstants;
import com.zoho.cliq.chatclient.image.CliqImageLoader;
import com.zoho.cliq.chatclient.image.CliqImageUrls;
import com.zoho.cliq.chatclient.image.CliqImageUtil;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.BotQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.tasks.ConsentExtensionTask;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.adapter.ConsentsViewAdapter;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.utils.FileUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.MediaUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil;
import com.zoho.cliq.chatclient.utils.core.AppletUtil;
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.cliq.chatclient.utils.platform.PlatformExecutionResponseHandler;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import kotlin.Pair;

/**
 * Each instance shows its dialog from inside its constructor and keeps only the views and values
 * its click handlers and `confirmConsent` need later.
 */
public class ConsentsView {
    Activity cxt;
    View consentsView;
    final AlertDialog alertDialog;
    /**
     * Sizes come from the screen in integer pixels: a 1080 x 1920 screen gives a corner radius of
     * 27, a width of 918 and a maximum height of 1632.
     */
    int dialogRadius = DeviceConfig.getDeviceWidth() / 40;
    int dialogWidth = DeviceConfig.getDeviceWidth() * 85 / 100;
    int dialogHeight = DeviceConfig.getDeviceHeight() * 85 / 100;

    ScrollView scrollView;
    FontTextView title;
    CardView image_parent;
    ImageView image;
    ProgressBar consentsProgressBar;
    RecyclerView recyclerView;
    RelativeLayout extn_parent;
    FontTextView extn_text;
    /**
     * This stays null unless `processExtn` builds the extension row; the positive button uses that
     * null check to decide whether the extension choice is sent at all.
     */
    CheckBox extn_checkbox = null;
    FontTextView granted_accesses;
    View seperator;
    RelativeLayout button_parent;
    LinearLayout positive_button;
    LinearLayout negative_button;
    FontTextView positive_button_text;
    FontTextView negative_button_text;
    RelativeLayout in_button_parent;
    LinearLayout in_button;
    FontTextView in_button_text;

    String chid,bot_id,secondName,store_appid,tab_id,applet_id,key;
    /**
     * `CONSENT_NORMAL` asks for consent with accept and decline buttons; `CONSENT_GRANTED` and
     * `CONSENT_EXTN` only list permissions and offer a single close button.
     */
    public static final int CONSENT_NORMAL = 1,CONSENT_GRANTED = 2,CONSENT_EXTN = 3;
    int type;

    /**
     * Static, so every instance shares one value; each constructor overwrites it with its
     * `ext_consents` argument, including null, and `processExtnCall` fills it after a successful
     * fetch.
     */
    static Hashtable extn_consents = null;
    Hashtable granted_consents = null;
    boolean isDarkTheme;
    CliqUser cliqUser;

    /**
     * Callers must set the list adapter after construction, because the dialog is already showing
     * when the constructor returns. A null `consents` leaves the title text and the extension row
     * untouched. A non-null `store_appid` fills the list with extension permissions.
     */
    public ConsentsView(CliqUser cliqUser,Activity context, Hashtable consents,String consent_key, String chid, String secondName, int type, String store_appid, Hashtable ext_consents, Hashtable granted_consents,boolean isDarkTheme,String tabid,String applet_id, String bot_id){
        this.cliqUser = cliqUser;
        cxt = context;
        this.key = consent_key;
        this.chid = chid;
        this.bot_id = bot_id;
        this.secondName = secondName;
        this.type = type;
        this.store_appid = store_appid;
        extn_consents = ext_consents;
        this.granted_consents = granted_consents;
        this.isDarkTheme = isDarkTheme;
        this.tab_id = tabid;
        this.applet_id = applet_id;

        consentsView = context.getLayoutInflater().inflate(R.layout.dialog_consents, null);

        scrollView = consentsView.findViewById(R.id.consentsScrollView);


        title = consentsView.findViewById(R.id.consentsTitle);
        title.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_consents_title));

        image_parent = consentsView.findViewById(R.id.consentsImageParent);

        // The granted and extension lists have no header image, so the image card is hidden and
        // the title is moved down to make up for it.
        if(type == CONSENT_GRANTED || type == CONSENT_EXTN) {
            adjustTitleParams();
        }

        image = consentsView.findViewById(R.id.consentsImage);

        consentsProgressBar = consentsView.findViewById(R.id.consentsProgressBar);
        consentsProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), android.graphics.PorterDuff.Mode.SRC_IN);

        recyclerView = consentsView.findViewById(R.id.consentsRecyclerView);
        // Only dialogs created for an extension have a store app id; the others keep the list
        // empty until `setAdapter` is called.
        if(store_appid != null)processExtnCall();

        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        extn_parent = consentsView.findViewById(R.id.consents_extn_parent);

        // The "also allow the extension" row and the footnote text apply only to a normal request,
        // so both list types hide them.
        if(type == CONSENT_GRANTED || type == CONSENT_EXTN){
            extn_parent.setVisibility(View.GONE);
        }

        granted_accesses = consentsView.findViewById(R.id.granted_accesses);

        if(type == CONSENT_GRANTED || type == CONSENT_EXTN){
            granted_accesses.setVisibility(View.GONE);
        }

        // The footnote colour is a translucent overlay of a theme-specific base colour; only the
        // base colour changes between dark and light themes.
        if(isDarkTheme) {
            granted_accesses.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_title_bluedark), 153));
        } else {
            granted_accesses.setTextColor(ColorConstantsKt.getOverlayColor(ContextCompat.getColor(context, R.color.Black), 140));
        }
        SpannableStringBuilder consentsTips = new SpannableStringBuilder();

        // The "view granted" link is added only when at least one permission is already granted.
        // `start` is recorded after the prefix and " - ", so the span covers only the link words;
        // if the prefix plus separator is 20 characters long, the span runs from 20 to the end.
        if(granted_consents != null && !granted_consents.isEmpty()) {
            consentsTips.append(context.getResources().getString(R.string.consents_alreadygranted) + " - ");

            int start = consentsTips.length();

            consentsTips.append(context.getResources().getString(R.string.consents_viewgranted));

            consentsTips.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens a second, granted-type dialog on top of this one with a null store app
                    // id, so it fetches nothing. Its list is filled right after creation, because
                    // that dialog is already visible.
                    ConsentsView consentsView = new ConsentsView(cliqUser,cxt, consents, key, chid, secondName,CONSENT_GRANTED,null,null,null,isDarkTheme,tabid,applet_id,bot_id);

                    ConsentsViewAdapter adapter = new ConsentsViewAdapter(cliqUser,cxt, granted_consents,dialogRadius,dialogWidth,isDarkTheme);
                    consentsView.setAdapter(adapter);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
                    ds.setUnderlineText(false);
                }
            }, start, consentsTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The newline puts the validity note on its own line below the link.
            consentsTips.append("\n");
        }

        consentsTips.append(context.getResources().getString(R.string.consents_validitydetails));

        granted_accesses.setText(consentsTips);

        // Without a link movement method the `ClickableSpan` would draw but never receive taps.
        granted_accesses.setMovementMethod(LinkMovementMethod.getInstance());

        seperator = consentsView.findViewById(R.id.seperator);




        button_parent = consentsView.findViewById(R.id.button_parent);

        positive_button = consentsView.findViewById(R.id.positive_button);
        negative_button = consentsView.findViewById(R.id.negative_button);

        positive_button_text = consentsView.findViewById(R.id.positive_button_text);
        ViewUtil.setFont(cliqUser,positive_button_text, FontUtil.getTypeface("Roboto-Medium"));

        negative_button_text = consentsView.findViewById(R.id.negative_button_text);
        ViewUtil.setFont(cliqUser,negative_button_text, FontUtil.getTypeface("Roboto-Medium"));


        in_button_parent = consentsView.findViewById(R.id.in_button_parent);

        // The list types show only the single close button; the accept and decline pair is hidden
        // further down for the same types.
        if(type == CONSENT_GRANTED || type == CONSENT_EXTN){
            in_button_parent.setVisibility(View.VISIBLE);
        }


        in_button = consentsView.findViewById(R.id.in_button);

        in_button_text = consentsView.findViewById(R.id.in_button_text);
        ViewUtil.setFont(cliqUser,in_button_text, FontUtil.getTypeface("Roboto-Medium"));

        if(isDarkTheme) {
            in_button_text.setTextColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_positive_button_bluedark));
        } else {
            in_button_text.setTextColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
        }

        // The accept button uses half the dialog corner radius, so a radius of 27 gives 13.5 px
        // corners.
        GradientDrawable dr1 = new GradientDrawable();
        dr1.setCornerRadius(((float) dialogRadius) / 2);

        if(isDarkTheme) {
            button_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_button_layout_bluedark));
            dr1.setColorFilter(ContextCompat.getColor(context, R.color.cliq_chat_consents_positive_button_bluedark), PorterDuff.Mode.SRC_IN);
        } else {
            button_parent.setBackgroundColor(ContextCompat.getColor(context,R.color.White));
            dr1.setColorFilter(Color.parseColor(ColorConstantsKt.getChatBubbleRight(cliqUser)), PorterDuff.Mode.SRC_IN);
        }

        // This runs after the background colour is set, so the list types still hide the whole
        // button bar whatever the theme.
        if(type == CONSENT_GRANTED || type == CONSENT_EXTN){
            button_parent.setVisibility(View.GONE);
        }

        positive_button.setBackground(dr1);

        positive_button.setForeground(context.getDrawable(R.drawable.cliq_ripple_custom));
        negative_button.setForeground(context.getDrawable(R.drawable.cliq_ripple_custom));
        in_button.setForeground(context.getDrawable(R.drawable.cliq_ripple_custom));

        if(isDarkTheme) {
            negative_button_text.setTextColor(ContextCompat.getColor(context, R.color.cliq_chat_consents_positive_button_bluedark));
        } else {
            negative_button_text.setTextColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
        }


        // Hides the separator when the content's bottom edge lines up with the bottom of the
        // visible area. For example, a bottom of 2000 minus (height 1500 + scroll 500) is 0, so it
        // is hidden. Any other value, including the negative one for short content, shows it.
        scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);

            int diff = (contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

            if (diff == 0) {
                seperator.setVisibility(View.GONE);
            } else {
                seperator.setVisibility(View.VISIBLE);
            }
        });

        // Without a consents map the title keeps its layout text and no extension row is built.
        if(consents != null){
            processTitleAndImage(consents);
            processExtn(consents);
        }

        GradientDrawable dr = new GradientDrawable();
        dr.setCornerRadius(dialogRadius);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context, ColorConstantsKt.getTheme(cliqUser));
        builder1.setView(consentsView);

        alertDialog = builder1.create();

        // The window is resized only after `show`, because the layout values below are applied to
        // the window that `show` creates.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        View decorView = window.getDecorView();

        window.setBackgroundDrawableResource(R.drawable.cliq_rounded_corner_8dp);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        // The dialog stays invisible until after the first layout pass, so it first appears
        // already at its final size.
        decorView.setVisibility(View.INVISIBLE);

        // Runs after layout. If the content is taller than the limit (for example 1800 > 1632),
        // the window is fixed at 918 x 1632, the separator is shown because content lies below the
        // fold, and the scroll view goes back to the top.
        scrollView.post(() -> {
            decorView.setVisibility(View.VISIBLE);
            if(decorView.getHeight() > dialogHeight) {
                seperator.setVisibility(View.VISIBLE);
                window.setLayout(dialogWidth, dialogHeight);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });


        // The dialog is dismissed and "granted" is broadcast before the server call, so listeners
        // react without waiting for the network. `check` is true only when the extension row
        // exists and its box is ticked.
        positive_button.setOnClickListener(v -> {

            alertDialog.dismiss();

            boolean isExtn = extn_checkbox != null;
            boolean check = isExtn && extn_checkbox.isChecked();

            Intent intent = new Intent("actions");
            Bundle bundle = new Bundle();
            bundle.putString("permission","granted");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            confirmConsent(isExtn,check);

        });

        // Declining only broadcasts "denied"; nothing is sent to the server.
        negative_button.setOnClickListener(v -> {
            alertDialog.dismiss();

            Intent intent = new Intent("actions");
            Bundle bundle = new Bundle();
            bundle.putString("permission","denied");
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });

        // The close button of the list types dismisses the dialog without broadcasting anything.
        in_button.setOnClickListener(v -> alertDialog.dismiss());
    }

    /**
     * Sends the decision for `key`, plus whether an extension choice was offered and whether it
     * was ticked. Any exception while reading the response is caught and logged at the end, so a
     * malformed reply stops processing at the step that failed. A failed call is ignored.
     */
    private void confirmConsent(boolean isExtn, boolean check) {
        ChatServiceUtil.confirmConsent(cliqUser, isExtn, check, key, new APIListener() {
            @Override
            public void onInitialize() {

            }

            @Override
            public void onSuccess(int responseCode, Object response) {
                try {
                    String responseString = (String) response;
                    // The response string is parsed into nested Hashtables. A missing "data" entry
                    // throws on the next `containsKey` and ends up in the outer catch.
                    Hashtable responseMap = (Hashtable) HttpDataWraper.getObject(responseString);
                    Hashtable data = (Hashtable) responseMap.get("data");

                    // The bot id comes from the first entry of "bots" when present; otherwise the
                    // id passed to the constructor is used, so a server id always takes priority.
                    String botid = null;
                    if(data.containsKey("bots")) {
                        ArrayList tempList = (ArrayList) data.get("bots");
                        if(tempList != null && !tempList.isEmpty()) {
                            Hashtable bot1 = (Hashtable) tempList.get(0);
                            if(bot1.containsKey("id")) {
                                botid = (String) bot1.get("id");
                            }
                        }
                    }

                    if(bot_id != null && botid == null) {
                        botid = bot_id;
                    }

                    // If another chat has become the current one since the dialog opened, media
                    // clearing and any follow-up consent request target that chat instead of
                    // `chid`.
                    String currchatid = chid;
                    if(ChatConstants.currchatid != null && !ChatConstants.currchatid.equalsIgnoreCase(chid)) {
                        currchatid = ChatConstants.currchatid;
                    }

                    // An "unsubscribed" key with the value false does nothing, and because of the
                    // `else if` the subscribe branch is skipped as well.
                    if(data.containsKey("unsubscribed")) {
                        if((boolean) data.get("unsubscribed")) {
                            ContentValues cv = new ContentValues();
                            cv.put("SUBSCRIBED", 0);
                            // The bot row is marked unsubscribed, then the change is broadcast on
                            // both the "actions" and "chatmessage" channels, each carrying the bot
                            // id and, if known, the chat id.
                            BotQueries.INSTANCE.updateBotById(cliqUser, cv, botid);

                            Intent actionsIntent = new Intent("actions");
                            Bundle actionsBundle = new Bundle();
                            actionsBundle.putString("action","unsubscribe");
                            actionsBundle.putString("botid", botid);
                            if(chid != null) {
                                actionsBundle.putString("chid", chid);
                            }
                            actionsIntent.putExtras(actionsBundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(actionsIntent);

                            Intent chatMessageIntent = new Intent("chatmessage");
                            Bundle chatMessageBundle = new Bundle();
                            chatMessageBundle.putString("message","bot");
                            chatMessageBundle.putString("operation","unsubscribe");
                            chatMessageBundle.putString("botid", botid);
                            if(chid != null) {
                                chatMessageBundle.putString("chid", chid);
                            }
                            chatMessageIntent.putExtras(chatMessageBundle);
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(chatMessageIntent);

                            // Media is cleared for the chosen current chat id, but files are
                            // deleted for this dialog's own `chid`.
                            MediaUtil.INSTANCE.clearChatMedia(cliqUser, currchatid);
                            FileUtil.deleteChatFiles(cliqUser,chid);

                        }
                    } else if(data.containsKey("subscribed") || data.containsKey("bots")) {
                        ContentValues subscribe = new ContentValues();
                        subscribe.put("SUBSCRIBED", 1);
                        subscribe.put("CHID", chid);
                        CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.BOT.CONTENT_URI, subscribe, "ID=?", new String[]{botid});


                        Intent actionsIntent = new Intent("actions");
                        Bundle actionsBundle = new Bundle();
                        actionsBundle.putString("action","subscribe");
                        actionsBundle.putString("botid", botid);
                        if(chid != null) {
                            actionsBundle.putString("chid", chid);
                        }
                        actionsIntent.putExtras(actionsBundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(actionsIntent);

                        Intent chatMessageIntent = new Intent("chatmessage");
                        Bundle chatMessageBundle = new Bundle();
                        chatMessageBundle.putString("message","bot");
                        chatMessageBundle.putString("operation","subscribe");
                        chatMessageBundle.putString("botid", botid);
                        if(chid != null) {
                            chatMessageBundle.putString("chid", chid);
                        }
                        chatMessageIntent.putExtras(chatMessageBundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(chatMessageIntent);
                    }

                    if(data.containsKey("dreResponse")) {
                        try {
                            String botname = (String) ((Hashtable) ((ArrayList) data.get("bots")).get(0)).get("name");
                        } catch (Exception e) {
                            Log.e("ZohoCliq",Log.getStackTraceString(e));
                        }

                        // A platform execution result is passed on with its status read as a
                        // string, together with this dialog's chat id and second name.
                        Hashtable dreResponse = (Hashtable) data.get("dreResponse");

                        String status = ZCUtil.getString(dreResponse.get("status"));

                        PlatformExecutionResponseHandler.consentsResponseHandler(dreResponse,status, chid, secondName);
                    }

                    // When the reply itself asks for more consent (status "Consent", any letter
                    // case), "pending" is broadcast and the data is handed back to the consent
                    // handler for the current chat.
                    if(data.containsKey("consents") && "Consent".equalsIgnoreCase(ZCUtil.getString(data.get("status")))) {
                        Intent actionsIntent = new Intent("actions");
                        Bundle actionsBundle = new Bundle();
                        actionsBundle.putString("permission", "pending");
                        actionsIntent.putExtras(actionsBundle);
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(actionsIntent);
                        ChatServiceUtil.handleConsentRequest(data, currchatid, null,true);
                    }
                } catch (Exception e) {
                    Log.e("ZohoCliq",Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFailure(int responseCode) {

            }
        });
    }

    /**
     * With no cached list, the list is hidden behind the spinner and `ConsentExtensionTask`
     * fetches the extension permissions for this store app and key. On completion the result is
     * stored in the static cache, and view changes are posted to the UI thread with
     * `runOnUiThread`.
     */
    private void processExtnCall() {

        if(extn_consents == null) {
            recyclerView.setVisibility(View.GONE);
            consentsProgressBar.setVisibility(View.VISIBLE);

            ConsentExtensionTask task = new ConsentExtensionTask(cliqUser, store_appid, key);
            CliqExecutor.execute(task, new CliqTask.Listener() {

                @Override
                protected void initiated() {
                    super.initiated();
                }

                @Override
                protected void completed(@NonNull CliqUser cliqUser, @NonNull CliqResponse response) {
                    super.completed(cliqUser, response);
                    String responseStr = (String) response.getData();
                    // Parsing here is not wrapped in a try block, so a reply without "data" throws
                    // inside `completed` before the UI is updated.
                    Hashtable responseHash = (Hashtable) ((Hashtable) HttpDataWraper.getObject(responseStr)).get("data");

                    extn_consents = (Hashtable) responseHash.get("consents");

                    cxt.runOnUiThread(() -> {
                        consentsProgressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        ConsentsViewAdapter adapter = new ConsentsViewAdapter(cliqUser,cxt, extn_consents, dialogRadius,dialogWidth,isDarkTheme);
                        setAdapter(adapter);

                    });

                }

                // On failure the progress bar is hidden and the list stays hidden.
                @Override
                protected void failed(@NonNull CliqUser cliqUser, @NonNull CliqResponse response) {
                    super.failed(cliqUser, response);
                    cxt.runOnUiThread(() -> consentsProgressBar.setVisibility(View.GONE));
                }
            });

        } else {
            // A cached list is shown at once, with no network call.
            recyclerView.setVisibility(View.VISIBLE);
            consentsProgressBar.setVisibility(View.GONE);
            ConsentsViewAdapter adapter = new ConsentsViewAdapter(cliqUser,cxt, extn_consents, dialogRadius,dialogWidth,isDarkTheme);
            setAdapter(adapter);
        }
    }

    /**
     * Order matters: a `StateListDrawable` uses the first state set that matches, and the empty
     * set matches every state. The checked drawable must therefore be added first, or it would
     * never be shown.
     */
    private StateListDrawable makeSelector() {
        StateListDrawable res = new StateListDrawable();

        PorterDuff.Mode blendModeCompat = PorterDuff.Mode.SRC_ATOP;

        Drawable check = ContextCompat.getDrawable(cxt, R.drawable.cliq_ic_checkbox_check);
        // The ticked box is tinted with the app colour and the empty box with the theme attribute
        // colour; both use SRC_ATOP, so only the icon shapes are coloured.
        check.setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), blendModeCompat);

        Drawable uncheck = ContextCompat.getDrawable(cxt, R.drawable.cliq_ic_checkbox_uncheck);
        uncheck.setColorFilter(ViewUtil.getAttributeColor(cxt, R.attr.cliq_chat_consents_uncheck), blendModeCompat);

        res.addState(new int[]{android.R.attr.state_checked}, check);
        res.addState(new int[]{}, uncheck);
        return res;
    }

    /**
     * Builds the extension opt-in row only when the consents name a store app and this dialog is
     * not itself the extension list. Its text ends in a link that opens that list, and tapping
     * anywhere on the row toggles the box.
     */
    private void processExtn(Hashtable consents) {

        if(consents.containsKey("store_appname") && type != CONSENT_EXTN) {
            extn_parent.setVisibility(View.VISIBLE);

            extn_checkbox = consentsView.findViewById(R.id.consents_extn_checkbox);

            extn_checkbox.setButtonDrawable(makeSelector());

            extn_text = consentsView.findViewById(R.id.consents_extn_text);

            extn_text.setTextColor(ViewUtil.getAttributeColor(cxt, R.attr.cliq_consents_form_text));

            SpannableStringBuilder consents_extn_info = new SpannableStringBuilder();

            // The extension sentence is a formatted string resource with the store app name
            // inserted.
            consents_extn_info.append(cxt.getResources().getString(R.string.consents_extension_text, consents.get("store_appname")));

            consents_extn_info.append(" ");

            int start = consents_extn_info.length();

            consents_extn_info.append(cxt.getResources().getString(R.string.consents_extension_view));

            consents_extn_info.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if(store_appid != null) {
                        consents.remove(store_appid);
                    }
                    // The new extension dialog receives the current static cache; if that is still
                    // null, it fetches the list itself, since it gets a non-null store app id.
                    new ConsentsView(cliqUser,cxt, consents, key,chid, secondName,CONSENT_EXTN, store_appid,extn_consents,null,isDarkTheme,tab_id,applet_id,bot_id);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
                    ds.setUnderlineText(false);
                }
            }, start, consents_extn_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            extn_text.setMovementMethod(CustomLinkMovementMethod.getInstance());
            extn_text.setText(consents_extn_info);

            // The whole row toggles the box, so the user does not have to hit the small checkbox
            // itself.
            extn_parent.setOnClickListener(v -> extn_checkbox.setChecked(!extn_checkbox.isChecked()));
        }
    }

    /**
     * The title is the start text, then a type-specific middle, then the end text; the granted
     * type skips the end text. For a bot named Foo the result reads start, a space, bold "Foo", a
     * space, then end. The header image is chosen in the same pass.
     */
    private void processTitleAndImage(Hashtable consents) {
        SpannableStringBuilder names = new SpannableStringBuilder();

        names.append(cxt.getResources().getString(R.string.consents_titlestart));

        switch(type) {
            case CONSENT_EXTN: {
                String extension = (String) consents.get("store_appname");
                consents.remove(extension);
                // For the extension type the app name is shown in bold, followed by the word for
                // extension and the end text.
                names.append(" ").append(Html.fromHtml("<b>" + extension + "</b>")).append(" ").append(cxt.getResources().getString(R.string.consents_extension_extension)).append(" ").append(cxt.getResources().getString(R.string.consents_titleend));
                break;
            }
            case CONSENT_GRANTED: {
                names.append(cxt.getResources().getString(R.string.consents_grantedpermissions));
                break;
            }
            default: {
                String bot_name = (String) consents.get("name");
                String bot_id = (String) consents.get("id");
                // This local `type` hides the field of the same name, so the checks below compare
                // the consent's own string type, not the dialog type.
                String type = (String) consents.get("type");

                if(type != null) {
                    if (type.equalsIgnoreCase("command")) {

                        names.append(" ").append(Html.fromHtml("<b>/" + bot_name + "</b>")).append(" ");
                        Drawable sendBtn = ContextCompat.getDrawable(cxt, R.drawable.cliq_ic_slash_round);
                        // Command ids must be numeric or `parseLong` throws. A negative id uses a
                        // system command image, a positive id looks up a stored photo id, and zero
                        // leaves the URL null, so the slash icon is used.
                        long id = Long.parseLong(bot_id);
                        String pictureURL = null;
                        String ID = null;
                        boolean isRemote = false;
                        if (id < 0) {
                            pictureURL = CommandsUtil.getSystemCommandUrl(cliqUser, bot_id);
                        } else if (id > 0) {
                            ID = CommandsUtil.getCommandPhotoID(cliqUser, bot_id);
                            if(ID != null && !ID.trim().isEmpty()) {
                                pictureURL = CliqImageUrls.INSTANCE.get(9, ID);
                                isRemote = true;
                            }
                        }
                        if (pictureURL != null && !pictureURL.trim().isEmpty()) {
                            // The image is cached under the photo id when there is one, otherwise
                            // under the command id; the slash icon is the placeholder.
                            CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, image, pictureURL, sendBtn, ID == null ? bot_id : ID, isRemote);
                        } else {
                            // Clearing Glide cancels any load still pending on this view before
                            // the local icon is set, so a late result cannot replace it.
                            Glide.with(image.getContext()).clear(image);
                            image.setImageDrawable(sendBtn);
                        }
                    } else if (type.equalsIgnoreCase("bot")) {
                        // Bot rows are stored under the id with a "b-" prefix. The photo and store
                        // app id are read only when a row exists, and the cursor is closed in both
                        // cases.
                        Cursor cursor = CursorUtility.INSTANCE.executeQuery(cliqUser, "bot", null, "ID=?", new String[]{"b-"+bot_id}, null, null, null, null);

                        names.append(" ").append(Html.fromHtml("<b>" + bot_name + "</b>")).append(" ");

                        cursor.moveToFirst();
                        String photoID = null;
                        String extension_id = null;
                        if(cursor.getCount() > 0) {
                            photoID = cursor.getString(cursor.getColumnIndex("PHOTOID"));
                            int storeAppID=cursor.getColumnIndex("STORE_APP_ID");
                            if(storeAppID!=-1 && !cursor.isNull(storeAppID)) {
                                extension_id = cursor.getString(storeAppID);
                            }
                        }
                        cursor.close();

                        // A blank photo id is turned into null, so the cache key below falls back
                        // to the URL.
                        if(photoID != null && photoID.trim().isEmpty()) {
                            photoID = null;
                        }

                        // The generic bot image is the default. It is replaced only when a chat id
                        // is known, and a type 0 bot without a photo keeps it.
                        String pictureURL = BotServiceUtil.getBotUrl(cliqUser);
                        boolean isRemote = false;
                        if(chid != null){
                            // 0: regular bot, 1: Taz, 2: Zoho Projects bot
                            int zoho_bot_type = BotServiceUtil.getBotType(cliqUser, chid);
                            if(zoho_bot_type == 0 && photoID != null){
                                Map<String,String> bundle = new HashMap<>();
                                if(extension_id != null) {
                                    bundle.put("STORE_APP_ID", extension_id);
                                }
                                pictureURL = CliqImageUrls.INSTANCE.get(4, photoID,bundle);
                                isRemote = true;
                            } else if(zoho_bot_type == 1){
                                pictureURL = BotServiceUtil.getTazUrl(cliqUser);
                            } else if(zoho_bot_type == 2) {
                                pictureURL = BotServiceUtil.getZProjectsBotUrl(cliqUser);
                            }
                        }

                        // A placeholder made from the bot name in the app colour is shown while
                        // the image loads or if it fails.
                        CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, image, pictureURL, CliqImageUtil.INSTANCE.getPlaceHolder(bot_name, 40, ColorConstantsKt.getAppColor(cliqUser)), photoID == null ? pictureURL : photoID, isRemote);
                    } else if (type.equalsIgnoreCase("messageaction")) {
                        names.append(" ").append(Html.fromHtml("<b>" + bot_name + "</b>")).append(" ");
                        image.setImageResource(R.drawable.cliq_ic_outline_message_action_24);
                    } else if (type.equalsIgnoreCase("applet")) {
                        names.append(" ").append(Html.fromHtml("<b>" + bot_name + "</b>")).append(" ");
                        // An applet with no photo id gets no image at all: the card is hidden and
                        // the title is moved down instead.
                        Pair<String, String> appletPhotoIdAndStoreAppId = AppletUtil.getAppletPhotoIdAndStoreAppId(cliqUser, bot_id);
                        String photoID = appletPhotoIdAndStoreAppId.getFirst();
                        String extensionId = appletPhotoIdAndStoreAppId.getSecond();
                        if(photoID!=null && !photoID.isEmpty()){
                            Map<String,String> bundle = new HashMap<>();
                            if(extensionId != null) {
                                bundle.put("STORE_APP_ID", extensionId);
                            }
                            String pictureURL = CliqImageUrls.INSTANCE.get(8, photoID, bundle);
                            CliqImageLoader.INSTANCE.loadImage(cxt, cliqUser, image, pictureURL, CliqImageUtil.INSTANCE.getPlaceHolder(bot_name, 40, ColorConstantsKt.getAppColor(cliqUser)), photoID, true);
                        }else{
                            adjustTitleParams();
                        }
                    } else {
                        // For an unknown type the image card is hidden, but the name is still
                        // shown in bold.
                        adjustTitleParams();
                        names.append(" ").append(Html.fromHtml("<b>" + bot_name + "</b>")).append(" ");
                    }
                }else{
                    // With no type at all, no name is added, so the title is just the start text
                    // followed by the end text.
                    adjustTitleParams();
                }
                names.append(cxt.getResources().getString(R.string.consents_titleend));
            }
        }
        title.setText(names);
    }

    /**
     * Hides the image card and moves the title down. The margin is added on each call, but each
     * dialog reaches this at most once: list types call it in the constructor, and normal requests
     * at most once in `processTitleAndImage`. Both run before `show`, so the first layout already
     * uses the new margin.
     */
    private void adjustTitleParams() {
        image_parent.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        int marginTop = layoutParams.topMargin;
        marginTop += ViewUtil.dpToPx(25); // Adding 25 dp to the existing top margin.
        layoutParams.topMargin = marginTop; // setting top margin to consentsTitle
    }

    /**
     * Public so that the code that opens a granted dialog can fill its list after construction;
     * also used internally once extension permissions are available.
     */
    public void setAdapter(ConsentsViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
