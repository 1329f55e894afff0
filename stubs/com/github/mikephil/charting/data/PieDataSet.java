// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The set of pie slices.
 * The label, for a legend, is not drawn.
 */
public class PieDataSet extends BaseDataSet {

    public final List<PieEntry> entries;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }
}
