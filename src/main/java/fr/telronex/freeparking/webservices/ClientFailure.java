/*
 * Classifies a failed web call into a Type, says whether a retry makes sense, and lets
 * ToastsBuilder show a message chosen by that Type. retrofit() tests its cases in a fixed order: a
 * null error, then an offline device, then network errors by cause class, then the HTTP status of
 * the response. Any error that matches none of these becomes UNKNOWN. ToastsBuilder is obtained
 * from clientFailure(), may have its messages overridden, and build() then shows one error toast.
 */
package fr.telronex.freeparking.webservices;

import android.content.Context;

import com.github.belrebex.utils.Internet;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.Toasts;

import fr.telronex.freeparking.R;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit.RetrofitError;

public class ClientFailure {

    /**
     * A shared UNKNOWN instance; type has no setter, so it keeps that value.
     */
    public static ClientFailure UNKNOWN = new ClientFailure(Type.UNKNOWN);

    private Type type;

    private ClientFailure(Type type) {
        this.type = type;
    }

    /**
     * Only the offline and unresponsive-server cases are retryable; every HTTP status type is not.
     */
    public boolean isRetryable() {
        return type == Type.INTERNET_NOT_AVAILABLE || type == Type.SERVER_NOT_RESPONDING;
    }

    public static ClientFailure failureType(Type type) {
        return new ClientFailure(type);
    }

    public static ClientFailure retrofit(Context context, RetrofitError error) {
        if (error == null) {
            return new ClientFailure(Type.UNKNOWN);
        }

        // Checked before the error kind, so any error raised while offline is reported as
        // INTERNET_NOT_AVAILABLE.
        if (!Internet.isAvailable(context)) {
            return new ClientFailure(Type.INTERNET_NOT_AVAILABLE);
        }

        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            Logs.error(ClientFailure.class, "network error");
            // Connect timeouts, interrupted I/O (which includes socket read timeouts) and socket
            // errors all count as the server not responding.
            if (error.getCause() instanceof ConnectTimeoutException) {
                return new ClientFailure(Type.SERVER_NOT_RESPONDING);
            } else if (error.getCause() instanceof InterruptedIOException) {
                return new ClientFailure(Type.SERVER_NOT_RESPONDING);
            } else if (error.getCause() instanceof SocketException) {
                return new ClientFailure(Type.SERVER_NOT_RESPONDING);
            } else {
                // Other network causes are only logged and fall through to UNKNOWN at the end.
                String name = error.getCause().getClass().getName();
                Logs.error(ClientFailure.class, "Unknown error : " + name);
            }
        } else {
            // Non-network errors are mapped by status: 400, 403, 404, 409 and 401 get their own
            // types, while a status such as 500 falls through to UNKNOWN.
            if (error.getResponse() == null) {
                return new ClientFailure(Type.UNKNOWN);
            } else if (error.getResponse().getStatus() == HttpURLConnection.HTTP_BAD_REQUEST) {
                return new ClientFailure(Type.BAD_REQUEST);
            } else if (error.getResponse().getStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
                return new ClientFailure(Type.FORBIDDEN);
            } else if (error.getResponse().getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                return new ClientFailure(Type.NOT_FOUND);
            } else if (error.getResponse().getStatus() == HttpURLConnection.HTTP_CONFLICT) {
                return new ClientFailure(Type.CONFLICT);
            } else if (error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                return new ClientFailure(Type.UNAUTHORIZED);
            }
        }

        return new ClientFailure(Type.UNKNOWN);
    }

    public Type getType() {
        return type;
    }

    public static class ToastsBuilder {

        private Context context;

        /**
         * Every message defaults to the generic error except internetNotAvailable; only badRequest
         * and conflict can be overridden.
         */
        private int authentication = R.string.common_error_unknown;

        private int badRequest = R.string.common_error_unknown;

        private int conflict = R.string.common_error_unknown;

        private int internetNotAvailable = R.string.common_error_internet_not_available;

        private int serverNotResponding = R.string.common_error_unknown;

        private int unexpectedError = R.string.common_error_unknown;

        private ClientFailure failure;

        private ToastsBuilder() {
        }

        public static ToastsBuilder clientFailure(Context context,
                                                  ClientFailure failure) {
            ToastsBuilder builder = new ToastsBuilder();
            builder.context = context;
            builder.failure = failure;
            return builder;
        }

        public ToastsBuilder withBadRequest(int badRequest) {
            this.badRequest = badRequest;
            return this;
        }

        public ToastsBuilder withConflict(int conflict) {
            this.conflict = conflict;
            return this;
        }

        public void build() {
            // failure must be non-null here. FORBIDDEN and NOT_FOUND have no case of their own and
            // show unexpectedError through default.
            switch (failure.getType()) {
                case UNAUTHORIZED:
                    Toasts.error(context, authentication);
                    break;
                case BAD_REQUEST:
                    Toasts.error(context, badRequest);
                    break;
                case CONFLICT:
                    Toasts.error(context, conflict);
                    break;
                case INTERNET_NOT_AVAILABLE:
                    Toasts.error(context, internetNotAvailable);
                    break;
                case SERVER_NOT_RESPONDING:
                    Toasts.error(context, serverNotResponding);
                    break;
                case UNKNOWN:
                    Toasts.error(context, unexpectedError);
                    break;
                default:
                    Toasts.error(context, unexpectedError);
                    break;
            }
        }
    }

    public enum Type {

        UNAUTHORIZED,

        BAD_REQUEST,

        CONFLICT,

        INTERNET_NOT_AVAILABLE,

        FORBIDDEN,

        NOT_FOUND,

        SERVER_NOT_RESPONDING,

        UNKNOWN
    }
}
