/*
 * Operations the money transfer screen offers its presenter: reading the typed amount and transfer
 * type, and showing confirmation, receipt, message and error states.
 */
package com.lanbefen.allEDMT.aMoneyTransfer;

import com.lanbefen.allEDMT.aAddSenderBeneficiary.model.TransferResponse;

public interface MoneyTransferView {

    String getTransferType();

    void showTransferReceipt(TransferResponse response);

    void showMessage(String message);

    String getAmount();

    void showFetchError(String data);

    void showConfirmDialog();

    void showError(String message);

    void showAmountError();

    void showDataError();

    void showTypeError();

}
