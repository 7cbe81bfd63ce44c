/*
 * Runs a user's network work on a static thread pool shared by all tasks, and reports the outcome
 * to an optional Listener. execute stores the listener and submits the task. run reports
 * initiated, gets an OAuth token from CliqSdk unless a guest chat is active, calls the subclass's
 * abstract execute, and routes the response to completed or failed. onLogout shuts the pool down
 * and replaces it.
 */
package com.zoho.cliq.chatclient.remote;

import android.util.Log;

import com.zoho.cliq.chatclient.CliqSdk;
import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener;
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData;
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager;
import com.zoho.cliq.chatclient.remote.utils.BlockingLifoQueue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CliqTask implements Runnable {

    private final static int CORE_POOL_SIZE = 5;
    private final static int MAX_POOL_SIZE = 20;
    private final static int KEEP_ALIVE_TIME = 10;

    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor grows past the core size only when
     * the queue refuses a task. This queue never refuses, so at most 5 threads run and extra tasks
     * wait in arrival order.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Set by execute or setListener; when it is null, every callback is skipped.
     */
    private Listener listener;

    private final CliqUser currentuser;

    protected boolean ignorePassCode = false;
    protected boolean isLog4Enabled = false;

    protected CliqTask(CliqUser currentuser) {
        this.currentuser = currentuser;
        // Read once at construction, so a configuration change affects only tasks created
        // afterwards.
        this.isLog4Enabled = ClientSyncManager.getInstance(currentuser).getClientSyncConfiguration().isLevel4LogsEnabled();
    }

    /**
     * After shutdown, submit throws; the task is then logged, never run, and the listener's
     * failed callback fires.
     */
    protected void execute(Listener listener) {
        setListener(listener);
        try {
            threadPoolExecutor.submit(this);
            if (isLog4Enabled) {
                threadPoolExecutor.getActiveCount();
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            failed(new CliqResponse());
        }
    }

    /**
     * Subclasses implement this; it runs on a pool thread and gets an empty token for guest chats.
     * Its result goes straight to completed, so a null result is reported as a failure.
     */
    protected abstract CliqResponse execute(CliqUser currentUser, String iamOAuthToken);

    /**
     * A connection to url for this task's user, carrying the token and the SDK's request headers.
     */
    protected java.net.HttpURLConnection getURLConnection(String url, String iamOAuthToken) throws java.io.IOException {
        return com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.getURLConnection(currentuser, url, iamOAuthToken);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initiated() {
        if (this.listener != null) {
            this.listener.initiated();
        }
    }

    /**
     * Any response whose code is not OK, including null, reaches the listener's failed callback,
     * stamped with the subclass name.
     */
    protected void completed(CliqResponse response) {
        if (response != null) {
            response.setTaskName(getClass().getName());
        }

        if (this.listener != null) {
            if (response != null && response.getCode() == CliqResponse.Code.OK) {
                this.listener.completed(currentuser, response);
            } else {
                this.listener.failed(currentuser, response);
            }
        }
    }

    protected void failed(CliqResponse response) {
        if (response != null) {
            response.setTaskName(getClass().getName());
        }
        Log.d("ZohoCliq/Http-req", String.valueOf(response));
        if (this.listener != null) {
            this.listener.failed(currentuser, response);
        }
    }

    @Override
    public void run() {
        initiated();
        if (CliqGuestUserData.INSTANCE.isGuestChat()){
            completed(execute(currentuser,""));
        }else {
            CliqSdk.getToken(currentuser, new CliqInteralIAMTokenListener() {
                @Override
                public void onComplete(String iamOauthToken) {
                    CliqResponse cliqResponse = execute(currentuser, iamOauthToken);
                    completed(cliqResponse);

                }

                // A token failure never reaches the subclass's execute; the listener instead sees
                // failed with an AUTHENTICATION_ERROR response.
                @Override
                public void onError() {
                    CliqResponse cliqResponse = new CliqResponse();
                    cliqResponse.setCode(CliqResponse.Code.AUTHENTICATION_ERROR);
                    failed(cliqResponse);
                }
            }, ignorePassCode);

        }
    }

    /**
     * shutdown does not interrupt running work, so tasks may outlive the 2-second wait. The new
     * pool uses BlockingLifoQueue instead of LinkedBlockingQueue. If the wait is interrupted, no
     * new pool is built and the shut-down one stays.
     */
    public static void onLogout() {
        try {
            threadPoolExecutor.shutdown();
            threadPoolExecutor.awaitTermination(2, TimeUnit.SECONDS);
            threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new BlockingLifoQueue());
        }catch (InterruptedException e){
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
    }




    /**
     * Every callback does nothing by default, so subclasses override only the ones they need.
     * completed and failed also receive the task's user.
     */
    public static class Listener {

        protected void initiated() {
        }

        protected void completed(CliqUser cliqUser, CliqResponse cliqResponse) {
        }

        protected void failed(CliqUser cliqUser, CliqResponse cliqResponse) {
        }
    }
}
