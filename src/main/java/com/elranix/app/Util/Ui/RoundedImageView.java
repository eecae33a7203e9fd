/*
 * Clips an ImageView's whole drawing to an oval while the flag is set; setOval invalidates so the
 * change shows at once.
 */
package com.elranix.app.Util.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, after setOval(true), draws its background and image inside the oval that
 * fits its bounds.
 */
public class RoundedImageView extends ImageView {

    private boolean oval = false;
    private final Path path = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            // The path is reused each frame, so it is reset to drop the oval of an earlier size.
            path.reset();
            path.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // Clipping before super.draw keeps both background and image inside the oval.
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }
}
