/*
 * Loan repayment calculator screen. It reads a loan amount, an annual rate and either a period in
 * years or a monthly repayment, then simulates the loan month by month under equal payments or
 * equal principal, as picked by a radio button. Focus on the repayment or period field sets
 * calcByPeriod, which decides which input drives the calculation and which one is written back.
 * The pager adapter hands each chart fragment instance to this activity's fields. The calculate
 * handler then fills their charts and appends a row to the history list.
 */
package com.software.backcasey.loangraph;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.LineHeightSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.chart.InterestBarFragment;
import app.chart.LoanBarFragment;
import app.chart.LoanPieFragment;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Flipped only by the focus listeners on the period and repayment fields; it picks which of
     * the two is required, which drives the schedule, and which is overwritten with the derived
     * value.
     */
    public boolean calcByPeriod = true; // true: 借入期間指定, false: 返済額指定
    public Button calcButton;
    public EditText totalLoanInput;
    public EditText interestInput;
    public EditText repaymentInput;
    public EditText periodInput;
    /**
     * These three are set by ChartPagerAdapter.instantiateItem, not here; the calculate handler
     * reads their chart fields directly.
     */
    public LoanBarFragment loanBarFragment;
    public InterestBarFragment interestBarFragment;
    public LoanPieFragment pieFragment;
    /**
     * Backing list shared with historyAdapter; a row is appended through the adapter for each
     * calculation that reaches the end.
     */
    public ArrayList<SpannableStringBuilder> historyItems = new ArrayList<>();
    public ArrayAdapter<SpannableStringBuilder> historyAdapter;
    public ListView historyList;

    /**
     * Line-height span for history rows. A top-aligned instance pulls the line's bottom and
     * descent up by the font's top metric to tighten the row. A restoring instance writes fixed
     * values back on the line it covers.
     */
    public static class SpanLineHeightAdjuster implements LineHeightSpan {

        /**
         * Only a top-aligned instance ever overwrites these, so a restoring instance always writes
         * 15 and 13.
         */
        public int defaultBottom = 15, defaultDescent = 13;
        public Boolean adjusted = false, topAligned;

        public SpanLineHeightAdjuster(Boolean topAligned) {
            this.topAligned = topAligned;
        }

        /**
         * Called by text layout for each line the span touches. A top-aligned instance remembers
         * the first bottom and descent it sees, with adjusted keeping later lines from replacing
         * them. It then adds fm.top to both on every call, moving them upward since top lies above
         * the baseline.
         */
        @Override
        public void chooseHeight(CharSequence text, int start, int end,
                                 int spanstartv, int v, Paint.FontMetricsInt fm) {
            if (topAligned) {
                if (!adjusted) {
                    defaultBottom = fm.bottom;
                    defaultDescent = fm.descent;
                    adjusted = true;
                }
                fm.bottom += fm.top;
                fm.descent += fm.top;
            } else {
                fm.bottom = defaultBottom;
                fm.descent = defaultDescent;
                adjusted = false;
            }
        }
    }

    /**
     * Groups digits by the default locale, e.g. 1234567 becomes 1,234,567 in an English locale.
     */
    public static String formatNumber(long n) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        return nf.format(n);
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true and flags the field when empty; callers chain it with || so only the first
     * empty field gets the error and the focus.
     */
    public final boolean checkEmpty(EditText v) {
        if (v.getText().length() == 0) {
            v.setError("値を入力してください");
            v.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Empty, non-numeric or out-of-int-range text all yield 0, so the later zero checks are what
     * reject such input.
     */
    public final int parseIntOrZero(EditText v) {
        int n = 0;
        try {
            n = Integer.parseInt(v.getText().toString());
        } catch (NumberFormatException ignored) { }
        return n;
    }

    /**
     * Size 3 gives total, principal and interest colors for the three-part stack; any other size
     * gives principal and interest, used by the two-part bars and the pie.
     */
    public final int[] getChartColors(int size) {
        Resources res = getResources();
        int[] c1 = {
                res.getColor(R.color.colorTotal),
                res.getColor(R.color.colorGankin),
                res.getColor(R.color.colorInterest),
        };
        int[] c2 = {
                res.getColor(R.color.colorGankin),
                res.getColor(R.color.colorInterest),
        };
        if (size == 3) {
            return c1;
        } else {
            return c2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        totalLoanInput = findViewById(R.id.total_loan);
        interestInput = findViewById(R.id.interest);
        repaymentInput = findViewById(R.id.hensai);
        periodInput = findViewById(R.id.period);
        calcButton = findViewById(R.id.calc);

        // Focusing the repayment field switches to calculating from a monthly repayment; the
        // period error is cleared because that field is no longer required.
        repaymentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    calcButton.setText("返済額で計算");
                    calcByPeriod = false;
                    periodInput.setError(null);
                }
            }
        });

        // Mirror of the listener above, returning to period-driven calculation and dropping the
        // repayment field's error.
        periodInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    calcButton.setText("借入期間で計算");
                    calcByPeriod = true;
                    repaymentInput.setError(null);
                }
            }
        });

        // Runs the whole calculation; every early return leaves charts and history as they were.
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ソフトキーボードを隠す
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // 入力チェック
                if (checkEmpty(totalLoanInput) ||
                        checkEmpty(interestInput) ||
                        (calcByPeriod ? checkEmpty(periodInput) : checkEmpty(repaymentInput))) {
                    return;
                }

                int totalLoanInt = parseIntOrZero(totalLoanInput);
                // The amount is entered in units of 10,000 yen, so 120 becomes 1,200,000.
                long totalLoanAmount = 10000 * (totalLoanInt);
                float interestRate;
                try {
                    interestRate = Float.parseFloat(interestInput.getText().toString());
                } catch (NumberFormatException e) {
                    interestInput.setError("数値を入力してください");
                    interestInput.requestFocus();
                    return;
                }

                // Annual percent to a monthly fraction: 12 becomes 0.12 / 12 = 0.01.
                double monthInterestRate = (interestRate / 100F) / 12F;
                // Payments from the period field in years; in repayment mode that field may be
                // empty, leaving count at 0 unless replaced below.
                long count = 12 * parseIntOrZero(periodInput); // 支払回数
                long monthPayLoan;
                long monthRepayAmount;

                ArrayList<BarEntry> ganrisokin = new ArrayList<>();
                ArrayList<BarEntry> ganrikin = new ArrayList<>();
                ArrayList<PieEntry> entries = new ArrayList<>();

                // Zero here also covers amount text that parseIntOrZero could not parse.
                if(totalLoanAmount==0){
                    totalLoanInput.setError("借入額が0です");
                    totalLoanInput.requestFocus();
                    return;
                }

                // A zero period only matters when the period drives the calculation; repayment
                // mode finds its own length.
                if (count == 0 && calcByPeriod) {
                    periodInput.setError("借入期間が0です");
                    periodInput.requestFocus();
                    return;
                }


                    // Checked means equal monthly payments; unchecked means equal principal with
                    // interest on the remaining balance.
                    RadioButton rateCalcMethod = findViewById(R.id.ganri);
                    if (calcByPeriod) {
                        if (rateCalcMethod.isChecked()) {
                            // Annuity formula P·r·(1+r)^n / ((1+r)^n − 1), truncated to whole yen.
                            // For P = 1,000,000, r = 0.01 and n = 12, (1.01)^12 ≈ 1.126825, so the
                            // payment is 11268.25 / 0.126825 ≈ 88,848.
                            monthRepayAmount =
                                    (long) (Math.pow(1 + monthInterestRate, count) * monthInterestRate * totalLoanAmount /
                                            (Math.pow(1 + monthInterestRate, count) - 1));
                            // With r = 0 the formula is 0/0, a NaN that the long cast turns into
                            // 0, which is how this branch detects a zero rate.
                            if (monthRepayAmount == 0) {
                                // 金利0には元金均等で対応
                                monthRepayAmount = totalLoanAmount / count;
                            }
                            // The derived payment is written into the repayment field so it shows
                            // alongside the inputs.
                            repaymentInput.setText(String.valueOf(monthRepayAmount));
                        } else {
                            // Equal principal: the shown repayment is the first month's, its
                            // principal share plus interest on the full amount. For 1,200,000 over
                            // 12 payments at r = 0.01 that is 100,000 + 12,000 = 112,000; later
                            // payments shrink as the balance falls.
                            monthPayLoan = totalLoanAmount / count;
                            monthRepayAmount =
                                    monthPayLoan + (int)(totalLoanAmount * monthInterestRate);
                            repaymentInput.setText(String.valueOf(monthRepayAmount));
                        }
                    } else {
                        // 返済額指定
                        monthRepayAmount = parseIntOrZero(repaymentInput);
                        // In equal-payment mode count keeps the period input, and the loop ends on
                        // the balance alone.
                        // A repayment not above the first month's interest is left to the loop's
                        // check, and one that covers the whole loan at once gives a single payment.
                        if (!rateCalcMethod.isChecked() && monthRepayAmount > (long)(totalLoanAmount * monthInterestRate)) {
                            // 元金均等で支払回数計算
                            count = Math.max(1, (long) (totalLoanAmount / (monthRepayAmount - (long)(totalLoanAmount * monthInterestRate))));
                        }
                    }
                // Per-year accumulators for the simulation below, reset after every 12th payment.
                // For the repayment branch above with 1,200,000, r = 0.01 and 112,000, the first
                // interest is 12,000, so count = 1,200,000 / 100,000 = 12.
                long yearInterstAmount = 0;
                long yearLoan = 0;
                // Balance at the start of the current chart year.
                long lastYearRest = totalLoanAmount;
                long monthRest = totalLoanAmount;
                int year = 1;
                int monthCount = 0;
                long totalInterestAmount = 0;
                // One pass per monthly payment until the balance is gone; in repayment mode the
                // number of passes is what sets the loan's length.
                while (monthRest > 0) {
                    // Interest is charged on the current balance and truncated to whole yen.
                    long monthInterestAmount = (long) (monthRest * monthInterestRate);
                    yearInterstAmount += monthInterestAmount;
                    // A repayment no larger than the interest would never reduce the balance, so
                    // the calculation stops before touching charts or history.
                    if (monthRepayAmount <= monthInterestAmount) {
                        showToast("返済が破綻しています");
                        return;
                    }
                    // With equal payments, principal is what the fixed repayment leaves after
                    // interest. With equal principal it is a fixed slice of the original amount,
                    // e.g. 1,200,000 / 12 = 100,000, and interest comes on top.
                    if (rateCalcMethod.isChecked()) {
                        monthPayLoan = monthRepayAmount - monthInterestAmount;
                        monthRest -= monthRepayAmount - monthInterestAmount;
                    } else {
                        monthPayLoan = totalLoanAmount / count;
                        monthRest -= monthPayLoan;
                    }
                    // A remainder under 1,000 yen, or an overshoot below zero, is folded into this
                    // month's principal so the loop ends on a zero balance; an overshoot to −500
                    // trims this month's principal by 500.
                    if (monthRest < 1000) {
                        // 最終月の元金を調整
                        monthPayLoan += monthRest;
                        monthRest = 0;
                    }
                    yearLoan += monthPayLoan;
                    monthCount += 1;
                    // Only full 12-month blocks are recorded in the charts. The final partial
                    // year's interest is added to totalInterestAmount after the loop.
                    if (monthCount % 12 == 0) {
                        // Bar segments are remaining balance, principal paid and interest paid.
                        // They sum to the balance at the start of the year, so each stacked bar is
                        // as tall as that balance unless interest pushes rest below zero and it is
                        // clamped.
                        long rest = lastYearRest - yearLoan - yearInterstAmount;
                        if (rest < 0) rest = 0;
                        // Chart entries stop after year 999, while the totals keep accumulating.
                        if (year < 1000) {
                            ganrisokin.add(new BarEntry(year, new float[]{rest, yearLoan, yearInterstAmount}));
                            ganrikin.add(new BarEntry(year, new float[]{yearLoan, yearInterstAmount}));
                        }
                        totalInterestAmount += yearInterstAmount;
                        yearLoan = 0;
                        yearInterstAmount = 0;
                        // Next year's stack starts from the balance left after this 12th payment.
                        lastYearRest = monthRest;
                        year += 1;
                    }
                }
                totalInterestAmount += yearInterstAmount;

                TextView interestAmountView = findViewById(R.id.total_interest);
                interestAmountView.setText(MainActivity.formatNumber(totalInterestAmount) + "円");
                long years;
                // In repayment mode the length comes from the simulation. year counts completed
                // 12-month blocks plus one, so 18 payments give year 2 and years 1, dropping the
                // partial year from this figure.
                if (!calcByPeriod) {
                    // 返済額指定時は年数を入力に反映
                    years = year - 1;
                    periodInput.setText(String.valueOf(years));
                } else {
                    // By period, this is the entered period, since count was 12 times it.
                    years = count / 12;
                }

                // Reached only once at least 1,000 full years were simulated, the first case where
                // a bar was left out.
                if (year > 1000) {
                    showToast("グラフ描画は中断されました");
                }

                // History row: method mark, amount in units of 10,000 yen, rate, monthly repayment
                // and years on the first line, the formatted total interest on the second.
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // 利 marks equal payments, 金 equal principal.
                ssb.append(rateCalcMethod.isChecked() ? "利 " : "金 ");
                ssb.append(String.valueOf(totalLoanInt));
                ssb.append("万円 ");
                ssb.append(String.valueOf(interestRate));
                ssb.append("% ");
                ssb.append(String.valueOf(monthRepayAmount));
                ssb.append("円 ");
                ssb.append(String.valueOf(years));
                ssb.append("年\n");
                // begin and end bracket the interest figure, the target of the right-alignment
                // span.
                int begin = ssb.length();
                ssb.append(MainActivity.formatNumber(totalInterestAmount));
                // end also places the line-height spans: tightening covers index 1 up to end − 2,
                // and restoring covers only the last character, resetting the final line's height.
                int end = ssb.length();

                // 右寄せ
                ssb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 行の高さを詰める
                ssb.setSpan(new SpanLineHeightAdjuster(true), 1, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 最後の文字で行の高さを元に戻す
                ssb.setSpan(new SpanLineHeightAdjuster(false), end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Appends to historyItems, the list the adapter wraps, so the row persists with
                // the adapter.
                historyAdapter.add(ssb);
                historyAdapter.notifyDataSetChanged();

                // 最新の履歴までスクロール
                historyList.setSelection(historyAdapter.getCount()-1);

                // ここからグラフ作成

                // 棒グラフー残金・元金・利息
                BarDataSet gankinSet = new BarDataSet(ganrisokin, "");
                // Three colors for the three stack parts, in the order of the stack labels; drawn
                // values and tap highlighting are off.
                gankinSet.setColors(getChartColors(3));
                gankinSet.drawValues = false;
                gankinSet.setHighlightEnabled(false);
                gankinSet.setStackLabels(new String[]{"残金", "元金", "利息"});

                // 棒グラフー元金・利息
                BarDataSet ganriSet = new BarDataSet(ganrikin, "");
                // Two colors for the two-part stack, principal then interest.
                ganriSet.setColors(getChartColors(2));
                ganriSet.drawValues = false;
                ganriSet.setHighlightEnabled(false);
                ganriSet.setStackLabels(new String[]{"元金", "利息"});

                // 円グラフー総支払額
                entries.add(new PieEntry(totalLoanAmount, "元金"));
                entries.add(new PieEntry(totalInterestAmount, "利息"));

                // Slices are principal and total interest; the fragment's percent mode turns them
                // into shares.
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(getChartColors(2));

                // 棒グラフー残金・元金・利息
                BarData gankinData = new BarData(gankinSet);
                // Each chart's data is replaced wholesale and redrawn; the fragment fields must
                // already have been set by the pager adapter.
                loanBarFragment.barChart.setData(gankinData);
                loanBarFragment.barChart.invalidate();

                // 棒グラフー元金・利息
                BarData ganriData = new BarData(ganriSet);
                interestBarFragment.barChart.setData(ganriData);
                interestBarFragment.barChart.invalidate();

                // 円グラフー総支払額
                PieData pieData = new PieData(dataSet);
                // These loops cover every data set in pieData, which here holds only dataSet:
                // values shown, as percentages, at size 14, in white.
                for (PieDataSet set : pieData.dataSets) {
                    set.drawValues = true;
                }

                PercentFormatter vf = new PercentFormatter();
                for (PieDataSet set : pieData.dataSets) {
                    set.setValueFormatter(vf);
                }

                for (PieDataSet set : pieData.dataSets) {
                    set.setValueTextSize(14F);
                }
                for (PieDataSet set : pieData.dataSets) {
                    // Existing value colors are cleared first so white is the only one.
                    set.valueColors.clear();
                    set.valueColors.add(Color.WHITE);
                }
                // The center text shows principal plus interest, the total paid.
                pieFragment.showTotalPayment(totalLoanAmount + totalInterestAmount);
                pieFragment.pieChart.setData(pieData);
                pieFragment.pieChart.invalidate();
            }
        });

        ViewPager viewPager = findViewById(R.id.pager);
        // Keeping two pages off-screen on each side lets all three pages be instantiated together,
        // not only when swiped to.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.tabDots);
        // The tab strip takes its tabs from the pager's adapter; true keeps it refreshed when the
        // adapter changes, as it does on the next line.
        tabLayout.setupWithViewPager(viewPager, true);

        viewPager.setAdapter(new ChartPagerAdapter(this.getSupportFragmentManager()));

        //シンプルなListViewを設定
        historyList = findViewById(R.id.history);
        // ArrayAdapter sets each SpannableStringBuilder as CharSequence text on the history_row
        // view, so the spans render.
        historyAdapter = new ArrayAdapter<>(this, R.layout.history_row, this.historyItems);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the about item is handled here, opening AboutActivity; any other goes to the
        // default handling.
        if (id != R.id.about) {
            return super.onOptionsItemSelected(item);
        }

        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * Inner class so it can write the activity's fragment fields.
     */
    public class ChartPagerAdapter extends FragmentPagerAdapter {

        public ChartPagerAdapter(final FragmentManager fm) {
            // Only the page on screen is resumed; the others are held at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions set the tab order: loan bars, interest bars, pie; any position past 1
            // yields the pie.
            switch (position) {
                case 0:
                    return new LoanBarFragment();
                case 1:
                    return new InterestBarFragment();
                default:
                    return new LoanPieFragment();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position when
            // there is one, e.g. after recreation, and calls getItem only otherwise, which is why
            // the references are captured here.
            Fragment fragment = (Fragment)super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    loanBarFragment = (LoanBarFragment)fragment;
                    break;
                case 1:
                    interestBarFragment = (InterestBarFragment)fragment;
                    break;
                case 2:
                    pieFragment = (LoanPieFragment)fragment;
                    break;
            }
            return fragment;
        }
    }
}
