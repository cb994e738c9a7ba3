/*
 * Contract for recording whether a user is signed in and under which account name.
 */
package fr.telronex.freeparking.core.account;

public interface AccountManager {

    boolean isConnected();

    String getAccountName();

    void connectUser(String userName);

    void disconnectUser();
}
