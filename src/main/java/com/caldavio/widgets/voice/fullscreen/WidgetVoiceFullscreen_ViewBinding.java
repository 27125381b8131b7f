/*
 * Uses Butter Knife to bind the fullscreen voice widget's view fields to children of an inflated
 * root view, and clears them on unbind. The constructor fills every field at once and keeps the
 * widget. unbind nulls the same fields and can succeed only once per binding.
 */
package com.caldavio.widgets.voice.fullscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.discorb.R;
import com.caldavio.views.VoiceUserView;

public class WidgetVoiceFullscreen_ViewBinding
  implements Unbinder
{
  /**
   * Kept until unbind so the fields can be cleared, and null afterwards to mark the binding as
   * already used.
   */
  private WidgetVoiceFullscreen target;
  
  public WidgetVoiceFullscreen_ViewBinding(WidgetVoiceFullscreen fullscreen, View view)
  {
    target = fullscreen;
    // findRequiredView throws if the id is missing from the layout, and the quoted field name
    // appears in the error message.
    fullscreen.container = Utils.findRequiredView(view, R.id.voice_fullscreen_container, "field 'container'");
    fullscreen.toolbar = Utils.findRequiredView(view, R.id.action_bar_toolbar, "field 'toolbar'");
    fullscreen.voiceUserHero = Utils.findRequiredView(view, R.id.voice_fullscreen_hero, "field 'voiceUserHero'");
    // The AsType variant also casts the found view to the given class and fails if the layout
    // holds a different view type.
    fullscreen.voiceUserHeroAvatar = Utils.findRequiredViewAsType(view, R.id.voice_user_hero_avatar, "field 'voiceUserHeroAvatar'", VoiceUserView.class);
    fullscreen.voiceUserHeroName = Utils.findRequiredViewAsType(view, R.id.voice_user_hero_name, "field 'voiceUserHeroName'", TextView.class);
    fullscreen.voiceUserHeroStatus = Utils.findRequiredViewAsType(view, R.id.voice_user_hero_status, "field 'voiceUserHeroStatus'", TextView.class);
    fullscreen.voiceUserHeroRedial = Utils.findRequiredViewAsType(view, R.id.voice_user_hero_redial, "field 'voiceUserHeroRedial'", Button.class);
    fullscreen.voiceUsersRecycler = Utils.findRequiredViewAsType(view, R.id.voice_fullscreen_voice_users_recycler, "field 'voiceUsersRecycler'", RecyclerView.class);
    fullscreen.viewFlipper = Utils.findRequiredViewAsType(view, R.id.voice_fullscreen_view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    fullscreen.controls = Utils.findRequiredViewAsType(view, R.id.voice_fullscreen_controls, "field 'controls'", VoiceControlsView.class);
  }
  
  @Override
  public void unbind()
  {
    WidgetVoiceFullscreen fullscreen = target;
    // A second unbind call finds target null and throws here.
    if (fullscreen == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    // Nulling each field drops the widget's references to the views, so they are not reached after
    // unbind.
    fullscreen.container = null;
    fullscreen.toolbar = null;
    fullscreen.voiceUserHero = null;
    fullscreen.voiceUserHeroAvatar = null;
    fullscreen.voiceUserHeroName = null;
    fullscreen.voiceUserHeroStatus = null;
    fullscreen.voiceUserHeroRedial = null;
    fullscreen.voiceUsersRecycler = null;
    fullscreen.viewFlipper = null;
    fullscreen.controls = null;
  }
}
