/*
 * A Retrofit request interceptor that keeps a Context but leaves every outgoing request unchanged.
 */
package fr.telronex.freeparking.webservices;

import android.content.Context;

import retrofit.RequestInterceptor;

public class ClientRequestInterceptor implements RequestInterceptor {

    private Context context;

    public ClientRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(RequestFacade request) {
    }

}
