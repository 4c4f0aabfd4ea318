package com.lanbefen.aMoneyTransfer.aMoneyTransfer.api;

import android.util.Log;

import com.lanbefen.aMoneyTransfer.aMoneyTransfer.model.MoneyTransferResponse;
import com.lanbefen.report.moneyTransferReport.MoneyTransferReportListener;
import com.lanbefen.report.moneyTransferReport.moneyTransferReceipt.MoneyTransferReceiptListener;
import com.lanbefen.userContent.UserMessages;

import retrofit2.Response;

/**
 * this class is used to make a call to a Retrofit service,
 * check response & take appropriate action
 */
public class MoneyTransferRequester {
    /**
     * Each request method reports only to its own listener: sendMoneyTransfer uses
     * moneyTransferListener, fetchMoneyTransferReport uses reportListener and
     * fetchTransactionReceipt uses receiptListener. Set the matching field before calling the
     * method.
     */
    public MoneyTransferListener moneyTransferListener = null;
    public MoneyTransferReportListener reportListener = null;
    public MoneyTransferReceiptListener receiptListener = null;

    /**
     * sends a money transfer request
     * @param encyptedRequest encrypted request data
     * @param keyHandshake key used for the request
     */
    public void sendMoneyTransfer(String encyptedRequest, String keyHandshake) {

        // Builds a moneyTransferCall request on primaryRetrofit, which points at
        // AppConfig.moneyTransferBaseUrl.
        retrofit2.Call<MoneyTransferResponse> call = MoneyTransferService.primaryRetrofit.create(MoneyTransferService.class).moneyTransferCall(encyptedRequest, keyHandshake);

        call.enqueue(new retrofit2.Callback<MoneyTransferResponse>() {

            @Override
            public void onResponse(retrofit2.Call<MoneyTransferResponse> call,
                                   Response<MoneyTransferResponse> response) {

                // Any exception thrown while the reply is routed, such as a null status or data,
                // is printed and reported to the listener as the network error.
                try {

                    // Any value other than 200 is reported as the generic network error, and the
                    // body is never read.
                    if (response.code() != 200) {

                        moneyTransferListener.onError(UserMessages.networkError);

                    } else {

                        // Routing rules, with status compared ignoring case: SUCCESS with
                        // non-empty data goes to onSuccess. Any status other than FAILURE with
                        // empty data goes to onError, so SUCCESS with "" ends up there. FAILURE,
                        // or any other status with non-empty data, goes to onFailure. For example,
                        // "failure" with "x" goes to onFailure and "Pending" with "" goes to
                        // onError.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getData().equals("")) {

                            Log.i("onResponseBody", response.body().getData());

                            moneyTransferListener.onSuccess(response.body().getData());

                        } else if (!response.body().getStatus().equalsIgnoreCase("FAILURE") && response.body().getData().equals("")) {

                            moneyTransferListener.onError(response.body().getData());

                        } else {

                            Log.i("onResponseBody", response.body().getData());

                            moneyTransferListener.onFailure(response.body().getData());
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();

                    moneyTransferListener.onError(UserMessages.networkError);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure", String.valueOf(t.getMessage()));

                // A call that never produced a response maps to the same network error message as
                // a non-200 reply.
                moneyTransferListener.onError(UserMessages.networkError);
            }
        });
    }

    /**
     * fetches the money transfer report
     * @param encyptedRequest encrypted request data
     * @param keyHandshake key used for the request
     */
    public void fetchMoneyTransferReport(String encyptedRequest, String keyHandshake) {

        // This call goes through reportRetrofit (AppConfig.baseUrl) because the report endpoint
        // lives under MoneyTransferReport.asmx rather than emoneyTransfer.asmx.
        retrofit2.Call<MoneyTransferResponse> call = MoneyTransferService.reportRetrofit.create(MoneyTransferService.class).selectMoneyTransferReport(encyptedRequest, keyHandshake);

        call.enqueue(new retrofit2.Callback<MoneyTransferResponse>() {

            @Override
            public void onResponse(retrofit2.Call<MoneyTransferResponse> call,
                                   Response<MoneyTransferResponse> response) {

                try {

                    // The routing here is the same as in sendMoneyTransfer, but results go to
                    // reportListener.
                    if (response.code() != 200) {

                        reportListener.onError(UserMessages.networkError);

                    } else {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getData().equals("")) {

                            Log.i("onResponseBody", response.body().getData());

                            reportListener.onSuccess(response.body().getData());

                        } else if (!response.body().getStatus().equalsIgnoreCase("FAILURE") && response.body().getData().equals("")) {

                            reportListener.onError(response.body().getData());

                        } else {

                            Log.i("onResponseBody", response.body().getData());

                            reportListener.onFailure(response.body().getData());
                        }
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();

                    reportListener.onError(UserMessages.networkError);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure", String.valueOf(t.getMessage()));

                reportListener.onError(UserMessages.networkError);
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
        retrofit2.Call<MoneyTransferResponse> call = MoneyTransferService.primaryRetrofit.create(MoneyTransferService.class).transactionReceipt(encyptedRequest, keyHandshake);

        call.enqueue(new retrofit2.Callback<MoneyTransferResponse>() {

            @Override
            public void onResponse(retrofit2.Call<MoneyTransferResponse> call,
                                   Response<MoneyTransferResponse> response){

                try{

                    if(response.code()!=200){

                        receiptListener.onError(UserMessages.networkError);

                    }else{

                        if(response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getData().equals("")) {

                            Log.i("onResponseBody", response.body().getData());

                            receiptListener.onSuccess(response.body().getData());
                        }
                        else if(!response.body().getStatus().equalsIgnoreCase("FAILURE") && response.body().getData().equals("")){

                            receiptListener.onError(response.body().getData());
                        }//end of inner else
                        else{
                            Log.i("onResponseBody", response.body().getData());

                            receiptListener.onFailure(response.body().getData());
                        }
                    } //end of 200 else

                }catch(Exception ex){

                    ex.printStackTrace();

                    receiptListener.onError(UserMessages.networkError);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<MoneyTransferResponse> call, Throwable t) {

                Log.i("onFailure",String.valueOf(t.getMessage()));

                receiptListener.onError(UserMessages.networkError);
            }
        });
    }

}
