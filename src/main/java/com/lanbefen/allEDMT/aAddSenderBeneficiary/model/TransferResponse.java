/*
 * Gson model of a transfer reply: status, message, net amount, beneficiary name, account number,
 * transaction type and transaction id. The status is read from Status, STATUS or status, and every
 * other key must match exactly. The net amount is a boxed Double, so a missing key yields null
 * rather than 0.0. AMoneyTransferActivity builds its receipt dialog from these getters.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferResponse {

    @Expose
    @SerializedName(value = "Status", alternate = {"STATUS", "status"})
    private String status;

    @Expose
    @SerializedName(value = "Message")
    private String message;

    @Expose
    @SerializedName(value = "NetAmount")
    private Double netAmount;

    @Expose
    @SerializedName(value = "BeneficiaryName")
    private String beneficiaryName;

    @Expose
    @SerializedName(value = "AccountNumber")
    private String accountNumber;

    @Expose
    @SerializedName(value = "TransactionType")
    private String transactionType;

    @Expose
    @SerializedName(value = "TransactionId")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
