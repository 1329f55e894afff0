// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * What every data set is: its colours, and how its values are written when drawValues is on.
 */
public class BaseDataSet {

    /**
     * False by default here; MPAndroidChart data sets draw their values by default.
     */
    public boolean drawValues;
    public List<Integer> valueColors = new ArrayList<>();
    public int[] colors = {0xFF000000};
    public PercentFormatter valueFormatter;
    public float valueTextSize = 10f;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
