/*
 * Turns clicks on message buttons and applet buttons into actions. It can open or preview URLs,
 * join conferences or streams, run server functions, call system APIs (calls, new chats, channel
 * joins, location) and ask for confirmation first when the action carries a "confirm" map. Each
 * click is keyed by a track string, chid_msgid_index for message buttons or a caller-given track
 * for applet buttons, in the shared static clickedButtonslist. Its CustomButtonHolder shows a
 * loader while work runs and a tick or stopped loader when it ends, and the key is removed
 * afterwards. When no button view or animObj span exists, the shared loadingProgressDialog is the
 * progress indicator. Replies are turned into chat-history rows, local "chatmessage" or
 * "dreconnections" broadcasts, toasts, or calls on the hosting activity's callback interfaces.
 */
package com.zoho.cliq.chatclient.ui.handlers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.chats.config.DeviceConfig;
import com.zoho.cliq.chatclient.chats.handlers.ExecuteFunctionHandler;
import com.zoho.cliq.chatclient.chats.handlers.ExecuteFunctionHandlerCallBack;
import com.zoho.cliq.chatclient.constants.ConnectionConstants;
import com.zoho.cliq.chatclient.local.provider.CursorUtility;
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract;
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries;
import com.zoho.cliq.chatclient.remote.CliqExecutor;
import com.zoho.cliq.chatclient.remote.CliqResponse;
import com.zoho.cliq.chatclient.remote.CliqTask;
import com.zoho.cliq.chatclient.remote.constants.URLConstants;
import com.zoho.cliq.chatclient.remote.tasks.ExecuteSystemFuncTask;
import com.zoho.cliq.chatclient.remote.tasks.GetAppletButtonInvokeFunctionTask;
import com.zoho.cliq.chatclient.ui.DefaultCliqFilePreviewer;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.api.CliqFilePreviewer;
import com.zoho.cliq.chatclient.ui.api.CliqUiSdk;
import com.zoho.cliq.chatclient.ui.api.interfaces.AvCallClickHandler;
import com.zoho.cliq.chatclient.ui.applet.AppletElementButton;
import com.zoho.cliq.chatclient.ui.chatactions.CreateChatHandler;
import com.zoho.cliq.chatclient.ui.constants.ChatConstants;
import com.zoho.cliq.chatclient.ui.constants.ColorConstantsKt;
import com.zoho.cliq.chatclient.ui.interfaces.ActionConsentViewCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.AppletBtnCallBack;
import com.zoho.cliq.chatclient.ui.interfaces.WidgetFunctionCallBack;
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog;
import com.zoho.cliq.chatclient.ui.util.ViewUtil;
import com.zoho.cliq.chatclient.ui.viewholder.CustomButtonHolder;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;
import com.zoho.cliq.chatclient.utils.AuthHeaderUtil;
import com.zoho.cliq.chatclient.utils.FontUtil;
import com.zoho.cliq.chatclient.utils.GPSUtil;
import com.zoho.cliq.chatclient.remote.tasks.JoinChannelTask;
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil;
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil;
import com.zoho.messenger.api.ZohoMessenger;
import com.zoho.wms.common.HttpDataWraper;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.exception.WMSCommunicationException;
import com.zoho.wms.common.exception.WMSEventException;
import com.zoho.wms.common.pex.PEXError;
import com.zoho.wms.common.pex.PEXEvent;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXRequest;
import com.zoho.wms.common.pex.PEXResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class CustomButtonHandler {

    /**
     * Shared by every click. handleButtonClickWithLoader replaces it when neither a button view
     * nor an animObj span is available. handleFunctionExecution shows it only when the tag has no
     * holder, and the response and error paths dismiss it. Because it is static, a newer click
     * overwrites the reference held for an older one that is still pending.
     */
    public static LoadingProgressDialog loadingProgressDialog;
    /**
     * Maps a click's track (see getButtonId) to the holder that shows its loader, tick or stopped
     * state. A key whose loader is visible blocks a repeated click on the same button. The
     * response, consent, failure and error paths remove the key once they have ticked or stopped
     * the holder, so the same button can be tracked again on its next click.
     */
    public static HashMap<String, CustomButtonHolder> clickedButtonslist = new HashMap<>();

    /**
     * Collects the labels of the actions from startindex to the end of actionlist, each read from
     * the element's "label" key through ZCUtil.getString and kept in list order. For example, four
     * actions with startindex 2 give the labels of the third and fourth. A startindex at or past
     * the list size gives an empty array.
     */
    public static String[] getMoreButtonTextList(ArrayList actionlist, int startindex)
    {
        List<String> translist = new ArrayList<>();
        for(int i=startindex;i<actionlist.size();i++)
        {
            // Each element must be a Hashtable; any other element type makes this cast throw
            // ClassCastException back to the caller.
            translist.add(ZCUtil.getString(((Hashtable)actionlist.get(i)).get("label")));
        }
        String[] sortedTransList = translist.toArray(new String[translist.size()]);
        return sortedTransList;
    }

    /**
     * Message-button entry without a button view or API params. It delegates with both set to
     * null, so the click is tracked through the message's animObj span or through the shared
     * progress dialog.
     */
    public static void handleButtonClick(final CliqUser cliqUser, Context context, Activity activity, Hashtable actionproperties, final String chid, final String msguid, final String msgid, final String index, final boolean istempmsg, String clickevent, String existing_stime)
    {
        handleButtonClickWithLoader(cliqUser, context,activity,actionproperties,chid,msguid,msgid,index,istempmsg,clickevent,null,existing_stime,null);
    }

    /**
     * Entry for a message-button click. With a non-null "confirm" entry it only opens the
     * confirmation dialog and clears any loader already started for this message; the dialog's
     * confirm button runs the action later. Otherwise it registers a holder under
     * chid_msgid_index, taken from the button view or from the message's animObj span, or falls
     * back to a new progress dialog. It then passes the action's "type" and "data" entries to
     * processButtonClick. Any exception, such as a failed cast of "data", is logged and swallowed.
     */
    public static void handleButtonClickWithLoader(final CliqUser cliqUser, Context context, Activity activity, Hashtable actionproperties, final String chid, final String msguid, final String msgid, final String index, final boolean istempmsg, String clickevent,View btnview,String existing_stime, Hashtable apiparams)
    {
        try
        {
            // Here the action is deferred. processButtonClick is later called from the dialog with
            // the same chid_msgid_index key, so the response paths still find the holder for this
            // click if one exists.
            if(actionproperties.containsKey("confirm") && actionproperties.get("confirm")!=null)
            {
                //confirm before action execution
                showConfirmDialog(cliqUser,context,activity,actionproperties,chid,msguid,msgid,index,istempmsg,clickevent,existing_stime,apiparams);

                // The message-level span loader keyed by msgid is stopped and dropped, so it does
                // not keep spinning while the dialog waits for the user.
                if(ChatConstants.animObj.containsKey(msgid))
                {
                    ChatConstants.animObj.get(msgid).stopLoader();
                    ChatConstants.animObj.remove(msgid);
                }

                // Only a span-backed holder (getIsButton false) is stopped and removed here; a
                // holder built from a button view under the same key stays registered.
                if (clickedButtonslist.containsKey(CustomButtonHandler.getButtonId(chid, msgid, index)))
                {
                    if ( ! clickedButtonslist.get(CustomButtonHandler.getButtonId(chid, msgid, index)).getIsButton()) {
                        clickedButtonslist.get(CustomButtonHandler.getButtonId(chid, msgid, index)).getSpan().stopLoader();
                        clickedButtonslist.remove(CustomButtonHandler.getButtonId(chid, msgid, index));
                    }
                }
            }
            else
            {
                if (btnview != null)
                {
                    // A holder for this key whose loader is visible means the first click is still
                    // in progress. The repeated click returns before replacing the holder or
                    // sending anything again.
                    if (clickedButtonslist.containsKey(CustomButtonHandler.getButtonId(chid, msgid, index)))
                    {
                        if (clickedButtonslist.get(CustomButtonHandler.getButtonId(chid, msgid, index)).isLoaderVisible())
                        {
                            return;//preventing onclick being invoked again when its loading(already onclicked)
                        }
                    }

                    // The label, tick and progress views are looked up inside btnview and handed
                    // to the holder. The later paths call showButtonLoader, showTick and
                    // stopButtonLoader on that holder.
                    FontTextView btn = (FontTextView) btnview.findViewById(R.id.custommsg_button1_text);
                    View tickview = btnview.findViewById(R.id.custommsg_button_tick);
                    View progressview = btnview.findViewById(R.id.custommsg_button_progress);

                    ViewUtil.setFont(cliqUser,btn, FontUtil.getTypeface("Roboto-Medium"));

                    // The final false is the overflow-button flag used by the applet path. The key
                    // is the same chid_msgid_index that processButtonClick later receives as its
                    // tag.
                    CustomButtonHolder cholder = new CustomButtonHolder(CustomButtonHandler.getButtonId(chid,msgid,index),btn, tickview, progressview,false);
                    clickedButtonslist.put(CustomButtonHandler.getButtonId(chid,msgid,index),cholder);
                }
                else
                {
                    // Without a button view, a span loader already running for this msgid is
                    // wrapped in a holder. That lets the response paths tick or stop it through
                    // clickedButtonslist.
                    if(ChatConstants.animObj.containsKey(msgid))
                    {
                        CustomButtonHolder holder = new CustomButtonHolder(CustomButtonHandler.getButtonId(chid,msgid,index),ChatConstants.animObj.get(msgid));
                        clickedButtonslist.put(CustomButtonHandler.getButtonId(chid,msgid,index),holder);
                    }
                    else
                    {
                        // With no visual holder, a new shared dialog is created but not shown
                        // here. handleFunctionExecution shows it only for function-type actions,
                        // and only when the tag has no entry in clickedButtonslist.
                        loadingProgressDialog = new LoadingProgressDialog(context);
                        loadingProgressDialog.setMessage(CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_custommsg_button_handler_loadingmsg));
                    }
                }
                // The tag is recomputed through getButtonId, so it matches the key registered
                // above. The input is null because no confirmation text was typed. existing_stime
                // and apiparams pass through unchanged.
                processButtonClick(cliqUser,activity, ZCUtil.getString(actionproperties.get("type")),(Hashtable) actionproperties.get("data"),chid,msguid,msgid,index,CustomButtonHandler.getButtonId(chid,msgid,index),istempmsg,clickevent,null,existing_stime,apiparams);
            }
        }catch (Exception e)
        {
            // Errors in any of the steps above, including a null actionproperties or a bad cast,
            // end the click here after logging; no loader is reset.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Runs an applet button's function without any loader tracking. The reply string is parsed. On
     * "success", the "output" and "message_source" values go to the activity through the callback
     * interface it implements. On "consent", the parsed map goes to
     * ChatServiceUtil.handleConsentRequest. Other statuses and non-string or unparsable replies
     * are ignored.
     */
    public static void handleButtonClick(final CliqUser cliqUser, Activity activity, String appletId, String cacheId, String buttonId, String tabId) {

        CliqExecutor.execute(new GetAppletButtonInvokeFunctionTask(cliqUser, appletId, cacheId, buttonId), new CliqTask.Listener() {
            @Override
            protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                super.completed(cliqUser, cliqResponse);
                try
                {
                    // An activity that implements AppletBtnCallBack always takes this branch and
                    // gets the raw output, even if it also implements the consent-view or widget
                    // callbacks.
                    if (activity instanceof AppletBtnCallBack)
                    {
                        Object object = cliqResponse.getData();
                        // Only string data that HttpDataWraper parses into a Hashtable is handled;
                        // any other data type becomes null and the reply is dropped without
                        // notice.
                        object  = object instanceof String ? HttpDataWraper.getObject((String) object) : null;
                        if(object!=null && object instanceof Hashtable)
                        {
                            Hashtable output = (Hashtable) object;
                            String status = ZCUtil.getString(output.get("status"));
                            if (status.equalsIgnoreCase("success"))
                            {
                                //function executed successfully
                                Object finalOutputObj = output.get("output");
                                Object FinalMessageSource = output.get("message_source");

                                ((AppletBtnCallBack) activity).handleFunctionExecutionResponse(finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId));

                            }
                            else if(status.equalsIgnoreCase("consent"))
                            {
                                // An applet button has no chat id or function name, so both are
                                // passed as null along with the whole parsed reply.
                                ChatServiceUtil.handleConsentRequest(output,null,null,false);
                            }
                        }
                    }
                    else if (activity != null)
                    {//button click from action consent view
                        Object object = cliqResponse.getData();
                        object  = object instanceof String ? HttpDataWraper.getObject((String) object) : null;
                        if(object!=null && object instanceof Hashtable)
                        {
                            Hashtable output = (Hashtable) object;
                            String status = ZCUtil.getString(output.get("status"));
                            if (status.equalsIgnoreCase("success"))
                            {
                                //function executed successfully
                                Object finalOutputObj = output.get("output");
                                Object FinalMessageSource = output.get("message_source");
                                // Activities that reach this branch are tried in order:
                                // ActionConsentViewCallBack also gets the tab and applet ids,
                                // while a WidgetFunctionCallBack goes through the private
                                // handleFunctionExecutionResponse, which acts on the output's
                                // "type".
                                if (activity instanceof ActionConsentViewCallBack)
                                {
                                    ((ActionConsentViewCallBack) activity).onConsentViewSuccess(cliqUser, finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId), tabId, appletId);
                                }
                                else if(activity instanceof AppletBtnCallBack)
                                {
                                    ((AppletBtnCallBack) activity).handleFunctionExecutionResponse(finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId) );
                                }
                                else if (activity instanceof WidgetFunctionCallBack)
                                {
                                    handleFunctionExecutionResponse(finalOutputObj,FinalMessageSource,getButtonId(appletId, cacheId, buttonId),activity,cliqUser);
                                }
                            }
                            else if(status.equalsIgnoreCase("consent"))
                            {
                                ChatServiceUtil.handleConsentRequest(output,null,null,false);
                            }
                        }
                    }
                }catch (Exception e)
                {
                    // Parse and callback errors are logged here; the activity receives nothing in
                    // that case.
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }

            @Override
            protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                // A failed request is only passed to the base listener. This overload sets up no
                // loader or dialog, so there is nothing to reset.
                super.failed(cliqUser, cliqResponse);
            }
        });
    }

    //Applet button click
    public static void handleButtonClickWithLoader(final CliqUser cliqUser, Activity activity, View btnview, String track, String action_type, AppletElementButton appletbtn, String appletId, String cacheId, String buttonId, Dialog dialog,boolean isAppletOverFlowButton,String tab_id,TextView txtView)
    {
        // Applet-button entry keyed by the caller's track. A non-null btnview registers a button
        // holder, refusing a repeated click while its loader shows; otherwise an animObj span for
        // the track or a new shared progress dialog is used. action_type then picks the path. URL
        // and system-API actions build a one-entry data table from the AppletElementButton and go
        // through processButtonClick. invoke.function calls the applet function endpoint directly,
        // ticking and removing the holder and dismissing the dialog when the reply arrives.
        try
        {
            if (btnview != null)
            {
                if (clickedButtonslist.containsKey(track))
                {
                    if (clickedButtonslist.get(track).isLoaderVisible())
                    {
                        return;//preventing onclick being invoked again when its loading(already onclicked)
                    }
                }

                FontTextView btn = btnview.findViewById(R.id.custommsg_button1_text);
                View tickview = btnview.findViewById(R.id.custommsg_button_tick);
                View progressview = btnview.findViewById(R.id.custommsg_button_progress);

                ViewUtil.setFont(cliqUser,btn, FontUtil.getTypeface("Roboto-Medium"));

                // The track itself is the map key here, unlike message buttons, which are keyed by
                // getButtonId. isAppletOverFlowButton is stored in the holder.
                CustomButtonHolder cholder = new CustomButtonHolder(track, btn, tickview, progressview,isAppletOverFlowButton);
                clickedButtonslist.put(track,cholder);
            }
            else
            {
                if(ChatConstants.animObj.containsKey(track))
                {
                    CustomButtonHolder holder = new CustomButtonHolder(track,ChatConstants.animObj.get(track));
                    clickedButtonslist.put(track,holder);
                }
                else
                {
                    loadingProgressDialog = new LoadingProgressDialog(activity);
                    loadingProgressDialog.setMessage(CliqSdk.getAppContext().getResources().getString(R.string.cliq_chat_custommsg_button_handler_loadingmsg));
                }
            }

            // Matching here ignores case, but processButtonClick compares with equals. Only the
            // exact lowercase forms therefore do anything once they are passed on.
            if(action_type.equalsIgnoreCase("open.url") || action_type.equalsIgnoreCase("preview.url"))
            {
                // The passed dialog is dismissed on the UI thread before the URL is handled,
                // because this method may be called off it.
                final Dialog finalDialog = dialog;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(finalDialog!=null)
                        {
                            finalDialog.dismiss();
                        }
                    }
                });
                // With no URL on the button the table stays empty. processButtonClick then finds
                // neither "web" nor "android" and passes a null URL to handleOpenUrl.
                Hashtable actiondata = new Hashtable();
                if(appletbtn!=null && appletbtn.getUrl()!=null && !appletbtn.getUrl().isEmpty())
                {
                    actiondata.put("web",appletbtn.getUrl());
                }

                // Chat, message and index ids are null because an applet button is not tied to a
                // message. The track is the tag, so processButtonClick's span clean-up for URL
                // actions acts on this click's holder.
                processButtonClick(cliqUser,activity,action_type,actiondata,null,null,null,null,track,false,null,null,null,null);

            }
            else if(action_type.equalsIgnoreCase("system.api"))
            {
                // The "api" value has the form type/value and is split in processButtonClick.
                // Unlike the URL path, the dialog is dismissed after the call is started.
                Hashtable actiondata = new Hashtable();
                if(appletbtn!=null && appletbtn.getApi()!=null && !appletbtn.getApi().isEmpty())
                {
                    actiondata.put("api",appletbtn.getApi());
                }

                processButtonClick(cliqUser,activity,action_type,actiondata,null,null,null,null,track,false,null,null,null,null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            else if(action_type.equalsIgnoreCase("invoke.function"))
            {
                // A registered holder shows its loader and the given text view is hidden
                // meanwhile. Both the completed and the failed callbacks show the text view again
                // 400 ms after dismissing the dialog.
                if (clickedButtonslist.containsKey(track))
                {
                    clickedButtonslist.get(track).showButtonLoader();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (txtView!=null)
                            {
                                txtView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }

                // Every view change in these callbacks goes through runOnUiThread or a main-looper
                // Handler, so the callbacks themselves need not run on the main thread.
                CliqExecutor.execute(new GetAppletButtonInvokeFunctionTask(cliqUser, appletId, cacheId, buttonId), new CliqTask.Listener() {
                    @Override
                    protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
                        super.completed(cliqUser, cliqResponse);
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(dialog!=null)
                                    {
                                        dialog.dismiss();
                                    }

                                    // The 400 ms delay brings the hidden text view back only after
                                    // the dialog has been dismissed.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (txtView!=null)
                                            {
                                                txtView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    },400);

                                }
                            });


                            // An activity that implements either of these callbacks gets the full
                            // status handling. ActionConsentViewCallBack is considered only when
                            // it implements neither, so an activity that also implements one of
                            // these never reaches onConsentViewSuccess here.
                            if (activity instanceof AppletBtnCallBack || activity instanceof WidgetFunctionCallBack)
                            {
                                Object object = cliqResponse.getData();
                                object = object instanceof String ? HttpDataWraper.getObject((String) object) : null;
                                if (object != null && object instanceof Hashtable) {
                                    Hashtable output = (Hashtable) object;
                                    String status = ZCUtil.getString(output.get("status"));

                                    // The success, consent and failure branches each tick the
                                    // holder, as a button or as a span, and remove its key on the
                                    // UI thread.
                                    if (status.equalsIgnoreCase("success")) {

                                        //function executed successfully
                                        Object finalOutputObj = output.get("output");
                                        Object FinalMessageSource = output.get("message_source");

                                        // The tick is posted to the UI thread, while the activity
                                        // callback below runs at once on the listener's thread, so
                                        // the callback may start before the tick is drawn.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (clickedButtonslist.containsKey(track)) {
                                                        CustomButtonHolder holder = clickedButtonslist.get(track);
                                                        if (holder != null) {
                                                            if (holder.getIsButton()) {
                                                                clickedButtonslist.get(track).showTick();
                                                            } else {
                                                                clickedButtonslist.get(track).getSpan().showTick();
                                                            }

                                                        }
                                                        clickedButtonslist.remove(track);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                                }

                                            }

                                        });


                                        // AppletBtnCallBack receives the raw output. Otherwise the
                                        // activity is a WidgetFunctionCallBack, and the private
                                        // handler reads the output's type.
                                        if (activity instanceof AppletBtnCallBack) {
                                            ((AppletBtnCallBack) activity).handleFunctionExecutionResponse(finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId));
                                        } else {
                                            handleFunctionExecutionResponse(finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId), activity, cliqUser);
                                        }
                                    } else if (status.equalsIgnoreCase("consent")) {

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (clickedButtonslist.containsKey(track)) {
                                                        CustomButtonHolder holder = clickedButtonslist.get(track);
                                                        if (holder != null) {
                                                            if (holder.getIsButton()) {
                                                                clickedButtonslist.get(track).showTick();
                                                            } else {
                                                                clickedButtonslist.get(track).getSpan().showTick();
                                                            }

                                                        }
                                                        clickedButtonslist.remove(track);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                                }

                                            }

                                        });
                                        ChatServiceUtil.handleConsentRequest(output, null, null, false);
                                    } else if ("failure".equalsIgnoreCase(status)) {

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (clickedButtonslist.containsKey(track)) {
                                                        CustomButtonHolder holder = clickedButtonslist.get(track);
                                                        if (holder != null) {
                                                            if (holder.getIsButton()) {
                                                                clickedButtonslist.get(track).showTick();
                                                            } else {
                                                                clickedButtonslist.get(track).getSpan().showTick();
                                                            }

                                                        }
                                                        clickedButtonslist.remove(track);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                                }

                                            }

                                        });

                                        // A failure that carries "resumeUrl" sends a local
                                        // "dreconnections" broadcast with operation "verify", the
                                        // resume URL, the connection's name and the serialised
                                        // connectionDetails. If connectionDetails is absent,
                                        // reading its name throws and the outer catch logs it.
                                        if (output.containsKey("resumeUrl")) {
                                            Hashtable connDetails = (Hashtable) output.get("connectionDetails");
                                            Intent iverifyconnection = new Intent("dreconnections");
                                            Bundle bun = new Bundle();
                                            bun.putString("operation", "verify");
                                            bun.putString("resumeurl", ZCUtil.getString(output.get("resumeUrl")));
                                            bun.putString("name", ZCUtil.getString(connDetails.get("name")));
                                            bun.putString("connectiondetails", HttpDataWraper.getString(connDetails));

                                            iverifyconnection.putExtras(bun);
                                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(iverifyconnection);
                                        }

                                    }
                                }
                            } else if (activity != null && activity instanceof ActionConsentViewCallBack) {
                                // This branch handles only success and consent for a consent-view
                                // activity. Success ticks and removes the holder before
                                // onConsentViewSuccess is called with the tab and applet ids.
                                Object object  = cliqResponse.getData();
                                object = object instanceof String ? HttpDataWraper.getObject((String) object) : null;
                                if(object!=null && object instanceof Hashtable)
                                {
                                    Hashtable output = (Hashtable) object;

                                    String status = ZCUtil.getString(output.get("status"));
                                    if (status.equalsIgnoreCase("success"))
                                    {
                                        //function executed successfully
                                        Object finalOutputObj = output.get("output");
                                        Object FinalMessageSource = output.get("message_source");
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // remove returns the holder, or null, in one step,
                                                    // so the check and the removal cannot see different
                                                    // map contents.
                                                    CustomButtonHolder holder = clickedButtonslist.remove(track);
                                                    if (holder != null) {
                                                        if (holder.getIsButton()) {
                                                            holder.showTick();
                                                        } else {
                                                            holder.getSpan().showTick();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                                }
                                            }
                                        });
                                        ((ActionConsentViewCallBack) activity).onConsentViewSuccess(cliqUser, finalOutputObj, FinalMessageSource, getButtonId(appletId, cacheId, buttonId), tab_id, appletId);
                                    }
                                    else if(status.equalsIgnoreCase("consent")) {

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (clickedButtonslist.containsKey(track)) {
                                                        CustomButtonHolder holder = clickedButtonslist.get(track);
                                                        if (holder != null) {
                                                            if (holder.getIsButton()) {
                                                                clickedButtonslist.get(track).showTick();
                                                            } else {
                                                                clickedButtonslist.get(track).getSpan().showTick();
                                                            }

                                                        }
                                                        clickedButtonslist.remove(track);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                                }

                                            }

                                        });
                                        // The consent branch ticks and removes the holder first,
                                        // then hands the whole parsed reply to ChatServiceUtil
                                        // with no chat id or function name.
                                        ChatServiceUtil.handleConsentRequest(output,null,null,false);
                                    }
                                }
                            }
                        }catch (Exception e){
                            // A reply that fails to parse or cast is logged here. The text view
                            // has already been scheduled to reappear, so only the holder may be
                            // left untouched.
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
                        // A failed request ticks and removes the holder just as a finished one
                        // does, then dismisses the dialog and brings the text view back after 400
                        // ms.
                        super.failed(cliqUser, cliqResponse);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    if (clickedButtonslist.containsKey(track)) {
                                        CustomButtonHolder holder = clickedButtonslist.get(track);
                                        if (holder != null) {
                                            if (holder.getIsButton()) {
                                                clickedButtonslist.get(track).showTick();
                                            } else {
                                                clickedButtonslist.get(track).getSpan().showTick();
                                            }

                                        }
                                        clickedButtonslist.remove(track);
                                    }

                                    if(dialog!=null)
                                    {
                                        dialog.dismiss();
                                    }

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (txtView!=null)
                                            {
                                                txtView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    },400);

                                } catch (Exception e) {
                                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                                }

                            }

                        });

                    }
                });
            }
        }catch (Exception e)
        {
            // Errors raised while registering the holder or starting a path are logged here; a
            // holder registered before the failure stays in clickedButtonslist.
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Acts on an applet function's output for a WidgetFunctionCallBack activity. It first ticks
     * the holder for tag, dismisses the shared dialog and posts a span tick and removal. It then
     * normalises the output: a HashMap is converted through its string form, and any other
     * non-Hashtable value stops processing. The output's "id" updates the cache id, and "type"
     * chooses between a section edit, applets data, a toast for "banner", or a widget detail for
     * "form".
     */
    private static void handleFunctionExecutionResponse(Object finalOutputObj, Object finalMessageSource, final String tag, final Activity activity, CliqUser cliqUser) {
        try
        {
            showTick(tag);
            if(loadingProgressDialog!=null)
            {
                loadingProgressDialog.dismiss();
            }

            if(tag!=null && clickedButtonslist.containsKey(tag))
            {
                CustomButtonHolder holder = clickedButtonslist.get(tag);
                if(holder!=null)
                {
                    // A span holder is ticked and removed on the main looper. For a button holder
                    // only the showTick call above applies.
                    if(!holder.isButton())
                    {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.getSpan() != null) {
                                    holder.getSpan().showTick();
                                    clickedButtonslist.remove(tag);
                                }

                            }
                        });
                    }
                }
            }

            if(finalOutputObj!=null)
            {
                if(finalOutputObj instanceof HashMap)
                {
                    // Round-tripping the HashMap through HttpDataWraper's string form gives the
                    // parsed object type the rest of the method checks for. If the result is not a
                    // Hashtable, the instanceof test below skips everything.
                    finalOutputObj = HttpDataWraper.getObject(HttpDataWraper.getString(finalOutputObj));
                }
                else if(!(finalOutputObj instanceof Hashtable))
                {
                    finalOutputObj = null;
                }
            }
            else
            {
                finalOutputObj = null;
            }

            if(finalOutputObj!=null && finalOutputObj instanceof Hashtable)
            {
                Hashtable output = (Hashtable) finalOutputObj;

                // The cache id is passed to the activity before the type is examined, so it is
                // updated for every output type, including ones with no matching branch.
                String cacheId = ZCUtil.getString(output.get("id"));
                WidgetFunctionCallBack functionCallBack = null;

                if(activity instanceof WidgetFunctionCallBack)
                {
                    functionCallBack = (WidgetFunctionCallBack) activity;
                }
                if(functionCallBack!=null)
                {
                    ((WidgetFunctionCallBack) activity).onUpdateCacheId(cacheId);
                }


                String TYPE = ZCUtil.getString(output.get("type"));

                // "section" hands the output's "section" object to onHandleSectionEdit, and
                // "applet" hands "applets" to onHandleAppletsData. Each happens only when the
                // activity implements WidgetFunctionCallBack.
                if (TYPE != null && TYPE.equals("section"))
                {
                    Object sectionObject = output.get("section");
                    if(functionCallBack!=null)
                    {
                        ((WidgetFunctionCallBack) activity).onHandleSectionEdit(sectionObject);
                    }
                }
                else if (TYPE != null && TYPE.equals("applet"))
                {
                    Object appletObject = output.get("applets");
                    if(functionCallBack!=null)
                    {
                        ((WidgetFunctionCallBack) activity).onHandleAppletsData(appletObject, false, true, true);
                    }
                }
                else if (TYPE.equals("banner"))
                {
                    // A banner's "text" is shown as a toast on the given activity. No callback is
                    // needed for this.
                    String message = ZCUtil.getString(output.get("text"));
                    ViewUtil.showToastMessage(activity, message);
                }
                else if (TYPE.equals("form"))
                {
                    // message_source may arrive as a HashMap, used as is, or as a Hashtable,
                    // converted through its string form. Any other type leaves an empty map for
                    // the widget detail.
                    HashMap<String, Object> messagesource = new HashMap<>();
                    if (finalMessageSource instanceof HashMap) {
                        messagesource = (HashMap<String, Object>) finalMessageSource;
                    }
                    else if (finalMessageSource instanceof Hashtable) {
                        messagesource = (HashMap<String, Object>) HttpDataWraper.getMap(HttpDataWraper.getString(finalMessageSource));
                    }

                    String mode = ZCUtil.getString(output.get("mode"));

                    // hostTab is true only when "mode" is exactly "kiosk". Any other or missing
                    // mode opens the detail with hostTab false.
                    boolean hostTab = (mode != null && mode.equals("kiosk"));
                    if (functionCallBack != null)
                    {
                        ((WidgetFunctionCallBack) activity).onOpenWidgetDetail(cliqUser , hostTab, finalOutputObj, messagesource);
                    }
                }
            }
        }catch (Exception e)
        {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }

    /**
     * Ticks the holder registered for track without removing it; callers remove the key themselves
     * where they need to. An unknown track does nothing, and an exception from the holder is
     * logged.
     */
    public static void showTick(String track)
    {
        try {
            if(clickedButtonslist.containsKey(track))
            {
                clickedButtonslist.get(track).showTick();
            }
        }catch (Exception e)
        {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    /**
     * Called from ExecuteFunctionHandler's error callback. On the main looper it toasts errormsg
     * and dismisses the shared dialog. It then stops the holder for tag, using the span's loader
     * for span holders and the button loader otherwise, and removes the key.
     */
    public static void onExecuteError(final String tag, final String errormsg)
    {
        Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());
        mainhand.post(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    ViewUtil.showToastMessage(CliqSdk.getAppContext(),errormsg);
                    if(loadingProgressDialog!=null)
                    {
                        loadingProgressDialog.dismiss();
                    }
                    if(clickedButtonslist.containsKey(tag))
                    {
                        if ( ! clickedButtonslist.get(tag).getIsButton()) {
                            clickedButtonslist.get(tag).getSpan().stopLoader();
                            clickedButtonslist.remove(tag);
                        }else{
                            clickedButtonslist.get(tag).stopButtonLoader();
                            clickedButtonslist.remove(tag);
                        }
                    }
                }catch (Exception e)
                {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

            }
        });
    }

    /**
     * Dispatches an action by its exact, case-sensitive type. URL types open or join something at
     * once. invoke.function, oembed.action and invoke.internalurl show the holder's loader and
     * send executefunction.api. system.api splits its "api" entry into a type and a value for
     * handleSystemApi. Any other type does nothing; exceptions from the branches reach the
     * callers, which log them.
     */
    private static void processButtonClick(CliqUser cliqUser, Activity context, String actiontype, Hashtable actiondata, String chid, String msguid, String msgid, String index, final String tag, boolean istempmsg, String clickevent, String input, String existing_stime, Hashtable<String, Object> params) throws Exception
    {
        if(actiontype.equals("open.url") || actiontype.equals("preview.url")){

            if (actiondata != null) {
                final Object weburl = actiondata.get("web");
                Object androidUrl = actiondata.get("android");

                if (weburl != null) {
                    // Substring checks on the web URL choose the route. "huddlestream" is tested
                    // before "huddle" because every streaming URL also contains "huddle". For
                    // example, ".../huddlestream/abc" joins conference streaming, while
                    // ".../huddle/abc" joins the conference. A joinprimetime.do or
                    // joinbroadcast.do URL with neither goes to handleMobileStreaming, with msgid
                    // passed as the stime lookup key.
                    if (((String) weburl).contains("joinprimetime.do") || ((String) weburl).contains("joinbroadcast.do") || ((String) weburl).contains("huddlestream") || ((String) weburl).contains("huddle")) {

                        if (weburl != null && ((String) weburl).contains("huddlestream")) {
                            joinConferenceStreaming(cliqUser, context, (String) weburl);
                        } else if (weburl != null && ((String) weburl).contains("huddle")) {
                            joinConference(cliqUser, context, (String) weburl);
                        } else if (weburl != null) {
                            handleMobileStreaming(cliqUser, context, (String) weburl, chid, msgid);
                        }
                    } else {
                        if (weburl != null) {
                            handleOpenUrl(cliqUser, context, (String) weburl);
                        } else {
                            handleOpenUrl(cliqUser, context, (String) androidUrl);
                        }
                    }
                } else {
                    //falls back to the android url, which may be null as well
                    handleOpenUrl(cliqUser, context, (String) androidUrl);
                }
            }

            // After a URL action only a span holder's loader is stopped and its key removed; a
            // button holder is not reset here.
            if(clickedButtonslist != null)
            {
                if(clickedButtonslist.containsKey(tag))
                {
                    if ( ! clickedButtonslist.get(tag).getIsButton()) {
                        clickedButtonslist.get(tag).getSpan().stopLoader();
                        clickedButtonslist.remove(tag);
                    }
                }
            }
        }
        else if(actiontype.equals("invoke.function") || actiontype.equals("oembed.action") || actiontype.equals("invoke.internalurl")){

            // The loader shows before the request is built. If the send fails,
            // handleFunctionExecution's catch stops and removes the holder again.
            if(clickedButtonslist.containsKey(tag))
            {
                clickedButtonslist.get(tag).showButtonLoader();
            }

            handleFunctionExecution(cliqUser,actiondata, chid,msgid,index,tag, istempmsg,clickevent,input,existing_stime,params);

        }
        else if(actiontype.equals("system.api")){
            // The api string is split at its first "/": "audiocall/123" gives apiType "audiocall"
            // and apiValue "123". replace removes every occurrence of apiType plus "/", not only
            // the leading one. An api with no "/" gives an apiValue equal to the whole string, the
            // same as apiType.
            String apiWithValue = ZCUtil.getString(actiondata.get("api"));
            String apiType = apiWithValue.split("/")[0];
            String apiValue = apiWithValue.replace(apiType+"/","");

            if(apiType!=null && apiValue!=null)
            {
                handleSystemApi(cliqUser,context,apiType,apiValue,chid,msguid,tag);
            }
        }
    }

    /**
     * Runs one system API named by apitype, with apivalue as its argument. Calls go to the SDK's
     * AvCallClickHandler, chats to a createim PEX request, and channel joins to JoinChannelTask.
     * Location checks the permission and GPS state. Any other non-empty type is sent to the server
     * through ExecuteSystemFuncTask, whose reply may become a toast or a stored chat message; chid
     * and msguid are used only on that path.
     */
    private static void handleSystemApi(CliqUser cliqUser, Context context, final String apitype, final String apivalue,String chid,String msguid,final String tag) {

        if(apitype.equals("audiocall") || apitype.equals("videocall"))
        {
            // A call is handed off at once, so a span holder is ticked and removed right away. No
            // call is made if no AvCallClickHandler is registered with CliqUiSdk.
            if(clickedButtonslist.containsKey(tag))
            {
                if ( ! clickedButtonslist.get(tag).getIsButton()) {
                    clickedButtonslist.get(tag).getSpan().showTick();
                    clickedButtonslist.remove(tag);
                }
            }
            AvCallClickHandler handler = CliqUiSdk.getAVCallClickHandler();
            if(handler != null){
                handler.onMakeCall(cliqUser, apitype, apivalue);
            }
        }
        else if(apitype.equals("startchat"))
        {
            // The createim request lists the users from apivalue, sets type "im" and autojoin
            // "false", and carries the session id; auth headers are added before sending with
            // POST.
            Hashtable params = new Hashtable();
            params.put("userList",apivalue);
            params.put("autojoin",""+false);
            params.put("type","im");
            params.put("sid",ZCUtil.getSID(cliqUser));

            PEXRequest request = new PEXRequest(WmsService.CHAT, URLConstants.getNetworkUrlForPexReq(cliqUser, "createim.api"), params);

            AuthHeaderUtil.addAuthHeaders(request);
            request.setMethod("POST");

            CreateChatHandler handler = new CreateChatHandler(cliqUser);
            // CreateChatHandler gets the activity from this click. processButtonClick always
            // passes an Activity, so this cast holds for calls made from this class.
            handler.setCallActivity((Activity)context);
            request.setHandler(handler);

            try {
                // Send failures are only logged; no toast is shown for them.
                ZohoMessenger.process(cliqUser.getZuid(), request);
            } catch (PEXException e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            } catch (WMSCommunicationException e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
        else if(apitype.equals("joinchannel"))
        {
            // The channel (apivalue is its ocid) is joined through the REST join task; its
            // response's "data" carries the CHANNEL and CHAT maps the handler opens the chat from.
            final JoinChannelHandler joinChannelHandler = new JoinChannelHandler(cliqUser, context, apivalue);
            // Only completed is overridden, so the base listener alone deals with a failed join
            // and no chat is opened.
            CliqExecutor.execute(new JoinChannelTask(cliqUser, apivalue), new CliqTask.Listener() {
                @Override
                protected void completed(CliqUser user, CliqResponse response) {
                    joinChannelHandler.onJoined(response);
                }
            });
        }
        else if(apitype.equals("videobroadcast"))
        {
            String weburl = URLConstants.getResolvedUrl(cliqUser, "joinprimetime.do")+"?key="+apivalue;
        }
        else if(apitype.equals("locationpermission"))
        {
            // Location handling needs an Activity for the settings resolution and the permission
            // request; any other context makes this branch do nothing.
            if(context instanceof Activity) {
                int fineLocationPermission = -1;
                // Fine location alone decides the path. Coarse location is requested only together
                // with it in the permission request below.
                fineLocationPermission = ActivityCompat.checkSelfPermission(CliqSdk.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationmanager = (LocationManager) CliqSdk.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                    // With GPS off, Play services checks the settings for a high-accuracy request
                    // (10 s interval, 5 s fastest) with setAlwaysShow(true). Success starts
                    // GPSUtil. RESOLUTION_REQUIRED asks the user through startResolutionForResult.
                    // SETTINGS_CHANGE_UNAVAILABLE does nothing.
                    if(!locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    {
                        GoogleApiClient mGoogleApiClient;
                        mGoogleApiClient = new GoogleApiClient.Builder(context)
                                .addApi(LocationServices.API)
                                .build();
                        mGoogleApiClient.connect();
                        LocationRequest locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        locationRequest.setInterval(10000);
                        locationRequest.setFastestInterval(5000);
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                        builder.setAlwaysShow(true);
                        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
                        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(LocationSettingsResult result) {
                                final Status status = result.getStatus();
                                switch (status.getStatusCode()) {
                                    case LocationSettingsStatusCodes.SUCCESS:
                                        //location settings are satisfied
                                        GPSUtil gpsUtil = new GPSUtil();
                                        gpsUtil.setStatus(cliqUser, context, null, false);
                                        gpsUtil.start();
                                        break;
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                        try {
                                            Activity callActivity = (Activity) context;
                                            if (callActivity != null) {
                                                // The same request code 203 is used for this
                                                // resolution, the blocked-permission dialog and the
                                                // permission request, so the activity's result
                                                // handling receives one code for all three prompts.
                                                status.startResolutionForResult(callActivity, 203);
                                            }
                                        } catch (IntentSender.SendIntentException e) {
                                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                                        }
                                        break;
                                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                        break;
                                }
                            }
                        });

                    }
                    else
                    {
                        // With GPS already on, a span holder is ticked and removed on the main
                        // looper, and the cliq_chat_location_alreadyon string is shown as a toast.
                        String msg = context.getResources().getString(R.string.cliq_chat_location_alreadyon);
                        if(clickedButtonslist.containsKey(tag))
                        {
                            if ( ! clickedButtonslist.get(tag).getIsButton()) {
                                Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());

                                mainhand.post(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        clickedButtonslist.get(tag).getSpan().showTick();
                                        clickedButtonslist.remove(tag);
                                    }
                                });
                            }
                        }
                        ViewUtil.showToastMessage(context,msg);
                    }

                }
                else {
                    //asks for required permission
                    if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        SdkAlertDialog.getAlertDialog(cliqUser, (Activity) context, 203, context.getString(R.string.cliq_chat_dialog_send_location));
                    }
                    else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 203);
                    }
                }
            }
        }
        else{
            //execute another api

            if(apitype.length()>0) //length required
            {
                // The holder's loader shows while the server runs the system function; the
                // completed and failed callbacks below clear it.
                if(clickedButtonslist.containsKey(tag))
                {
                    clickedButtonslist.get(tag).showButtonLoader();
                }

                //Execute system api
                ExecuteSystemFuncTask executeSystemFuncTask = new ExecuteSystemFuncTask(cliqUser,chid,msguid,apitype,apivalue);
                CliqExecutor.execute(executeSystemFuncTask, new CliqTask.Listener() {
                    @Override
                    protected void completed(CliqUser cliqUser1, CliqResponse cliqResponse) {
                        super.completed(cliqUser1, cliqResponse);
                        try {

                            // A span holder is ticked and removed on the main looper before the
                            // reply is read. A button holder only gets the showTick call at the
                            // end, which does not remove its key.
                            if(clickedButtonslist.containsKey(tag))
                            {
                                if ( ! clickedButtonslist.get(tag).getIsButton()) {
                                    Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());

                                    mainhand.post(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            clickedButtonslist.get(tag).getSpan().showTick();
                                            clickedButtonslist.remove(tag);
                                        }
                                    });
                                }
                            }

                            // The reply must be a list whose first element holds the result under
                            // "objString". Its "type" selects a toast for "banner" or a stored
                            // message for "message"; other types are ignored. A reply in any other
                            // shape throws, is logged, and skips the final showTick.
                            ArrayList actionlist = (ArrayList) HttpDataWraper.getObject((String) cliqResponse.getData());
                            Hashtable finalobj = (Hashtable) actionlist.get(0);

                            Hashtable outputobj = (Hashtable) finalobj.get("objString");
                            final String msgtype = ZCUtil.getString(outputobj.get("type"));
                            if("banner".equalsIgnoreCase(msgtype))
                            {
                                Hashtable info = (Hashtable) outputobj.get("info");
                                if(info.containsKey("text"))
                                {
                                    final String btnresponsetext = ZCUtil.getString(info.get("text"));
                                    ViewUtil.showToastMessage(context,btnresponsetext);
                                }
                            }
                            else if("message".equalsIgnoreCase(msgtype))
                            {
                                // A "message" reply becomes a delivered MESSAGE row for chid,
                                // built from the info's time, msg, dname and meta. A "chatmessage"
                                // broadcast with "newmessage" then tells listeners to refresh,
                                // scrolling to the bottom when msg was present.
                                Hashtable info = (Hashtable) outputobj.get("info");
                                String stime = ZCUtil.getString(info.get("time"));
                                String message = HttpDataWraper.getString(info.get("msg"));
                                String dname = ZCUtil.getString(info.get("dname"));

                                Object metaobj = info.get("meta");
                                String meta = null;
                                // A missing meta is stored as null rather than serialised.
                                if(metaobj != null)
                                {
                                    meta = HttpDataWraper.getString(metaobj);
                                }

                                boolean scroll = (info.containsKey("msg"));

                                ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().getContentResolver(),0,"",chid,dname,null,null,0,message, ZohoChatContract.MSGTYPE.MESSAGE, 0,stime, ZohoChatContract.MSGSTATUS.DELIVERED,meta, 0,1,-1,null);
                                Intent dnotification = new Intent("chatmessage");
                                Bundle notification = new Bundle();
                                notification.putString("message", "newmessage");
                                notification.putString("chid", chid);
                                notification.putBoolean("scrolltobottom", scroll);
                                dnotification.putExtras(notification);
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(dnotification);
                            }
                            showTick(tag);
                        }catch (Exception e){
                            Log.e("ZohoCliq", Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    protected void failed(CliqUser cliqUser1, CliqResponse cliqResponse) {
                        super.failed(cliqUser1, cliqResponse);
                        // Even on failure, showTick runs first. A span holder then has its loader
                        // stopped and is removed on the main looper, while a button holder stays
                        // ticked and registered.
                        showTick(tag);
                        if(clickedButtonslist.containsKey(tag))
                        {
                            if ( ! clickedButtonslist.get(tag).getIsButton()) {
                                Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());

                                mainhand.post(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        clickedButtonslist.get(tag).getSpan().stopLoader();
                                        clickedButtonslist.remove(tag);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends executefunction.api over the PEX channel, and only while the connection status is
     * CONNECTED; otherwise it returns without sending. With no params, the request is built from
     * the action's "name" plus chat, message, button index, event and optional input. The reply
     * goes to ExecuteFunctionHandler, whose callbacks route back to this class's
     * handleFunctionExecutionResponse and onExecuteError.
     */
    private static void handleFunctionExecution(CliqUser cliqUser, Hashtable actiondata, String chid, String msgid, String index, final String tag, boolean istempmsg, String clickevent, String input, String existing_stime, Hashtable<String, Object> params)
    {
        if (ConnectionConstants.getStatus(cliqUser) == ConnectionConstants.Status.CONNECTED)
        {
            // fname is read from actiondata even when params are given, because the response
            // handler still needs it. A null actiondata throws here.
            String fname = ZCUtil.getString(actiondata.get("name"));
            Hashtable parameters = new Hashtable<>();
            if(params == null || params.isEmpty()){
                parameters.put("fname", fname);
                // Hashtable rejects null values, so chid, index and clickevent must be non-null
                // here. Otherwise put throws NullPointerException, which the callers catch and
                // log.
                parameters.put("chid", chid);
                // A blank or null msgid is left out of the request rather than sent.
                if (msgid != null && msgid.trim().length() > 0) {
                    parameters.put("msgid", ""+msgid);
                }
                // The temp flag is sent in its string form, "true" or "false".
                parameters.put("isTempResponse", "" + istempmsg);
                parameters.put("btnindex", index);
                parameters.put("event", clickevent); //eventtype

                if(input != null)
                {
                    //value for the input field entered
                    parameters.put("input", input);
                }
            }else{
                // Caller-supplied params replace every field above; none of fname, chid, msgid or
                // input is added to them.
                parameters = params;
            }
            PEXRequest request = new PEXRequest(WmsService.CHAT, URLConstants.getNetworkUrlForPexReq(cliqUser, "executefunction.api"), parameters);
            AuthHeaderUtil.addAuthHeaders(request);
            request.setMethod("POST");

            try {
                // The consents-version header is set to "1". If addHeader throws
                // WMSEventException, it is logged and the request is still sent.
                request.addHeader("X-Consents-Version","1");
            } catch (WMSEventException e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
            // The handler is given chid, tag, fname, the temp flag and existing_stime. Its
            // callback signature carries the same kinds of values back, and both callbacks forward
            // to the static methods of this class.
            request.setHandler(new ExecuteFunctionHandler(cliqUser,chid,tag,fname, istempmsg,existing_stime,new ExecuteFunctionHandlerCallBack() {
                @Override
                public void handleFunctionExecutionResponse(CliqUser cliqUser, Hashtable object, String chId, String tag, String fname, boolean isTempResponse, String existingStime) {
                    CustomButtonHandler.handleFunctionExecutionResponse(cliqUser,object, chId, tag, fname, isTempResponse, existingStime);
                }

                @Override
                public void onExecuteError(String tag, String errormsg) {
                    CustomButtonHandler.onExecuteError(tag, errormsg);
                }
            }));

            try {
                // The shared dialog is shown only when no holder exists for tag, meaning the click
                // had neither a button view nor a span.
                if(! clickedButtonslist.containsKey(tag))
                {
                    if(loadingProgressDialog!=null)
                    {
                        loadingProgressDialog.show();
                    }
                }
                ZohoMessenger.process(cliqUser.getZuid(), request);
            }catch (PEXException | WMSCommunicationException e)
            {
                // A send failure toasts the exception's message and resets the indicator. A span
                // holder is stopped and removed first, then the dialog is dismissed, then any
                // remaining button holder has its button loader stopped and is removed.
                String message = e.getMessage();
                ViewUtil.showToastMessage(CliqSdk.getAppContext(),message);
                if(clickedButtonslist.containsKey(tag))
                {
                    if ( ! clickedButtonslist.get(tag).getIsButton()) {
                        clickedButtonslist.get(tag).getSpan().stopLoader();
                        clickedButtonslist.remove(tag);
                    }
                }
                if(loadingProgressDialog!=null)
                {
                    loadingProgressDialog.dismiss();
                }
                if(clickedButtonslist.containsKey(tag))
                {
                    clickedButtonslist.get(tag).stopButtonLoader();
                    clickedButtonslist.remove(tag);
                }
            }
        }
    }

    /**
     * The conference id is the URL's last path segment. For a "guest/huddle" URL, that same
     * segment is also passed as the guest name. For example, ".../guest/huddle/abc" gives id "abc"
     * and guest name "abc", while ".../huddle/abc" gives a null guest name. Nothing happens
     * without a registered AvCallClickHandler.
     */
    public static void joinConference(final CliqUser cliqUser, final Context context, String weburl)
    {
        AvCallClickHandler handler = CliqUiSdk.getAVCallClickHandler();
        if(handler != null){
            Uri uri = Uri.parse(weburl);
            String conferenceId = uri.getLastPathSegment();
            String guestName = null;
            if(weburl != null && weburl.contains("guest/huddle")){
                guestName = conferenceId;
            }
            handler.onJoinConference(cliqUser, conferenceId, guestName);
        }
    }

    /**
     * The streaming conference id is the URL's last path segment, e.g. "abc" for
     * ".../huddlestream/abc"; nothing happens without a registered AvCallClickHandler.
     */
    public static void joinConferenceStreaming(final CliqUser cliqUser, final Context context, String weburl)
    {
        AvCallClickHandler handler = CliqUiSdk.getAVCallClickHandler();
        if(handler != null){
            Uri uri = Uri.parse(weburl);
            String conferenceId = uri.getLastPathSegment();
            handler.onJoinConferenceStreaming(cliqUser, conferenceId);
        }
    }

    /**
     * Reads the URL's "key" query parameter and looks up the chat-history row for chatId and
     * stime. It then passes the sender's zuid, the resolved display name and a title to the call
     * handler; for ".../joinprimetime.do?key=k1" the key is "k1". The title is the message text
     * unless META is present, in which case it comes from usermessagedetails.msg_title. No
     * matching row means no call; errors are logged and the cursor is closed in finally.
     */
    public static void handleMobileStreaming(final CliqUser cliqUser, final Context context, String weburl, String chatId,String stime)
    {
        Cursor cursor = null;
        try{
            Uri uri = Uri.parse(weburl);
            String broadcastKey = uri.getQueryParameter("key");

            AvCallClickHandler handler = CliqUiSdk.getAVCallClickHandler();
            if(handler != null){
                cursor = ChatHistoryMessageQueries.INSTANCE.getChatHistoryByChatId(cliqUser,chatId,stime);
                if(cursor.moveToNext()){
                    String zuid = cursor.getString(cursor.getColumnIndex("ZUID"));
                    String dname = cursor.getString(cursor.getColumnIndex("DNAME"));
                    String metaString = cursor.getString(cursor.getColumnIndex("META"));
                    String message = cursor.getString(cursor.getColumnIndex("MESSAGE"));
                    String title = message;

                    if(metaString != null) {
                        String usermessagedetails = "usermessagedetails";
                        String msg_title = "msg_title";
                        Object meta = HttpDataWraper.getObject(metaString);
                        // META must parse to a map holding usermessagedetails; otherwise the cast
                        // or lookup throws, the error is logged and the handler is not called.
                        Hashtable usrmessagedetails = (Hashtable) ((Hashtable)meta).get(usermessagedetails);
                        title = (String) usrmessagedetails.get(msg_title);
                    }

                    handler.onHandleMobileStreaming(cliqUser, broadcastKey, zuid, ZCUtil.getDname(cliqUser, zuid, dname), title);
                }
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }finally {
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Works like handleMobileStreaming, with the "key" query parameter as kioskId, but the title
     * is taken from META's native_widget.data.title. A null cursor or a missing row skips the
     * call, and a META without that path throws and is logged.
     */
    public static void handlePrimetime(final CliqUser cliqUser, final Context context, String weburl, String chatId,String stime){

        Cursor cursor=null;
        try {
            AvCallClickHandler handler = CliqUiSdk.getAVCallClickHandler();
            if (handler != null) {
                Uri uri = Uri.parse(weburl);
                String kioskId = uri.getQueryParameter("key");
                cursor = ChatHistoryMessageQueries.INSTANCE.getChatHistoryByChatId(cliqUser,chatId,stime);
                if (cursor != null && cursor.moveToNext()) {
                    String zuid = cursor.getString(cursor.getColumnIndex("ZUID"));
                    String dname = cursor.getString(cursor.getColumnIndex("DNAME"));
                    String metaString = cursor.getString(cursor.getColumnIndex("META"));
                    String message = cursor.getString(cursor.getColumnIndex("MESSAGE"));
                    String title = message;

                    if(metaString != null) {
                        String native_widget = "native_widget";
                        String data = "data";
                        String ztitle = "title";
                        Object meta = HttpDataWraper.getObject(metaString);
                        Hashtable nativeWidget = (Hashtable) ((Hashtable)meta).get(native_widget);
                        Hashtable nativeData = (Hashtable) (nativeWidget.get(data));
                        title = (String) nativeData.get(ztitle);
                    }

                    handler.onHandlePrimeTime(cliqUser, kioskId, zuid, ZCUtil.getDname(cliqUser, zuid, dname), title);
                }
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }finally {
            if(cursor != null)
            {
                try {
                    cursor.close();
                }catch (Exception e){
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * The SDK's registered previewer gets the first try. If none is registered, or its openUrl
     * returns false, DefaultCliqFilePreviewer opens the URL instead.
     */
    public static void handleOpenUrl(final CliqUser cliqUser, final Activity context, String weburl)
    {
        CliqFilePreviewer handler = CliqUiSdk.getCliqFilePreviewer();
        if(handler == null || ! handler.openUrl(context,weburl)){
            new DefaultCliqFilePreviewer().openUrl(context,weburl);
        }
    }

    /**
     * Builds the confirmation dialog for a button whose properties carry a "confirm" map: title,
     * description, button text and an optional input whose hint is the "input" value. The confirm
     * button runs processButtonClick with the same type, data, key and params as the direct path,
     * adds any typed text as input, and then dismisses. Cancel only dismisses, so the action is
     * never run.
     */
    public static void showConfirmDialog(final CliqUser cliqUser, final Context context,Activity activity, final Hashtable clickproperties, final String chid, final String msguid, final String msgid, final String index, final boolean istempmsg, String clickevent, String existing_stime, Hashtable functionParams)
    {
        AlertDialog.Builder AlertDialog_Builder= new AlertDialog.Builder(context,R.style.CliqWideDialog);

        //custom confirmation dialog
        Hashtable confirm = (Hashtable) clickproperties.get("confirm");

        Object title = confirm.get("title");
        String description = ZCUtil.getString(confirm.get("description"));
        Object buttontext = confirm.get("buttontext");

        Object input = confirm.get("input");

        // A missing title falls back to cliq_popup_with_input_title, and missing button text falls
        // back to the platform's yes string.
        if(title == null)
        {
            title = context.getString(R.string.cliq_popup_with_input_title);
        }

        if(buttontext == null)
        {
            buttontext = context.getText(android.R.string.yes);
        }

        // The view tree is built in code: a vertical root holds a row with a "?" badge and the
        // title, then the description, the optional input, and a right-aligned row with cancel
        // followed by confirm.
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        //**************************************************************************

        //Title layout
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(ViewUtil.dpToPx(24), ViewUtil.dpToPx(22), ViewUtil.dpToPx(24), 0);
        titleLayout.setLayoutParams(titleLayoutParams);
        //**************************************************************************

        //Icon inside title layout
        FontTextView dialogIcon = new FontTextView(context);
        dialogIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        dialogIcon.setTextColor(CliqSdk.getAppContext().getResources().getColor(R.color.cliq_chat_custombtnhandler));
        dialogIcon.setBackground(context.getDrawable(R.drawable.cliq_emptyrounddrawable));
        dialogIcon.setText("?");
        ViewUtil.setFont(cliqUser,dialogIcon, FontUtil.getTypeface("Roboto-Regular"), Typeface.BOLD);
        dialogIcon.setGravity(Gravity.CENTER);
        dialogIcon.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams dialogIconParams = new LinearLayout.LayoutParams(ViewUtil.dpToPx(36), ViewUtil.dpToPx(36));
        dialogIcon.setLayoutParams(dialogIconParams);
        //**************************************************************************

        //Title textview inside title layout
        FontTextView dialogTitle = new FontTextView(context);
        ViewUtil.setFont(cliqUser,dialogTitle, FontUtil.getTypeface("Roboto-Medium"));
        dialogTitle.setText(ZCUtil.getString(title));
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        dialogTitle.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_consents_form_text));
        LinearLayout.LayoutParams textTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textTitle.setMargins(ViewUtil.dpToPx(16), 0, 0, 0);
        textTitle.gravity = Gravity.CENTER_VERTICAL;
        dialogTitle.setLayoutParams(textTitle);
        //**************************************************************************

        //Description inside parent layout
        SubTitleTextView dialogDescription = new SubTitleTextView(context);
        dialogDescription.setText(ZCUtil.getString(description));
        dialogDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams DescriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DescriptionParams.setMargins(ViewUtil.dpToPx(24), ViewUtil.dpToPx(16), ViewUtil.dpToPx(24), 0);
        dialogDescription.setLayoutParams(DescriptionParams);
        dialogDescription.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_custombuttton_confirm_desc));
        //**************************************************************************
        final EditText editText = new EditText(context);

        //Inside Parent layout
        titleLayout.addView(dialogIcon);//title layout

        titleLayout.addView(dialogTitle);//title layout

        rootLayout.addView(titleLayout);//alertdialog content

        rootLayout.addView(dialogDescription);//alertdialog content

        // The EditText is always created, but it is styled and added only when "input" is present;
        // the confirm listener reads it only in that case.
        if(input != null)
        {
            editText.setGravity(2);
            editText.setMaxLines(6);
            editText.setText(null);
            editText.setTextSize(16);

            editText.requestFocus();
            // The keyboard request is posted after requestFocus instead of being made at once, so
            // it runs from the view's queue rather than while the layout is still being built.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }catch (Exception e)
                    {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }
                }
            },0);

            // The underline, the cursor and both button labels use the user's app color string,
            // which Color.parseColor turns into a color and throws on if the string is not a valid
            // color.
            editText.getBackground().setColorFilter(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN);
            editText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_consents_form_text));
            ViewUtil.setCursorColor(editText, Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
            editText.setHintTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_custombuttton_confirm_hint));
            editText.setHint(ZCUtil.getString(input));
            LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            editTextParams.setMargins(ViewUtil.dpToPx(24), ViewUtil.dpToPx(20), ViewUtil.dpToPx(24), 0);
            editText.setLayoutParams(editTextParams);

            rootLayout.addView(editText);//alertdialog content
        }

        LinearLayout btnRiteLayout = new LinearLayout(context);//layout used for dialog action and allign to right
        btnRiteLayout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.setMargins(ViewUtil.dpToPx(8), ViewUtil.dpToPx(24), 0, ViewUtil.dpToPx(8));
        btnRiteLayout.setLayoutParams(actionLayoutParams);//alertdialog content

        SubTitleTextView cancelbtn = new SubTitleTextView(context); //used for cancel btn
        cancelbtn.setMinimumWidth(ViewUtil.dpToPx(64));
        cancelbtn.setText(context.getString(R.string.cliq_vcancel));
        cancelbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancelbtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cancelbtn.setMaxLines(1);
        cancelbtn.setEllipsize(TextUtils.TruncateAt.END);
        ViewUtil.setFont(cliqUser,cancelbtn, FontUtil.getTypeface("Roboto-Medium"),Typeface.NORMAL);
        cancelbtn.setTextColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
        cancelbtn.setClickable(true);
        cancelbtn.setBackground(context.getDrawable(R.drawable.cliq_ripple_custom));
        cancelbtn.setPadding(ViewUtil.dpToPx(16), ViewUtil.dpToPx(10), ViewUtil.dpToPx(16), ViewUtil.dpToPx(10));

        LinearLayout.LayoutParams cancelbtnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelbtnparams.rightMargin = ViewUtil.dpToPx(8);
        cancelbtnparams.gravity = Gravity.CENTER_HORIZONTAL;
        cancelbtn.setLayoutParams(cancelbtnparams);

        btnRiteLayout.addView(cancelbtn);//alertdialog content

        //*********************************************************************************

        SubTitleTextView confirmationbtn = new SubTitleTextView(context); //used for ok button
        confirmationbtn.setMinimumWidth(ViewUtil.dpToPx(64));
        confirmationbtn.setText(ZCUtil.getString(buttontext));
        confirmationbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmationbtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        confirmationbtn.setMaxLines(1);
        confirmationbtn.setEllipsize(TextUtils.TruncateAt.END);
        ViewUtil.setFont(cliqUser,confirmationbtn, FontUtil.getTypeface("Roboto-Medium"),Typeface.NORMAL);
        confirmationbtn.setTextColor(Color.parseColor(ColorConstantsKt.getAppColor(cliqUser)));
        confirmationbtn.setClickable(true);
        confirmationbtn.setBackground(context.getDrawable(R.drawable.cliq_ripple_custom));
        confirmationbtn.setPadding(ViewUtil.dpToPx(16), ViewUtil.dpToPx(10), ViewUtil.dpToPx(16), ViewUtil.dpToPx(10));

        LinearLayout.LayoutParams confirmationbtnparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmationbtnparams.rightMargin = ViewUtil.dpToPx(8);
        confirmationbtnparams.gravity = Gravity.CENTER_HORIZONTAL;
        confirmationbtn.setLayoutParams(confirmationbtnparams);

        btnRiteLayout.addView(confirmationbtn);//alertdialog content

        rootLayout.addView(btnRiteLayout); //alert dialog content

        AlertDialog_Builder.setView(rootLayout);

        // The dialog is created without a title bar, centered, with a rounded 8 dp background, and
        // shown before its width is set.
        final Dialog dialog = AlertDialog_Builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.cliq_rounded_corner_8dp);
        dialog.show();

        // The width is the device width minus dpToPx(80). For example, if that gives 240 on a
        // device 1080 pixels wide, the dialog is 840 pixels wide and as tall as its content.
        dialog.getWindow().setLayout(DeviceConfig.getDeviceWidth()-ViewUtil.dpToPx(80), LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmationbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //on ok
                String inputval = null;
                // Empty text leaves inputval null, so handleFunctionExecution adds no "input"
                // parameter for this click.
                if(input!=null && editText.getText().length()>0)
                {
                    inputval = editText.getText().toString();
                }

                try
                {
                    String confirmationclickaction = ZCUtil.getString(clickproperties.get("type"));

                    // The same getButtonId key used by handleButtonClickWithLoader is rebuilt
                    // here, so the loader and response paths act on this click's holder if one was
                    // registered.
                    processButtonClick(cliqUser,activity,confirmationclickaction,(Hashtable) clickproperties.get("data"),chid,msguid,msgid,index,CustomButtonHandler.getButtonId(chid,msgid,index),istempmsg,clickevent,inputval,existing_stime, functionParams);

                }catch (Exception e)
                {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }

                dialog.dismiss();

            }
        });

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //on cancel
                dialog.dismiss();
            }
        });
    }

    //Chat Function Execution handler
    public static void handleFunctionExecutionResponse(CliqUser cliqUser, Hashtable finalobj, final String chid, final String tag, final String fname, final boolean isTempResponse, final String existing_stime)
    {

        // Handles the executefunction.api reply for a message button once the tick, dialog and
        // span clean-up are done. The result sits under "objString". On success, an output with
        // "inputs" is broadcast, a message output updates the clicked message (navigation) or adds
        // a new row, and a banner is toasted. Consent goes to ChatServiceUtil. On failure, a
        // resumeUrl triggers a verify broadcast, or else an errorMessage is stored as a new
        // message named after fname.
        showTick(tag);
        if(loadingProgressDialog!=null)
        {
            loadingProgressDialog.dismiss();
        }
        // Span holders are ticked and removed on the main looper, re-reading the map there in case
        // the key was removed in the meantime. Button holders only get the showTick above and stay
        // registered.
        if(clickedButtonslist.containsKey(tag))
        {
            if ( ! clickedButtonslist.get(tag).getIsButton()) {
                Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());

                mainhand.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        CustomButtonHolder holder = clickedButtonslist.get(tag);
                        if (holder != null && !holder.getIsButton()) {
                            holder.getSpan().showTick();
                            clickedButtonslist.remove(tag);
                        }
                    }
                });
            }
        }

        Hashtable outputobj = (Hashtable) finalobj.get("objString");
        String status = ZCUtil.getString(outputobj.get("status"));

        // Status matching ignores case, so "Consent" and "consent" both take the consent branch
        // below.
        if("success".equalsIgnoreCase(status))
        {
            Hashtable output = (Hashtable) outputobj.get("output");

            // An output that needs inputs is broadcast on "dreconnections" with chid, the output
            // and message_source as serializable Hashtables. If it also carries a message, that
            // message is handled below as well.
            if(output != null && output.containsKey("inputs"))
            {
                Intent ireconnection = new Intent("dreconnections");
                Bundle bun = new Bundle();
                bun.putString("chid", chid);
                bun.putSerializable("output", output);
                bun.putSerializable("message_source", (Hashtable) outputobj.get("message_source"));
                ireconnection.putExtras(bun);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(ireconnection);
            }

            // Outputs with a "widget" key are never stored as chat messages here, even when they
            // carry "msg".
            if(output!=null && !output.containsKey("widget") && output.containsKey("msg"))
            {
                final String stime = ZCUtil.getString(output.get("time"));
                final String message = HttpDataWraper.getString(output.get("msg"));
                boolean scroll = (output.containsKey("msg"));
                Object meta = output.get("meta");

                // Navigation means the new meta's usermessagedetails.navigation is true and the
                // reply is for a temporary response. Such a reply rewrites the message at
                // existing_stime instead of adding a new one.
                boolean isnavigation = isNavigation(HttpDataWraper.getString(meta),isTempResponse);

                if(isnavigation)
                {
                    ContentValues values = new ContentValues();
                    String existing_meta = "";
                    Cursor cursor = null;
                    try
                    {
                        // The existing row's META and MESSAGE are read. When the new meta is a
                        // Hashtable, it gains navigation_istemp, the server time and the old text
                        // as client_message. If the row is missing, getString throws and is
                        // logged, existing_meta keeps its initial value, and META is not written.
                        cursor = ChatHistoryMessageQueries.INSTANCE.getChatHistoryByChatId(cliqUser,chid,existing_stime);
                        cursor.moveToFirst();
                        existing_meta = cursor.getString(cursor.getColumnIndex("META"));
                        String client_message = cursor.getString(cursor.getColumnIndex("MESSAGE"));

                        if(meta != null && meta instanceof Hashtable)
                        {
                            Hashtable usermessagedetails = (Hashtable) meta;
                            usermessagedetails.put("navigation_istemp",true);
                            usermessagedetails.put("navigation_servertime",stime);
                            usermessagedetails.put("client_message",client_message);

                            if(!isTempResponse)
                            {
                                usermessagedetails.put("isDeleteMeta",true);
                            }
                            meta = usermessagedetails;
                        }
                    }catch (Exception e)
                    {
                        Log.e("ZohoCliq", Log.getStackTraceString(e));
                    }finally {
                        if(cursor != null)
                        {
                            cursor.close();
                        }
                    }

                    values.put("MESSAGE", message);

                    // The stored META is parsed and normalised to a list, the new meta is
                    // appended, and the list is written back as a string; a stored single map M1
                    // plus new meta M2 becomes [M1, M2]. If the stored META does not parse, the
                    // new meta is written alone. With no stored META at all, only MESSAGE is
                    // updated.
                    if(existing_meta!=null && !existing_meta.isEmpty())
                    {
                        Object metaobj = HttpDataWraper.getObject(existing_meta);
                        if(metaobj != null) {
                            ArrayList metaList;
                            if (metaobj instanceof ArrayList) {
                                metaList = (ArrayList) metaobj;
                            }else{
                                //normalize metaobj to arraylist when its not a list
                                metaList = new ArrayList();
                                metaList.add(metaobj);
                            }
                            if(meta!=null)
                            {
                                metaList.add(meta);
                            }
                            if(!metaList.isEmpty()) {
                                values.put("META", HttpDataWraper.getString(metaList));
                            }
                        }
                        else if(meta != null)
                        {
                            if(meta instanceof String) {
                                values.put("META", (String) meta);
                            }else{
                                values.put("META", HttpDataWraper.getString(meta));
                            }
                        }

                    }
                    // The row is matched by chat id and existing_stime. The "chatmessage"
                    // broadcast uses "update", with existing_stime as its msgid, so listeners
                    // refresh that one message.
                    CursorUtility.INSTANCE.update(cliqUser, CliqSdk.getAppContext().getContentResolver(), ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "CHATID =? AND STIME =? ", new String[]{chid, existing_stime});

                    Intent dnotification = new Intent("chatmessage");
                    Bundle notification = new Bundle();
                    notification.putString("message", "update");
                    notification.putString("chid", chid);
                    notification.putString("msgid", existing_stime);
                    notification.putBoolean("scroll", true);
                    dnotification.putExtras(notification);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(dnotification);
                }
                else
                {
                    // A non-navigation reply becomes a new delivered MESSAGE row stamped with the
                    // server time, with the meta serialised to a string or left null and an empty
                    // display name.
                    ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().getContentResolver(),0,"",chid,"",null,null,0,message, ZohoChatContract.MSGTYPE.MESSAGE, 0,stime, ZohoChatContract.MSGSTATUS.DELIVERED,meta!=null?HttpDataWraper.getString(meta):null, 0,1,-1,null);

                    Intent dnotification = new Intent("chatmessage");
                    Bundle notification = new Bundle();
                    notification.putString("message", "newmessage");
                    notification.putString("chid", chid);
                    notification.putBoolean("scrolltobottom", scroll);
                    dnotification.putExtras(notification);
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(dnotification);
                }
            }
            else if(output != null && output.containsKey("type") && ((String)output.get("type")).equalsIgnoreCase("banner"))
            {
                // A banner's text is posted to the main looper, so the toast is created there
                // whatever thread the PEX handler calls back on.
                if(output.containsKey("text"))
                {
                    final String btnresponsetext = ZCUtil.getString(output.get("text"));
                    Handler mainhand = new Handler(CliqSdk.getAppContext().getMainLooper());
                    mainhand.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            ViewUtil.showToastMessage(CliqSdk.getAppContext(),btnresponsetext);
                        }
                    });
                }
            }
        }
        else if("Consent".equalsIgnoreCase(status))
        {
            // The whole objString map goes to the consent handler along with the chat id and
            // function name, so the request can be tied back to this function.
            ChatServiceUtil.handleConsentRequest(outputobj,chid,fname,false);
        }
        else if("failure".equalsIgnoreCase(status)) {

            // A failure with "resumeUrl" sends a "verify" broadcast on "dreconnections" with the
            // chat id, resume URL, function name and serialised connection details; no message is
            // stored in that case.
            if(outputobj.containsKey("resumeUrl"))
            {
                Intent iverifyconnection = new Intent("dreconnections");
                Bundle bun = new Bundle();
                bun.putString("operation", "verify");
                bun.putString("chid", chid);
                bun.putString("resumeurl", ZCUtil.getString(outputobj.get("resumeUrl")));
                bun.putString("name", fname);
                bun.putString("connectiondetails", HttpDataWraper.getString(outputobj.get("connectionDetails")));

                iverifyconnection.putExtras(bun);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(iverifyconnection);
            }
            else if(outputobj.containsKey("errorMessage"))
            {
                // Otherwise, an "errorMessage" is stored as a delivered message in the chat with
                // fname as the sender name and no server time, and the chat is told to scroll to
                // the bottom.
                String message = ZCUtil.getString(outputobj.get("errorMessage"));
                ChatHistoryMessageQueries.INSTANCE.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().getContentResolver(),0,"",chid,fname,null,null,0,message, ZohoChatContract.MSGTYPE.MESSAGE, 0,"", ZohoChatContract.MSGSTATUS.DELIVERED,null, 0,1,-1,null);

                Intent dnotification = new Intent("chatmessage");
                Bundle notification = new Bundle();
                notification.putString("message", "newmessage");
                notification.putString("chid", chid);
                notification.putBoolean("scrolltobottom", true);
                dnotification.putExtras(notification);
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(dnotification);
            }
        }
    }

    /**
     * Parses the meta string as a map and reads usermessagedetails.navigation through
     * ZCUtil.getBoolean, combining it with isTempResponse, so the result is false whenever
     * isTempResponse is false. Any exception while parsing or reading, such as a missing
     * usermessagedetails, is logged and gives false.
     */
    private static boolean isNavigation(String metaObj, boolean isTempResponse) {

        try {
            HashMap meta = (HashMap) HttpDataWraper.getMap(metaObj);
            HashMap usermessagedetails = (HashMap) meta.get("usermessagedetails");
            return ZCUtil.getBoolean(usermessagedetails.get("navigation")) && isTempResponse;
        }
        catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Holds the user, context and channel ocid for a join. As a PEX handler, only onComplete
     * reacts, reading the payload under d.data; the REST task's reply reaches the same code
     * through onJoined. openJoinedChannel stores the channel as joined and opens the chat screen
     * on the UI thread.
     */
    private static class JoinChannelHandler implements PEXEventHandler{

        CliqUser cliqUser;
        private String ocid;
        Context context;

        public JoinChannelHandler(CliqUser cliqUser, Context context,String ocid) {
            this.cliqUser = cliqUser;
            this.ocid = ocid;
            this.context = context;
        }

        @Override
        public void onBeforeSend(PEXEvent pexEvent) {

        }

        @Override
        public void onTimeOut(PEXEvent pexEvent) {
        }

        @Override
        public void onProgress(PEXResponse pexResponse) {
        }

        @Override
        public void onSuccess(PEXResponse pexResponse) {

        }

        @Override
        public void onComplete(PEXResponse pexResponse, boolean success) {

            // Only successful completions are read. The other callbacks are empty, so timeouts and
            // failures leave the screen as it is.
            if(success) {

                try {
                    Hashtable data = (Hashtable) pexResponse.get();
                    data = (Hashtable) data.get("d");
                    openJoinedChannel((Hashtable) data.get("data"));
                } catch (Exception e){
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            }
        }

        /**
         * The REST join's answer: its body's "data" map is what the PEX answer holds under d.data.
         * An unreadable body is logged and nothing opens.
         */
        void onJoined(CliqResponse response) {
            try {
                // The REST reply's data must be a string that parses to a map; any other shape
                // throws inside the try and is logged.
                Hashtable result = (Hashtable) HttpDataWraper.getObject((String) response.getData());
                openJoinedChannel((Hashtable) result.get("data"));
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }

        /**
         * The data map must hold CHANNEL, with its name under "cn", and CHAT, with "chid"; a
         * missing entry throws and is logged, so nothing opens. The channel is stored with status
         * JOINED before the chat activity is started with chid and title. context must be an
         * Activity, which is finished right after startActivity.
         */
        private void openJoinedChannel(Hashtable data) {
                try {
                    Hashtable channelobj = (Hashtable) data.get("CHANNEL");

                    final String title = (String) channelobj.get("cn");
                    final String chid = (String) ((Hashtable) data.get("CHAT")).get("chid");
                    ArrayList channelList = new ArrayList();
                    channelList.add(channelobj);
                    ChannelServiceUtil.storeChannelData(cliqUser,ZohoChatContract.CHANNELSTATUS.JOINED,channelList,false);
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Intent intent = new Intent(context, CliqSdk.getChatActivity());
                                Bundle bundle = new Bundle();
                                bundle.putString("chid", chid);
                                bundle.putString("title", title);
                                intent.putExtras(bundle);

                                activity.startActivity(intent);
                                activity.finish();
                            } catch (Exception e) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e));
                            }
                        }
                    });
                } catch (Exception e){
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
        }

        @Override
        public void onFailure(PEXError pexError) {

        }
    }

    /**
     * Builds the key for clickedButtonslist by joining the three parts with underscores, with a
     * null part written as "null". For chid "c1", msgid "m2" and index "0" the key is "c1_m2_0".
     * The applet callbacks reuse it with appletId, cacheId and buttonId.
     */
    public static String getButtonId(String chid, String msgid,String index)
    {
        return chid + "_" + msgid + "_" + index;
    }

}
