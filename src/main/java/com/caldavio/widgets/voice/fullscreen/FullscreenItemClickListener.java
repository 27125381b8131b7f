/*
 * Click listener that passes its captured user to the fullscreen widget's static onUserClicked
 * handler, giving the widget as an explicit argument.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.view.View;

final class FullscreenItemClickListener
  implements View.OnClickListener
{
  private final WidgetVoiceFullscreen fragment;
  private final FullscreenVoiceUser item;
  
  private FullscreenItemClickListener(WidgetVoiceFullscreen fragment, FullscreenVoiceUser item)
  {
    this.fragment = fragment;
    this.item = item;
  }
  
  /**
   * The constructor is private, so instances come only from this factory, one for each widget and
   * user pair.
   */
  public static View.OnClickListener create(WidgetVoiceFullscreen fullscreen, FullscreenVoiceUser user)
  {
    return new FullscreenItemClickListener(fullscreen, user);
  }
  
  @Override
  public final void onClick(View view)
  {
    WidgetVoiceFullscreen.onUserClicked(fragment, item);
  }
}
