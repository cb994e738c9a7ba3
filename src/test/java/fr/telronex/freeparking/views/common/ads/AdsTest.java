package fr.telronex.freeparking.views.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.github.belrebex.base.bus.AppBusOtto;
import com.google.android.gms.ads.AdView;

import fr.telronex.freeparking.AppTestCase;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map's ad banner and the remove-ads purchase, with no store (Robolectric's null
 * billing binder: unpaid) and with the test's own store.
 */
public class AdsTest extends AppTestCase {

    /**
     * The test's own in-app billing service: supports billing, lists the remove-ads item and holds
     * one purchase of it, unsigned (a test has no way to sign one for the app's key).
     */
    static class Store extends IInAppBillingService.Stub {
        /**
         * These fields are written by billing calls on another thread and polled by waitFor on the
         * test thread, hence volatile.
         */
        volatile String askedToBuy;
        volatile boolean skusAsked, purchasesAsked;

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing OK response.
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            skusAsked = true;
            Bundle answer = answer();
            answer.putStringArrayList("DETAILS_LIST", list("{\"productId\":\"" + Prefs.BILLING_REMOVE_ADS
                    + "\",\"type\":\"inapp\",\"price\":\"1,99 €\",\"title\":\"No ads\",\"description\":\"Removes the ads\"}"));
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            askedToBuy = sku;
            Bundle answer = new Bundle();
            // Answers 1 (user cancelled), so no purchase screen is launched. The test only checks
            // which item was asked for.
            answer.putInt("RESPONSE_CODE", 1);
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle answer = answer();
            // The item, data and signature lists are matched by index, one entry per purchase.
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", list(Prefs.BILLING_REMOVE_ADS));
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", list("{\"productId\":\"" + Prefs.BILLING_REMOVE_ADS
                    + "\",\"orderId\":\"1\",\"packageName\":\"" + packageName + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t\"}"));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", list(""));
            purchasesAsked = true;
            return answer;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String token) {
            return 0;
        }

        private static Bundle answer() {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            return answer;
        }

        /**
         * Bundle.putStringArrayList takes an ArrayList specifically, hence the copy.
         */
        private static ArrayList<String> list(String... items) {
            return new ArrayList<>(Arrays.asList(items));
        }
    }

    @Test
    public void bannerShownAndRemoveAdsNotSupportedUnpaid() throws Exception {
        // No store is bound, so billing is reported as not supported as soon as the map opens.
        launchWithParkings();
        View banner = activity.findViewById(R.id.layBanner);
        assertTrue(banner.isShown());
        assertTrue(find(banner, AdView.class).isShown());
        assertEquals(app.getString(R.string.billing_not_supported), dialogText());
        // Dismissed so that the dialog checked next is the one the button opens.
        ShadowDialog.getLatestDialog().dismiss();

        banner.findViewById(R.id.btnRemoveAdsForever).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.billing_not_supported), dialogText());

        // What MainActivity posts once a verified purchase is in the inventory.
        AppBusOtto.getInstance().post(new RemovedAdsEvent());
        idle();
        assertFalse(banner.isShown());
    }

    /**
     * With a store the remove-ads button asks it to sell the item. The store's purchase is unsigned:
     * Checkout checks every purchase (whatever its state) against the app's key and drops it, so
     * the ads stay. A purchase or refund that removes or restores ads needs a signature a test
     * cannot make.
     */
    @Test
    public void storeOffersPurchaseAndUnsignedPurchaseKeepsAds() throws Exception {
        Store store = new Store();
        // Binding to this component name hands back the test's Store instead of a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
        launchWithParkings();
        // Checkout queries the store on its own thread, so the test waits for both calls.
        waitFor(() -> store.skusAsked && store.purchasesAsked);
        // Checkout then verifies the purchases on its thread and hands the inventory to the main looper.
        Thread.sleep(200);
        idle();

        View banner = activity.findViewById(R.id.layBanner);
        banner.findViewById(R.id.btnRemoveAdsForever).performClick();
        waitFor(() -> store.askedToBuy != null);
        assertEquals(Prefs.BILLING_REMOVE_ADS, store.askedToBuy);
        // The store answered, so no "not supported" dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Prefs.isAdsRemovedForever(app));
        assertTrue(banner.isShown());
    }

    @Test
    public void failedAdIsHidden() throws Exception {
        AdView ad = new AdView(app);
        CommonBannerListener listener = new CommonBannerListener(ad);
        // Any failure hides the banner, and a later successful load shows it again.
        listener.onAdFailedToLoad(3);
        assertEquals(View.GONE, ad.getVisibility());
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }
}
