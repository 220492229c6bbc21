/*
 * TextView that switches to the system sans-serif-light family while keeping the bold or italic
 * style resolved from its attributes.
 */
package com.obralix.weather.live.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLight extends TextView {

    public TextViewLight(Context context) {
        this(context, null);
    }

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When no typeface has been resolved, the NORMAL style is used.
        setTypeface(Typeface.create("sans-serif-light", getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL));
    }
}
