package com.ralnoria.mywallet.oyeti.qsr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level body of the QSR menu call. The menu sits under "data"; each field stays null when its
 * key is missing from the JSON.
 */
public class QsrMenuResponse {

    @SerializedName("data")
    @Expose
    private QsrMenuData data;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("success")
    @Expose
    private Boolean success;

    public QsrMenuData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }
}
