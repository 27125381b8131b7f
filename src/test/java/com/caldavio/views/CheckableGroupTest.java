/*
 * Checks CheckableGroup's rule of one checked button. On construction it keeps the first checked
 * button and unchecks the rest, checks the first if none is, and refuses an empty list. select
 * moves the check, and getCheckedIndex follows it.
 */
package com.caldavio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableGroupTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void keepsOneCheckedAndSelectMovesIt() {
    RadioButton a = new RadioButton(context), b = new RadioButton(context), c = new RadioButton(context);
    // With b and c both checked, the earlier one, b at index 1, wins.
    b.setChecked(true);
    c.setChecked(true);
    CheckableGroup group = new CheckableGroup(Arrays.asList(a, b, c));
    assertFalse(c.isChecked());
    assertEquals(1, group.getCheckedIndex());

    // select checks c and unchecks b, moving the index to 2.
    group.select(c);
    assertFalse(b.isChecked());
    assertEquals(2, group.getCheckedIndex());
  }

  @Test
  public void checksTheFirstWhenNoneIs() {
    RadioButton a = new RadioButton(context), b = new RadioButton(context);
    CheckableGroup group = new CheckableGroup(Arrays.asList(a, b));
    assertTrue(a.isChecked());
    assertEquals(0, group.getCheckedIndex());
  }

  @Test(expected = IllegalArgumentException.class)
  public void refusesAnEmptyList() {
    new CheckableGroup(Arrays.<RadioButton>asList());
  }
}
