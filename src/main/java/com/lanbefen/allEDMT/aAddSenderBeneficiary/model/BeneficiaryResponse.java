/*
 * Gson model of a reply with a status, a message and a beneficiary id. The status is read from
 * Status, STATUS or status, so the server's casing of that key does not matter, while Message and
 * BeneficiaryId must match exactly.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryResponse {

    @Expose
    @SerializedName(value = "Status", alternate = {"STATUS", "status"})
    private String status;

    @Expose
    @SerializedName(value = "Message")
    private String message;


    @Expose
    @SerializedName(value = "BeneficiaryId")
    private String beneficiaryId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }
}
