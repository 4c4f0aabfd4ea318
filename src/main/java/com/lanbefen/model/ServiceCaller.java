/*
 * One shared Retrofit instance, built when the class loads, turns each callService into GET
 * Service.asmx/<methodName> with Request and Keydata as query parameters, and parses the body as
 * ApiEnvelope. listener must be set before the reply arrives, since it is read only then.
 */
package com.lanbefen.model;

import com.lanbefen.userContent.AppConfig;
import com.lanbefen.userContent.UserMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Sends an encrypted request to Service.asmx/methodName on AppConfig.baseUrl and routes the
 * Status/Message reply to listener: SUCCESS to onSuccess, FAILURE to onFailure, any other status
 * to onError with that status, and a non-200 code or no reply to onError with the network error.
 * onComplete follows each of them.
 */
public class ServiceCaller {

    public interface Listener {

        void onSuccess(String response);

        void onFailure(String response);

        void onError(String response);

        void onComplete();
    }

    /**
     * The path placeholder takes the method name, and Retrofit URL-encodes both strings as query
     * parameters.
     */
    interface Service {

        @GET("Service.asmx/{method}")
        Call<ApiEnvelope> call(@Path("method") String method, @Query("Request") String request, @Query("Keydata") String keyData);
    }

    /**
     * Built once at class load, so the address is whatever AppConfig held at that moment; Retrofit
     * requires the base URL to end in "/".
     */
    static Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConfig.baseUrl).addConverterFactory(GsonConverterFactory.create()).build();

    public Listener listener = null;

    public void callService(String request, String keyHandshake, String methodName) {

        // A new Service proxy per call; enqueue returns immediately, and on Android the callback
        // runs later on the main thread.
        retrofit.create(Service.class).call(methodName, request, keyHandshake).enqueue(new Callback<ApiEnvelope>() {

            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {

                if (response.code() != 200) {

                    listener.onError(UserMessages.networkError);

                } else if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {

                    listener.onSuccess(response.body().getMessage());

                } else if (response.body().getStatus().equalsIgnoreCase("FAILURE")) {

                    listener.onFailure(response.body().getMessage());

                } else {

                    listener.onError(response.body().getStatus());
                }

                // Runs after whichever outcome call, so cleanup placed in onComplete sees the
                // result already delivered.
                listener.onComplete();
            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {

                listener.onError(UserMessages.networkError);

                listener.onComplete();
            }
        });
    }
}
