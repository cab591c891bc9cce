/*
 * Reads a failed response's body as text and parses it as JSON into an ErrorModel with Gson,
 * returning a non-null model in every case.
 */
package com.lannedor.scooterman.net;

import android.util.Log;

import com.google.gson.Gson;
import com.lannedor.scooterman.models.ErrorModel;

import okhttp3.ResponseBody;

public class ErrorUtils {

    public static ErrorUtils build() {
        return new ErrorUtils();
    }
    public ErrorModel parseError(ResponseBody errorBody) {
        ErrorModel serverError = null;
        if (errorBody != null) {
            String errorString = null;
            try {
                // string() consumes the body, so it must not have been read earlier.
                errorString = errorBody.string();
                Gson gson = new Gson();
                serverError =  gson.fromJson(errorString, ErrorModel.class);
                Log.e("error-body",""+errorString);
            } catch (Exception e) {
                e.printStackTrace();
                if (serverError == null) {
                    serverError = new ErrorModel();
                }
                // When reading or parsing throws, the raw text, which is null if reading failed,
                // is stored as both error and description.
                serverError.setError(errorString);
                serverError.setErrorDescription(errorString);
            }
        }
        return serverError != null ? serverError : new ErrorModel();
    }
}
