/*
 * Getters hand the presenter each form value, the show...Error methods flag a field that fails a
 * check, and showSuccess or showError report the server's reply.
 */
package com.lanbefen.addComplaint;

/**
 * The form that AddComplaintPresenterImpl reads and reports back to; AddComplaintActivity is it.
 */
public interface AddComplaintView {

    void showSuccess(String msg);

    void showError(String msg);

    double getRandomRechargeId();

    String getOperatorType();

    String getOperatorId();

    String getDescription();

    String getCustomerNumber();

    String getTransactionNumber();

    Integer getAmount();

    void showSelectSubjectError();

    void showSelectOperatorError();

    void showDescriptionError();

    void showAmountError();

    void showCustomerNumberError();

    void showTransactionNumberError();
}
