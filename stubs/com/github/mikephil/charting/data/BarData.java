// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The bar data given to BarChart.setData.
 */
public class BarData {

    public final List<BarDataSet> dataSets;

    /**
     * Holds one fixed set; MPAndroidChart's BarData takes any number of sets.
     */
    public BarData(BarDataSet set) {
        this.dataSets = Collections.singletonList(set);
    }
}
