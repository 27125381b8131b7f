/*
 * Turns app launches, logins, invites, voice activity and message acks into named analytics
 * events, each public method filling a property map and handing it to the one shared tracker. Some
 * methods ask the tracker whether an event is throttled before doing any work, then pass the same
 * window to track. ackMessage does not track a map directly: it builds an observable that joins
 * several stores into channel and guild metadata and hands that to trackObservable.
 * insertUriProperties is the shared helper that copies parts of a Uri into a map.
 */
package com.caldavio.utilities.analytics

import android.net.Uri
import com.caldavio.models.application.ModelAppAck
import com.caldavio.models.domain.ModelChannel
import com.caldavio.models.domain.ModelGuild
import com.caldavio.models.domain.ModelGuildMember
import com.caldavio.models.domain.ModelGuildRole
import com.caldavio.models.domain.ModelInvite
import com.caldavio.models.domain.ModelPermissionOverwrite
import com.caldavio.models.domain.ModelPresence
import com.caldavio.models.domain.ModelUser
import com.caldavio.models.domain.ModelVoice
import com.caldavio.stores.StoreStream
import com.caldavio.stores.VoiceEngineStore
import rx.Observable

/**
 * Declares and tracks analytics events through the generic tracking methods defined in [AnalyticsUtils.Tracker].
 */
object AnalyticsTracker {
  /**
   * Throttle windows in milliseconds: THROTTLE_MEDIUM is used for app_opened, THROTTLE_LONG for
   * the speaking, listening and ack events, and THROTTLE_SHORT for the invite share and copy
   * clicks.
   */
  private const val THROTTLE_SHORT = 10000L // 10 s
  private const val THROTTLE_MEDIUM = 300000L // 5 min
  private const val THROTTLE_LONG = 900000L // 15 min
  /**
   * Every event in this object goes through this single tracker instance.
   */
  val tracker = AnalyticsUtils.Tracker()

  @JvmStatic
  fun appOpen(uri: Uri, fromDeeplink: Boolean, fromNotification: Boolean) {
    // The property map and Uri fields are built only when the throttle check returns false, and
    // track gets the same window.
    if (!tracker.isEventThrottled("app_opened", THROTTLE_MEDIUM, true)) {
      // when takes the first true branch, so a launch flagged as both notification and deeplink is
      // reported as "notification".
      val properties = mutableMapOf<String, Any>("opened_from" to when {
        fromNotification -> "notification"
        fromDeeplink -> "deeplink"
        else -> "launcher"
      })

      // Insert some data from the [Uri].
      insertUriProperties(properties, uri)
      tracker.track("app_opened", properties, THROTTLE_MEDIUM)
    }
  }

  @JvmStatic
  fun appNotificationClicked(properties: Map<String, Any>) {
    // An empty map sends nothing, so a click with no notification data produces no event.
    if (properties.isNotEmpty()) {
      tracker.track("notification_clicked", properties)
    }
  }

  @JvmStatic
  fun loginViewed() {
    tracker.track("login_viewed")
  }

  @JvmStatic
  fun externalShare(uri: Uri) {
    // insertUriProperties fills and returns the new HashMap, so the event holds only the Uri parts
    // that were present.
    val properties = insertUriProperties(HashMap(), uri)
    tracker.trackFireBase("handle_ext_share", properties)
  }

  @JvmStatic
  fun unhandledUrl(url: String) {
    tracker.trackFireBase("unhandled_uri", mapOf(
      "url" to url)
    )
  }

  @JvmStatic
  fun registerViewed() {
    tracker.track("register_viewed")
  }

  @JvmStatic
  fun registered() {
    // Registration is reported twice: once to the general tracker with no properties and once
    // through the Facebook channel under its own event name.
    tracker.track("register", mapOf())
    tracker.trackFacebook("fb_mobile_complete_registration", mapOf())
  }

  @JvmStatic
  fun inviteOpened(inviteCode: String) {
    tracker.track("invite_opened", mapOf(
        "invite_code" to inviteCode)
    )
  }

  @JvmStatic
  fun inviteResolved(invite: ModelInvite?, location: String) {
    // resolved and authenticated are always true here, and a null invite still sends the event
    // with just these three keys. inviteResolveFailed uses the same event name with resolved set
    // to false.
    val properties = mutableMapOf<String, Any>("resolved" to true, "authenticated" to true, "location" to location)
    invite?.let {
      properties["code"] = it.code

      // channel, guild and inviter are each optional, and a missing one just leaves its keys out.
      it.channel?.let { channel ->
        properties["channel_id"] = channel.id
        properties["channel_type"] = channel.type
      }
      it.guild?.let { guild ->
        properties["guild_id"] = guild.id
      }
      it.inviter?.let { inviter ->
        properties["inviter_id"] = inviter.id
      }
    }
    tracker.track("resolve_invite", properties)
  }

  @JvmStatic
  fun inviteResolveFailed(inviteCode: String, location: String) {
    tracker.track("resolve_invite", mapOf(
        "code" to inviteCode,
        "resolved" to false,
        "authenticated" to true,
        "location" to location)
    )
  }

  @JvmStatic
  fun inviteShareActionClick() {
    // Sends an empty property map with THROTTLE_SHORT as the window.
    tracker.trackFireBase("invite_share_click",mapOf<String, Any>(), THROTTLE_SHORT)
  }

  @JvmStatic
  fun inviteShareCopyClick() {
    tracker.trackFireBase("invite_copy_click",mapOf<String, Any>(), THROTTLE_SHORT)
  }

  @JvmStatic
  fun createGuildModal() {
    tracker.track("open_modal", mapOf(
        "source" to "Guild List",
        "type" to "Create Guild")
    )
  }

  @JvmStatic
  fun createGuildViewed() {
    tracker.track("create_guild_viewed")
  }

  @JvmStatic
  fun joinGuildViewed() {
    tracker.track("join_guild_viewed")
  }

  @JvmStatic
  fun userSpeaking(selfUserId: Long, speakingList: List<ModelUser.Speaking>, selectedChannel: ModelChannel?) {
    // No event is sent without a selected channel, and the throttle is checked before the speaking
    // list is scanned.
    if (selectedChannel != null && !tracker.isEventThrottled("start_speaking", THROTTLE_LONG, true)) {
      // Fires only if the current user is marked as speaking. For example, [{user 5, speaking},
      // {user 9, silent}] tracks for selfUserId 5 but not for selfUserId 9.
      if (speakingList.filter { it.isSpeaking && it.userId == selfUserId }.firstOrNull() != null) {
        tracker.track("start_speaking", mapOf(
            "mode" to VoiceEngineStore.getInputMode(),
            "channel" to selectedChannel.id,
            "server" to selectedChannel.guildId),
            THROTTLE_LONG
        )
      }
    }
  }

  @JvmStatic
  fun userListening(selfUserId: Long, speakingList: List<ModelUser.Speaking>, selectedChannel: ModelChannel?) {
    if (selectedChannel != null && !tracker.isEventThrottled("start_listening", THROTTLE_LONG, true)) {
      // Mirrors userSpeaking: any other user who is speaking counts as listening, and the current
      // user's own entry is ignored.
      if (speakingList.filter { it.isSpeaking && it.userId != selfUserId }.firstOrNull() != null) {
        tracker.track("start_listening", mapOf(
            "mode" to VoiceEngineStore.getInputMode(),
            "channel" to selectedChannel.id,
            "server" to selectedChannel.guildId),
            THROTTLE_LONG
        )
      }
    }
  }

  /**
   * A null voiceSessionStart means a join, and a start time means a leave. The null default lets
   * Kotlin callers leave it out when joining.
   */
  @JvmStatic
  fun voiceChannelSelected(selfUserId: Long, selectedChannel: ModelChannel?, nonce: String, voiceSessionStart: Long? = null, voiceStates: Map<Long, ModelVoice.State>) {
    if (selectedChannel != null) {
      with(selectedChannel) {
        val properties = mutableMapOf<String, Any>()

        // Counts the voice states in this channel that belong to other users. States for users 1,
        // 2 and 3 in this channel with selfUserId 1 give 2, and users in other channels are not
        // counted.
        val otherUsers = voiceStates.values.count { it.channelId == id && it.userId != selfUserId }
        properties["channel_id"] = id
        properties["channel_type"] = type
        properties["guild_id"] = guildId
        properties["nonce"] = nonce
        properties["voice_state_count"] = otherUsers

        voiceSessionStart?.let {
          // Elapsed milliseconds since the session start. A start 1000 ms before now gives a
          // duration of 1000.
          properties["duration"] = System.currentTimeMillis() - it
        }

        tracker.track(if (voiceSessionStart == null) "join_voice_channel" else "leave_voice_channel", properties)
      }
    }
  }

  @JvmStatic
  fun ackMessage(messageIdAck: ModelAppAck) {
    // Use combineLatest to emit a map of channel metadata for the acked channel.
    val channelMetadataObs = StoreStream.getChannels().get(messageIdAck.channelId).flatMap {
      // A missing channel gives an empty map rather than an error, so the ack is still tracked,
      // just with no properties.
      if (it == null) return@flatMap Observable.just(emptyMap<String, Any?>())

      val guildId = it.guildId

      // combineLatest emits only after all nine sources have emitted, then rebuilds the map
      // whenever any of them changes. The sources must stay in the same order as
      // buildChannelMetadata's parameters.
      Observable.combineLatest(StoreStream.getUsers().getMeId(),
          Observable.just(it),
          StoreStream.getChannels().get(guildId, null),
          StoreStream.getPermissions().getForChannel(it.id),
          StoreStream.getPresences().observePresencesForChannels(listOf(it), true),
          StoreStream.getGuilds().get(guildId),
          StoreStream.getGuilds().getRoles(guildId),
          StoreStream.getGuilds().getComputed(guildId),
          StoreStream.getPermissions().getForGuild(guildId),
          ::buildChannelMetadata)
    }

    // The tracker receives the metadata observable, not a finished map, together with the long
    // throttle window.
    tracker.trackObservable("ack_messages", channelMetadataObs, THROTTLE_LONG)
  }

  /**
   * Channel keys are always written, but guild keys are added only when guild is non-null. Null
   * permission values become 0.
   */
  private fun buildChannelMetadata(meId: Long, channel: ModelChannel, guildChannels: Map<Long, ModelChannel>, requiredChannelPermissions: Int?, channelPresences: Map<Long, ModelPresence>,
      guild: ModelGuild?, guildRoles: Map<Long, ModelGuildRole>, guildMembers: Map<Long, ModelGuildMember.Computed>, permissions: Int?): Map<String, Any?> {
    val properties = mutableMapOf<String, Any?>()

    // Channel meta
    properties["channel_id"] = channel.id
    properties["channel_type"] = channel.type
    properties["channel_member_perms"] = requiredChannelPermissions ?: 0
    // Total comes from channel recipients, while online comes from presences with online status,
    // so the two counts use different sources.
    properties["channel_size_total"] = channel.recipients.size
    properties["channel_size_online"] = channelPresences.values.count { it.status == ModelPresence.STATUS_ONLINE }

    // Channel content: hidden when the guild-wide overwrite denies permission bit 1024
    val everyoneOverwrite = channel.permissionOverwrites[channel.guildId]
    // The overwrite is looked up with the guild id as its key and may be null; it is passed to
    // denies as it is.
    properties["channel_hidden"] = ModelPermissionOverwrite.denies(everyoneOverwrite, 1024)

    // Guild meta
    properties["guild_id"] = channel.guildId

    if (guild != null) {
      // Channels of type GUILD_VOICE count as voice, and the next line counts every other type as
      // text.
      val voiceChannels = guildChannels.values.count { it.type == ModelChannel.GUILD_VOICE }
      // Every channel not of type GUILD_VOICE counts here, so guild_num_channels always equals the
      // size of guildChannels.
      val textChannels = guildChannels.values.count { it.type != ModelChannel.GUILD_VOICE }

      properties["guild_size_total"] = guildMembers.size
      // Number of roles for the current user in the computed member map, or 0 when the user is not
      // listed.
      properties["guild_member_num_roles"] = guildMembers[meId]?.roles?.size ?: 0
      properties["guild_num_channels"] = textChannels + voiceChannels
      properties["guild_num_text_channels"] = textChannels
      properties["guild_num_voice_channels"] = voiceChannels
      properties["guild_num_roles"] = guildRoles.size
      properties["guild_member_perms"] = permissions ?: 0
      properties["guild_is_vip"] = guild.isVip
    }
    return properties
  }

  private fun insertUriProperties(properties: MutableMap<String, Any>, uri: Uri): MutableMap<String, Any> {
    // Host and scheme are added only when they are non-null, so absent parts leave their keys out.
    uri.host?.let { properties["uri_host"] = it }
    uri.scheme?.let { properties["uri_scheme"] = it }

    val path = uri.path
    // A null or empty path adds nothing.
    if (!path.isNullOrEmpty()) {
      // Long paths are cut down before being tracked.
      properties["uri_path"] = if (path.length > 100) path.substring(0, 99) else path
    }
    // Returns the same map it was given, so callers can either chain on the result or ignore it.
    return properties
  }
}
