// Stand-in for Google Play services' SettingsClient (play-services-location): the location settings check the project
// calls, answered from the device (see LocationServices.settingsResult): satisfied.
package com.google.android.gms.location;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Tasks.forResult(new LocationSettingsResponse(LocationServices.settingsResult(context)));
    }
}
