// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package b.b.a.a.d;

/**
 * A chart component, such as the description; a tells whether it shows.
 */
public class b {

    public boolean a = true;
}
