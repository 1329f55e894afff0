// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

import java.util.List;

/**
 * The set of stacked bars.
 * The label, for a legend, is not drawn.
 */
public class b_2 extends e {

    public final List<c> entries;
    public boolean highlightEnabled = true;
    public String[] stackLabels = {};

    public b_2(List<c> entries, String label) {
        this.entries = entries;
    }

    public void a(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void a(String[] stackLabels) {
        this.stackLabels = stackLabels;
    }
}
