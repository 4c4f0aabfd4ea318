/*
 * Gson model of a reply with a beneficiary id under the key BenficiaryID, a sender id, a message
 * and a status. The sender id is read from SenderId, SenderID or senderID, and the other keys must
 * match exactly. A field whose key is missing stays null.
 */
package com.lanbefen.allEDMT.aAddSenderBeneficiary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SenderBeneficiary {

    @Expose
    @SerializedName(value = "BenficiaryID")
    private String beneficiaryId;

    @Expose
    @SerializedName(value = "SenderId", alternate = {"SenderID", "senderID"})
    private String senderId;

    @Expose
    @SerializedName(value = "Message")
    private String message;

    @Expose
    @SerializedName(value = "Status")
    private String status;


    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
