package fr.telronex.freeparking.webservices;

/**
 * Callback receiving the outcome of a web call.
 * @param <T> type of the successful result
 */
public interface FreeParkingCallback<T> {

    void onSuccess(T object);

    void onFailure(ClientFailure clientFailure);
}
