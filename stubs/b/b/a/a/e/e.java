// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

import java.util.ArrayList;
import java.util.List;

/**
 * What every data set is: its colours, and how its values are written when n is on.
 */
public class e {

    public boolean n;
    public List<Integer> d = new ArrayList<>();
    public int[] colors = {0xFF000000};
    public b.b.a.a.f.c valueFormatter;
    public float valueTextSize = 10f;

    public void a(int[] colors) {
        this.colors = colors;
    }

    public void a(b.b.a.a.f.c valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void a(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
