package com.allebex.lik.newmodel;

import com.google.gson.JsonElement;

/**
 * A reply of the LIK server: status ("1" on success, negative codes per call), data (a JSON text
 * that callers parse again) and, on login, the user's statistics.
 */
public class ResponseApiModel {

    private String status;

    private String data;

    /** A JSON text or the JSON array itself; getStatistics gives it as text either way. */
    private JsonElement statistics;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getStatistics() {
        if (statistics == null || statistics.isJsonNull()) {
            return null;
        }
        // A JSON string primitive gives its unquoted content, and an array gives its JSON text.
        // For example, "[1,2]" and [1,2] both come out as [1,2].
        return statistics.isJsonPrimitive() ? statistics.getAsString() : statistics.toString();
    }

    @Override
    public String toString() {
        return "ResponseApiModel{status=" + status + ", data=" + data + ", statistics=" + statistics + '}';
    }
}
