// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

import java.util.Collections;
import java.util.List;

/**
 * The pie data given to PieChart.setData.
 */
public class j {

    public final List<k> i_2;

    public j(k set) {
        this.i_2 = Collections.singletonList(set);
    }
}
