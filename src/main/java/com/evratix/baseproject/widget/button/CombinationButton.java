package com.evratix.baseproject.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evratix.baseproject.R;

/**
 * A settings row: its android:text on the left, an arrow on the right, and a divider line above it
 * that is hidden until setTopLineVisible shows it.
 */
public class CombinationButton extends LinearLayout {

    private final View topLine;

    public CombinationButton(Context context) {
        this(context, null);
    }

    public CombinationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_combination_button, this, true);
        topLine = findViewById(R.id.v_top_line);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tv_left_text)).setText(a.getText(0));
        a.recycle();
    }

    public void setTopLineVisible(int visibility) {
        topLine.setVisibility(visibility);
    }
}
