/*
 * Subclass that binds the layout's views and moves the annotated methods onto the right threads.
 * The constructors register this object with its own OnViewChangedNotifier. onFinishInflate
 * inflates view_map_address_list once and fires that notifier, and onViewChanged then binds
 * lstAddress, hooks item clicks to selectAddress and calls init. init and the text-handling
 * methods run on the UI thread, while selectAddress runs on BackgroundExecutor. The build
 * factories call onFinishInflate themselves, which covers views created from code where no
 * inflater calls it.
 */
package fr.telronex.freeparking.views.search;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.telronex.freeparking.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapMainAddressAutoCompleteView_
    extends MapMainAddressAutoCompleteView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called by both a build factory and the
     * system.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapMainAddressAutoCompleteView_(Context context) {
        super(context);
        init_();
    }

    public MapMainAddressAutoCompleteView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapMainAddressAutoCompleteView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MapMainAddressAutoCompleteView build(Context context) {
        MapMainAddressAutoCompleteView_ instance = new MapMainAddressAutoCompleteView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_map_address_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the registration attaches to it. It then restores
        // the previous notifier, so the shared static slot is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails only where the result is used, as with
        // the ListView cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static MapMainAddressAutoCompleteView build(Context context, AttributeSet attrs) {
        MapMainAddressAutoCompleteView_ instance = new MapMainAddressAutoCompleteView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapMainAddressAutoCompleteView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MapMainAddressAutoCompleteView_ instance = new MapMainAddressAutoCompleteView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lstAddress = ((ListView) hasViews.internalFindViewById(R.id.lstAddress));
        if (lstAddress!= null) {
            lstAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    MapMainAddressAutoCompleteView_.this.selectAddress(position);
                }

            });
        }
        init();
    }

    @Override
    public void init() {
        // Runs the base init through the UI-thread executor with no delay. Unlike the text
        // methods, it does not first check whether it is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MapMainAddressAutoCompleteView_.super.init();
            }

        }
        , 0L);
    }

    @Override
    public void waitBeforeAutocomplete(final String textFilter) {
        // Comparing the current thread with the main looper's thread lets calls already on the UI
        // thread run at once. Calls from any other thread are posted to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.waitBeforeAutocomplete(textFilter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapMainAddressAutoCompleteView_.super.waitBeforeAutocomplete(textFilter);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onTextChanged(final String textFilter) {
        // The debounce Timer calls this from its own thread, so that call takes the posting branch
        // and the filter starts on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onTextChanged(textFilter);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MapMainAddressAutoCompleteView_.super.onTextChanged(textFilter);
                }

            }
            , 0L);
        }
    }

    @Override
    public void selectAddress(final int position) {
        // Runs the base selectAddress off the UI thread. Any Throwable is handed to the default
        // uncaught-exception handler, so it is not swallowed inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MapMainAddressAutoCompleteView_.super.selectAddress(position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
