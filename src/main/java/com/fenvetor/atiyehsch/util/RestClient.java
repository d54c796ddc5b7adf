/*
 * Wraps a Retrofit 1 RestAdapter bound to one base URL, with Gson converting bodies and a request
 * interceptor that adds nothing to requests. Callers build it with the API root, then ask for
 * typed proxies: getService for the upload interface and getErrorSendingService for error
 * reporting. Each getter call creates a new proxy from the same adapter, so all proxies share its
 * endpoint and converter.
 */
package com.fenvetor.atiyehsch.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvetor.atiyehsch.Shared.Service.ErrorService;
import com.fenvetor.atiyehsch.baseclasses.UploadService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestClient {

    private RestAdapter restAdapter;
    private String URL = "";
    public RestClient(String api_url) {
        Gson gson = new GsonBuilder().create();
        URL = api_url;

        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS);
        OkHttpClient okhttpClient = okhttpClientBuilder.build();


        restAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {


                    }
                })
                .build();
    }


    public UploadService getService() {
        return restAdapter.create(UploadService.class);
    }



    public ErrorService getErrorSendingService() {
        return restAdapter.create(ErrorService.class);
    }
}
