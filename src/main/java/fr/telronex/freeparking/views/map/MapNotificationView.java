/*
 * A base view that slides itself in and out with the translate_in_top and translate_out_top
 * animations and records whether it is displayed and whether an animation is running. init must
 * run before show or hide, because it sets currentView and attaches the listeners that update both
 * flags when an animation starts and ends. show and hide start an animation only when the view is
 * settled in the opposite state, so calls made during an animation are dropped. waitBeforeHide
 * hides the view after a delay, and setVisibility passes each change on to show or hide.
 */
package fr.telronex.freeparking.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.github.belrebex.base.BaseLinearLayout;
import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.R;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.AnimationRes;

@EViewGroup
public class MapNotificationView extends BaseLinearLayout {

    /**
     * isDisplaying becomes true when the in-animation starts and false only when the out-animation
     * ends.
     */
    protected boolean isDisplaying = false;
    protected boolean isAnimating = false;
    protected View currentView;
    @AnimationRes(R.anim.translate_in_top)
    protected Animation animIn;
    @AnimationRes(R.anim.translate_out_top)
    protected Animation animOut;

    public MapNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        Logs.debug(this, "init");

        // currentView is the view whose visibility the listeners change; the in-listener throws if
        // init never set it.
        this.currentView = this;

        // setFillAfter keeps the last frame, so the view stays in its slid-in position after the
        // animation ends.
        animIn.setFillAfter(true);
        animIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                // Both flags are set before the view is made visible, so the show that
                // setVisibility(VISIBLE) triggers is refused instead of starting a second
                // in-animation.
                isDisplaying = true;
                if (null != currentView) {
                    currentView.setVisibility(View.VISIBLE);
                } else {
                    throw new RuntimeException("You need to call init");
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animOut.setFillAfter(true);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hide that this GONE triggers through setVisibility starts nothing, because
                // either isAnimating is still true or, if hide runs later, isDisplaying is already
                // false.
                currentView.setVisibility(View.GONE);
                currentView.clearAnimation();
                isDisplaying = false;
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @UiThread
    public void show() {
        // A show is dropped while displayed or during any animation. For example, a show during
        // the out-animation is lost and the view ends up hidden.
        if (!isDisplaying && !isAnimating) {
            Logs.debug(this, "show");
            startAnimation(animIn);
        } else {
            Logs.debug(this, "prevent from show");
        }
    }

    @UiThread
    public void hide() {
        if (isDisplaying && !isAnimating) {
            Logs.debug(this, "hide");
            startAnimation(animOut);
        }
    }

    /**
     * The subclass runs this on a background thread after 5000 ms. hide itself goes through the UI
     * thread, so the animation starts on the main thread.
     */
    @Background(delay = 5000)
    public void waitBeforeHide() {
        hide();
    }


    @Override
    public void setVisibility(int visibility) {
        // super runs first so the new visibility is already applied when show or hide checks the
        // flags. Values other than GONE, INVISIBLE and VISIBLE stop after super.
        super.setVisibility(visibility);
        switch (visibility) {
            case GONE:
            case INVISIBLE:
                hide();
                break;
            case VISIBLE:
                show();
                break;
        }
    }
}
