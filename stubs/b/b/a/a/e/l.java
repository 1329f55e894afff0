// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.e;

/**
 * One pie slice.
 */
public class l {

    public final float value;
    public final String label;

    public l(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
