/*
 * Sets up the chart page for the yearly three-part stacks of remaining balance, principal and
 * interest. The chart is kept in a public field that the activity fills after each calculation.
 * Until then the black no-data message shows, and the x axis steps by whole years.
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

public class LoanBarFragment extends BaseChartFragment {

    public BarChart barChart;

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.frag_loanbar, container, false);
        this.barChart = view.findViewById(R.id.bar_chart);

        this.barChart.getDescription().enabled = false;

        this.barChart.setDrawGridBackground(true);

        this.barChart.setEnabled(true);

        this.barChart.setNoDataText("グラフデータがありません");
        this.barChart.setNoDataTextColor(Color.BLACK);

        XAxis xAxis = this.barChart.getXAxis();
        // Steps of 1 keep labels on whole year numbers, one per bar.
        xAxis.granularity = 1.0f;
        xAxis.granularityEnabled = true;

        return view;
    }
}
