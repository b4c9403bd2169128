package com.application.bmc.atcoexe.ApiClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the configuration server. Its address is the Java system property
 * "configServerUrl" (ending in "/"), or the vendor's address when that is not set.
 */
public class RetrofitclientInstance {

    public static final String BASE_URL_PROPERTY = "configServerUrl";
    private static final String DEFAULT_BASE_URL = "http://www.vendor.example/";

    private static Retrofit retrofit;

    /**
     * Built once and again whenever the configured address has changed.
     */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
