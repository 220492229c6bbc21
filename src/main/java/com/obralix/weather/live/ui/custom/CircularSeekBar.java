/*
 * Draws a dashed half-ring, a solid arc over it that starts at the left end, and a yellow dot at
 * that arc's tip. setMax and setProgress only store values and repaint; the geometry is worked out
 * again from the view size on every draw.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-circle arc from sunrise (left) to sunset (right); the sun sits at progress / max of the way.
 */
public class CircularSeekBar extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(density);
        arcPaint.setColor(0x80FFFFFF);
        // Draws dashes and gaps of 4 dp each along a 1 dp stroke.
        arcPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.WHITE);
        sunPaint.setColor(Color.YELLOW);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress is clamped against the max set at that moment, so setMax has to come first;
        // progress 150 with max 100 is stored as 100 and stays 100 even if max is later raised.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot's 6 dp radius is reserved at both sides and at the top, so the dot is not cut
        // off at 0 or at max.
        float sunRadius = 6 * getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * sunRadius;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - sunRadius;
        // The arc has to fit in both half the free width and the free height. For example, 300×120
        // px content at density 2 gives sunRadius 12, width 276, height 108, so radius = min(138,
        // 108) = 108.
        float radius = Math.min(width / 2, height);
        // A view that is too small, or a max of 0 or less, draws nothing; the max check also
        // prevents dividing by zero in the sweep.
        if (radius <= 0 || max <= 0) {
            return;
        }
        float cx = getPaddingLeft() + sunRadius + width / 2;
        float cy = getPaddingTop() + sunRadius + radius;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // For example, progress 50 of 100 gives a 90° sweep, which ends at the top of the arc.
        float sweep = 180f * progress / max;
        // Canvas angles run clockwise from 3 o'clock with y pointing down, so a start of 180 is
        // the left end and a 180° sweep passes over the top to the right end.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        canvas.drawArc(arcRect, 180, sweep, false, progressPaint);
        // The dot uses the same angle: a 90° sweep gives 270°, where cos is 0 and sin is −1,
        // placing it at (cx, cy − radius), the top.
        double angle = Math.toRadians(180 + sweep);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), sunRadius, sunPaint);
    }
}
