/*
 * Declares the GET endpoints of the money transfer web service as a Retrofit interface, together
 * with one shared HTTP client and two Retrofit instances built on different base URLs from
 * AppConfig. A caller such as MoneyTransferRequester calls create() on one instance and enqueues
 * the returned Call. Each request puts the encrypted request text in the Request query parameter
 * and the handshake key in Keydata, and Gson turns the JSON reply into a MoneyTransferResponse.
 * The base URL a path is resolved against depends only on which instance the caller used.
 */
package com.lanbefen.aMoneyTransfer.aMoneyTransfer.api;

import com.lanbefen.aMoneyTransfer.aMoneyTransfer.model.MoneyTransferResponse;
import com.lanbefen.userContent.AppConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * it is to make a call to a Retrofit service
 */
public interface MoneyTransferService {
    /**
     * Both Retrofit instances share this one client, so a connect, a write or a read may each wait
     * up to 300 seconds before the Call fails and reaches the callback's onFailure. Fields in an
     * interface are implicitly static and final, so each is built once, when the interface is
     * first initialized.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).build();
    //creating the primaryRetrofit instance
    public static Retrofit primaryRetrofit = new Retrofit.Builder().baseUrl(AppConfig.moneyTransferBaseUrl).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).client(httpClient).build();

    //creating reportRetrofit instance
    public static Retrofit reportRetrofit = new Retrofit.Builder().baseUrl(AppConfig.baseUrl).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).client(httpClient).build();

    /**
     * This is the only endpoint here with no Request parameter, so it sends just the handshake
     * key.
     */
    @GET("emoneyTransfer.asmx/GetBanks")
    retrofit2.Call<MoneyTransferResponse> getBanks(@Query("Keydata") String keydata_);

    @GET("emoneyTransfer.asmx/GetSenderDetails")
    retrofit2.Call<MoneyTransferResponse> getSenderDetails(@Query("Request") String reqstring,
                                   @Query("Keydata") String keydata_);

    @GET("emoneyTransfer.asmx/SendertBeneficiaryRegistration")
    retrofit2.Call<MoneyTransferResponse> sendSenderBeneficiaryRegistration(@Query("Request") String request,
                                                   @Query("Keydata") String keyHandshark);

    @GET("emoneyTransfer.asmx/BeneficiaryRegistration")
    retrofit2.Call<MoneyTransferResponse> beneficiaryRegistration(@Query("Request") String request,
                                          @Query("Keydata") String keyHandshark);

    @GET("emoneyTransfer.asmx/ReSendOTP")
    retrofit2.Call<MoneyTransferResponse> resendOtp(@Query("Request") String request,
                            @Query("Keydata") String keyData);

    /**
     * The server path is the same one that verifyRegistrationRetry uses.
     */
    @GET("emoneyTransfer.asmx/VerifyRegistrationRequest")
    retrofit2.Call<MoneyTransferResponse> verifyRegistrationRequest(@Query("Request") String request,
                                            @Query("Keydata") String keyData);

    @GET("emoneyTransfer.asmx/DeleteBeneficiary")
    retrofit2.Call<MoneyTransferResponse> deleteBeneficiary(@Query("Request") String request,
                                    @Query("Keydata") String keyData);

    /**
     * This has the same path and the same two query parameters as verifyRegistrationRequest, so a
     * call through either method sends an identical request.
     */
    @GET("emoneyTransfer.asmx/VerifyRegistrationRequest")
    retrofit2.Call<MoneyTransferResponse> verifyRegistrationRetry(@Query("Request") String request,
                                          @Query("Keydata") String keyData);

    /**
     * MoneyTransferRequester.sendMoneyTransfer calls this through primaryRetrofit, so the path
     * resolves against AppConfig.moneyTransferBaseUrl.
     */
    @GET("emoneyTransfer.asmx/MoneyTransferCall")
    retrofit2.Call<MoneyTransferResponse> moneyTransferCall(@Query("Request") String request,
                                    @Query("Keydata") String keyData);

    @GET("emoneyTransfer.asmx/VerifyAccount")
    retrofit2.Call<MoneyTransferResponse> verifyAccount(@Query("Request") String request,
                                @Query("Keydata") String keyData);

    /**
     * MoneyTransferRequester.fetchMoneyTransferReport resolves this path against reportRetrofit,
     * which uses AppConfig.baseUrl and not the money transfer base URL.
     */
    @GET("MoneyTransferReport.asmx/SelectMoneyTransferReport")
    retrofit2.Call<MoneyTransferResponse> selectMoneyTransferReport(@Query("Request") String request,
                                            @Query("Keydata") String keyData);

    /**
     * MoneyTransferRequester.fetchTransactionReceipt sends this through primaryRetrofit, the same
     * instance used for the transfer call.
     */
    @GET("emoneyTransfer.asmx/TransactionReceipt")
    retrofit2.Call<MoneyTransferResponse> transactionReceipt(@Query("Request") String request,
                                     @Query("Keydata") String keyData);

}
