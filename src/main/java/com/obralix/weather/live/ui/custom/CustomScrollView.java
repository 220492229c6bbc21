/*
 * ScrollView whose touch scrolling can be switched off and which reports to one listener on scroll
 * changes, on reaching or leaving the bottom, and on returning to the top. bottomReached holds the
 * previous bottom state, so reaching and leaving each fire once per change and not on every scroll
 * step.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private OnBottomReachedListener onBottomReachedListener;
    private boolean enableScrolling = true;
    private boolean bottomReached;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, touches are neither intercepted nor consumed, so they pass
        // on to other views; scrolling from code is not affected.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScrolling && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onBottomReachedListener == null) {
            return;
        }
        onBottomReachedListener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(getChildCount() - 1);
        // The view counts as at the bottom once the last child's bottom plus padding no longer
        // reaches past the visible bottom edge. For example, with child bottom 1500, height 800
        // and scrollY 700: 1500 − 1500 = 0, so it is at the bottom.
        boolean atBottom = child != null && child.getBottom() + getPaddingBottom() - (getHeight() + t) <= 0;
        if (atBottom && !bottomReached) {
            onBottomReachedListener.onBottomReached();
        } else if (!atBottom && bottomReached) {
            onBottomReachedListener.onBottomLeft();
        }
        // This is recorded after both checks, so each transition fires its callback exactly once.
        bottomReached = atBottom;
        // onTopReached fires only when arriving at 0 from somewhere else, not on repeated reports
        // at 0.
        if (t == 0 && oldt != 0) {
            onBottomReachedListener.onTopReached();
        }
    }

    public interface OnBottomReachedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onBottomReached();

        /**
         * The empty defaults let listeners implement only the scroll and bottom callbacks.
         */
        default void onBottomLeft() {
        }

        default void onTopReached() {
        }
    }
}
