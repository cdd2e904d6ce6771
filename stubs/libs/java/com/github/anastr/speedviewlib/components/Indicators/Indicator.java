// Stand-in for SpeedView 1.5 (com.github.anastr:speedviewlib, class components.Indicators.Indicator),
// which no registry here serves in this form. Only the members the app calls: the pointer a
// Speedometer draws, with its paint, width and colour, placed by the speedometer's size.
package com.github.anastr.speedviewlib.components.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.anastr.speedviewlib.Speedometer;

public abstract class Indicator<I extends Indicator<?>> {

    private final Context context;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float indicatorWidth;
    private int indicatorColor = Color.parseColor("#2196F3");
    private float viewSize;
    private float padding;
    private boolean inEditMode;

    protected Indicator(Context context) {
        this.context = context;
        indicatorWidth = getDefaultIndicatorWidth();
        indicatorPaint.setColor(indicatorColor);
    }

    protected abstract float getDefaultIndicatorWidth();

    public abstract void draw(Canvas canvas, float degree);

    protected abstract void updateIndicator();

    public abstract void setWithEffects(boolean withEffects);

    /** Takes the size and padding of the speedometer it is drawn on and rebuilds its shape. */
    public void setTargetSpeedometer(Speedometer speedometer) {
        viewSize = speedometer.getSize();
        padding = speedometer.getPadding();
        inEditMode = speedometer.isInEditMode();
        updateIndicator();
    }

    public float dpTOpx(float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public Paint getIndicatorPaint() {
        return indicatorPaint;
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    @SuppressWarnings("unchecked")
    public I setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        updateIndicator();
        return (I) this;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    @SuppressWarnings("unchecked")
    public I setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateIndicator();
        return (I) this;
    }

    public float getCenterX() {
        return viewSize / 2f;
    }

    public float getCenterY() {
        return viewSize / 2f;
    }

    public float getViewSize() {
        return viewSize;
    }

    public float getPadding() {
        return padding;
    }

    public boolean isInEditMode() {
        return inEditMode;
    }
}
