package b.c.a.a.y;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

/**
 * Reads the elevation overlay theme attributes and the display density.
 */
public class a_2 {

    public final boolean a_4;

    public final int b_4;
    public final int c;

    public final float d;

    public a_2(Context context) {
        this.a_4 = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.b_4 = MaterialColors.getColor(
                context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        this.c = MaterialColors.getColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        // d is the display density from the context's resources, for example 2.0 where one dp
        // spans two pixels.
        this.d = context.getResources().getDisplayMetrics().density;
    }
}
