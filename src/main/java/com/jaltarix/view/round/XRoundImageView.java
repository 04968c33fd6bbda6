/*
 * Draws up to two concentric border rings and a filled disc, then lets ImageView draw the Drawable
 * clipped to what remains of the circle. Each ring shrinks the radius by the border thickness, so
 * the picture fits inside the rings. Colours come from the roundedimageview styleable; the
 * one-argument constructor leaves them all 0, which gives only the circular clip.
 */
package com.jaltarix.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltarix.R;

/**
 * Circular ImageView with an optional outer and inner border ring and a background disc. Any
 * Drawable is drawn by ImageView and clipped to the circle.
 */
public class XRoundImageView extends ImageView {
    private int thickness;
    private int insideColor;
    private int outsideColor;
    private int background;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public XRoundImageView(Context context) {
        super(context);
    }

    public XRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes default to 0, and a colour of 0 (fully transparent) turns that ring
        // or the disc off.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        thickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        background = a.getColor(R.styleable.roundedimageview_in_background, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0)
            return;
        // Strokes are centred on their path, so each ring is drawn at r - thickness / 2 to stay
        // inside r. For example, a 100x80 view with thickness 4 has r 40, the outer ring at 38 and
        // the inner ring at 34, and the disc and clip use radius 32.
        float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        if (thickness > 0 && outsideColor != 0) {
            paint.setColor(outsideColor);
            canvas.drawCircle(cx, cy, r - thickness / 2f, paint);
            r -= thickness;
        }
        if (thickness > 0 && insideColor != 0) {
            paint.setColor(insideColor);
            canvas.drawCircle(cx, cy, r - thickness / 2f, paint);
            r -= thickness;
        }
        if (background != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(background);
            canvas.drawCircle(cx, cy, r, paint);
        }
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
