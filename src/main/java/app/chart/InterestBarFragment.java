/*
 * Sets up the chart page for the yearly two-part stacks of principal and interest. It inflates the
 * layout and keeps the chart in a public field, which the activity fills after each calculation.
 * It also hides the description, fixes x steps to whole years and shows a black no-data message
 * until data arrives.
 */
package app.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.software.backcasey.loangraph.R;

public class InterestBarFragment extends BaseChartFragment {

    public BarChart barChart;

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.frag_interestbar, container, false);
        this.barChart = view.findViewById(R.id.bar_chart);

        this.barChart.getDescription().enabled = false;

        this.barChart.setDrawGridBackground(true);

        XAxis xAxis = this.barChart.getXAxis();
        // A granularity of 1 keeps axis labels on whole years, matching the integer year used as x
        // for each entry.
        xAxis.granularity = 1.0f;
        xAxis.granularityEnabled = true;

        this.barChart.setNoDataText("グラフデータがありません");
        this.barChart.setNoDataTextColor(Color.BLACK);

        return view;
    }
}
