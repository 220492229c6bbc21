/*
 * Draws a rounded track the size of the view and a round thumb as tall as the view, shifted right
 * by thumbOffset. Touch events drive a small state machine: a down on the thumb starts a drag,
 * moves update the offset within [0, width − height], and an up or cancel puts the thumb back.
 * Only an up with the thumb at the far end calls onUnlock.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar of the lock screen: the thumb is dragged from the start to the end of the
 * track to unlock; let go earlier, it returns to the start.
 */
public class UnlockBar extends View {

    public interface OnUnlockListener {
        void onUnlock();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private OnUnlockListener onUnlockListener;
    private float thumbOffset = 0;
    private boolean dragging = false;

    public UnlockBar(Context context) {
        this(context, null);
    }

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.onUnlockListener = listener;
    }

    public void reset() {
        // Every finished drag also runs this, so the thumb always ends back at the start.
        dragging = false;
        thumbOffset = 0;
        invalidate();
    }

    private float maxOffset() {
        // The thumb's diameter equals the height, so it can travel width − height; a view no wider
        // than it is tall leaves no travel.
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height makes the track ends fully round and lets the thumb fill the height.
        float radius = getHeight() / 2f;
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        canvas.drawCircle(thumbOffset + radius, radius, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the thumb starts a drag
                if (event.getX() > thumbOffset + getHeight()) return false;
                // Any x up to the thumb's right edge is accepted, even left of the thumb; with the
                // thumb at 50 and height 40, any x ≤ 90 starts a drag.
                dragging = true;
                // This stops a parent scroller or pager from taking over the gesture during the
                // drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // Centers the thumb under the finger and clamps it to the track. With height 40
                // and width 240, x 130 gives 110, and x 300 clamps to 200.
                thumbOffset = Math.min(maxOffset(), Math.max(0, event.getX() - getHeight() / 2f));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                // A cancel never unlocks. An up unlocks only when the track has some travel, since
                // with maxOffset 0 any release would otherwise count as reaching the end.
                boolean unlocked = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxOffset() > 0 && thumbOffset >= maxOffset();
                // The reset runs before the callback, so the thumb is back at the start whatever
                // the listener does.
                reset();
                if (unlocked && onUnlockListener != null) onUnlockListener.onUnlock();
                return true;
        }
        // Other actions, such as extra pointers going down, go to the default View handling.
        return super.onTouchEvent(event);
    }
}
