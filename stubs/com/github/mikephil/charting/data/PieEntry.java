// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

/**
 * One pie slice.
 */
public class PieEntry {

    public final float value;
    public final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
