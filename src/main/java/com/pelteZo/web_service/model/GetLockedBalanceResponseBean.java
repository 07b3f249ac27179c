/*
 * Gson target for the portal's reply: a status code and message, plus a Data list whose entries
 * each carry a LockedBalance string.
 */
package com.pelteZo.web_service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLockedBalanceResponseBean {

    @SerializedName("StatusCode")
    private String statusCode;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private List<Data> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This is null when the reply has no Data key, as in the refusals with StatusCode 1 that the
     * tests send.
     */
    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("LockedBalance")
        private String lockedBalance;

        public String getLockedBalance() {
            return lockedBalance;
        }
    }
}
