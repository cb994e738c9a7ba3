/*
 * Runs the app's main screen: on start it asks for location permission, then shows the map, starts
 * billing and checks that Google Play services are present; if permission is refused it closes.
 * Location tracking runs only between onResume and onPause. Other screens talk to it through bus
 * events handled on the UI thread, and permission requests from anywhere go through
 * processAssertPermissionEvent. Pending requests are matched to results by request code in
 * onRequestPermissionsResult. Billing state is shared through the checkout, inventory and
 * skuRemoveAds fields, which the two listener classes fill and removeAds reads.
 */
package fr.telronex.freeparking.views;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.github.belrebex.base.backstack.events.ShowFragmentEvent;
import com.github.belrebex.utils.Logs;
import com.github.belrebex.utils.Toasts;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.App;
import fr.telronex.freeparking.Prefs;
import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.geolocation.GeoLocationManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.core.utils.IncentiveUtils;
import fr.telronex.freeparking.core.utils.PermissionsUtils;
import fr.telronex.freeparking.models.GeoAddress;
import fr.telronex.freeparking.views.events.AskForRemoveAdsForeverEvent;
import fr.telronex.freeparking.views.events.AssertPermissionEvent;
import fr.telronex.freeparking.views.events.CollapseActionViewEvent;
import fr.telronex.freeparking.views.events.ConnectAccountEvent;
import fr.telronex.freeparking.views.events.DisconnectAccountEvent;
import fr.telronex.freeparking.views.events.DisplayAchievementsEvent;
import fr.telronex.freeparking.views.events.DisplayLeaderBoardEvent;
import fr.telronex.freeparking.views.events.ExpandMenuSearchViewEvent;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;
import fr.telronex.freeparking.views.events.UiTestNavigateToLocationEvent;
import fr.telronex.freeparking.views.events.UnlockAchievementsEvent;
import fr.telronex.freeparking.views.events.UpdateLeaderBoardEvent;
import fr.telronex.freeparking.views.map.MapMainFragment_;
import fr.telronex.freeparking.views.map.events.OnMapVerticalDrawerSlideEvent;
import fr.telronex.freeparking.views.menu.events.CloseMenuEvent;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

@EActivity(R.layout.act_main)
@OptionsMenu({R.menu.menu_empty})
public class MainActivity extends GameActivity {


    // Permission events waiting for a system answer; each is added when a request is sent and
    // removed once its result has run a callback.
    private final ArrayList<AssertPermissionEvent> currentlyProcessedPermissions = new ArrayList<>();
    @Inject
    protected Analytics analytics;
    @Inject
    protected GeoLocationManager locationManager;
    // Null until location permission is granted, since onStartPermissionsGranted is the only place
    // that creates it.
    private ActivityCheckout checkout;
    private Inventory inventory;
    // Stays null until an inventory load finds the in-app SKU with the remove-ads id, and
    // removeAds refuses to buy while it is null.
    private Sku skuRemoveAds;

    @Override
    public void bind() {
        super.bind();

        drwToggle.getDrawerArrowDrawable().setColor(context.getResources().getColor(R.color.freeparking_action_bar_icons));

        // A tap anywhere on the toolbar posts an event that asks for the search view to be
        // expanded.
        acbToolbar.setOnClickListener(view -> bus.post(new ExpandMenuSearchViewEvent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is stopped again in onPause, so it runs only while the screen is in the
        // foreground.
        locationManager.startTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes billing results to the checkout so the purchase flow can call PurchaseListener.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        Logs.xavDebug(this, "MainActivity.onPause");
        locationManager.stopTracking();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // checkout is still null if permission was never granted, so it is stopped only when it
        // exists.
        if (checkout != null) {
            checkout.destroyPurchaseFlow();
            checkout.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @AfterViews
    public void init() {
        Logs.debug(this, "bind");
        // All further startup waits on the location permission: the granted callback loads the map
        // and billing, and the denied callback closes the activity.
        processAssertPermissionEvent(new AssertPermissionEvent(
                PermissionsUtils.LOCATION_PERMISSIONS,
                this::onStartPermissionsGranted,
                this::onStartPermissionsDenied
        ));
    }

    private void onStartPermissionsGranted() {
        IncentiveUtils.doLaunch(context, analytics);
        // The map fragment is shown before billing starts, so the map does not wait for the
        // billing setup below.
        showFragment(new ShowFragmentEvent(MapMainFragment_.builder().build()));

        checkout = Checkout.forActivity(this, ((App) getApplication()).getCheckout());
        checkout.start();
        // Registers PurchaseListener as the receiver for purchase results, which removeAds later
        // uses through getPurchaseFlow.
        checkout.createPurchaseFlow(new PurchaseListener());
        inventory = checkout.loadInventory();
        // Loading is asynchronous; InventoryLoadedListener sets skuRemoveAds and syncs the ads
        // preference when it finishes.
        inventory.whenLoaded(new InventoryLoadedListener());

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS, such as missing or outdated services, only shows a
        // notice; the activity keeps running.
        if(!(googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS)){
            Dialogs.notifyGooglePlayServicesNeeded(context);
        }
    }

    // region Events

    private void onStartPermissionsDenied() {
        Logs.xavDebug(this, "Finishing activity");
        finish();
    }

    @Subscribe
    @UiThread
    public void collapseActionView(CollapseActionViewEvent event) {
        acbToolbar.collapseActionView();
    }

    @Subscribe
    @UiThread
    public void updateActionBar(OnMapVerticalDrawerSlideEvent event) {
        // Hides the toolbar once the drawer passes 90% of its anchor point and fades it as the
        // drawer rises. For example, with anchor 0.5 and ratio 0.25 it stays visible with alpha
        // 0.5; at ratio 0.46 it is hidden.
        float ratio = event.getRatio();
        float anchorPoint = event.getAnchorPoint();
        acbToolbar.setVisibility(ratio < 0.9f * anchorPoint ? View.VISIBLE : View.GONE);
        // At or above the anchor the alpha is left as it was, so the value never goes below zero.
        if (ratio < anchorPoint) {
            acbToolbar.setAlpha(1 - ratio / anchorPoint);
        }
    }

    @Subscribe
    @UiThread
    public void closeMenu(CloseMenuEvent event) {
        closeDrawer();
    }

    @Subscribe
    @UiThread
    @Override
    public void displayLeaderBoard(DisplayLeaderBoardEvent event) {
        super.displayLeaderBoard(event);
    }

    @Subscribe
    @UiThread
    @Override
    public void displayAchievements(DisplayAchievementsEvent event) {
        super.displayAchievements(event);
    }

    @Subscribe
    @UiThread
    @Override
    public void connectAccount(ConnectAccountEvent event) {
        // GET_ACCOUNTS must be granted before the parent connects the account; only a granted
        // callback is passed, so nothing runs if it is refused.
        processAssertPermissionEvent(
                new AssertPermissionEvent(
                        Manifest.permission.GET_ACCOUNTS,
                        () -> super.connectAccount(event)
                )
        );
    }

    @Subscribe
    @UiThread
    @Override
    public void updateLeaderBoard(UpdateLeaderBoardEvent event) {
        super.updateLeaderBoard(event);
    }

    @Subscribe
    @UiThread
    @Override
    public void disconnectAccount(DisconnectAccountEvent event) {
        super.disconnectAccount(event);
    }

    @Subscribe
    @UiThread
    @Override
    public void unlockAchievement(UnlockAchievementsEvent event) {
        super.unlockAchievement(event);
    }

    @Subscribe
    @UiThread
    public void removeAds(AskForRemoveAdsForeverEvent event) {
        Logs.debug(this, "removeAds");
        // A purchase is tried only when Play services work, ads are not already removed and the
        // inventory has supplied the SKU; in every other case the user sees the
        // billing-not-supported message.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS && !Prefs.isAdsRemovedForever(context) && skuRemoveAds != null) {
            // The purchase request waits until the billing service is ready, and its result goes
            // to PurchaseListener through the purchase flow.
            checkout.whenReady(new Checkout.ListenerAdapter() {
                @Override
                public void onReady(@Nonnull BillingRequests requests) {
                    Logs.debug(this, "make purchase");
                    requests.purchase(skuRemoveAds, null, checkout.getPurchaseFlow());
                }
            });
        } else {
            com.github.belrebex.utils.Dialogs.notify(context, getString(R.string.billing_not_supported));
        }
    }

    // endregion

    @Override
    public void onBackPressed() {
        // The drawer and the exit prompt apply only when the parent's backPressed returns false;
        // the activity finishes only after the user confirms.
        if (!super.backPressed()) {
            if (drwMain.isDrawerOpen(layMenu)) {
                drwMain.closeDrawer(layMenu);
            } else {
                com.github.belrebex.utils.Dialogs.ask(
                        context,
                        context.getString(R.string.common_exit),
                        context.getString(R.string.common_exit_app_message),
                        b -> finish()
                );
            }
        }
    }

    // region Permission

    @Subscribe
    @UiThread
    public void processAssertPermissionEvent(AssertPermissionEvent event) {
        Logs.xavDebug(this, "processAssertPermissionEvent(start)");

        // Before Android M, permissions come with install, so the granted callback runs at once
        // and the denied callback never does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (event.getOnPermissionGranted() != null) {
                runOnUiThread(event.getOnPermissionGranted());
            }
        } else {
            Logs.xavDebug(this, "Asking permission " + event.getPermissions()[0]);
            // Only permissions that are still missing trigger a system request; the event is kept
            // so the result can find its callbacks.
            if (PermissionsUtils.getMissingPermissions(getApplicationContext(), event.getPermissions()).length > 0) {
                Logs.xavDebug(this, "(is missing)");
                currentlyProcessedPermissions.add(event);
                ActivityCompat.requestPermissions(this,
                        event.getPermissions(),
                        event.getRequestCode()
                );

            } else {
                Logs.xavDebug(this, "(already granted)");
                if (event.getOnPermissionGranted() != null) {
                    runOnUiThread(event.getOnPermissionGranted());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nonnull String[] permissions, @Nonnull int[] grantResults) {
        Logs.method(this);

        // Only the first pending event with the matching request code is handled, so two pending
        // events that share a code are answered one result at a time.
        for (AssertPermissionEvent currentlyProcessedPermission : currentlyProcessedPermissions) {
            if (currentlyProcessedPermission.getRequestCode() == requestCode) {
                Logs.xavDebug(this, "Processed event with permission " + currentlyProcessedPermission.getPermissions()[0]);
                // Compares the event's permissions with the ones the system reports as granted;
                // any permission still missing counts as a denial.
                if (PermissionsUtils.getMissingPermissions(
                        currentlyProcessedPermission.getPermissions(),
                        permissions,
                        grantResults
                ).length == 0) {

                    Logs.xavDebug(this, "(is granted)");
                    if (currentlyProcessedPermission.getOnPermissionGranted() != null) {
                        runOnUiThread(currentlyProcessedPermission.getOnPermissionGranted());
                    }

                } else {
                    Logs.xavDebug(this, "(is denied)");
                    if (currentlyProcessedPermission.getOnPermissionDenied() != null) {
                        runOnUiThread(currentlyProcessedPermission.getOnPermissionDenied());
                    }
                }
                // Removing while iterating is only safe because the method returns at once, before
                // the for-each loop moves on.
                currentlyProcessedPermissions.remove(currentlyProcessedPermission);
                return;
            }
        }

        // Reached when no pending event has this code, for example a request sent by other code;
        // no callback runs.
        Logs.xavDebug(this, "Processed unknown request code");
    }

    // endregion

    // region AccessForTests

    public void uiTest_navigateToLocation(double latitude, double longitude) {
        // Sends a test-only navigation event with a given point and no address text.
        bus.post(new UiTestNavigateToLocationEvent(
                new GeoAddress(null, latitude, longitude)));
    }

    // endregion

    private abstract class BaseRequestListener<R> implements RequestListener<R> {

        /**
         * Errors are dropped here; subclasses override this to react to specific responses.
         */
        @Override
        public void onError(int response, @Nonnull Exception e) {
        }
    }

    private class PurchaseListener extends BaseRequestListener<Purchase> {

        private PurchaseListener() {
        }

        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            // Runs only after the billing flow reports a completed purchase.
            onPurchased();
        }

        private void onPurchased() {
            Logs.debug(this, "onPurchased");
            // Reloading the inventory lets InventoryLoadedListener see the PURCHASED state, save
            // the ads preference and post RemovedAdsEvent.
            inventory.load().whenLoaded(new InventoryLoadedListener());
            Toasts.showMessageWithIcon(context, R.string.billing_remove_ads_purchased, R.drawable.ic_done);
        }

        @Override
        public void onError(int response, @Nonnull Exception e) {
            // 7: item already owned
            if (response == 7) {
                // Treated the same as a new purchase, so the reload restores the ads-removed state
                // for a buyer who already owns the item.
                onPurchased();
            }else {
                super.onError(response, e);
            }
        }
    }

    private class InventoryLoadedListener implements Inventory.Listener {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            final Inventory.Product product = products.get(ProductTypes.IN_APP);
            // When billing is not supported the loop never runs, so skuRemoveAds stays null and
            // removeAds keeps refusing.
            if (product.supported) {
                for (Sku sku : product.getSkus()) {
                    Logs.debug(this, "sku: " + sku.id + ", description: " + sku.description + ", price: " + sku.price);
                    if (sku.id.equals("freeparking_remove_ads")) {
                        skuRemoveAds = sku;
                    }
                    // This check runs for every in-app SKU, not only the remove-ads one, so any
                    // purchased in-app item removes ads.
                    if (product.getPurchaseInState(sku, Purchase.State.PURCHASED) != null) {
                        Logs.debug(this, "Remove ads done");
                        Prefs.removedAdsForever(context);
                        bus.post(new RemovedAdsEvent());
                    }
                    // A refund clears the stored flag. If a SKU is both purchased and refunded,
                    // both branches run and the flag ends up false.
                    if (product.getPurchaseInState(sku, Purchase.State.REFUNDED) != null) {
                        Logs.debug(this, "Remove ads refunded");
                        Prefs.editBoolean(context, "ads_removed_forever", false);
                    }
                }
            } else {
                // billing is not supported, user can't purchase anything
                com.github.belrebex.utils.Dialogs.notify(context, getString(R.string.billing_not_supported));
            }
        }
    }
}
