/*
 * Declares the app's HTTP API for Retrofit: each method maps to one request whose path, query,
 * header and body come from its annotations, and returns an RxJava Observable of the decoded
 * answer. Paths carry no leading slash, so Retrofit appends them to the base URL's path, which
 * must end in a slash. Calling a method only builds the Observable; the request goes out when it
 * is subscribed, and again on each new subscription. Each {name} segment is filled, URL-encoded,
 * from the matching @Path argument.
 */
package com.caldavio.utilities.rest;

import com.caldavio.models.domain.ModelBan;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelFriendSuggestion;
import com.caldavio.models.domain.ModelGateway;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildIntegration;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelInvite;
import com.caldavio.models.domain.ModelMessage;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelUserGuildSettings;
import com.caldavio.models.domain.ModelUserProfile;
import com.caldavio.models.domain.ModelUserRelationship;
import com.caldavio.models.domain.ModelUserSettings;
import com.caldavio.models.domain.ModelVoiceRegion;
import com.caldavio.utilities.search.network.SearchResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The API's endpoints, relative to the versioned base that RestAPI sets. A request whose answer
 * carries nothing the app reads returns Observable of Void.
 */
public interface RestAPIInterface {

  // Authentication

  /** A token, or for an account with two-factor authentication an MFA ticket for postMFACode. */
  @POST("auth/login")
  Observable<ModelUser.Token> postAuthLogin(@Body RestAPIParams.AuthLogin login);

  /**
   * Second step of a two-factor login, taking the ticket postAuthLogin answered; success gives a
   * Token just like a plain login.
   */
  @POST("auth/mfa/totp")
  Observable<ModelUser.Token> postMFACode(@Body RestAPIParams.MFALogin login);

  /**
   * Registration answers the same Token type as login, so the caller can go straight on as logged
   * in.
   */
  @POST("auth/register")
  Observable<ModelUser.Token> postAuthRegister(@Body RestAPIParams.AuthRegister register);

  @POST("auth/fingerprint")
  Observable<ModelUser.Fingerprint> postAuthFingerprint(@Body RestAPIParams.EmptyBody body);

  @POST("auth/logout")
  Observable<Void> logout(@Body RestAPIParams.UserDevices devices);

  @POST("auth/forgot")
  Observable<Void> forgotPassword(@Body RestAPIParams.ForgotPassword forgotPassword);

  @POST("auth/verify/resend")
  Observable<Void> postAuthVerifyResend(@Body RestAPIParams.EmptyBody body);

  @GET("gateway")
  Observable<ModelGateway> getGateway();

  // The current user

  @PATCH("users/@me")
  Observable<ModelUser> patchUser(@Body RestAPIParams.UserInfo userInfo);

  /** Agrees to the terms the server requires (the AGREEMENTS required action). */
  @PATCH("users/@me/agreements")
  Observable<Void> patchUserAgreements(@Body RestAPIParams.UserAgreements agreements);

  @POST("users/@me/phone")
  Observable<Void> userPhoneAdd(@Body RestAPIParams.Phone phone);

  @POST("users/@me/phone/verify")
  Observable<Void> userPhoneVerify(@Body RestAPIParams.VerificationCode code);

  @PATCH("users/@me/settings")
  Observable<ModelUserSettings> updateUserSettings(@Body RestAPIParams.UserSettings settings);

  /**
   * The current user's settings within one guild; the answer is the settings as stored.
   */
  @PATCH("users/@me/guilds/{guildId}/settings")
  Observable<ModelUserGuildSettings> updateUserGuildSettings(@Path("guildId") long guildId, @Body RestAPIParams.UserGuildSettings settings);

  /**
   * guildId and before are boxed so that null leaves the parameter out entirely; limit, roles and
   * everyone are always sent.
   */
  @GET("users/@me/mentions")
  Observable<List<ModelMessage>> getMentions(@Query("limit") long limit, @Query("roles") boolean roles, @Query("everyone") boolean everyone,
                                             @Query("guild_id") Long guildId, @Query("before") Long before);

  /**
   * With no argument this lists the current user's own relationships; the overload taking userId
   * is a different endpoint.
   */
  @GET("users/@me/relationships")
  Observable<List<ModelUserRelationship>> getRelationships();

  @POST("users/@me/relationships")
  Observable<Void> sendRelationshipRequest(@Body RestAPIParams.UserRelationship request);

  /**
   * POST above sends a request described by its body, while PUT and DELETE here name the other
   * user by id in the path.
   */
  @PUT("users/@me/relationships/{userId}")
  Observable<Void> addRelationship(@Path("userId") long userId, @Body RestAPIParams.UserRelationship relationship);

  @DELETE("users/@me/relationships/{userId}")
  Observable<Void> removeRelationship(@Path("userId") long userId);

  @POST("users/@me/channels")
  Observable<ModelChannel> userCreateChannel(@Body RestAPIParams.CreateChannel createChannel);

  /**
   * The same UserNote type is the GET answer and the PUT body.
   */
  @GET("users/@me/notes/{userId}")
  Observable<RestAPIParams.UserNote> getUserNote(@Path("userId") long userId);

  @PUT("users/@me/notes/{userId}")
  Observable<Void> updateUserNote(@Path("userId") long userId, @Body RestAPIParams.UserNote note);

  @GET("friend-suggestions")
  Observable<List<ModelFriendSuggestion>> getFriendSuggestions();

  // Other users

  @GET("users/{userId}/profile")
  Observable<ModelUserProfile> userProfileGet(@Path("userId") long userId);

  /** The friends this user and the current user have in common. */
  @GET("users/{userId}/relationships")
  Observable<List<ModelUser>> getRelationships(@Path("userId") long userId);

  // Guilds

  @POST("guilds")
  Observable<ModelGuild> createGuild(@Body RestAPIParams.CreateGuild createGuild);

  @PATCH("guilds/{guildId}")
  Observable<ModelGuild> updateGuild(@Path("guildId") long guildId, @Body RestAPIParams.UpdateGuild updateGuild);

  /**
   * The guild's MFA level changes through a POST to a sub-path rather than through updateGuild.
   */
  @POST("guilds/{guildId}/mfa")
  Observable<Void> setMfaLevel(@Path("guildId") long guildId, @Body RestAPIParams.GuildMfa guildMfa);

  /**
   * Deletion is a POST to the delete sub-path carrying a DeleteGuild body, not an HTTP DELETE.
   */
  @POST("guilds/{guildId}/delete")
  Observable<Void> deleteGuild(@Path("guildId") long guildId, @Body RestAPIParams.DeleteGuild deleteGuild);

  @POST("guilds/{guildId}/channels")
  Observable<ModelChannel> createGuildChannel(@Path("guildId") long guildId, @Body RestAPIParams.CreateGuildChannel createGuildChannel);

  /**
   * PUT sets the overwrite for targetId in the channel as a whole; deletePermissionOverwrites
   * removes it.
   */
  @PUT("channels/{channelId}/permissions/{targetId}")
  Observable<Void> updatePermissionOverwrites(@Path("channelId") long channelId, @Path("targetId") long targetId, @Body RestAPIParams.ChannelPermissionOverwrites overwrites);

  @DELETE("channels/{channelId}/permissions/{targetId}")
  Observable<Void> deletePermissionOverwrites(@Path("channelId") long channelId, @Path("targetId") long targetId);

  /**
   * The body is a JSON array of positions, so several channels move in one request; the answer is
   * not read.
   */
  @PATCH("guilds/{guildId}/channels")
  Observable<Void> reorderChannels(@Path("guildId") long guildId, @Body List<RestAPIParams.ChannelPosition> channelPositions);

  /**
   * No body is sent, so the role starts with the server's own values until updateRole edits it.
   */
  @POST("guilds/{guildId}/roles")
  Observable<ModelGuildRole> createRole(@Path("guildId") long guildId);

  @PATCH("guilds/{guildId}/roles/{roleId}")
  Observable<ModelGuildRole> updateRole(@Path("guildId") long guildId, @Path("roleId") long roleId, @Body RestAPIParams.Role role);

  @DELETE("guilds/{guildId}/roles/{roleId}")
  Observable<Void> deleteRole(@Path("guildId") long guildId, @Path("roleId") long roleId);

  /**
   * Unlike reorderChannels, this answers a list of roles.
   */
  @PATCH("guilds/{guildId}/roles")
  Observable<List<ModelGuildRole>> reorderRoles(@Path("guildId") long guildId, @Body List<RestAPIParams.RolePosition> rolePositions);

  @PATCH("guilds/{guildId}/members/{userId}")
  Observable<Void> updateGuildMember(@Path("guildId") long guildId, @Path("userId") long userId, @Body RestAPIParams.GuildMember guildMember);

  @GET("guilds/{guildId}/bans")
  Observable<List<ModelBan>> getBans(@Path("guildId") long guildId);

  /**
   * Ban and unban share one path: PUT adds the ban, DELETE removes it.
   */
  @DELETE("guilds/{guildId}/bans/{userId}")
  Observable<Void> unbanUser(@Path("guildId") long guildId, @Path("userId") long userId);

  /**
   * delete-message-days is an int, so it is always sent, even as 0.
   */
  @PUT("guilds/{guildId}/bans/{userId}")
  Observable<Void> banGuildMember(@Path("guildId") long guildId, @Path("userId") long userId, @Query("delete-message-days") int deleteMessageDays);

  @DELETE("guilds/{guildId}/members/{userId}")
  Observable<Void> kickGuildMember(@Path("guildId") long guildId, @Path("userId") long userId);

  /**
   * Same path and days as pruneMembers: this GET answers a count without acting, the POST performs
   * the prune; both answer a PruneCountResponse.
   */
  @GET("guilds/{guildId}/prune")
  Observable<ModelGuild.PruneCountResponse> getPruneCount(@Path("guildId") long guildId, @Query("days") int days);

  @POST("guilds/{guildId}/prune")
  Observable<ModelGuild.PruneCountResponse> pruneMembers(@Path("guildId") long guildId, @Query("days") int days);

  @GET("guilds/{guildId}/integrations")
  Observable<List<ModelGuildIntegration>> getGuildIntegrations(@Path("guildId") long guildId);

  /**
   * Integrations are added with POST to the collection, then changed or removed by integrationId.
   */
  @POST("guilds/{guildId}/integrations")
  Observable<Void> enableIntegration(@Path("guildId") long guildId, @Body RestAPIParams.EnableIntegration enableIntegration);

  @PATCH("guilds/{guildId}/integrations/{integrationId}")
  Observable<Void> updateGuildIntegration(@Path("guildId") long guildId, @Path("integrationId") long integrationId, @Body RestAPIParams.GuildIntegration guildIntegration);

  @DELETE("guilds/{guildId}/integrations/{integrationId}")
  Observable<Void> deleteGuildIntegration(@Path("guildId") long guildId, @Path("integrationId") long integrationId);

  @GET("guilds/{guildId}/vanity-url")
  Observable<ModelGuild.VanityUrlResponse> getVanityUrl(@Path("guildId") long guildId);

  /**
   * The PATCH answers the same VanityUrlResponse type that getVanityUrl reads.
   */
  @PATCH("guilds/{guildId}/vanity-url")
  Observable<ModelGuild.VanityUrlResponse> updateVanityUrl(@Path("guildId") long guildId, @Body RestAPIParams.VanityUrl vanityUrl);

  @GET("guilds/{guildId}/invites")
  Observable<List<ModelInvite>> getGuildInvites(@Path("guildId") long guildId);

  /**
   * Not under a guild path and takes no id, though grouped with the guild calls.
   */
  @GET("voice/regions")
  Observable<List<ModelVoiceRegion>> getGuildVoiceRegions();

  // Invites

  @GET("invite/{code}")
  Observable<ModelInvite> getInviteCode(@Path("code") String code, @Query("with_counts") boolean withCounts);

  /**
   * Invites are made on a channel but read, accepted and revoked by code under invite/.
   */
  @POST("channels/{channelId}/invites")
  Observable<ModelInvite> createInvite(@Path("channelId") long channelId, @Body RestAPIParams.CreateInvite body);

  /** Joins the invite's guild (or group) and answers the invite. */
  @POST("invite/{code}")
  Observable<ModelInvite> postInviteCode(@Path("code") String code, @Body RestAPIParams.EmptyBody body);

  @DELETE("invite/{code}")
  Observable<ModelInvite> revokeInvite(@Path("code") String code);

  // Channels and messages

  /** Edits a guild channel; fields left null keep their value. */
  @PATCH("channels/{channelId}")
  Observable<ModelChannel> editChannel(@Path("channelId") long channelId, @Body RestAPIParams.Channel channel);

  /**
   * The DELETE answers the removed channel rather than an empty body.
   */
  @DELETE("channels/{channelId}")
  Observable<ModelChannel> deleteChannel(@Path("channelId") long channelId);

  /** Adds a friend to a group DM, or makes a new group of a DM's two and the friend; answers the group. */
  @PUT("channels/{channelId}/recipients/{userId}")
  Observable<ModelChannel> addGroupRecipient(@Path("channelId") long channelId, @Path("userId") long userId, @Body RestAPIParams.EmptyBody body);

  /** Newest first, at most limit; before and after (message ids) page through the history. */
  @GET("channels/{channelId}/messages")
  Observable<List<ModelMessage>> getChannelMessages(@Path("channelId") long channelId, @Query("limit") int limit,
                                                    @Query("before") Long before, @Query("after") Long after);

  /** The nonce comes back in the sent message, so the local copy can be told apart. */
  @POST("channels/{channelId}/messages")
  Observable<ModelMessage> sendMessage(@Path("channelId") long channelId, @Body RestAPIParams.Message message);

  @PATCH("channels/{channelId}/messages/{messageId}")
  Observable<ModelMessage> editMessage(@Path("channelId") long channelId, @Path("messageId") long messageId, @Body RestAPIParams.Message message);

  @Multipart
  @POST("channels/{channelId}/messages")
  Observable<ModelMessage> sendMessage(@Path("channelId") long channelId, @Part("content") String content, @Part MultipartBody.Part[] files);

  @DELETE("channels/{channelId}/messages/{messageId}")
  Observable<Void> deleteMessage(@Path("channelId") long channelId, @Path("messageId") long messageId);

  /** Marks the channel read up to and including the message. */
  @POST("channels/{channelId}/messages/{messageId}/ack")
  Observable<Void> ackMessage(@Path("channelId") long channelId, @Path("messageId") long messageId, @Body RestAPIParams.EmptyBody body);

  /** Newest pin first. */
  @GET("channels/{channelId}/pins")
  Observable<List<ModelMessage>> getChannelPins(@Path("channelId") long channelId);

  /**
   * Pinning is a PUT on the pins path keyed by message id; unpinMessage is its DELETE.
   */
  @PUT("channels/{channelId}/pins/{messageId}")
  Observable<Void> pinMessage(@Path("channelId") long channelId, @Path("messageId") long messageId, @Body RestAPIParams.EmptyBody body);

  @DELETE("channels/{channelId}/pins/{messageId}")
  Observable<Void> unpinMessage(@Path("channelId") long channelId, @Path("messageId") long messageId);

  @PUT("channels/{channelId}/messages/{messageId}/reactions/{emoji}/@me")
  Observable<Void> addReaction(@Path("channelId") long channelId, @Path("messageId") long messageId, @Path("emoji") String emojiKey);

  @DELETE("channels/{channelId}/messages/{messageId}/reactions/{emoji}/@me")
  Observable<Void> removeReaction(@Path("channelId") long channelId, @Path("messageId") long messageId, @Path("emoji") String emojiKey);

  /** Messages of a guild ("guilds") or a channel ("channels") matching the filters, newest first, below max_id. */
  @GET("{targetType}/{targetId}/messages/search")
  Observable<SearchResponse> searchMessages(@Path("targetType") String targetType, @Path("targetId") long targetId,
                                            @Query("content") List<String> content, @Query("author_id") List<String> authorIds,
                                            @Query("mentions") List<String> mentions, @Query("channel_id") List<String> channelIds,
                                            @Query("has") List<String> has, @Query("max_id") List<String> maxId);

  @POST("channels/{channelId}/typing")
  Observable<Void> setUserTyping(@Path("channelId") long channelId, @Body RestAPIParams.EmptyBody body);

  /**
   * contextProperties goes into the X-Context-Properties header; Retrofit leaves the header off
   * when it is null.
   */
  @POST("channels/{channelId}/call/ring")
  Observable<Void> ring(@Header("X-Context-Properties") String contextProperties, @Path("channelId") long channelId, @Body RestAPIParams.Ring ring);

  /**
   * Takes the same header and Ring body as ring.
   */
  @POST("channels/{channelId}/call/stop-ringing")
  Observable<Void> stopRinging(@Header("X-Context-Properties") String contextProperties, @Path("channelId") long channelId, @Body RestAPIParams.Ring ring);
}
