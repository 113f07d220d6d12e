package com.example.tevhid02.tevhidmeali.RestApi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for RestApi. Callbacks run on the main thread, where the views can be
 * touched, as they do on a phone.
 */
public class RestApiClient {
    private RestApi mRestApi;

    public RestApiClient(String baseUrl) {
        final Handler anaThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        anaThread.post(command);
                    }
                })
                .build();
        mRestApi = retrofit.create(RestApi.class);
    }

    public RestApi getRestApi() {
        return mRestApi;
    }
}
