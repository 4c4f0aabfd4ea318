/*
 * Asks the server to resend the sender-registration OTP without blocking, and reports the result
 * to the view field. The caller must assign view before calling resendOtp, because both callbacks
 * call it. Only an HTTP 200 reply is read. Its status is matched without regard to case: "SUCCESS"
 * with a non-empty message goes to onAccountVerified, "FAILURE" with a non-empty message goes to
 * onAccountVerifyFailed, and anything else goes to onError. A network failure, an exception, or
 * any other HTTP code sends the generic error.
 */
package com.lanbefen.allEDMT.common.network;

import com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter.BeneficiaryActionView;
import com.lanbefen.allEDMT.common.Contract;
import com.lanbefen.model.ApiEnvelope;
import com.lanbefen.logging.DebugLogger;
import com.lanbefen.userContent.UserMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpResendRequest
{

    public Contract contract = null;
    public BeneficiaryActionView view = null;

    public void resendOtp(final String otpResendRequest, final String keyData)
    {
        // Builds a new service proxy from the shared Retrofit instance on every call.
        Call<ApiEnvelope> request = AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).senderRegistrationResendOtp(otpResendRequest, keyData);
        request.enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response)
            {
                // Any exception here, including one from a null body, status or message, is
                // printed, and the view then gets the generic error.
                try {

                    DebugLogger logger = new DebugLogger();
                    // Codes such as 201 or 500 skip the body and go to the generic error.
                    if (response.code() == 200) {

                        if(response.body().getStatus().equalsIgnoreCase("SUCCESS") && (!response.body().getMessage().equals("")))
                        {
                            logger.log("onResponseBodyS", response.body().getMessage());
                            view.onAccountVerified(response.body().getMessage());
                        }
                        else if(response.body().getStatus().equalsIgnoreCase("FAILURE") && (!response.body().getMessage().equals("")))
                        {
                            logger.log("onResponseBodyF", response.body().getMessage());
                            view.onAccountVerifyFailed(response.body().getMessage());
                        }
                        else
                        {
                            logger.log("onResponseBodyE", response.body().getMessage());
                            // onError receives the status string, not the message; for example,
                            // status "success" with an empty message passes "success".
                            view.onError(response.body().getStatus());
                        }
                    }
                    else {
                        view.onError(UserMessages.GENERIC_ERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onError(UserMessages.GENERIC_ERROR);
                }
            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t)
            {
                new DebugLogger().log("onFailure", t.getMessage());
                view.onError(UserMessages.GENERIC_ERROR);
            }
        });
    }
}
