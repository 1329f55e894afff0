// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a percentage with one decimal, e.g. 81.6 as "81.6%".
 */
public class PercentFormatter {

    public String getFormattedValue(float value) {
        // MPAndroidChart's formatter also groups thousands and puts a space before the sign.
        return new DecimalFormat("0.0").format(value) + "%";
    }
}
