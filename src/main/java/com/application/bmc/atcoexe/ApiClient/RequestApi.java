package com.application.bmc.atcoexe.ApiClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The configuration server's API.
 */
public interface RequestApi {

    /**
     * GET {base}api/AppConfig?packageName=... : the service addresses of the app with this
     * package name.
     */
    @GET("api/AppConfig")
    Call<ApiResponse> getURl(@Query("packageName") String packageName);
}
