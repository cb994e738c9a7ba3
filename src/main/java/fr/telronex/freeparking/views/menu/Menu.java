/*
 * A side menu view that shows the account state and turns taps into app actions. init writes the
 * version label and shows either the connected or the not-connected sections, as the account
 * manager reports. It runs again on bus events for account connected, account disconnected and ads
 * removed, so the menu follows state changes. Each tap logs and usually records an analytics
 * click. It then posts a bus event for another subscriber to act on, or opens a dialog, an
 * incentive flow or a web page.
 */
package fr.telronex.freeparking.views.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.base.bus.AppBus;
import com.github.belrebex.utils.CurrentApp;
import com.github.belrebex.utils.Logs;
import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.account.AccountManager;
import fr.telronex.freeparking.core.utils.Analytics;
import fr.telronex.freeparking.core.utils.Dialogs;
import fr.telronex.freeparking.core.utils.IncentiveUtils;
import fr.telronex.freeparking.core.utils.Urls;
import fr.telronex.freeparking.views.events.ConnectAccountEvent;
import fr.telronex.freeparking.views.events.DisconnectAccountEvent;
import fr.telronex.freeparking.views.events.DisplayAchievementsEvent;
import fr.telronex.freeparking.views.events.DisplayLeaderBoardEvent;
import fr.telronex.freeparking.views.events.OnAccountConnectedEvent;
import fr.telronex.freeparking.views.events.OnAccountDisconnectedEvent;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;
import fr.telronex.freeparking.views.menu.events.CloseMenuEvent;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.drw_menu) public class Menu extends BaseLinearLayout
{
    /**
     * init and the click handlers read these injected fields, so they have to be set before the
     * first init or tap.
     */
    @Inject protected AppBus         bus;
    @Inject protected Analytics      analytics;
    @Inject protected AccountManager accountManager;

    @ViewById protected ViewGroup    layNotConnected;
    @ViewById protected ViewGroup    layConnected;
    @ViewById protected ViewGroup    layAccount;
    @ViewById protected TextView     txtAccountName;
    @ViewById protected TextView     txtVersionName;

    public Menu(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Safe to call again and again: each call rebuilds the shown state from the account manager
     * alone. In the layout editor preview it does nothing, so injected fields are not touched
     * there.
     */
    @AfterViews public void init()
    {
        if (!isInEditMode())
        {
            txtVersionName.setText("v" + CurrentApp.getVersionName(context));
            // The name is written only while connected; on disconnect the old text stays and only
            // the visibility below changes.
            if (accountManager.isConnected())
            {
                txtAccountName.setText(accountManager.getAccountName());
            }
            // layConnected and layAccount always share one visibility, the opposite of
            // layNotConnected, so only one account state is ever shown.
            layNotConnected.setVisibility(accountManager.isConnected() ? View.GONE : View.VISIBLE);
            layConnected.setVisibility(accountManager.isConnected() ? View.VISIBLE : View.GONE);
            layAccount.setVisibility(accountManager.isConnected() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe @UiThread public void onAccountConnected(final OnAccountConnectedEvent event)
    {
        init();
    }

    @Subscribe @UiThread public void onAccountDisconnected(final OnAccountDisconnectedEvent event)
    {
        init();
    }

    @Subscribe @UiThread public void onAdsRemoved(final RemovedAdsEvent event)
    {
        Logs.debug(this, "onAdsRemoved");
        // The event brings no data of its own; it only triggers a full refresh through init.
        init();
    }

    /**
     * The menu does not hide itself here; it posts the close event for a subscriber to handle.
     */
    @Click(R.id.layHeader) public void onLayHeaderClicked()
    {
        bus.post(new CloseMenuEvent());
    }

    @Click(R.id.btnReport) public void report()
    {
        Logs.debug(this, "report()");
        analytics.click(Analytics.CLICK_MENU_REPORT_EXPLANATION);
        // Shows an explanation dialog only; nothing is sent from here.
        Dialogs.notify(context, context.getString(R.string.parking_report), context.getString(R.string.parking_report_explanation));
    }

    @Click(R.id.btnDisconnect) public void disconnect()
    {
        Logs.debug(this, "disconnect()");
        analytics.click(Analytics.CLICK_MENU_DISCONNECT);
        bus.post(new DisconnectAccountEvent());
    }

    @Click(R.id.btnSignIn) public void connect()
    {
        Logs.debug(this, "connect()");
        analytics.click(Analytics.CLICK_MENU_CONNECT);
        // The connect event is posted only if the user confirms the dialog.
        Dialogs.ask(context, getResources().getString(R.string.common_signin_button_text)+"?", null, (dialog, which) ->  bus.post(new ConnectAccountEvent()));
    }

    @Click(R.id.btnFeedback) public void feedback()
    {
        Logs.debug(this, "feedback()");
        analytics.click(Analytics.CLICK_MENU_FEEDBACK);
        // Feedback, rate and share hand the whole flow to IncentiveUtils with the view's context.
        IncentiveUtils.launchFeedback(context);
    }

    @Click(R.id.btnRate) public void rate()
    {
        Logs.debug(this, "rate()");
        analytics.click(Analytics.CLICK_MENU_RATE);
        IncentiveUtils.launchRate(context);
    }

    @Click(R.id.btnShare) public void share()
    {
        Logs.debug(this, "share");
        analytics.click(Analytics.CLICK_MENU_SHARE);
        IncentiveUtils.launchShare(context);
    }

    @Click(R.id.btnLeaderboard) public void showLeaderboard()
    {
        Logs.debug(this, "showLeaderboard");
        analytics.click(Analytics.CLICK_MENU_LEADERBOARD);
        // The leaderboard and achievements screens are opened by whichever subscriber handles
        // these events, not by the menu.
        bus.post(new DisplayLeaderBoardEvent());
    }

    @Click(R.id.btnAchievements) public void showAchievements()
    {
        Logs.debug(this, "showAchievements");
        analytics.click(Analytics.CLICK_MENU_ACHIEVEMENTS);
        bus.post(new DisplayAchievementsEvent());
    }

    @Click(R.id.btnWebSite) public void showWebsite()
    {
        Logs.debug(this, "showWebsite");
        analytics.click(Analytics.CLICK_MENU_WEBSITE);
        IncentiveUtils.launchWebsite(context);
    }

    @Click(R.id.btnCGU) public void showCGU()
    {
    	Logs.debug(this, "showCGU");
    	// The terms link opens through a plain ACTION_VIEW intent started on the view's context
    	// rather than through Urls.goTo. No analytics click is recorded for it.
    	final Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_cgu)));
    	context.startActivity(browser);
    }
    
    @Click(R.id.btnTranslate) public void showTranslations()
    {
    	Logs.debug(this, "showTranslations");
        analytics.click(Analytics.CLICK_MENU_TRANSLATE);
        // The translation, Facebook, Twitter and Google+ buttons all open a URL held in string
        // resources through Urls.goTo.
        Urls.goTo(context, context.getString(R.string.url_translation));
    }

    @Click(R.id.btnFacebook) public void displayFacebook()
    {
    	Logs.debug(this, "displayFacebook");
        analytics.click(Analytics.CLICK_MENU_FACEBOOK);
        Urls.goTo(context, context.getString(R.string.url_facebook));
    }

    @Click(R.id.btnTwitter) public void displayTwitter()
    {
    	Logs.debug(this, "displayTwitter");
        analytics.click(Analytics.CLICK_MENU_TWITTER);
        Urls.goTo(context, context.getString(R.string.url_twitter));
    }

    @Click(R.id.btnGooglePlus) public void displayGooglePlus()
    {
    	Logs.debug(this, "displayGooglePlus");
        analytics.click(Analytics.CLICK_MENU_GOOGLE_PLUS);
        Urls.goTo(context, context.getString(R.string.url_google_plus));
    }
}
