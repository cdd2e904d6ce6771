// Stand-in for SpeedView 1.5 (com.github.anastr:speedviewlib, class Gauge), which no registry here
// serves in this form. Only the members the app calls: a view that holds a speed between 0 and
// 100, moves to a new speed over a short animation, keeps a background bitmap that subclasses draw
// into, and writes the speed and its unit under the centre. The unit is Mbps: the app's only gauge
// shows a download speed.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public abstract class Gauge extends View {

    private final Paint speedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap backgroundBitmap;
    private ValueAnimator speedAnimator;
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float currentSpeed = 0f;
    private boolean withTremble = true;
    private String unit = "Mbps";
    private int size;
    private int widthPa;
    private int heightPa;
    private int tickNumber = 0;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        speedTextPaint.setTextAlign(Paint.Align.CENTER);
        unitTextPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);
        speedTextPaint.setColor(Color.BLACK);
        unitTextPaint.setColor(Color.BLACK);
        textPaint.setColor(Color.BLACK);
        speedTextPaint.setTextSize(dpTOpx(18f));
        unitTextPaint.setTextSize(dpTOpx(15f));
        textPaint.setTextSize(dpTOpx(10f));
        defaultGaugeValues();
    }

    protected abstract void defaultGaugeValues();

    protected abstract void updateBackgroundBitmap();

    public float dpTOpx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        widthPa = w - getPaddingLeft() - getPaddingRight();
        heightPa = h - getPaddingTop() - getPaddingBottom();
        size = Math.min(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
        }
        float centre = size * 0.5f;
        String speedText = String.format(Locale.ENGLISH, "%.1f", currentSpeed);
        canvas.drawText(speedText, centre, size * 0.8f, speedTextPaint);
        canvas.drawText(unit, centre, size * 0.8f + unitTextPaint.getTextSize() * 1.2f, unitTextPaint);
    }

    /** A bitmap of the view's size for the parts that do not move; a plain canvas before layout. */
    protected Canvas createBackgroundBitmapCanvas() {
        if (size == 0) {
            return new Canvas();
        }
        backgroundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        return new Canvas(backgroundBitmap);
    }

    protected void drawTicks(Canvas canvas) {
        // The app's gauge draws its own ticks and never sets a tick number.
    }

    /** Moves to the given speed (kept between 0 and 100) over 300 ms. */
    public void realSpeedTo(float speed) {
        float target = Math.max(minSpeed, Math.min(maxSpeed, speed));
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        speedAnimator = ValueAnimator.ofFloat(currentSpeed, target);
        speedAnimator.setDuration(300);
        speedAnimator.addUpdateListener(animation -> {
            currentSpeed = (float) animation.getAnimatedValue();
            invalidate();
        });
        speedAnimator.start();
    }

    public float getSpeed() {
        return currentSpeed;
    }

    /** Where the speed stands between the lowest (0) and highest (1) speed. */
    public float getOffsetSpeed() {
        return (currentSpeed - minSpeed) / (maxSpeed - minSpeed);
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    public boolean isWithTremble() {
        return withTremble;
    }

    public String getUnit() {
        return unit;
    }

    public int getSize() {
        return size;
    }

    public int getWidthPa() {
        return widthPa;
    }

    public int getHeightPa() {
        return heightPa;
    }

    public float getPadding() {
        return Math.max(Math.max(getPaddingLeft(), getPaddingRight()), Math.max(getPaddingTop(), getPaddingBottom()));
    }

    public int getTickNumber() {
        return tickNumber;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    public int getSpeedTextColor() {
        return speedTextPaint.getColor();
    }

    public void setSpeedTextColor(int speedTextColor) {
        speedTextPaint.setColor(speedTextColor);
        invalidate();
    }

    public int getUnitTextColor() {
        return unitTextPaint.getColor();
    }

    public void setUnitTextColor(int unitTextColor) {
        unitTextPaint.setColor(unitTextColor);
        invalidate();
    }

    public float getSpeedTextSize() {
        return speedTextPaint.getTextSize();
    }

    public void setSpeedTextSize(float speedTextSize) {
        speedTextPaint.setTextSize(speedTextSize);
        invalidate();
    }

    public float getUnitTextSize() {
        return unitTextPaint.getTextSize();
    }

    public void setUnitTextSize(float unitTextSize) {
        unitTextPaint.setTextSize(unitTextSize);
        invalidate();
    }

    public Typeface getSpeedTextTypeface() {
        return speedTextPaint.getTypeface();
    }

    public void setSpeedTextTypeface(Typeface typeface) {
        speedTextPaint.setTypeface(typeface);
        unitTextPaint.setTypeface(typeface);
        invalidate();
    }
}
