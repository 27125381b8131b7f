/*
 * The background GradientDrawable is the ring, and the padding makes room for it around the
 * avatar. setVoiceState picks the ring color and the view's alpha from two case tables in
 * VoiceUserViewMappings, both indexed by the state's ordinal.
 */
package com.caldavio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.icon.IconUtils;
import com.facebook.drawee.view.GenericDraweeView;
import com.discorb.R;

/**
 * A voice user's avatar in a ring that shows the user's voice state: a green ring while speaking,
 * a red one while muted, faded while disconnected and half faded while being rung.
 */
public class VoiceUserView extends FrameLayout {

  public enum VoiceState {
    CONNECTED, SPEAKING, MUTED, DISCONNECTED, RINGING
  }

  private final GenericDraweeView avatar;
  private final GradientDrawable ring = new GradientDrawable();
  private VoiceState voiceState = VoiceState.CONNECTED;

  public VoiceUserView(Context context) {
    this(context, null);
  }

  public VoiceUserView(Context context, AttributeSet attrs) {
    super(context, attrs);
    avatar = new GenericDraweeView(context);
    // This is 3dp in pixels: a density of 2.0 gives 6. The same value is used for the padding and
    // the stroke width.
    int ringWidth = Math.round(3 * context.getResources().getDisplayMetrics().density);
    setPadding(ringWidth, ringWidth, ringWidth, ringWidth);
    addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    ring.setShape(GradientDrawable.OVAL);
    // Until setVoiceState is first called, the ring is transparent and alpha is 1, even though
    // voiceState starts as CONNECTED.
    ring.setStroke(ringWidth, Color.TRANSPARENT);
    setBackground(ring);
  }

  public void setUser(ModelUser user) {
    IconUtils.setIcon(avatar, user, R.dimen.avatar_size_large);
  }

  public VoiceState getVoiceState() {
    return voiceState;
  }

  public void setVoiceState(VoiceState voiceState) {
    this.voiceState = voiceState;
    // The stroke width is read back from the left padding, so changing the padding elsewhere also
    // changes the ring.
    int ringWidth = getPaddingLeft();
    // The tables are indexed by ordinal, so any reordering of VoiceState must be matched in them.
    // Cases 1 and 2 pick the two ring colors; any other value clears the ring.
    switch (VoiceUserViewMappings.RING_COLOR_CASES[voiceState.ordinal()]) {
      case 1:
        ring.setStroke(ringWidth, Color.rgb(67, 181, 129));
        break;
      case 2:
        ring.setStroke(ringWidth, Color.rgb(240, 71, 71));
        break;
      default:
        ring.setStroke(ringWidth, Color.TRANSPARENT);
        break;
    }
    // Case 1 fades the view to 0.3 and case 2 to 0.6; any other value shows it fully.
    switch (VoiceUserViewMappings.FADE_CASES[voiceState.ordinal()]) {
      case 1:
        setAlpha(0.3f);
        break;
      case 2:
        setAlpha(0.6f);
        break;
      default:
        setAlpha(1f);
        break;
    }
  }
}
