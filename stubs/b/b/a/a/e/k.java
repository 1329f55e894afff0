// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

import java.util.List;

/**
 * The set of pie slices.
 * The label, for a legend, is not drawn.
 */
public class k extends e {

    public final List<l> entries;

    public k(List<l> entries, String label) {
        this.entries = entries;
    }
}
