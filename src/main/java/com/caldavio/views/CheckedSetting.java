/*
 * Builds its two children in code, so it needs no layout file. The row receives the taps, and the
 * check box only shows the state. All the listener setters end in the same View click listener, so
 * only the last one set is in effect.
 */
package com.caldavio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.functions.Action1;

/**
 * A settings row: its text and a check box. Tapping the row either toggles it and reports the
 * new state, or hands the tap to a listener that decides.
 */
public class CheckedSetting extends LinearLayout implements Checkable {

    private final TextView text;
    private final CheckBox checkBox;

    public CheckedSetting(Context context) {
        this(context, null);
    }

    public CheckedSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The attributes from XML go to the label as well, so text attributes set on the row style
        // the label.
        text = new TextView(context, attrs);
        // The attributes would also give the label the row's id. Clearing it keeps the id on the
        // row only.
        text.setId(NO_ID);
        // The label would otherwise also draw the background from the attributes; the row keeps
        // it.
        text.setBackground(null);
        checkBox = new CheckBox(context);
        // The check box takes no taps or focus, so every tap on the row reaches the row's
        // listener.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        // Width 0 with weight 1 gives the label all the width the check box leaves.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the state in code calls no listener; only the tap path reports a change.
        checkBox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    /**
     * A tap goes to listener, which checks or unchecks the row itself.
     */
    public void setOnCheckedListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    /**
     * A tap toggles the row and reports the new state.
     */
    public void setOnCheckedListener(Action1<Boolean> onChecked) {
        super.setOnClickListener(view -> {
            toggle();
            // The row is toggled first, so onChecked gets the new state: a row that was unchecked
            // reports true.
            onChecked.call(isChecked());
        });
    }

    /**
     * A tap runs action and leaves the check as it is.
     */
    public void setOnClickAction(View.OnClickListener action) {
        super.setOnClickListener(action);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Behaves exactly like setOnClickAction and replaces any earlier listener.
        super.setOnClickListener(listener);
    }
}
