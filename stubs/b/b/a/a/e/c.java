// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

/**
 * One stacked bar at x, one segment per value.
 */
public class c {

    public final float x;
    public final float[] values;

    public c(float x, float[] values) {
        this.x = x;
        this.values = values;
    }
}
