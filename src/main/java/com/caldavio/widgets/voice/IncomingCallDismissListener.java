/*
 * Click listener that calls decline on its fragment and ignores the clicked view.
 */
package com.caldavio.widgets.voice;

import android.view.View;

final class IncomingCallDismissListener
  implements View.OnClickListener
{
  private final WidgetVoiceCallIncoming fragment;
  
  private IncomingCallDismissListener(WidgetVoiceCallIncoming fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(WidgetVoiceCallIncoming incoming)
  {
    return new IncomingCallDismissListener(incoming);
  }
  
  @Override
  public final void onClick(View view)
  {
    fragment.decline();
  }
}
