package com.elvatra.men.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text (e.g. "楼主") as a small tag: white text of the given size on a rounded
 * orange box, centred on the line.
 */
public class TagImageSpan extends ReplacementSpan {
    private static final int BG_COLOR = 0xFFFF8A00;
    private final float textSize;

    /**
     * textSize is in pixels.
     */
    public TagImageSpan(float textSize) {
        this.textSize = textSize;
    }

    private float pad() {
        return textSize / 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        // One pad inside each side and one pad of space on each side.
        return (int) Math.ceil(p.measureText(text, start, end) + pad() * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = new Paint(paint);
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        float w = p.measureText(text, start, end);
        Paint.FontMetrics fm = p.getFontMetrics();
        float h = fm.descent - fm.ascent;
        float pad = pad();
        float centre = (top + bottom) / 2f;
        RectF rect = new RectF(x + pad, centre - h / 2 - pad / 2, x + pad * 3 + w, centre + h / 2 + pad / 2);
        p.setColor(BG_COLOR);
        canvas.drawRoundRect(rect, pad, pad, p);
        p.setColor(0xFFFFFFFF);
        canvas.drawText(text, start, end, x + pad * 2, centre - (fm.ascent + fm.descent) / 2, p);
    }
}
