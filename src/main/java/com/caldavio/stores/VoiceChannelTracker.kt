/*
 * Tracks voice channel sessions for analytics: selecting a positive id starts a new session id and
 * start time, while an id of 0 or less ends the session. Every call reports one selection event.
 * updateTrackingData picks which identity the analytics tracker uses.
 */
package com.caldavio.stores

import com.caldavio.models.domain.ModelChannel
import com.caldavio.utilities.analytics.AnalyticsTracker
import java.util.UUID

class VoiceChannelTracker(val stores: StoreStream) {
  var selectedId = 0L
  var selectedChannel: ModelChannel? = null
  private var sessionId: String? = null
  private var startTime: Long? = null
  var authToken: String? = null
  var analyticsToken: String? = null
  var fingerprint: String? = null

  fun selectVoiceChannel(id: Long) {
    val isNewChannel = id > 0L
    val oldChannel = selectedChannel
    selectedChannel = stores.channels.getChannel(id)
    if (isNewChannel) {
      sessionId = UUID.randomUUID().toString()
    }
    // For example, when switching from channel A to B, the event reports A with the new session id
    // but A's start time.
    val trackedChannel = if (isNewChannel) oldChannel else selectedChannel // Old channel or now-selected channel
    val users = stores.voiceStates.voiceStatesByGuild[trackedChannel?.guildId ?: 0L] ?: mapOf()
    // track the channel being left, or the now-selected one when leaving voice
    AnalyticsTracker.voiceChannelSelected(
        stores.users.getMeIdNow(),
        trackedChannel,
        sessionId ?: "",
        startTime,
        users)
    // start timing the new session, or clear it when leaving voice
    if (isNewChannel) {
      startTime = System.currentTimeMillis()
    } else {
      sessionId = null
      startTime = null
    }
  }

  fun updateTrackingData() {
    val isTokenLogin = !authToken.isNullOrEmpty()
    // An auth token takes precedence over a fingerprint. The analytics token is used only together
    // with an auth token, so an auth token without one ends in setTrackingData(null, false).
    val isFingerprintLogin = !isTokenLogin && !fingerprint.isNullOrEmpty()
    val isAnalyticsLogin = isTokenLogin && !analyticsToken.isNullOrEmpty()

    if (isFingerprintLogin) {
      AnalyticsTracker.tracker.setTrackingData(null, true)
    } else if (isAnalyticsLogin) {
      AnalyticsTracker.tracker.setTrackingData(analyticsToken)
    } else {
      AnalyticsTracker.tracker.setTrackingData(null, false)
    }
  }
}
