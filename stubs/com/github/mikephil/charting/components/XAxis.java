// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.components;

/**
 * The x axis: labels every granularity when granularityEnabled is set.
 */
public class XAxis extends ComponentBase {

    public float granularity = 1f;
    public boolean granularityEnabled;
}
