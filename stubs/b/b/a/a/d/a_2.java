// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.d;

/**
 * The x axis: labels every q when r is set.
 */
public class a_2 extends b {

    public float q = 1f;
    public boolean r;
}
