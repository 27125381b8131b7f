/*
 * Shows a guild invite from the invite code in the launching intent and lets the user accept it.
 * Each time the view is created or resumed it reads the code, loads the invite or reuses the
 * cached one, and fills in the guild name, counts and avatars. On success it shows the accept
 * button. On an error, showExpired hides the invite details and shows the cancel button.
 * trackResolution reports a single analytics outcome per fragment instance, guarded by
 * inviteResolved.
 */
package com.caldavio.widgets.guilds.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.agarron.text.utils.TextFormatUtils;
import com.discorb.R;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelInvite;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.screens.ScreenAux;
import com.caldavio.utilities.analytics.AnalyticsTracker;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.color.ColorCompat;
import com.caldavio.utilities.icon.IconUtils;
import com.caldavio.utilities.rest.RestAPI;

import rx.Observable;

public class WidgetGuildInvite extends AppFragment {
  
  /**
   * The open event is recorded here, before the screen is shown. The code and location travel as
   * intent extras that onCreateViewOrOnResume reads back.
   */
  public static void launch(Context context, String code, String location) {
    Intent intent = new Intent();
    intent.putExtra("EXTRA_CODE", code);
    intent.putExtra("EXTRA_LOCATION", location);
  
    AnalyticsTracker.inviteOpened(code);
  
    ScreenAux.launch(context, ScreenAux.ScreenType.GUILD_INVITE, intent);
  }
  
  @BindView(R.id.guild_invite_button_cancel) Button guildInviteButtonCancel;
  @BindView(R.id.guild_invite_accept) Button guildInviteAcceptButton;
  
  @BindView(R.id.guild_invite_avatar_wrap) View guildInviteAvatarWrap;
  @BindView(R.id.guild_invite_avatar) ImageView guildInviteAvatar;
  
  @BindView(R.id.guild_invite_avatar_user_wrap) View guildInviteAvatarUserWrap;
  @BindView(R.id.guild_invite_avatar_user) ImageView guildInviteAvatarUser;
  
  @BindView(R.id.guild_invite_image_expired) View guildInviteExpiredImage;
  
  @BindView(R.id.guild_invite_copy_header) TextView guildInviteCopyHeader;
  @BindView(R.id.guild_invite_copy_single) TextView guildInviteCopySingle;
  @BindView(R.id.guild_invite_copy_members) View guildInviteCopyMembersWrap;
  @BindView(R.id.guild_invite_copy_members_string) TextView guildInviteCopyMembersTextView;
  @BindView(R.id.guild_invite_copy_status_members_online)
      TextView guildInviteCopyMembersOnlineTextView;
  
  /**
   * Package-visible because InviteAcceptClickListener posts this code. It is re-read from the most
   * recent intent on each view creation or resume.
   */
  String inviteCode;
  
  private String location;
  
  /**
   * Retained with the instance, so only the first success or failure is reported, even across
   * configuration changes.
   */
  private boolean inviteResolved = false;
  
  /**
   * Once loaded, the invite is reused through Observable.just instead of being fetched again.
   */
  private ModelInvite invite = null;
  
  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_guild_invite;
  }
  
  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // Keeps invite, inviteCode and inviteResolved across configuration changes.
    setRetainInstance(true);
  
    guildInviteButtonCancel.setOnClickListener(
        InviteCancelClickListener.listenerFor(this));
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getAppActivity() != null) {
      getAppActivity().setDisplayHomeAsUpEnabled(true);
    }
    ColorCompat.setStatusBarTranslucent(this);
  }
  
  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
  
    AppActivity appActivity = getAppActivity();
    this.inviteCode = appActivity.getMostRecentIntent().getStringExtra("EXTRA_CODE");
    this.location = appActivity.getMostRecentIntent().getStringExtra("EXTRA_LOCATION");
  
    // Both branches go through the same transformers and callback, so a cached invite is bound
    // exactly like a fresh one.
    Observable<ModelInvite> inviteObservable = (invite != null)
        ? Observable.just(invite)
        : RestAPI.getApi()
        .getInviteCode(inviteCode, true);
  
    inviteObservable
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribeWithRestClient(invite -> {
          this.invite = invite;
        
          // Reports success only if no outcome has been reported yet.
          trackResolution(invite);
          
          ModelGuild guild = invite.getGuild();
          ModelUser inviter = invite.getInviter();
          // Example: an invite with a known inviter and 99 members shows the inviter avatar, while
          // 100 members or no inviter hides it.
          boolean isSmallGuild = inviter != null && invite.getApproximateMemberCount() < 100;
        
          IconUtils.setIcon(guildInviteAvatar, guild, R.dimen.avatar_size_hero);
          if (isSmallGuild) {
            IconUtils.setIcon(guildInviteAvatarUser, inviter, R.dimen.avatar_size_medium);
          }
        
          // With no inviter, the generic invitation text is used instead of the by-user form.
          String inviterName = inviter != null ? inviter.getUsername() : null;
          guildInviteCopySingle.setText(inviterName == null
              ? TextFormatUtils.parseMarkdown(getString(
              R.string.instant_invite_you_have_been_invited_to_join))
              : TextFormatUtils.parseMarkdown(getString(
                  R.string.instant_invite_you_have_been_invited_to_join_by_user,
                  inviterName)));
        
          // The guild name is wrapped in markdown bold markers before it is parsed.
          guildInviteCopyHeader.setText(TextFormatUtils.parseMarkdown("**" + guild.getName() + "**"));
        
          guildInviteCopyMembersWrap.setVisibility(View.VISIBLE);
          guildInviteCopyMembersTextView.setText(TextFormatUtils.parseMarkdown(
              getString(R.string.instant_invite_guild_members,
                  String.valueOf(invite.getApproximateMemberCount()))));
        
          guildInviteCopyMembersOnlineTextView.setText(TextFormatUtils.parseMarkdown(
              getString(R.string.instant_invite_guild_members_online,
                  String.valueOf(invite.getApproximatePresenceCount()))));
        
          // Configure view attributes
          guildInviteAvatarWrap.setVisibility(View.VISIBLE);
          // Must match the icon step above, so the inviter wrap is hidden whenever no inviter
          // avatar was set.
          guildInviteAvatarUserWrap.setVisibility(isSmallGuild ? View.VISIBLE : View.GONE);
        
          guildInviteExpiredImage.setVisibility(View.GONE);
        
          // Success replaces cancel with accept, the reverse of showExpired.
          guildInviteButtonCancel.setVisibility(View.GONE);
          guildInviteAcceptButton.setVisibility(View.VISIBLE);
          guildInviteAcceptButton.setText(TextFormatUtils.parseMarkdown(getString(
          R.string.invite_modal_button, guild.getName())));
        
          // Accept is wired only after a successful load, so inviteCode is known when it is
          // clicked.
          guildInviteAcceptButton.setOnClickListener(InviteAcceptClickListener.listenerFor(this));
        
        }, getContext(), new InviteExpiredCallback(this)));
  }

  /**
   * Called by both error callbacks. It hides the avatars and member counts, shows the expired
   * image, and swaps accept for cancel.
   */
  final void showExpired() {
    guildInviteCopySingle.setText(R.string.instant_invite_expired);
    guildInviteCopyHeader.setText(R.string.invite_button_expired);
    guildInviteCopyMembersWrap.setVisibility(View.GONE);

    guildInviteAvatarWrap.setVisibility(View.GONE);
    guildInviteAvatarUserWrap.setVisibility(View.GONE);
    guildInviteExpiredImage.setVisibility(View.VISIBLE);

    guildInviteButtonCancel.setVisibility(View.VISIBLE);
    guildInviteAcceptButton.setVisibility(View.GONE);

    // Records a failure only when nothing was reported before. If a loaded invite later fails to
    // be accepted, no new event is sent.
    trackResolution(null);
  }

  /**
   * A null invite means failure. For example, a first call with null reports inviteResolveFailed,
   * and a later call with an invite reports nothing.
   */
  private void trackResolution(ModelInvite invite) {
    if (!inviteResolved) {
      inviteResolved = true;

      if (invite != null) {
        AnalyticsTracker.inviteResolved(invite, location);
      } else {
        AnalyticsTracker.inviteResolveFailed(inviteCode, location);
      }
    }
  }
}
