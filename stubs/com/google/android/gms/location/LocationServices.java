// Stand-in for Google Play services' LocationServices (play-services-location), which binds to the Play services
// app that this device lacks: only the members the project calls. The device's location comes from Android's
// LocationManager (FusedLocationProviderClient, SettingsClient here); LocationServices.API connects a GoogleApiClient
// at once, with no Play services behind it.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public class LocationServices {
    private static final Api.ClientKey<DeviceClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
        new Api.AbstractClientBuilder<DeviceClient, Api.ApiOptions.NoOptions>() {
            @Override
            public DeviceClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                            ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
                return new DeviceClient(looper, callbacks);
            }
        }, KEY);

    /** The device's location settings, checked through a connected GoogleApiClient: satisfied. */
    public static final SettingsApi SettingsApi = (client, request) -> PendingResults.immediatePendingResult(settingsResult(client.getContext()));

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /** Satisfied settings, with the states of the device's providers as LocationManager reports them. */
    static LocationSettingsResult settingsResult(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean network = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        // Unlike Play services, which fails the check with RESOLUTION_REQUIRED when a needed
        // provider is off, this reports success whatever the request asks. A provider counts as
        // present when LocationManager lists it and as usable when it is also enabled; BLE is
        // reported as neither present nor usable.
        return new LocationSettingsResult(Status.RESULT_SUCCESS, new LocationSettingsStates(
            gps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
            network && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER), false, gps, network, false));
    }

    /**
     * The API's connection: it needs no service, so it reports itself bound and then connected on the client's looper,
     * as GoogleApiClient expects of its connections.
     */
    static final class DeviceClient implements Api.Client {
        private final Handler handler;
        private final ConnectionCallbacks callbacks;
        private boolean connected;

        DeviceClient(Looper looper, ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            handler.post(() -> progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            handler.post(() -> {
                connected = true;
                callbacks.onConnected(new Bundle());
            });
        }

        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public boolean isConnected() { return connected; }
        /**
         * Gives false even after connect() and before onConnected has run, whereas a Play services
         * client reports true while its connection is under way.
         */
        @Override public boolean isConnecting() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public android.content.Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return null; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
