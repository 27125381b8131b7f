/*
 * Click listener that passes its captured incoming-call item to the fragment's accept method and
 * ignores the clicked view.
 */
package com.caldavio.widgets.voice;

import android.view.View;

final class IncomingCallClickListener
  implements View.OnClickListener
{
  private final WidgetVoiceCallIncoming fragment;
  private final WidgetVoiceCallIncoming.IncomingCallItem item;
  
  private IncomingCallClickListener(WidgetVoiceCallIncoming fragment, WidgetVoiceCallIncoming.IncomingCallItem item)
  {
    this.fragment = fragment;
    this.item = item;
  }
  
  /**
   * The constructor is private, so instances come only from this factory, each bound to one
   * fragment and one item.
   */
  public static View.OnClickListener create(WidgetVoiceCallIncoming incoming, WidgetVoiceCallIncoming.IncomingCallItem item)
  {
    return new IncomingCallClickListener(incoming, item);
  }
  
  @Override
  public final void onClick(View view)
  {
    fragment.accept(item);
  }
}
