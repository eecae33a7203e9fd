/*
 * Static helpers that build a rectangular GradientDrawable with a fill colour, rounded corners and
 * an optional stroke, and set it as the view's background, replacing whatever background it had.
 */
package com.elranix.app.Util.Ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CustomView {

    public static void customViewBorder(View view, int fill, int border) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Eight values are needed because corner radii come as x/y pairs for each of the four
        // corners; here every radius is 8 pixels.
        shape.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
        shape.setColor(fill);
        shape.setStroke(5, border);
        view.setBackground(shape);
    }

    public static void customView(View view, int fill, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        shape.setColor(fill);
        view.setBackground(shape);
    }

    public static void customView(View view, int fill) {
        // Defaults the corner radius to 8 pixels, the same as customViewBorder.
        customView(view, fill, 8);
    }

    public static void customViewBordered(View view, int fill, int border, int customRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{customRadius, customRadius, customRadius, customRadius,
                customRadius, customRadius, customRadius, customRadius});
        shape.setColor(fill);
        // The stroke is 2 pixels wide here, against 5 in customViewBorder.
        shape.setStroke(2, border);
        view.setBackground(shape);
    }

}
