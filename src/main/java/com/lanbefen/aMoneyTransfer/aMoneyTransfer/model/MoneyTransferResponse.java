/*
 * Gson model of a reply with Status and Data; with no setters, both fields are filled only by
 * deserialization and stay null when their key is absent.
 */
package com.lanbefen.aMoneyTransfer.aMoneyTransfer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Status and Data keys of a money transfer reply; Data is encrypted.
 */
public class MoneyTransferResponse {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
