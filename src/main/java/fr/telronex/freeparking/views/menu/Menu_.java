/*
 * A concrete subclass of Menu that inflates the menu layout into itself, binds the view fields and
 * click listeners, and moves bus events onto the UI thread. The constructor registers the instance
 * as a listener on its own notifier. On the first onFinishInflate the layout is inflated and the
 * notifier fires onViewChanged, which looks up the views, attaches the listeners and then runs
 * init. build makes an instance in code, and the subscriber overrides post the parent handlers to
 * the UI thread.
 */
package fr.telronex.freeparking.views.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.views.events.OnAccountConnectedEvent;
import fr.telronex.freeparking.views.events.OnAccountDisconnectedEvent;
import fr.telronex.freeparking.views.events.RemovedAdsEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Menu_ extends Menu
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that the layout is inflated and the views are bound only
     * once, even if the method is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * For creating the menu in code. It calls onFinishInflate itself, because no layout inflater
     * will call it for an instance made this way.
     */
    public static Menu build(Context context, AttributeSet attrs) {
        Menu_ instance = new Menu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public Menu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration has to happen here, before onFinishInflate fires the notifier. Without it
        // onViewChanged never runs and the view fields stay null.
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is inflated with this view as parent and attached to it, so its children
            // become this menu's children.
            inflate(getContext(), R.layout.drw_menu, this);
            // Calls onViewChanged on the listeners registered on this instance's notifier, which
            // is this menu.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, even when the inflation above was
        // skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static register call adds this listener to
        // it. The previous notifier is then put back so other views' registrations go where they
        // were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a caller asking for the wrong view type gets a ClassCastException
        // at its own assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null here. init dereferences these five fields without a check, so
        // the layout has to contain them.
        layNotConnected = (ViewGroup) hasViews.internalFindViewById(R.id.layNotConnected);
        layConnected = (ViewGroup) hasViews.internalFindViewById(R.id.layConnected);
        layAccount = (ViewGroup) hasViews.internalFindViewById(R.id.layAccount);
        txtAccountName = (TextView) hasViews.internalFindViewById(R.id.txtAccountName);
        txtVersionName = (TextView) hasViews.internalFindViewById(R.id.txtVersionName);
        // The click targets are kept only as locals. A button missing from the layout is skipped
        // by its null check below and gets no listener, without any error.
        View view_layHeader = hasViews.internalFindViewById(R.id.layHeader);
        View view_btnReport = hasViews.internalFindViewById(R.id.btnReport);
        View view_btnDisconnect = hasViews.internalFindViewById(R.id.btnDisconnect);
        View view_btnSignIn = hasViews.internalFindViewById(R.id.btnSignIn);
        View view_btnFeedback = hasViews.internalFindViewById(R.id.btnFeedback);
        View view_btnRate = hasViews.internalFindViewById(R.id.btnRate);
        View view_btnShare = hasViews.internalFindViewById(R.id.btnShare);
        View view_btnLeaderboard = hasViews.internalFindViewById(R.id.btnLeaderboard);
        View view_btnAchievements = hasViews.internalFindViewById(R.id.btnAchievements);
        View view_btnWebSite = hasViews.internalFindViewById(R.id.btnWebSite);
        View view_btnCGU = hasViews.internalFindViewById(R.id.btnCGU);
        View view_btnTranslate = hasViews.internalFindViewById(R.id.btnTranslate);
        View view_btnFacebook = hasViews.internalFindViewById(R.id.btnFacebook);
        View view_btnTwitter = hasViews.internalFindViewById(R.id.btnTwitter);
        View view_btnGooglePlus = hasViews.internalFindViewById(R.id.btnGooglePlus);

        // Each listener calls the matching Menu click method on this instance, so the behavior
        // stays in Menu.
        if (view_layHeader != null) {
            view_layHeader.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.onLayHeaderClicked();
                }
            });
        }
        if (view_btnReport != null) {
            view_btnReport.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.report();
                }
            });
        }
        if (view_btnDisconnect != null) {
            view_btnDisconnect.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.disconnect();
                }
            });
        }
        if (view_btnSignIn != null) {
            view_btnSignIn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.connect();
                }
            });
        }
        if (view_btnFeedback != null) {
            view_btnFeedback.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.feedback();
                }
            });
        }
        if (view_btnRate != null) {
            view_btnRate.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.rate();
                }
            });
        }
        if (view_btnShare != null) {
            view_btnShare.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.share();
                }
            });
        }
        if (view_btnLeaderboard != null) {
            view_btnLeaderboard.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.showLeaderboard();
                }
            });
        }
        if (view_btnAchievements != null) {
            view_btnAchievements.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.showAchievements();
                }
            });
        }
        if (view_btnWebSite != null) {
            view_btnWebSite.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.showWebsite();
                }
            });
        }
        if (view_btnCGU != null) {
            view_btnCGU.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.showCGU();
                }
            });
        }
        if (view_btnTranslate != null) {
            view_btnTranslate.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.showTranslations();
                }
            });
        }
        if (view_btnFacebook != null) {
            view_btnFacebook.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayFacebook();
                }
            });
        }
        if (view_btnTwitter != null) {
            view_btnTwitter.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayTwitter();
                }
            });
        }
        if (view_btnGooglePlus != null) {
            view_btnGooglePlus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Menu_.this.displayGooglePlus();
                }
            });
        }

        // init runs last, after every field and listener is bound, so the views it reads are
        // already in place.
        init();
    }

    @Override
    @Subscribe
    public void onAccountConnected(final OnAccountConnectedEvent event) {
        // Posts the parent handler to the UI thread with zero delay, whatever thread the bus
        // delivered on.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Menu_.super calls Menu's handler rather than this override, which avoids posting
                // again without end.
                Menu_.super.onAccountConnected(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onAccountDisconnected(final OnAccountDisconnectedEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Same pattern as the connected handler: the parent's refresh runs on the UI
                // thread.
                Menu_.super.onAccountDisconnected(event);
            }
        }, 0);
    }

    @Override
    @Subscribe
    public void onAdsRemoved(final RemovedAdsEvent event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The log line and the init call in the parent handler run on the UI thread too.
                Menu_.super.onAdsRemoved(event);
            }
        }, 0);
    }
}
