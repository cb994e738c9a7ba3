/*
 * Sets up the application process: on creation it turns on release logging, starts crash
 * reporting, records whether Google Play services is usable, loads preferences, and then builds
 * the in-app billing objects. The billing, products and checkout fields are filled only in
 * initInAppPurchases, so getCheckout gives a usable object only after onCreate has reached that
 * step.
 */
package fr.telronex.freeparking;

import com.crashlytics.android.Crashlytics;
import com.github.belrebex.base.BaseApplication;
import com.github.belrebex.utils.Logs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.Ceasar;
import fr.telronex.freeparking.core.utils.ExceptionsHandler;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Products;
import org.solovyev.android.checkout.RobotmediaDatabase;
import org.solovyev.android.checkout.RobotmediaInventory;

/**
 * Custom Application Class
 */
public class App extends BaseApplication {

    /**
     * Handed to Prefs.init, whose update path skips the analytics event when this is null.
     */
    @Inject
    protected Analytics analytics;

    private Checkout checkout;
    private Products products;
    private Billing billing;

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.enablePrintOnReleaseBuild();
        init();
        initInAppPurchases();
    }

    public void init() {
        Logs.method(this);
        // Exception handling / crash and error reports
        ExceptionsHandler.setContext(this);
        // Crashlytics must be started here, before the setBool call below attaches a custom key to
        // its reports.
        Fabric.with(this, new Crashlytics());
        // Reporting if GooglePlay Services is disabled
        boolean isPlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS;
        // Any status other than SUCCESS, such as missing, disabled or out of date, is recorded as
        // false.
        Crashlytics.setBool("google_play_services", isPlayServicesAvailable);
        // Initiate preferences
        Prefs.init(getApplicationContext(), analytics);
    }

    /**
     * Declares one in-app product type that holds the single remove-ads SKU. It then builds
     * Billing with a configuration that supplies the public key and an optional fallback
     * inventory, and wraps both in an application-wide Checkout.
     */
    public void initInAppPurchases() {
        // In-app billing init
        products = Products.create().add("inapp",
                Arrays.asList(Prefs.BILLING_REMOVE_ADS));

        // Create new Billing object
       billing = new Billing(this, new Billing.DefaultConfiguration() {
            // Billing asks for this key to check purchase signatures. It is computed on each call
            // by Ceasar.fromX from the stored string and the contact email resource, and is not
            // kept in a field.
            @Override
            public String getPublicKey() {
                // the public key is stored encoded and decoded at runtime
                return Ceasar.fromX("KzssJzkLMyUrCQwxDw4GMVwbX2wnIyM0JCQ/IjM6US8qCS4nLBEuLy5/IzMMAxItRFIKWQULX2s2I1kbVUcmZwgFKANdSkcEJx0sWzM2MwoDQjAlWxY1Qk04USkWKQokDi0uDQ0fHkcXQ1saFxslMwlRJg4YDjwEPyUzNV4wDg4+dlUUCwQmIwYZPApaDDcxMgwDRQArOBsBPgclFgcyLzoGOF8ANxE3JSM0ADkfAwoiEA0gFBcYBSAkMCFRFRgDDlotRiURUBA1CjotOhMeHRcsIiApAjcoQBZVEzIKCQoBMDM9Wi1QDg4MQD8KGjhmEhcjWRAPCA1KBwosSDgdUwQXMzU+Hw8RFScyDyJQHEACHCYQFCguTiE6KE0VMxdEDCIzMj07Lx0BIz4JLkUAK0BoMEdJGRMNAgIVWVktMzFfJjoOCjYobRMVLkAzAgAlFicLLV8FIz1YGRMdLm9eRQhGUhQKIwYoBDxRMCUSBD8GHwsfDxUfEQ0qIAlBHQUrVxEuIS4nJC4=",
                        getString(R.string.email_contact));
            }

            @Nullable
            @Override
            public Inventory getFallbackInventory(@Nonnull Checkout checkout, @Nonnull Executor onLoadExecutor) {
                // use the Robotmedia inventory only if its database exists
                if (RobotmediaDatabase.exists(billing.getContext())) {
                    return new RobotmediaInventory(checkout, onLoadExecutor);
                } else {
                    return null;
                }
            }
        });

        // Create new Checkout object with fallback
        checkout = Checkout.forApplication(billing, products);
    }

    /**
     * Returns the Checkout built in initInAppPurchases.
     */
    @Nonnull
    public Checkout getCheckout() {
        return checkout;
    }
}
