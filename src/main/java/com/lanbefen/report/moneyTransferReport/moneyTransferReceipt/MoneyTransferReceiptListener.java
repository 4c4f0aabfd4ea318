/*
 * Same shape as the other two transfer listeners: one String per outcome, and the tests record
 * each call by its method name.
 */
package com.lanbefen.report.moneyTransferReport.moneyTransferReceipt;

/**
 * Receives the reply of MoneyTransferRequester.fetchTransactionReceipt:
 * the Data of a SUCCESS reply, the Data of a FAILURE, or an error message.
 */
public interface MoneyTransferReceiptListener {

    void onSuccess(String data);

    void onError(String message);

    void onFailure(String data);
}
