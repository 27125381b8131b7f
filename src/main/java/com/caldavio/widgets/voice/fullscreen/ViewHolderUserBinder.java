/*
 * Singleton three-argument action that binds a recycler payload to a user row view through
 * ViewHolderUser.bindUser.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.view.View;

import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;

import rx.functions.Action3;

final class ViewHolderUserBinder
  implements Action3
{
  private static final ViewHolderUserBinder INSTANCE = new ViewHolderUserBinder();
  
  @Override
  public final void call(Object view, Object position, Object payload)
  {
    // The position argument is ignored, and the payload must be an MGRecyclerDataPayload or the
    // cast throws.
    WidgetVoiceFullscreenAdapter.ViewHolderUser.bindUser((View)view, (MGRecyclerDataPayload)payload);
  }
  
  private ViewHolderUserBinder() {}
  
  public static Action3 getInstance()
  {
    return INSTANCE;
  }
}
