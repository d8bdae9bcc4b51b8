package com.rensatro.parking.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of every server reply: a status (0 is success), a message and the response object.
 */
public class ResponseInfo {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Kept as a raw JsonObject so each caller reads the fields of its own action.
     */
    @SerializedName("response")
    @Expose
    private JsonObject response;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getResponse() {
        return response;
    }
}
