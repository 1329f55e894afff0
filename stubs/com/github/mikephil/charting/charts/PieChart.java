// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws one slice per entry sized by its share of the total, in the set's colours. When drawValues is on it
 * writes each slice's label and value (its percentage when percent values are on) in the set's
 * value text colour and size, and the centre text in the middle.
 */
public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private String centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /**
     * Only stored: this view handles no touches, while MPAndroidChart lets the user turn an
     * enabled pie by dragging it.
     */
    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public String getCenterText() {
        return centerText;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.dataSets.get(0);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        float total = 0;
        for (PieEntry entry : set.entries) total += entry.value;
        float angle = -90;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry entry = set.entries.get(i);
            float sweep = total > 0 ? entry.value / total * 360 : 0;
            paint.setColor(set.colors[i % set.colors.length]);
            canvas.drawArc(oval, angle, sweep, true, paint);
            // Slice labels are drawn only with values here; MPAndroidChart draws entry labels
            // under a separate setting that is on by default.
            if (set.drawValues) {
                double middle = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) Math.cos(middle) * r * 0.75f, y = cy + (float) Math.sin(middle) * r * 0.75f;
                float value = usePercentValues ? entry.value / total * 100 : entry.value;
                textPaint.setColor(set.valueColors.isEmpty() ? Color.BLACK : set.valueColors.get(0));
                textPaint.setTextSize(set.valueTextSize * density);
                canvas.drawText(entry.label, x, y, textPaint);
                canvas.drawText(set.valueFormatter == null ? String.valueOf(value) : set.valueFormatter.getFormattedValue(value),
                        x, y + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.45f, paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * density);
        String[] lines = centerText.split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, cy + (i - (lines.length - 2) / 2f) * textPaint.getTextSize(), textPaint);
        }
    }
}
