// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each entry as a stacked bar at its x, one segment per value in the set's colours, scaled
 * to the largest stack, over a grid background when set, with x labels every granularity when granularityEnabled is set.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint();
    private boolean drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Draws no y axes or legend, which MPAndroidChart's BarChart shows by default.
        BarDataSet set = data.dataSets.get(0);
        float labelHeight = 16 * density;
        float left = 4 * density, top = 4 * density;
        float width = getWidth() - 2 * left, height = getHeight() - top - labelHeight;
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        // A schedule paid off within its first year has no yearly bars.
        if (set.entries.isEmpty()) return;
        float max = 0, minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (BarEntry entry : set.entries) {
            float sum = 0;
            for (float value : entry.values) sum += value;
            max = Math.max(max, sum);
            minX = Math.min(minX, entry.x);
            maxX = Math.max(maxX, entry.x);
        }
        float slot = width / (maxX - minX + 1);
        for (BarEntry entry : set.entries) {
            float x = left + (entry.x - minX) * slot, bottom = top + height;
            for (int i = 0; i < entry.values.length; i++) {
                float h = max > 0 ? entry.values[i] / max * height : 0;
                paint.setColor(set.colors[i % set.colors.length]);
                canvas.drawRect(x + slot * 0.1f, bottom - h, x + slot * 0.9f, bottom, paint);
                bottom -= h;
            }
        }
        // X labels appear only with granularityEnabled here, while MPAndroidChart labels the x
        // axis by default and colours labels from the axis, not from the no-data text colour.
        if (xAxis.granularityEnabled) {
            textPaint.setTextSize(10 * density);
            float step = xAxis.granularity;
            while (step * slot < textPaint.measureText(String.valueOf((int) maxX)) * 1.5f) step += xAxis.granularity;
            for (float x = minX; x <= maxX; x += step) {
                canvas.drawText(String.valueOf((int) x), left + (x - minX + 0.5f) * slot, getHeight() - 4 * density, textPaint);
            }
        }
    }
}
