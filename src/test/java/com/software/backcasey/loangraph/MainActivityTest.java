/*
 * Drives MainActivity under Robolectric as a user would: it types into the input fields, moves
 * focus, clicks the radios and the calculate button, and then reads results back from the same
 * views, the chart fragments' data and the history list. Each test gets a fresh activity from
 * start(). Every interaction ends by idling the main looper, so posted UI work and toasts land
 * before any assertion. The calc helper is the shared path: fill loan and rate, focus the period
 * or the repayment field to pick the mode, pick the method radio, press calculate. Loans are typed
 * in units of ten thousand yen, so 300 becomes the 3,000,000 pie slice.
 */
package com.software.backcasey.loangraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix the screen at 360×640 dp with xhdpi density (2 px per dp), so layout and
 * chart sizes are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs work posted during layout, so each test starts from a settled screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the inputs as a user would; a repayment focuses its field first, which switches mode. */
    private void calc(String loan, String rate, String period, String repayment, boolean equalPrincipal) {
        // The mode is chosen by which field gets focus below, not by which field holds text; this
        // helper never clears the other field.
        activity.totalLoanInput.setText(loan);
        activity.interestInput.setText(rate);
        if (repayment != null) {
            activity.repaymentInput.requestFocus();
            activity.repaymentInput.setText(repayment);
        } else {
            activity.periodInput.requestFocus();
            activity.periodInput.setText(period);
        }
        // The method radios are reached through ganri's parent group: child 0 is ganri, checked at
        // start, and child 1 is picked for equal principal.
        RadioButton ganri = activity.findViewById(R.id.ganri);
        ((ViewGroup) ganri.getParent()).getChildAt(equalPrincipal ? 1 : 0).performClick();
        // Without idling after the click, results, history rows and toasts posted to the main
        // looper would not yet be visible to the assertions.
        activity.calcButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String totalInterest() {
        return ((TextView) activity.findViewById(R.id.total_interest)).getText().toString();
    }

    /**
     * Only valid after a successful calc: before one the bar chart's data is null and this throws.
     */
    private BarDataSet loanBars() {
        return activity.loanBarFragment.barChart.getData().dataSets.get(0);
    }

    @Test
    public void startShowsFormPagerHistoryAndMenu() {
        assertEquals("借入期間で計算", activity.calcButton.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.ganri)).isChecked());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabDots)).getTabCount());
        assertNull(activity.loanBarFragment.barChart.getData());
        assertNull(activity.interestBarFragment.barChart.getData());
        assertNull(activity.pieFragment.pieChart.getData());
        assertEquals(0, activity.historyList.getCount());
        // The PopupMenu serves only as a ready Menu instance to hand to onCreateOptionsMenu.
        PopupMenu menu = new PopupMenu(activity, activity.calcButton);
        assertTrue(activity.onCreateOptionsMenu(menu.getMenu()));
        assertNotNull(menu.getMenu().findItem(R.id.about));
    }

    @Test
    public void byPeriodEqualPayments() {
        // 8751 agrees with the annuity formula 3,000,000 × 0.001 / (1 − 1.001^−420) ≈ 8751.05,
        // taking 1.2% a year as 0.1% a month over 420 months; 35 bars means one per year.
        calc("300", "1.2", "35", null, false);
        assertEquals("8751", activity.repaymentInput.getText().toString());
        assertEquals("675,204円", totalInterest());
        assertEquals(1, activity.historyList.getCount());
        assertEquals(35, loanBars().entries.size());
    }

    @Test
    public void byPeriodEqualPrincipalShowsFirstPayment() {
        // The first equal-principal payment is 3,000,000 / 420 ≈ 7142.86 principal plus 3,000,000
        // × 0.1% = 3000 interest, about 10142.86, expected as 10142.
        calc("300", "1.2", "35", null, true);
        assertEquals("10142", activity.repaymentInput.getText().toString());
        assertEquals("631,368円", totalInterest());
    }

    @Test
    public void byRepaymentEqualPaymentsGivesCompletedYears() {
        // Paying 10,000 a month clears 3,000,000 at 0.1% after −ln(1 − 3000/10000) / ln(1.001) ≈
        // 356.9 months, about 29.7 years; the period field is expected to show only the 29
        // completed years.
        calc("300", "1.2", null, "10000", false);
        assertEquals("29", activity.periodInput.getText().toString());
        assertEquals("568,315円", totalInterest());
    }

    @Test
    public void byRepaymentEqualPrincipalDerivesCount() {
        // The expected values fit the repayment being the first payment: 12000 − 3000 interest
        // leaves 9000 principal a month, so 3,000,000 / 9000 ≈ 333 months ≈ 27.8 years, shown as
        // 27.
        calc("300", "1.2", null, "12000", true);
        assertEquals("27", activity.periodInput.getText().toString());
        assertEquals("500,835円", totalInterest());
        // A repayment above the whole loan pays off in one month, so the only interest is that
        // month's 3,000,000 × 0.1% = 3,000 yen.
        calc("300", "1.2", null, "4000000", true);
        assertEquals("3,000円", totalInterest());
        // 3000 only covers the first month's interest and leaves no principal to repay, so the
        // failure toast is expected.
        calc("300", "1.2", null, "3000", true);
        assertEquals("返済が破綻しています", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroRateSplitsLoanEvenly() {
        // At zero rate each payment is 3,000,000 / 420 ≈ 7142.86, and the field is expected to
        // show 7142, with the fraction dropped rather than rounded.
        calc("300", "0", "35", null, false);
        assertEquals("7142", activity.repaymentInput.getText().toString());
        assertEquals("0円", totalInterest());
    }

    @Test
    public void focusSwitchesModeAndClearsOtherError() {
        // Errors are planted first, so the test can see that focusing one field clears the error
        // on the other.
        activity.periodInput.setError("x");
        activity.repaymentInput.requestFocus();
        assertEquals("返済額で計算", activity.calcButton.getText().toString());
        assertFalse(activity.calcByPeriod);
        assertNull(activity.periodInput.getError());
        activity.repaymentInput.setError("x");
        activity.periodInput.requestFocus();
        assertEquals("借入期間で計算", activity.calcButton.getText().toString());
        assertTrue(activity.calcByPeriod);
        assertNull(activity.repaymentInput.getError());
    }

    @Test
    public void inputChecks() {
        // Only the failing field gets an error: the loan field stays clear when the rate is empty.
        calc("300", "", "35", null, false);
        assertEquals("値を入力してください", activity.interestInput.getError().toString());
        assertNull(activity.totalLoanInput.getError());
        calc("300", ".", "35", null, false);
        assertEquals("数値を入力してください", activity.interestInput.getError().toString());
        // A loan of 1.5 is expected to fail as a zero loan, not as a non-number.
        calc("1.5", "1.2", "35", null, false);
        assertEquals("借入額が0です", activity.totalLoanInput.getError().toString());
        calc("300", "1.2", "0", null, false);
        assertEquals("借入期間が0です", activity.periodInput.getError().toString());
        // 2000 a month is below the first month's 3000 interest, so the equal-payment balance can
        // never shrink and the failure toast is expected.
        calc("300", "1.2", null, "2000", false);
        assertEquals("返済が破綻しています", ShadowToast.getTextOfLatestToast());
        // None of the failed calculations above may add a history row.
        assertEquals(0, activity.historyList.getCount());
    }

    @Test
    public void chartsStopAtYear999() {
        // 100000 (1,000,000,000 yen) at 0.1% a month costs 1,000,000 interest, so 1,000,001 repays
        // about 1 yen of principal at first; the schedule is expected to run 1120 years while the
        // bar charts stop at year 999 with a toast.
        calc("100000", "1.2", null, "1000001", false);
        assertEquals("グラフ描画は中断されました", ShadowToast.getTextOfLatestToast());
        assertEquals("1120", activity.periodInput.getText().toString());
        assertEquals(999, loanBars().entries.size());
    }

    @Test
    public void historyRowsAppendAndScroll() {
        calc("300", "1.2", "35", null, false);
        calc("300", "1.2", "35", null, true);
        assertEquals(2, activity.historyList.getCount());
        // Rows are appended in calculation order, so index 0 is the first, equal-payment result;
        // its second line holds the total interest, which the AlignmentSpan checked next
        // right-aligns.
        SpannableStringBuilder row = activity.historyItems.get(0);
        assertEquals("利 300万円 1.2% 8751円 35年\n675,204", row.toString());
        AlignmentSpan[] right = row.getSpans(0, row.length(), AlignmentSpan.class);
        assertEquals("675,204", row.subSequence(row.getSpanStart(right[0]), row.getSpanEnd(right[0])).toString());
        assertEquals(2, row.getSpans(0, row.length(), MainActivity.SpanLineHeightAdjuster.class).length);
        assertTrue(activity.historyItems.get(1).toString().startsWith("金 "));
        // The list is expected to select its last row after each append, which keeps the newest
        // result in view.
        assertEquals(1, activity.historyList.getSelectedItemPosition());
    }

    @Test
    public void lineHeightAdjusterShrinksThenRestores() {
        MainActivity.SpanLineHeightAdjuster adjuster = new MainActivity.SpanLineHeightAdjuster(true);
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        // With top −40, a top-aligned adjuster moves bottom 12 to −28 and descent 10 to −30, each
        // by the top value.
        fm.top = -40;
        fm.bottom = 12;
        fm.descent = 10;
        adjuster.chooseHeight("", 0, 0, 0, 0, fm);
        assertEquals(-28, fm.bottom);
        assertEquals(-30, fm.descent);
        adjuster.topAligned = false;
        // Once topAligned is cleared, the next call puts back the 12 and 10 it changed and resets
        // adjusted, so the adjuster must remember what it shifted.
        adjuster.chooseHeight("", 0, 0, 0, 0, fm);
        assertEquals(12, fm.bottom);
        assertEquals(10, fm.descent);
        assertFalse(adjuster.adjusted);
        // A fresh adjuster that is not top-aligned instead adds 3 to both values: bottom 12 → 15
        // and descent 10 → 13.
        new MainActivity.SpanLineHeightAdjuster(false).chooseHeight("", 0, 0, 0, 0, fm);
        assertEquals(15, fm.bottom);
        assertEquals(13, fm.descent);
    }

    @Test
    public void chartsGetYearlyBarsAndPercentPie() {
        calc("300", "1.2", "35", null, false);
        // Each yearly loan bar stacks three values and each interest bar two, and the first bar
        // sits at x = 1, the first year.
        assertEquals(3, loanBars().entries.get(0).values.length);
        assertEquals(1f, loanBars().entries.get(0).x, 0f);
        BarDataSet interestBars = activity.interestBarFragment.barChart.getData().dataSets.get(0);
        assertEquals(35, interestBars.entries.size());
        assertEquals(2, interestBars.entries.get(0).values.length);
        PieDataSet pie = activity.pieFragment.pieChart.getData().dataSets.get(0);
        // Slices are loan then interest; 3,000,000 / 3,675,204 ≈ 81.63% is the loan's share, which
        // the formatter writes as 81.6%, and the centre text shows the sum of both slices.
        assertEquals(3000000f, pie.entries.get(0).value, 0f);
        assertEquals(675204f, pie.entries.get(1).value, 0f);
        assertTrue(pie.drawValues);
        assertEquals("81.6%", pie.valueFormatter.getFormattedValue(81.63f));
        assertEquals("支払総額\n3,675,204円", activity.pieFragment.pieChart.getCenterText());
    }

    @Test
    public void chartColorsByStackSize() {
        // Arrays are compared as strings so that a failure prints both colour lists; the sizes 3
        // and 2 match the three- and two-value stacks of the loan and interest bars.
        int total = activity.getResources().getColor(R.color.colorTotal);
        int gankin = activity.getResources().getColor(R.color.colorGankin);
        int interest = activity.getResources().getColor(R.color.colorInterest);
        assertEquals(java.util.Arrays.toString(new int[]{total, gankin, interest}),
                java.util.Arrays.toString(activity.getChartColors(3)));
        assertEquals(java.util.Arrays.toString(new int[]{gankin, interest}),
                java.util.Arrays.toString(activity.getChartColors(2)));
    }

    @Test
    public void aboutItemOpensAboutScreen() {
        // clickMenuItem runs the activity's option-item handling, and Robolectric records the
        // started intent instead of launching anything.
        shadowOf(activity).clickMenuItem(R.id.about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // The about screen is built from that same intent; its layout is expected to hold a root
        // group with the app name first and a version text containing 1.0 second.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
        assertTrue(((TextView) screen.getChildAt(1)).getText().toString().contains("1.0"));
    }

    @Test
    public void elevationOverlayReadsTheme() {
        // The app theme is expected to turn the elevation overlay off, with a black overlay colour
        // and a white surface.
        ElevationOverlayProvider overlay = new ElevationOverlayProvider(activity);
        assertFalse(overlay.isThemeElevationOverlayEnabled());
        assertEquals(Color.BLACK, overlay.getThemeElevationOverlayColor());
        assertEquals(Color.WHITE, overlay.getThemeSurfaceColor());
        // A bare platform Theme defines neither Material colour attribute, so both come back as
        // the library's transparent fallback.
        Resources.Theme theme = activity.getResources().newTheme();
        theme.applyStyle(android.R.style.Theme, true);
        ElevationOverlayProvider plain = new ElevationOverlayProvider(new ContextThemeWrapper(activity, theme));
        assertEquals(Color.TRANSPARENT, plain.getThemeElevationOverlayColor());
        assertEquals(Color.TRANSPARENT, plain.getThemeSurfaceColor());
    }
}
