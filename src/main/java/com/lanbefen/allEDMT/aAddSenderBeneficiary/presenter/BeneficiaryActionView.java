/*
 * Callbacks through which SenderBeneficiaryPresenter, holding this as secondaryView, reports the
 * outcome of confirmTransfer and checkTransferStatus.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter;

public interface BeneficiaryActionView {

    void onTransferConfirmed(String status);

    void onTransferFailed(String status);

    void onStatusReceived(String message);

    void onStatusFailed(String message);

    void onError(String message);

    void onAccountVerified(String message);

    void onAccountVerifyFailed(String message);

}
