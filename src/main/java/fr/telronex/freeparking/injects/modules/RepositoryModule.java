/*
 * Dagger module that hands out the account manager by returning what
 * InMemoryAccountManager.getInstance gives rather than building one; the constructor rejects a
 * null Context with a NullPointerException.
 */
package fr.telronex.freeparking.injects.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.account.InMemoryAccountManager;

import javax.inject.Singleton;

@Module
public class RepositoryModule {

    public Context context;

    public RepositoryModule(Context context) {
        if (context == null) {
            throw new NullPointerException("You must provide a context");
        } else {
            this.context = context;
        }
    }

    @Singleton
    @Provides
    AccountManager provideAccountManager() {
        return InMemoryAccountManager.getInstance();
    }
}
