// Stand-in for Google Play services' Api: names an API added to a GoogleApiClient and whether it
// needs a signed-in Google account.
package com.google.android.gms.common.api;

public final class Api {

    final String name;
    final boolean signIn;

    public Api(String name, boolean signIn) {
        this.name = name;
        this.signIn = signIn;
    }
}
