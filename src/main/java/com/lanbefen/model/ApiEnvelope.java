/*
 * Gson model of the Status/Message reply that ServiceCaller and the transfer presenter read; a
 * missing key leaves its field null.
 */
package com.lanbefen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filled from the Status and Message keys; it has no setters.
 */
public class ApiEnvelope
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
