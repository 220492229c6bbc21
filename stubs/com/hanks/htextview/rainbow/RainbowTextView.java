// Stands in for RainbowTextView of HTextView (not served): a TextView whose text is painted with a
// horizontal gradient of the given colours.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class RainbowTextView extends TextView {
    private int[] colors;

    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int... colors) {
        this.colors = colors;
        applyGradient();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient();
    }

    private void applyGradient() {
        if (colors != null && colors.length > 1 && getWidth() > 0) {
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.MIRROR));
        } else {
            getPaint().setShader(null);
        }
        invalidate();
    }
}
