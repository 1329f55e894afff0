/*
 * Common base for the chart pages; onAttach only defers to the framework.
 */
package app.chart;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseChartFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
