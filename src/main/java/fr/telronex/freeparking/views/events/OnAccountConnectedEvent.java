package fr.telronex.freeparking.views.events;

/**
 * Event posted when account has been connected successfully
 */
public class OnAccountConnectedEvent {

    /**
     * Name of the connected account as given by the poster; it may be null.
     */
    public String accountName;

    public OnAccountConnectedEvent(String name) {
        this.accountName = name;
    }
}
