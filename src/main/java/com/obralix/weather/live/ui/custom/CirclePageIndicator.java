/*
 * Draws one dot per ViewPager page and highlights the selected one. It registers itself as the
 * pager's page-change listener, records the selection in onPageSelected and forwards every page
 * event to one optional extra listener. The measured size and the dot positions both follow from
 * radius, with each page taking a slot four radii wide.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private float radius;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 3 dp in pixels; at density 2 that is 6 px, giving 12 px dots in 24
        // px slots.
        radius = 3 * getResources().getDisplayMetrics().density;
        // Unselected dots are half-transparent white and the selected dot is opaque white.
        pagePaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            // Unhooks from a previous pager first so that pager no longer drives this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // The highlight starts on the pager's current page, since onPageSelected fires only on
        // later changes.
        currentPage = viewPager.getCurrentItem();
        // The new pager's page count can change the measured width, so layout runs again.
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            // With no pager or no adapter the count is zero, so nothing is drawn and the width is
            // padding only.
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page takes 4 × radius; for example, 5 pages at radius 6 px need 120 px plus
        // horizontal padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * radius * 4);
        // One dot diameter plus 1 px, plus vertical padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centers the row of slots in the content width, then adds half a slot to reach the first
        // slot's middle. For example, with width 200, no padding and 5 slots of 24: (200 − 120) /
        // 2 + 12 = 52, so the circles sit at 52, 76, 100, 124 and 148.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * spacing) / 2 + spacing / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? selectedPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection change repaints; scroll offsets are forwarded but do not move the
        // highlight between pages.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
