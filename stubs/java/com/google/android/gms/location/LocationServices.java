// Stand-in for Google Play services' LocationServices (play-services cannot run here): the API
// token for GoogleApiClient.Builder.addApi and the fused provider, which is answered by
// android.location.LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
