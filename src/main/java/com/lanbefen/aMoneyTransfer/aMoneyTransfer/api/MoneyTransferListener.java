/*
 * Callback contract with three outcomes, each taking one String; the tests record every call as
 * its method name and that argument.
 */
package com.lanbefen.aMoneyTransfer.aMoneyTransfer.api;

/**
 * Receives the reply of MoneyTransferRequester.sendMoneyTransfer:
 * the Data of a SUCCESS reply, the Data of a FAILURE, or an error message.
 */
public interface MoneyTransferListener {

    void onSuccess(String data);

    void onError(String message);

    void onFailure(String data);
}
