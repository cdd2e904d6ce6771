// Stand-in for SpeedView 1.5 (com.github.anastr:speedviewlib, class Speedometer), which no
// registry here serves in this form. Only the members the app calls: a gauge drawn over an arc
// from startDegree to endDegree, with an indicator that points at the current speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.anastr.speedviewlib.components.Indicators.Indicator;

public abstract class Speedometer extends Gauge {

    private Indicator<?> indicator;
    private float speedometerWidth;
    private int markColor = Color.WHITE;
    private int lowSpeedColor = Color.GREEN;
    private int mediumSpeedColor = Color.YELLOW;
    private int highSpeedColor = Color.RED;
    private int startDegree = 135;
    private int endDegree = 135 + 270;

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        speedometerWidth = dpTOpx(30f);
        defaultSpeedometerValues();
    }

    protected abstract void defaultSpeedometerValues();

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (indicator != null) {
            indicator.setTargetSpeedometer(this);
        }
    }

    public void setIndicator(Indicator<?> indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setTargetSpeedometer(this);
        }
        invalidate();
    }

    protected void drawIndicator(Canvas canvas) {
        if (indicator != null) {
            indicator.draw(canvas, getDegree());
        }
    }

    protected void indicatorEffects(boolean withEffects) {
        if (indicator != null) {
            indicator.setWithEffects(withEffects);
        }
    }

    /** The angle the indicator points at for the current speed. */
    public float getDegree() {
        return startDegree + (endDegree - startDegree) * getOffsetSpeed();
    }

    public float getSpeedometerWidth() {
        return speedometerWidth;
    }

    public void setSpeedometerWidth(float speedometerWidth) {
        this.speedometerWidth = speedometerWidth;
        invalidate();
    }

    public int getMarkColor() {
        return markColor;
    }

    public int getStartDegree() {
        return startDegree;
    }

    /**
     * The start and end degree setters here store any value unchecked and only invalidate. The
     * library throws on a bad start and end pair and rebuilds the background bitmap.
     */
    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        invalidate();
    }

    public int getEndDegree() {
        return endDegree;
    }

    public void setEndDegree(int endDegree) {
        this.endDegree = endDegree;
        invalidate();
    }

    public int getLowSpeedColor() {
        return lowSpeedColor;
    }

    /**
     * The speed colour setters here only store the value, with no redraw. In the library they
     * rebuild the background bitmap and invalidate once the view is attached.
     */
    public void setLowSpeedColor(int lowSpeedColor) {
        this.lowSpeedColor = lowSpeedColor;
    }

    public int getMediumSpeedColor() {
        return mediumSpeedColor;
    }

    public void setMediumSpeedColor(int mediumSpeedColor) {
        this.mediumSpeedColor = mediumSpeedColor;
    }

    public int getHighSpeedColor() {
        return highSpeedColor;
    }

    public void setHighSpeedColor(int highSpeedColor) {
        this.highSpeedColor = highSpeedColor;
    }
}
