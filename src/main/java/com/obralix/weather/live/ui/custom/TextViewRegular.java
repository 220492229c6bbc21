/*
 * TextView set to the sans-serif family, keeping whatever bold or italic style its attributes gave
 * it.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRegular extends TextView {

    public TextViewRegular(Context context) {
        this(context, null);
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When no typeface has been resolved, the NORMAL style is used.
        setTypeface(Typeface.create("sans-serif", getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL));
    }
}
