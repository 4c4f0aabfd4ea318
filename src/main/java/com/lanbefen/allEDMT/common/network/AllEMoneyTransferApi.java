package com.lanbefen.allEDMT.common.network;

import com.lanbefen.model.ApiEnvelope;
import com.lanbefen.userContent.AppConfig;

import d.Call;
import d.Retrofit;
import d.a.a.GsonConverterFactory;
import d.b.f;
import d.b.s;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Fields in an interface are implicitly public static final, so this client and the Retrofit
 * instance are built once and shared by every caller.
 */
public interface AllEMoneyTransferApi
{
    /**
     * Each of the three builder settings is 300 seconds, which is five minutes.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder()
            .a(300, TimeUnit.SECONDS)
            .c(300, TimeUnit.SECONDS)
            .b(300, TimeUnit.SECONDS)
            .build();

    /**
     * Endpoint paths below resolve against AppConfig.BASE_URL. Every method sends Keydata, and all
     * except getBankDetail also send a Request string.
     */
    Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConfig.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build();

    @f(a = "AlleMoneyTransfer.asmx/GetBankDetail")
    Call<ApiEnvelope> getBankDetail(@s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/SenderRegistration")
    Call<ApiEnvelope> senderRegistration(@s(a = "Request") String senderRegistration,@s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/AddBeneficiary")
    Call<ApiEnvelope> addBeneficiary(@s(a = "Request") String senderBeneficiaryRegister, @s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/AddBeneficiarySubmitOTP")
    Call<ApiEnvelope> addBeneficiarySubmitOtp(@s(a = "Request") String otpSubmitRequest, @s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/SenderRegistrationSubmitOTP")
    Call<ApiEnvelope> senderRegistrationSubmitOtp(@s(a = "Request") String otpSubmitRequest, @s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/MoneyTransfer")
    Call<ApiEnvelope> moneyTransfer(@s(a = "Request") String moneyTransferRequest, @s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/VerifyBeneficiaryAccount")
    Call<ApiEnvelope> verifyBeneficiaryAccount(@s(a = "Request") String accountVerifyRequest, @s(a = "Keydata") String keyData);

    @f(a = "AlleMoneyTransfer.asmx/SenderRegistrationResendOTP")
    Call<ApiEnvelope> senderRegistrationResendOtp(@s(a = "Request") String otpResendRequest, @s(a = "Keydata") String keyData);


}
