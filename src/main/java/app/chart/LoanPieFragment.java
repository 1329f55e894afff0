/*
 * Pie chart page for the split between principal and interest, drawn as percentages with the total
 * payment as center text. onCreateView must have stored the chart before the activity sets data or
 * calls showTotalPayment after a calculation. Rotation by touch is off.
 */
package app.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.software.backcasey.loangraph.R;

import java.text.NumberFormat;

public class LoanPieFragment extends BaseChartFragment {

    public PieChart pieChart;

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.frag_pie, container, false);
        this.pieChart = view.findViewById(R.id.pie_chart);

        // Percent mode scales each slice to its share of the sum, so 1,000,000 and 250,000 show as
        // 80% and 20%.
        this.pieChart.setUsePercentValues(true);
        this.pieChart.setRotationEnabled(false);

        this.pieChart.setNoDataText("グラフデータがありません");
        this.pieChart.setNoDataTextColor(Color.BLACK);

        this.pieChart.getDescription().enabled = false;

        return view;
    }

    /**
     * Groups digits by the default locale, puts the total under a 支払総額 label and appends 円; it
     * writes straight to pieChart, so it needs onCreateView to have run.
     */
    public void showTotalPayment(long totalPay) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        pieChart.setCenterText("支払総額\n" + nf.format(totalPay) + "円");
    }
}
