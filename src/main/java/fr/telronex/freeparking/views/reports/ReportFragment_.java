/*
 * Subclass that connects ReportFragment to the Android fragment lifecycle. During onCreate it
 * copies the Bundle arguments into the fields. After the view is created, it looks up the views,
 * attaches click listeners to the three tappable areas, and runs baseAfterView then bind. View
 * lookups go through contentView_, which onCreateView sets and onDestroyView clears along with the
 * view fields. The UI-thread methods are overridden to pass their bodies to UiThreadExecutor, and
 * FragmentBuilder_ builds instances with their arguments.
 */
package fr.telronex.freeparking.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.models.GeoParking;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportFragment_
    extends ReportFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same strings as ReportFragment's EXTRA_ constants; injectFragmentArguments_ reads with
     * these.
     */
    public final static String GEO_PARKING_ARG = "extra_geoparking";
    public final static String ADDRESS_ARG = "extra_address";
    public final static String IS_NEW_PARKING_ARG = "extra_newparking";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so the registration made in init_ lands on it;
        // the previous notifier is restored afterwards. Arguments are injected before
        // super.onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView. onViewChanged then leaves the
        // fields null and attaches no listeners.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.frg_report, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy go. onViewChanged fills them
        // again when the view is recreated.
        contentView_ = null;
        txtEmail = null;
        imgAddress = null;
        txtAddress = null;
        txtParkingType = null;
        txtParkingPlaces = null;
        edtParkingDescription = null;
        layReportSent = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final android.view.View view, final android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls bind each time a view is
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtEmail = ((TextView) hasViews.internalFindViewById(R.id.txtEmail));
        imgAddress = ((ImageView) hasViews.internalFindViewById(R.id.imgAddress));
        txtAddress = ((TextView) hasViews.internalFindViewById(R.id.txtAddress));
        txtParkingType = ((TextView) hasViews.internalFindViewById(R.id.txtParkingType));
        txtParkingPlaces = ((TextView) hasViews.internalFindViewById(R.id.txtParkingPlaces));
        edtParkingDescription = ((EditText) hasViews.internalFindViewById(R.id.edtParkingDescription));
        layReportSent = ((ViewGroup) hasViews.internalFindViewById(R.id.layReportSent));
        View layParkingType = hasViews.internalFindViewById(R.id.layParkingType);
        View layParkingPlaces = hasViews.internalFindViewById(R.id.layParkingPlaces);
        View btnSubmit = hasViews.internalFindViewById(R.id.btnSubmit);
        // Listeners are attached only when the layout contains the view, so a missing id just
        // disables that action.
        if (layParkingType!= null) {
            layParkingType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportFragment_.this.updateType();
                }
            }
            );
        }
        if (layParkingPlaces!= null) {
            layParkingPlaces.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportFragment_.this.updatePlaces();
                }
            }
            );
        }
        if (btnSubmit!= null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportFragment_.this.submit();
                }
            }
            );
        }
        // baseAfterView runs before bind, so the base fragment's setup happens before the form is
        // rendered.
        baseAfterView();
        bind();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves the field at its default: geoParking and address stay null and
        // isNewParking false.
        if (args_!= null) {
            if (args_.containsKey(GEO_PARKING_ARG)) {
                geoParking = ((GeoParking) args_.getSerializable(GEO_PARKING_ARG));
            }
            if (args_.containsKey(ADDRESS_ARG)) {
                address = args_.getString(ADDRESS_ARG);
            }
            if (args_.containsKey(IS_NEW_PARKING_ARG)) {
                isNewParking = args_.getBoolean(IS_NEW_PARKING_ARG);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showWaiter() {
        // Each override passes the base method to UiThreadExecutor with no delay, so its body runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.showWaiter();
            }
        }
        , 0);
    }

    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.hideWaiter();
            }
        }
        , 0);
    }

    @Override
    public void alert(final int textId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.alert(textId);
            }
        }
        , 0);
    }

    @Override
    public void inform(final int textId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.inform(textId);
            }
        }
        , 0);
    }

    @Override
    public void displayParking() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.displayParking();
            }
        }
        , 0);
    }

    @Override
    public void displayMarker() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.displayMarker();
            }
        }
        , 0);
    }

    @Override
    public void handleError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.handleError();
            }
        }
        , 0);
    }

    @Override
    public void closeAfterDelay() {
        // The 2000 ms delay matches @UiThread(delay = 2000) on the base method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.closeAfterDelay();
            }
        }
        , 2000);
    }

    @Override
    public void handleSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ReportFragment_.super.handleSuccess();
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ReportFragment_ .FragmentBuilder_, ReportFragment>
    {


        @Override
        public ReportFragment build() {
            // The builder's collected arguments become the fragment's Bundle, which onCreate later
            // copies into the fields.
            ReportFragment_ fragment_ = new ReportFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ReportFragment_ .FragmentBuilder_ geoParking(GeoParking geoParking) {
            args.putSerializable(GEO_PARKING_ARG, geoParking);
            return this;
        }

        public ReportFragment_ .FragmentBuilder_ address(String address) {
            args.putString(ADDRESS_ARG, address);
            return this;
        }

        public ReportFragment_ .FragmentBuilder_ isNewParking(boolean isNewParking) {
            args.putBoolean(IS_NEW_PARKING_ARG, isNewParking);
            return this;
        }

    }

}
