package com.lanbefen.aMoneyTransfer.aMoneyTransfer.api;

import com.lanbefen.aMoneyTransfer.aMoneyTransfer.model.MoneyTransferResponse;
import com.lanbefen.userContent.AppConfig;

import d.b.f;
import d.b.s;
import d.q;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

/**
 * it is to make a call to a Retrofit service
 */
public interface MoneyTransferService {
    /**
     * One client is shared by both instances below. It sets three timeouts of 300 seconds each, so
     * a stalled call can hold for five minutes before the failure callback fires.
     */
    public static x httpClient = new x.a_2().a(300L, TimeUnit.SECONDS).c(300L, TimeUnit.SECONDS).b(300L, TimeUnit.SECONDS).a();
    //creating the primaryRetrofit instance
    public static q primaryRetrofit = new q.a_2().a(AppConfig.moneyTransferBaseUrl).a(d.a.a.a_2.a()).a(httpClient).a();

    //creating reportRetrofit instance
    public static q reportRetrofit = new q.a_2().a(AppConfig.baseUrl).a(d.a.a.a_2.a()).a(httpClient).a();

    /**
     * Paths are relative to the base URL of whichever instance creates the service. getBanks sends
     * only the handshake key as "Keydata". Every other endpoint also sends the encrypted payload
     * as "Request".
     */
    @f(a = "emoneyTransfer.asmx/GetBanks")
    d.c_2<MoneyTransferResponse> getBanks(@s(a = "Keydata") String keydata_);

    @f(a = "emoneyTransfer.asmx/GetSenderDetails")
    d.c_2<MoneyTransferResponse> getSenderDetails(@s(a = "Request") String reqstring,
                                   @s(a = "Keydata") String keydata_);

    @f(a = "emoneyTransfer.asmx/SendertBeneficiaryRegistration")
    d.c_2<MoneyTransferResponse> sendSenderBeneficiaryRegistration(@s(a = "Request") String request,
                                                   @s(a = "Keydata") String keyHandshark);

    @f(a = "emoneyTransfer.asmx/BeneficiaryRegistration")
    d.c_2<MoneyTransferResponse> beneficiaryRegistration(@s(a = "Request") String request,
                                          @s(a = "Keydata") String keyHandshark);

    @f(a = "emoneyTransfer.asmx/ReSendOTP")
    d.c_2<MoneyTransferResponse> resendOtp(@s(a = "Request") String request,
                            @s(a = "Keydata") String keyData);

    @f(a = "emoneyTransfer.asmx/VerifyRegistrationRequest")
    d.c_2<MoneyTransferResponse> verifyRegistrationRequest(@s(a = "Request") String request,
                                            @s(a = "Keydata") String keyData);

    @f(a = "emoneyTransfer.asmx/DeleteBeneficiary")
    d.c_2<MoneyTransferResponse> deleteBeneficiary(@s(a = "Request") String request,
                                    @s(a = "Keydata") String keyData);

    /**
     * This uses the same path as verifyRegistrationRequest, so a retry simply repeats that server
     * call.
     */
    @f(a = "emoneyTransfer.asmx/VerifyRegistrationRequest")
    d.c_2<MoneyTransferResponse> verifyRegistrationRetry(@s(a = "Request") String request,
                                          @s(a = "Keydata") String keyData);

    @f(a = "emoneyTransfer.asmx/MoneyTransferCall")
    d.c_2<MoneyTransferResponse> moneyTransferCall(@s(a = "Request") String request,
                                    @s(a = "Keydata") String keyData);

    @f(a = "emoneyTransfer.asmx/VerifyAccount")
    d.c_2<MoneyTransferResponse> verifyAccount(@s(a = "Request") String request,
                                @s(a = "Keydata") String keyData);

    /**
     * This is the only path under MoneyTransferReport.asmx. It is called through reportRetrofit,
     * not primaryRetrofit.
     */
    @f(a = "MoneyTransferReport.asmx/SelectMoneyTransferReport")
    d.c_2<MoneyTransferResponse> selectMoneyTransferReport(@s(a = "Request") String request,
                                            @s(a = "Keydata") String keyData);

    @f(a = "emoneyTransfer.asmx/TransactionReceipt")
    d.c_2<MoneyTransferResponse> transactionReceipt(@s(a = "Request") String request,
                                     @s(a = "Keydata") String keyData);

}
