package b.c.a.a.y;

import a.b.k.o;

import android.content.Context;
import android.graphics.Color;

import b.c.a.a.b_2;

/**
 * Reads the elevation overlay theme attributes and the display density.
 */
public class a_2 {

    public final boolean a_4;

    public final int b_4;
    public final int c;

    public final float d;

    public a_2(Context context) {
        this.a_4 = o.i.a(context, b_2.elevationOverlayEnabled, false);
        this.b_4 = o.i.a(
                context, b_2.elevationOverlayColor, Color.TRANSPARENT);
        this.c = o.i.a(context, b_2.colorSurface, Color.TRANSPARENT);
        // d is the display density from the context's resources, for example 2.0 where one dp
        // spans two pixels.
        this.d = context.getResources().getDisplayMetrics().density;
    }
}
