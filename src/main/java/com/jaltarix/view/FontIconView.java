package com.jaltarix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawing the ic_* icon strings with the icon font from assets. Characters the font
 * lacks (Chinese text) fall back to the system fonts, so mixed text renders too.
 */
public class FontIconView extends TextView {
    private static final String FONT = "iconfont.ttf";
    private static Typeface iconFont;
    private static boolean loaded;

    public FontIconView(Context context) {
        super(context);
        init(context);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                iconFont = Typeface.createFromAsset(context.getAssets(), FONT);
            } catch (Exception e) {
                // No icon font: the default typeface draws the symbols.
                iconFont = null;
            }
        }
        if (iconFont != null)
            setTypeface(iconFont);
    }

    /**
     * Text mixing words with an icon, e.g. "选择地区" + ic_arrow_down.
     */
    public void setIconText(String text) {
        setText(text);
    }
}
