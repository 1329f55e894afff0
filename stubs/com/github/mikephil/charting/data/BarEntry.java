// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

/**
 * One stacked bar at x, one segment per value.
 */
public class BarEntry {

    public final float x;
    public final float[] values;

    public BarEntry(float x, float[] values) {
        this.x = x;
        this.values = values;
    }
}
