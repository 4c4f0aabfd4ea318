/*
 * Sends sender and beneficiary requests through the Retrofit AllEMoneyTransferApi service and
 * turns each ApiEnvelope reply into one call on a listener. Every public method enqueues a single
 * asynchronous call and returns at once, and the outcome arrives later in onResponse or onFailure.
 * The first four methods report to view and the last two to secondaryView, so the matching field
 * must be set before a reply arrives. All six sort replies alike: HTTP 200 with a SUCCESS or
 * FAILURE status and a non-empty message takes the success or failure path, other statuses reach
 * onError, and anything else gives the generic error.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter;

import com.lanbefen.allEDMT.common.network.AllEMoneyTransferApi;
import com.lanbefen.model.ApiEnvelope;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.userContent.UserMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SenderBeneficiaryPresenter {

    /**
     * Receives the results of fetchSender, addBeneficiary, updateBeneficiary and
     * removeBeneficiary. It starts null and is read when each reply arrives, not when the request
     * starts, so replacing it while a request is pending redirects that result.
     */
    public BeneficiaryView view = null;
    /**
     * Receives the results of confirmTransfer and checkTransferStatus. Like view, it is read at
     * reply time and must be non-null by then.
     */
    public BeneficiaryActionView secondaryView = null;


    /**
     * A SUCCESS status with a non-empty message reaches onSenderFetched. A FAILURE with a message
     * goes to onError with that message, any other reply to onError with the status, and a network
     * failure to onError with the generic message.
     */
    public void fetchSender(String senderNumber) {
        // Passes the sender number to the API's getBankDetail call. enqueue returns immediately,
        // and exactly one of the two callbacks below runs once the call completes or fails.
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).getBankDetail(senderNumber).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {

                    DebugLogger debugLogger = new DebugLogger();
                    // Only a code of exactly 200 counts. Other success codes such as 201 or 204,
                    // and every error code, take the else branch and the generic error.
                    if (response.code() == 200) {

                        // A null body, status or message throws here, and the catch below reports
                        // the generic error.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            // The status test ignores case, so "success" or "Success" qualifies
                            // too. The message test is exact: a message of a single space is not
                            // the empty string and passes.
                            debugLogger.log("onResponseBody", response.body().getMessage());
                            // The view receives the message text itself as the sender details, not
                            // the status.
                            view.onSenderFetched(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            view.onError(response.body().getMessage());
                        } else {
                            // Worked case: status "SUCCESS" with message "" fails both tests
                            // above, so the view gets onError("SUCCESS"), the status word rather
                            // than a message.
                            view.onError(response.body().getStatus());
                        }
                    } else {
                        view.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    // Exceptions thrown by the view inside onResponse also end up here. They are not
                    // rethrown, and the view hears the generic error.
                    e.printStackTrace();
                    view.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                // Retrofit calls onFailure for network errors and also when the body cannot be
                // converted, for example malformed JSON. The view gets the same generic error for
                // both, and only the log sees the throwable's message.
                debugLogger.log("onFailure", t.getMessage());
                view.onError(UserMessages.GENERIC_ERROR);

            }
        });
    }


    /**
     * Sends the sender number and beneficiary details through the API's senderRegistration call. A
     * SUCCESS reply goes to onBeneficiaryAdded and a FAILURE reply to onBeneficiaryAddFailed, each
     * with the server's message.
     */
    public void addBeneficiary(String senderNumber, String beneficiaryDetails) {
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).senderRegistration(senderNumber, beneficiaryDetails).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {
                    DebugLogger debugLogger = new DebugLogger();

                    if (response.code() == 200) {
                        // Same sorting as fetchSender, except that a FAILURE with a message goes
                        // to a dedicated failure callback instead of onError, so the view can tell
                        // a refusal from an unexpected reply.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBody", response.body().getMessage());
                            view.onBeneficiaryAdded(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            view.onBeneficiaryAddFailed(response.body().getMessage());

                        } else {
                            // For a status such as "PENDING", the && short-circuits before the
                            // message is read, so even a null message lands here as
                            // onError("PENDING"). A SUCCESS or FAILURE status with a null message
                            // instead throws and reaches the catch.
                            view.onError(response.body().getStatus());
                        }

                    } else {
                        // Covers every non-200 code, for example 500, without reading any error
                        // body.
                        view.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.log("onFailure", t.getMessage());
                view.onError(UserMessages.GENERIC_ERROR);

            }
        });
    }


    /**
     * Sends the sender number and beneficiary details through the API's addBeneficiary call and
     * reports to onBeneficiaryUpdated or onBeneficiaryUpdateFailed.
     */
    public void updateBeneficiary(String senderNumber, String beneficiaryDetails) {
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).addBeneficiary(senderNumber, beneficiaryDetails).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {

                    DebugLogger debugLogger = new DebugLogger();

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBody", response.body().getMessage());
                            view.onBeneficiaryUpdated(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyF", response.body().getMessage());
                            view.onBeneficiaryUpdateFailed(response.body().getMessage());
                        } else {
                            // The message is logged before the status goes to the view. With a
                            // SUCCESS or FAILURE status, this line is reached only when the
                            // message is exactly the empty string.
                            debugLogger.log("onResponseBodyE", response.body().getMessage());
                            view.onError(response.body().getStatus());
                        }

                    } else {
                        view.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.log("onFailure", t.getMessage());
                view.onError(UserMessages.GENERIC_ERROR);
            }
        });
    }


    /**
     * Sends the sender number and beneficiary id through the API's verifyBeneficiaryAccount call
     * and reports to onBeneficiaryRemoved or onBeneficiaryRemoveFailed.
     */
    public void removeBeneficiary(String senderNumber, String beneficiaryId) {
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).verifyBeneficiaryAccount(senderNumber, beneficiaryId).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {

                    DebugLogger debugLogger = new DebugLogger();

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBody", response.body().getMessage());
                            view.onBeneficiaryRemoved(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyF", response.body().getMessage());
                            view.onBeneficiaryRemoveFailed(response.body().getMessage());
                        } else {
                            debugLogger.log("onResponseBodyE", response.body().getMessage());
                            view.onError(response.body().getStatus());
                        }

                    } else {
                        view.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.log("onFailure", t.getMessage());
                view.onError(UserMessages.GENERIC_ERROR);

            }
        });
    }


    /**
     * Sends the sender id and transaction data through the API's addBeneficiarySubmitOtp call.
     * Unlike the methods above, the outcome goes to secondaryView, which must be set by the time
     * the reply arrives.
     */
    public void confirmTransfer(String senderId, String transactionData) {
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).addBeneficiarySubmitOtp(senderId, transactionData).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {

                    DebugLogger debugLogger = new DebugLogger();

                    if (response.code() == 200) {

                        // The tag suffixes S, F and E mark which of the three branches ran, so the
                        // log shows how a reply was sorted.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyS", response.body().getMessage());
                            secondaryView.onTransferConfirmed(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyF", response.body().getMessage());
                            secondaryView.onTransferFailed(response.body().getMessage());
                        } else {
                            debugLogger.log("onResponseBodyE", response.body().getMessage());
                            secondaryView.onError(response.body().getStatus());
                        }

                    } else {
                        // A non-200 reply passes no status or message to the listener, only the
                        // generic text.
                        secondaryView.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    secondaryView.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.log("onFailure", t.getMessage());
                secondaryView.onError(UserMessages.GENERIC_ERROR);

            }
        });
    }

    /**
     * Sends the sender id and transaction id through the API's senderRegistrationSubmitOtp call
     * and reports to secondaryView's onStatusReceived or onStatusFailed.
     */
    public void checkTransferStatus(String senderId, String transactionId) {
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).senderRegistrationSubmitOtp(senderId, transactionId).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                try {

                    DebugLogger debugLogger = new DebugLogger();

                    if (response.code() == 200) {

                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyS", response.body().getMessage());
                            // Worked case: status "Success" and message "Done" pass the
                            // case-insensitive test, so onStatusReceived("Done") runs.
                            secondaryView.onStatusReceived(response.body().getMessage());

                        } else if (response.body().getStatus().equalsIgnoreCase("FAILURE") && !response.body().getMessage().equals("")) {
                            debugLogger.log("onResponseBodyF", response.body().getMessage());
                            secondaryView.onStatusFailed(response.body().getMessage());
                        } else {
                            debugLogger.log("onResponseBodyE", response.body().getMessage());
                            secondaryView.onError(response.body().getStatus());
                        }

                    } else {
                        secondaryView.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    secondaryView.onError(UserMessages.GENERIC_ERROR);
                }

            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                DebugLogger debugLogger = new DebugLogger();
                debugLogger.log("onFailure", t.getMessage());
                secondaryView.onError(UserMessages.GENERIC_ERROR);
            }
        });
    }

}
