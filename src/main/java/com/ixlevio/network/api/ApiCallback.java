/*
 * Success also clears DataManager's session-expired flag, so one good response undoes an earlier
 * 401. Errors are logged through ErrorLogger with the request path, the status and the parsed body
 * before the handler runs. Network and conversion failures arrive through onFailure unchanged.
 * handleFailure therefore gets an ApiException only for HTTP errors and can branch on that type.
 */
package com.ixlevio.network.api;

import com.ixlevio.core.data.DataManager;
import com.ixlevio.geo.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit result into success and failure. A response outside 2xx is logged and goes to
 * handleFailure with the server's "message" (or the HTTP status text) as the throwable's message;
 * a 401 marks the session expired.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private static final String DEFAULT_ERROR = "Something went wrong!!";

    public abstract void handleSuccess(Call<T> call, Response<T> response);

    public abstract void handleFailure(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            DataManager.getInstance().setSessionExpired(false);
            handleSuccess(call, response);
            return;
        }
        if (response.code() == 401) {
            DataManager.getInstance().setSessionExpired(true);
        }
        JSONObject errorJson = readErrorBody(response.errorBody());
        ErrorLogger.logApiError(call.request().url().encodedPath(), response.code(), errorJson);
        // Example: a 422 with body {"message":"Invalid token"} gives ApiException(422, "Invalid
        // token"). A 502 with an HTML body fails to parse, so the status text is used, or
        // DEFAULT_ERROR if that text is empty.
        String message = errorJson != null ? errorJson.optString("message", "") : "";
        if (message.isEmpty()) {
            message = response.message() != null && !response.message().isEmpty()
                    ? response.message() : DEFAULT_ERROR;
        }
        handleFailure(call, new ApiException(response.code(), message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        handleFailure(call, t);
    }

    private static JSONObject readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            // string() consumes the body, so it is read here exactly once and the parsed object
            // serves both the log and the message.
            return new JSONObject(errorBody.string());
        } catch (JSONException | IOException e) {
            // An unreadable or non-JSON body is treated as no body, and the message fallback
            // decides the text.
            return null;
        }
    }

    /**
     * The failure handed over for a non-2xx response; carries the HTTP status code.
     */
    public static class ApiException extends Exception {

        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
