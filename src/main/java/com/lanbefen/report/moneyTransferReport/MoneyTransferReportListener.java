/*
 * Same three-outcome shape as the transfer and receipt listeners; the tests record each call with
 * its single String argument.
 */
package com.lanbefen.report.moneyTransferReport;

/**
 * Receives the reply of MoneyTransferRequester.fetchMoneyTransferReport:
 * the Data of a SUCCESS reply, the Data of a FAILURE, or an error message.
 */
public interface MoneyTransferReportListener {

    void onSuccess(String data);

    void onError(String message);

    void onFailure(String data);
}
