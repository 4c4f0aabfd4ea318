/*
 * Carries a bank name and default IFSC that Gson fills from the JSON keys BankName and
 * DefaultIFSC; a missing key leaves its getter returning null.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetails {

    @Expose
    @SerializedName(value = "BankName")
    private String bankName;

    @Expose
    @SerializedName(value = "DefaultIFSC")
    private String defaultIfsc;

    public String getBankName() {
        return bankName;
    }

    public String getDefaultIfsc() {
        return defaultIfsc;
    }
}
