package com.application.bmc.atcoexe.Api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads of e-detailing files.
 */
public interface ApiInterface {

    /**
     * GET of fileUrl, resolved against the Retrofit base URL; the body is streamed, not buffered.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
