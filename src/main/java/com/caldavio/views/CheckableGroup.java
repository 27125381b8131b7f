/*
 * Holds a fixed set of checkable buttons and keeps them acting as one radio group. The constructor
 * copies the given buttons into its own list, unchecking every checked button after the first and
 * checking the first button when none was checked. After that, select checks exactly the passed
 * button by identity, and getCheckedIndex reports the position of the first checked one.
 */
package com.caldavio.views;

import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

public final class CheckableGroup {
    /**
     * The group's own list, filled element by element, so later changes to the caller's list do
     * not reach the group.
     */
    public List<Checkable> buttons;

    // Keeps at most one button checked; the first one is checked when none is.
    public CheckableGroup(List<? extends Checkable> buttons) {
        super();
        if(buttons == null) {
            throw new IllegalArgumentException("buttons list must be non-null");
        } else if(buttons.isEmpty()) {
            throw new IllegalArgumentException("buttons list must contain at least one button");
        } else {
            this.buttons = new ArrayList();

            boolean foundChecked = false;
            int i = 0;

            while(i < buttons.size()) {
                Checkable button = buttons.get(i);
                if(button.isChecked()) {
                    // Only the first checked button keeps its state; with buttons 1 and 3 checked,
                    // button 3 is unchecked.
                    if(!foundChecked) {
                        foundChecked = true;
                    } else {
                        button.setChecked(false);
                    }
                }

                this.buttons.add(button);
                ++i;
            }

            if(!foundChecked) {
                buttons.get(0).setChecked(true);
            }
        }
    }

    public final void select(Checkable select) {
        int i = 0;
        while(i < this.buttons.size()) {
            Checkable button = this.buttons.get(i);
            // Matches by identity, so passing a button that is not in the group leaves every
            // button unchecked.
            button.setChecked(button == select);
            ++i;
        }
    }

    public int getCheckedIndex() {
        int i = 0;
        while(true) {
            if(i < this.buttons.size()) {
                if(this.buttons.get(i).isChecked()) {
                    return i;
                }

                ++i;
                continue;
            }
            break;
        }

        // Falls back to 0 when no button is checked, for example after select with a button from
        // outside the group.
        return 0;
    }
}
