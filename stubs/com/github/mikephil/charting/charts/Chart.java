// Stand-in for the chart library, which no registry here serves: written from its callers in this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;

/**
 * A chart view: until setData it draws its no-data text in its colour.
 */
public abstract class Chart<T> extends View {

    protected T data;
    protected final float density = getResources().getDisplayMetrics().density;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never drawn here, whatever its enabled flag says, while MPAndroidChart draws an enabled
     * description's text in a corner.
     */
    private final ComponentBase description = new ComponentBase();
    private String noDataText = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int color) {
        textPaint.setColor(color);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
