package com.caldavio.widgets.voice;

import rx.b.f;

final class IncomingCallSupplier
  implements f
{
  /**
   * Keeps the fragment reachable for as long as this supplier is held.
   */
  private final WidgetVoiceCallIncoming fragment;
  
  private IncomingCallSupplier(WidgetVoiceCallIncoming fragment)
  {
    this.fragment = fragment;
  }
  
  public static f create(WidgetVoiceCallIncoming incoming)
  {
    return new IncomingCallSupplier(incoming);
  }
  
  @Override
  public final Object call()
  {
    // Reads from the fragment each time it is called, not once at creation.
    return WidgetVoiceCallIncoming.access$1500(fragment);
  }
}
