// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The set of stacked bars.
 * The label, for a legend, is not drawn.
 */
public class BarDataSet extends BaseDataSet {

    public final List<BarEntry> entries;
    public boolean highlightEnabled = true;
    public String[] stackLabels = {};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    /**
     * Only stored; MPAndroidChart uses it to allow tap highlighting.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setStackLabels(String[] stackLabels) {
        this.stackLabels = stackLabels;
    }
}
