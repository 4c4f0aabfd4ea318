/*
 * Callbacks through which SenderBeneficiaryPresenter, holding this as its view field, reports the
 * outcomes of fetching a sender and of adding, updating or removing a beneficiary.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.presenter;

public interface BeneficiaryView {

    void onSenderFetched(String senderDetails);

    void onBeneficiaryAdded(String status);

    void onBeneficiaryAddFailed(String status);

    void onError(String message);

    void onBeneficiaryUpdated(String status);

    void onBeneficiaryRemoved(String status);

    void onBeneficiaryUpdateFailed(String status);

    void onBeneficiaryRemoveFailed(String status);

}
