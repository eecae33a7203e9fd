/*
 * Draws a row of page dots for a ViewPager: setViewPager attaches a listener that redraws on each
 * page change, onMeasure asks for a height of four radii, and onDraw centres the dots, filling
 * only the current page's.
 */
package com.symelio.init.Core.View.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; the stroke is a third of it, so outlined dots show as
        // rings.
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches the listener from the previous pager so it stops redrawing this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float step = radius * 3;
        // Centres are three radii apart and the row is centred: 3 pages, radius 8 px and width 200
        // give step 24 and x = (200 - 48) / 2 = 76, so dots at 76, 100, 124.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
