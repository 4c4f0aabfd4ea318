/*
 * validateAndConfirm checks the form and opens a confirmation; sendTransfer makes the network
 * call.
 */
package com.lanbefen.allEDMT.aMoneyTransfer;

public interface MoneyTransferPresenter {

    void validateAndConfirm();

    void sendTransfer();
}
