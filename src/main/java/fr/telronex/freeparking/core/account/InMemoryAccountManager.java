/*
 * Keeps the signed-in account name in one lazily created shared instance; connectUser stores the
 * name, disconnectUser resets it to null, and isConnected reads it.
 */
package fr.telronex.freeparking.core.account;

import com.google.common.base.Strings;

public class InMemoryAccountManager implements AccountManager {

    public static InMemoryAccountManager instance;
    String accountName = null;

    private InMemoryAccountManager() {
    }

    public static InMemoryAccountManager getInstance() {
        if (instance == null) {
            instance = new InMemoryAccountManager();
        }
        return instance;
    }

    @Override
    public boolean isConnected() {
        // Null and the empty string both count as disconnected, so connectUser("") leaves the user
        // disconnected.
        return !Strings.isNullOrEmpty(accountName);
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public void connectUser(String userName) {
        accountName = userName;
    }

    @Override
    public void disconnectUser() {
        accountName = null;
    }
}
