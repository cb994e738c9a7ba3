/*
 * Wraps another Retrofit callback and logs each outcome before forwarding it unchanged. A success
 * is passed straight on. A failure first logs its message, then its URL and its HTTP status and
 * reason when these exist. The wrapped callback must be non-null, since both paths call it.
 */
package fr.telronex.freeparking.webservices;

import android.content.Context;

import com.github.belrebex.utils.Logs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommonCallback<T> implements Callback<T> {

    private Context context;

    private Callback callback;

    public CommonCallback(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void success(T model, Response response) {
        Logs.method(this);
        callback.success(model, response);
    }

    @Override
    public void failure(RetrofitError error) {
        Logs.warn(this, "error: " + error.getMessage());
        if (error.getUrl() != null) {
            Logs.warn(this, "url: " + error.getUrl());
        }
        // Errors that got no HTTP response, such as network failures, carry no response, so status
        // and reason are logged only when one exists.
        if (error.getResponse() != null) {
            Logs.warn(this, "error: " + error.getResponse().getStatus() + ", reason: " + error.getResponse().getReason());
        }
        callback.failure(error);
    }
}
