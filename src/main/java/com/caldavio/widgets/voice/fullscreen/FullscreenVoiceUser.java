/*
 * Recycler payload for one user row of the full-screen voice view. The key is the user id as a
 * string, and the type is always 0, so every row shares one view type. Lombok's EqualsAndHashCode
 * makes two payloads equal only when both the user and the voice state match.
 */
package com.caldavio.widgets.voice.fullscreen;

import com.caldavio.models.domain.ModelUser;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.views.VoiceUserView;

import lombok.EqualsAndHashCode;

/**
 * One user of the full-screen voice view, with the voice state the view shows for them.
 */
@EqualsAndHashCode
final class FullscreenVoiceUser implements MGRecyclerDataPayload {
  final ModelUser user;
  final VoiceUserView.VoiceState voiceState;

  FullscreenVoiceUser(ModelUser user, VoiceUserView.VoiceState voiceState) {
    this.user = user;
    this.voiceState = voiceState;
  }

  @Override
  public String getKey() {
    return String.valueOf(user.getId());
  }

  @Override
  public int getType() {
    return 0;
  }
}
