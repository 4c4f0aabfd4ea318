/*
 * validateAndConfirm stops at the first failing check. sendTransfer builds a JSON body from the
 * static UserData fields plus the view's amount and type, encrypts it with CryptoHelper, pairs it
 * with a fresh handshake key and enqueues AllEMoneyTransferApi.moneyTransfer. The callback maps
 * the Status/Message envelope to exactly one view call per reply. The presenter keeps no state
 * besides the view, so UserData must be filled before sendTransfer runs.
 */
package com.lanbefen.allEDMT.aMoneyTransfer;

import com.google.gson.Gson;
import com.lanbefen.allEDMT.aAddSenderBeneficiary.model.TransferResponse;
import com.lanbefen.allEDMT.common.network.AllEMoneyTransferApi;
import com.lanbefen.crypto.CryptoHelper;
import com.lanbefen.crypto.KeyHandshakeGenerator;
import com.lanbefen.model.ApiEnvelope;
import com.lanbefen.userContent.UserData;
import com.lanbefen.userContent.UserMessages;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the transfer form and sends the transfer of the UserData beneficiary through
 * AllEMoneyTransferApi.moneyTransfer.
 */
public class MoneyTransferPresenterImpl implements MoneyTransferPresenter {

    /**
     * Read again inside each callback, so a reply goes to whatever view is set when it arrives.
     */
    MoneyTransferView view;

    public MoneyTransferPresenterImpl(MoneyTransferView view) {
        this.view = view;
    }

    /**
     * A type must be chosen and the amount must be a number above 0; then the confirm dialog opens.
     */
    @Override
    public void validateAndConfirm() {
        // A missing type fails before the amount is looked at, so only one error shows per tap.
        if (view.getTransferType() == null || view.getTransferType().isEmpty()) {
            view.showTypeError();
            return;
        }
        // parseDouble trims spaces and accepts forms such as "1e3"; "0" and "-5" fail the
        // comparison, while "abc" fails through NumberFormatException, and both end at
        // showAmountError.
        try {
            if (Double.parseDouble(view.getAmount()) <= 0) {
                view.showAmountError();
                return;
            }
        } catch (NumberFormatException e) {
            view.showAmountError();
            return;
        }
        // Reached only when both checks pass; nothing is sent at this step.
        view.showConfirmDialog();
    }

    /**
     * A SUCCESS reply carries the transfer's TransferResponse as JSON in its Message.
     */
    @Override
    public void sendTransfer() {
        // With a null value, org.json's put drops the key, so an unset UserData field is left out
        // of the body rather than sent as null.
        JSONObject transfer = new JSONObject();
        try {
            transfer.put("SenderMobileNumber", UserData.senderMobileNumber);
            transfer.put("BeneficiaryName", UserData.beneficiaryName);
            transfer.put("AccountNumber", UserData.accountNumber);
            transfer.put("IFSC", UserData.ifscCode);
            transfer.put("BankName", UserData.bankName);
            // Amount goes as the raw text from the view, the same string validateAndConfirm
            // parsed, not as a number.
            transfer.put("Amount", view.getAmount());
            transfer.put("TransactionType", view.getTransferType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh IV per call makes two identical transfers give different request strings; if
        // encryption fails, CryptoHelper returns "" and that empty string is sent.
        String request = new CryptoHelper().encrypt(transfer.toString());
        String keyHandshake = new KeyHandshakeGenerator().generate();
        // enqueue returns at once; one of the two callbacks below runs later, on Android on the
        // main thread, which lets them touch the view.
        AllEMoneyTransferApi.retrofit.create(AllEMoneyTransferApi.class).moneyTransfer(request, keyHandshake).enqueue(new Callback<ApiEnvelope>() {
            @Override
            public void onResponse(Call<ApiEnvelope> call, Response<ApiEnvelope> response) {
                // Any code other than 200, other 2xx codes included, gives the generic error
                // without the body being read.
                if (response.code() != 200) {
                    view.showError(UserMessages.GENERIC_ERROR);
                } else if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                    // Gson returns null for a null or empty Message and throws
                    // JsonSyntaxException, a RuntimeException, on malformed JSON; both end in
                    // showDataError.
                    TransferResponse receipt = null;
                    try {
                        receipt = new Gson().fromJson(response.body().getMessage(), TransferResponse.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // A receipt without a transaction id counts as unusable; for example, Message
                    // "{}" parses to an object whose id is null.
                    if (receipt == null || receipt.getTransactionId() == null) {
                        view.showDataError();
                    } else {
                        view.showTransferReceipt(receipt);
                    }
                } else if (response.body().getStatus().equalsIgnoreCase("FAILURE")) {
                    // The status match ignores case, so "failure" counts too; the FAILURE reply's
                    // Message is shown as the server's explanation.
                    view.showMessage(response.body().getMessage());
                } else {
                    // Any other status, for example "PENDING", is itself shown as the error text.
                    view.showError(response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<ApiEnvelope> call, Throwable t) {
                // No HTTP reply was usable (connection lost or body not parseable); the view gets
                // a label for what could not be fetched.
                view.showFetchError("the transfer reply");
            }
        });
    }
}
