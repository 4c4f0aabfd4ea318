package com.lanbefen.allEDMT.common.model;

import com.google.a.a.Expose;
import com.google.a.a.SerializedName;

/**
 * Filled from the Status and Message keys; it has no setters.
 */
public class TransferResult
{
    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
