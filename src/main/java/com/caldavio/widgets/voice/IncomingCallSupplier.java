/*
 * Zero-argument function that reads the fragment's ringing value on every call, so callers get the
 * current value rather than one captured at creation.
 */
package com.caldavio.widgets.voice;

import rx.functions.Func0;

final class IncomingCallSupplier
  implements Func0
{
  private final WidgetVoiceCallIncoming fragment;
  
  private IncomingCallSupplier(WidgetVoiceCallIncoming fragment)
  {
    this.fragment = fragment;
  }
  
  public static Func0 create(WidgetVoiceCallIncoming incoming)
  {
    return new IncomingCallSupplier(incoming);
  }
  
  @Override
  public final Object call()
  {
    return fragment.getRinging();
  }
}
