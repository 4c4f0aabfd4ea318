package com.lanbefen.aMoneyTransfer.aMoneyTransfer.api;

import android.util.Log;

import com.lanbefen.aMoneyTransfer.aMoneyTransfer.model.MoneyTransferResponse;
import com.lanbefen.report.moneyTransferReport.MoneyTransferReportListener;
import com.lanbefen.report.moneyTransferReport.moneyTransferReceipt.MoneyTransferReceiptListener;
import com.lanbefen.userContent.UserMessages;

import d.p;

/**
 * this class is used to make a call to a Retrofit service,
 * check response & take appropriate action
 */
public class MoneyTransferRequester {
    /**
     * Each request method reports only to its own listener: fetchSenderDetails uses bankListener,
     * registerSenderBeneficiary uses senderListener and fetchTransactionReceipt uses
     * receiptListener. Set the matching field before calling the method.
     */
    public MoneyTransferListener bankListener = null;
    public MoneyTransferReportListener senderListener = null;
    public MoneyTransferReceiptListener receiptListener = null;

    /**
     * sends a money transfer request
     * @param encyptedRequest encrypted request data
     * @param keyHandshake key used for the request
     */
    public void fetchSenderDetails(String encyptedRequest, String keyHandshake) {

        // Builds a moneyTransferCall request on primaryRetrofit, which points at
        // AppConfig.moneyTransferBaseUrl.
        d.c_2<MoneyTransferResponse> call = MoneyTransferService.primaryRetrofit.a(MoneyTransferService.class).moneyTransferCall(encyptedRequest, keyHandshake);

        call.a(new d.e<MoneyTransferResponse>() {

            @Override
            public void a(d.c_2<MoneyTransferResponse> call,
                                   p<MoneyTransferResponse> response) {

                // Any exception thrown while the reply is routed, such as a null status or data,
                // is only printed, and no listener is told.
                try {

                    // Any value other than 200 is reported as the generic network error, and the
                    // body is never read.
                    if (response.a() != 200) {

                        bankListener.onError(UserMessages.networkError);

                    } else {

                        // Routing rules, with status compared ignoring case: SUCCESS with
                        // non-empty data goes to onSuccess. Any status other than FAILURE with
                        // empty data goes to onError, so SUCCESS with "" ends up there. FAILURE,
                        // or any other status with non-empty data, goes to onFailure. For example,
                        // "failure" with "x" goes to onFailure and "Pending" with "" goes to
                        // onError.
                        if (response.b().getStatus().equalsIgnoreCase("SUCCESS") && !response.b().getData().equals("")) {

                            Log.i("onResponseBody", response.b().getData());

                            bankListener.onSuccess(response.b().getData());

                        } else if (!response.b().getStatus().equalsIgnoreCase("FAILURE") && response.b().getData().equals("")) {

                            bankListener.onError(response.b().getData());

                        } else {

                            Log.i("onResponseBody", response.b().getData());

                            bankListener.onFailure(response.b().getData());
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }

            @Override
            public void a(d.c_2<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure", t.getMessage());

                // A call that never produced a response maps to the same network error message as
                // a non-200 reply.
                bankListener.onError(UserMessages.networkError);
            }
        });
    }

    /**
     * fetches the money transfer report
     * @param encyptedRequest encrypted request data
     * @param keyHandshake key used for the request
     */
    public void registerSenderBeneficiary(String encyptedRequest, String keyHandshake) {

        // This call goes through reportRetrofit (AppConfig.baseUrl) because the report endpoint
        // lives under MoneyTransferReport.asmx rather than emoneyTransfer.asmx.
        d.c_2<MoneyTransferResponse> call = MoneyTransferService.reportRetrofit.a(MoneyTransferService.class).selectMoneyTransferReport(encyptedRequest, keyHandshake);

        call.a(new d.e<MoneyTransferResponse>() {

            @Override
            public void a(d.c_2<MoneyTransferResponse> call,
                                   p<MoneyTransferResponse> response) {

                try {

                    // The routing here is the same as in fetchSenderDetails, but results go to
                    // senderListener.
                    if (response.a() != 200) {

                        senderListener.onError(UserMessages.networkError);

                    } else {

                        if (response.b().getStatus().equalsIgnoreCase("SUCCESS") && !response.b().getData().equals("")) {

                            Log.i("onResponseBody", response.b().getData());

                            senderListener.onSuccess(response.b().getData());

                        } else if (!response.b().getStatus().equalsIgnoreCase("FAILURE") && response.b().getData().equals("")) {

                            senderListener.onError(response.b().getData());

                        } else {

                            Log.i("onResponseBody", response.b().getData());

                            senderListener.onFailure(response.b().getData());
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }

            @Override
            public void a(d.c_2<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure", t.getMessage());

                senderListener.onError(UserMessages.networkError);
            }
        });
    }

    /**
     * it is to get  transaction receipt
     * @param encyptedRequest encrypted request data
     * @param keyHandshake key used for the request
     */
    public void fetchTransactionReceipt(String encyptedRequest, String keyHandshake) {

        // The receipt call uses primaryRetrofit and the same routing rules, reporting to
        // receiptListener.
        d.c_2<MoneyTransferResponse> call = MoneyTransferService.primaryRetrofit.a(MoneyTransferService.class).transactionReceipt(encyptedRequest, keyHandshake);

        call.a(new d.e<MoneyTransferResponse>() {

            @Override
            public void a(d.c_2<MoneyTransferResponse> call,
                                   p<MoneyTransferResponse> response){

                try{

                    if(response.a()!=200){

                        receiptListener.onError(UserMessages.networkError);

                    }else{

                        if(response.b().getStatus().equalsIgnoreCase("SUCCESS") && !response.b().getData().equals("")) {

                            Log.i("onResponseBody", response.b().getData());

                            receiptListener.onSuccess(response.b().getData());
                        }
                        else if(!response.b().getStatus().equalsIgnoreCase("FAILURE") && response.b().getData().equals("")){

                            receiptListener.onError(response.b().getData());
                        }//end of inner else
                        else{
                            Log.i("onResponseBody", response.b().getData());

                            receiptListener.onFailure(response.b().getData());
                        }
                    } //end of 200 else

                }catch(Exception ex){

                    ex.printStackTrace();
                }

            }

            @Override
            public void a(d.c_2<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure",t.getMessage());

                receiptListener.onError(UserMessages.networkError);
            }
        });
    }

}
