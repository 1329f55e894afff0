// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The pie data given to PieChart.setData.
 */
public class PieData {

    public final List<PieDataSet> dataSets;

    public PieData(PieDataSet set) {
        this.dataSets = Collections.singletonList(set);
    }
}
