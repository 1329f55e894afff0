// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

import java.util.Collections;
import java.util.List;

/**
 * The bar data given to BarChart.setData.
 */
public class a_2 {

    public final List<b_2> i_2;

    public a_2(b_2 set) {
        this.i_2 = Collections.singletonList(set);
    }
}
