// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.components;

/**
 * A chart component, such as the description; enabled tells whether it shows.
 */
public class ComponentBase {

    /**
     * Nothing here reads this flag; MPAndroidChart hides a disabled component.
     */
    public boolean enabled = true;
}
