/*
 * Receives each request's outcome, keyed by its path relative to the base URL.
 */
package com.rensatro.parking.https;

import com.google.gson.JsonObject;

public interface HttpsResponseListener {
    void onSuccess(String api, JsonObject jsonObject);
    void onError(String api, int code, String message);
}
