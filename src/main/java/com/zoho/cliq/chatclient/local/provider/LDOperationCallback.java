/*
 * Routes data, error and message results to named methods of a Handler subclass, running them on
 * the Handler's looper thread. Each doCallback method turns track into a method name, either the
 * string itself or the simple class name of the object, and posts an InvokeMethod. When run,
 * InvokeMethod finds that method by reflection on the subclass and calls it with args; if that
 * fails, it calls the fallback method with the name instead. Failures are logged, never thrown.
 */
package com.zoho.cliq.chatclient.local.provider;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LDOperationCallback extends Handler {

    /**
     * Binds to the constructing thread's looper, which that thread must have.
     */
    public LDOperationCallback() {
    }
    public LDOperationCallback(Looper looper) {
        super(looper);
    }

    public void doCallbackOnData(Object track, Object ...args){
        try {
            String callback;

            String method;
            if (track instanceof  String) {
                callback = (String) track;
                // No method has an empty name, so a string track gets no fallback call.
                method = "";
            } else {
                callback = track.getClass().getSimpleName();
                // A track of class Foo calls Foo(args) on the subclass, or else onDataPXR("Foo");
                // a null track throws at getClass, is logged, and nothing is posted.
                method = "onDataPXR";
            }

             this.post(new InvokeMethod(callback, method, args));
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }
    public void doCallbackOnError(Object track, Object ...args){
        try {
            String callback;

            String method;
            if (track instanceof  String) {
                callback = (String)track;
                method = "";
            } else {
                callback = track.getClass().getSimpleName();
                method = "onErrorPXR";
            }

            this.post(new InvokeMethod(callback, method, args));
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }

    public void doCallbackOnMessage(Object track, Object ...args){
        try {
            String callback;

            if (track instanceof  String) {
                callback = (String) track;
            }
            else {
                callback = track.getClass().getSimpleName();
            }

            // Message callbacks always pass an empty fallback name, so a missing method is only
            // logged.
            this.post(new InvokeMethod(callback, "", args));
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
    }


    class InvokeMethod implements Runnable{

        private String oprMethodName;
        private Object[] args;
        private String opr;

        InvokeMethod(String method, String opr,Object... arrs){
            this.oprMethodName = method;
            this.args = arrs;
            this.opr = opr;
        }

        /**
         * Parameter types are the exact runtime classes of the arguments, so a parameter declared
         * as a supertype, interface or primitive will not match; a null argument throws, and run
         * logs it.
         */
        public Class[] getTypeDefinition(Object... args) {
            Class[] classes = new Class[args.length];
            for (int i = 0; i < args.length; i++)
                classes[i] = args[i].getClass();
            return classes;
        }

        @Override
        public void run() {
            try {
                try {
                    Class[] parmTypes = getTypeDefinition(args);
                    // getDeclaredMethod finds only methods declared on the runtime class itself,
                    // not inherited ones; an exception thrown inside the callback also leads to
                    // the fallback.
                    LDOperationCallback.this.getClass().getDeclaredMethod(oprMethodName, parmTypes).invoke(LDOperationCallback.this , args);
                    return;
                } catch (NoSuchMethodException e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }

            // Fall back to the operation method, passing the name of the callback that could not be invoked
            try {
                try {
                    getTypeDefinition(args);
                    LDOperationCallback.this.getClass().getDeclaredMethod(opr, String.class).invoke(LDOperationCallback.this , oprMethodName);
                } catch (NoSuchMethodException e) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e));
                }
            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }
}
