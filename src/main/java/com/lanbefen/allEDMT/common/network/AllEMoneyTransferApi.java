/*
 * Declares a Retrofit service for the money-transfer web methods, together with one OkHttp client
 * and one Retrofit instance kept as interface constants. Callers build the service with
 * retrofit.create and enqueue the Call it returns. Every endpoint is a GET whose path is relative
 * to the base URL. All but the bank-detail endpoint send a request string as "Request" and a key
 * string as "Keydata", and Gson turns each reply body into an ApiEnvelope.
 */
package com.lanbefen.allEDMT.common.network;

import com.lanbefen.model.ApiEnvelope;
import com.lanbefen.userContent.AppConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public interface AllEMoneyTransferApi
{
    /**
     * Interface fields are implicitly public static final, so this one client is built once and
     * shared by every service; connect, write and read may each wait 300 seconds before failing.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .build();

    Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConfig.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build();

    /**
     * The only endpoint here that sends no "Request" parameter.
     */
    @GET("AlleMoneyTransfer.asmx/GetBankDetail")
    Call<ApiEnvelope> getBankDetail(@Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/SenderRegistration")
    Call<ApiEnvelope> senderRegistration(@Query("Request") String senderRegistration,@Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/AddBeneficiary")
    Call<ApiEnvelope> addBeneficiary(@Query("Request") String senderBeneficiaryRegister, @Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/AddBeneficiarySubmitOTP")
    Call<ApiEnvelope> addBeneficiarySubmitOtp(@Query("Request") String otpSubmitRequest, @Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/SenderRegistrationSubmitOTP")
    Call<ApiEnvelope> senderRegistrationSubmitOtp(@Query("Request") String otpSubmitRequest, @Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/MoneyTransfer")
    Call<ApiEnvelope> moneyTransfer(@Query("Request") String moneyTransferRequest, @Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/VerifyBeneficiaryAccount")
    Call<ApiEnvelope> verifyBeneficiaryAccount(@Query("Request") String accountVerifyRequest, @Query("Keydata") String keyData);

    @GET("AlleMoneyTransfer.asmx/SenderRegistrationResendOTP")
    Call<ApiEnvelope> senderRegistrationResendOtp(@Query("Request") String otpResendRequest, @Query("Keydata") String keyData);


}
