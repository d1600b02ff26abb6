/*
 * Stand-in for the discrete-seekbar library (org.adw.library:discrete-seekbar, not served by Maven
 * Central): only the members this app calls. A plain horizontal slider over min..max whose value
 * is set by touch or by setProgress; the indicator text is drawn above the thumb.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private String indicator;
    private OnProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // app:dsb_min / dsb_max / dsb_value written in a layout
        if (attrs != null) {
            // Only raw attribute values are read, matched by local name, so a value given through
            // a style, theme or resource reference is not picked up; the library reads these as
            // styled attributes.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("dsb_min".equals(name)) min = attrs.getAttributeIntValue(i, min);
                else if ("dsb_max".equals(name)) max = attrs.getAttributeIntValue(i, max);
                else if ("dsb_value".equals(name)) progress = attrs.getAttributeIntValue(i, progress);
            }
        }
        progress = clamp(progress);
        paint.setTextSize(28f);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The string is kept and drawn as it stands, while the library treats it as a format pattern
     * applied to the value with String.format.
     */
    public void setIndicatorFormatter(String formatter) {
        indicator = formatter;
        invalidate();
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        if (max < min) max = min;
        setProgress(progress);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        if (min > max) min = max;
        setProgress(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(int value, boolean fromUser) {
        value = clamp(value);
        if (value != progress) {
            progress = value;
            if (listener != null) listener.onProgressChanged(this, value, fromUser);
            invalidate();
        }
    }

    private int clamp(int value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = width <= 0 ? 0f : (event.getX() - getPaddingLeft()) / width;
        int value = min + Math.round(Math.max(0f, Math.min(1f, fraction)) * (max - min));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(value, true);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + 72, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() * 0.65f;
        float x = max == min ? left : left + (right - left) * (progress - min) / (float) (max - min);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4f);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(isEnabled() ? Color.WHITE : Color.DKGRAY);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, 12f, paint);
        // This stub draws the text above the thumb at all times, while the library shows its
        // indicator in a bubble only while the thumb is pressed.
        canvas.drawText(indicator != null ? indicator : String.valueOf(progress), x, cy - 20f, paint);
    }
}
