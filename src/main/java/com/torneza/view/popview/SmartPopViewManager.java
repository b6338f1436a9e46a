/*
 * Shows a SmartPopContainer as a dropdown under a given view and hides it again, reusing one
 * container per manager instance. showSmartPopView adds the container to the activity's content
 * view and waits for the first pre-draw pass, so layout has happened before it places the
 * container below the opening view and runs a vertical unfold. A later call while the container is
 * still attached only swaps the adapter. The container reports outside taps; the manager forwards
 * them to its own Callback and calls hideSmartPop, whose fade ends by removing the container and
 * clearing isShowing.
 */
package com.torneza.view.popview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class SmartPopViewManager {
    private Context                context;
    private SmartPopContainer      smartPopContainer;
    /**
     * Becomes true only when the show animation ends and false when the dismiss animation ends, so
     * it still reads false during the unfold.
     */
    private boolean                isShowing;
    private SmartPopViewManager.Callback callback;

    private SmartPopViewManager(Context context) {
        this.context = context;
        smartPopContainer = new SmartPopContainer(context);
        this.smartPopContainer.setCallback(new SmartPopContainer.Callback() {
            @Override
            public void onOutsideTouch() {
                // Notifies the manager's own callback first, then starts the dismiss fade.
                callback.onOutsideTouch();
                hideSmartPop();
            }
        });
    }

    public static SmartPopViewManager created(Context context) {
        return new SmartPopViewManager(context);
    }

    public void showSmartPopView(final View openingView, RecyclerView.Adapter adapter) {
        // Still attached from a previous show: only the adapter changes, with no repositioning or
        // animation.
        if (smartPopContainer.getParent() != null) {
            smartPopContainer.bindAdapter(adapter);
        } else {
            ((ViewGroup) openingView.getRootView().findViewById(android.R.id.content)).addView(smartPopContainer);
            smartPopContainer.bindAdapter(adapter);
            ViewTreeObserver viewTreeObserver = smartPopContainer.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed at once so that positioning and the animation run only
                                // on the first pre-draw after adding.
                                smartPopContainer.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                setupInitialPosition(openingView);
                                performShowAnimation();
                                return true;
                            }
                        });
            }
        }
    }

    private void performShowAnimation() {
        // A pivot at the top edge makes the 0.1-to-1 vertical scale grow downward from the opening
        // view.
        ViewCompat.setPivotY(smartPopContainer, 0);
        ViewCompat.setScaleY(smartPopContainer, 0.1f);
        // Restores full opacity, because the dismiss fade leaves the reused container at 0.1
        // alpha.
        ViewCompat.setAlpha(smartPopContainer, 1f);
        ViewCompat.animate(smartPopContainer)
                .scaleY(1f)
                .setDuration(context.getResources()
                        .getInteger(android.R.integer.config_shortAnimTime))
                .setInterpolator(new LinearInterpolator())
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        isShowing = true;
                    }
                });
    }

    private void setupInitialPosition(View openingView) {
        Rect openViewRect = new Rect();
        openingView.getGlobalVisibleRect(openViewRect);
        Rect rootRect = new Rect();
        Point point = new Point();
        openingView.getRootView()
                .findViewById(android.R.id.content)
                .getGlobalVisibleRect(rootRect, point);
        // Converts the opening view's screen rect into content-view coordinates. For example, left
        // 40 and bottom 300 with a content origin of (0, 75) give a translation of (40, 225), so
        // the container's top-left sits at the opening view's bottom-left corner.
        openViewRect.offset(-point.x, -point.y);
        int translationX = openViewRect.left;
        int translationY = openViewRect.bottom;
        ViewCompat.setTranslationX(smartPopContainer, translationX);
        ViewCompat.setTranslationY(smartPopContainer, translationY);
    }

    private void performDismissAnimation() {
        ViewCompat.setPivotY(smartPopContainer, 0);
        ViewCompat.animate(smartPopContainer)
                .alpha(0.1f)
                .setDuration(context.getResources()
                        .getInteger(android.R.integer.config_shortAnimTime))
                .withLayer()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        if (smartPopContainer != null) {
                            // Removing the container detaches it, which unbinds its RecyclerView
                            // until the next show attaches it again.
                            smartPopContainer.dismiss();
                        }
                        isShowing = false;
                    }
                });
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void hideSmartPop() {
        performDismissAnimation();
    }

    public void setCallback(SmartPopViewManager.Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onOutsideTouch();
    }
}
