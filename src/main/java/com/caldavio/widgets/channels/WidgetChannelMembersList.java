/*
 * Lists the members of a channel's guild who may see the channel, grouped under headers. The
 * channel id from the intent maps to its guild id, and each new guild id restarts the guild lookup
 * and then getRows. getRows combines computed members, their presences and voice states with
 * roles, users and the channel. group turns these into header and member rows, and the adapter
 * shows them in two layouts chosen by row type.
 */
package com.caldavio.widgets.channels;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelGuild;
import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.models.domain.ModelGuildRole;
import com.caldavio.models.domain.ModelPresence;
import com.caldavio.models.domain.ModelUser;
import com.caldavio.models.domain.ModelVoice;
import com.caldavio.stores.StorePermissions;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.discorb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The members of the channel's guild who can read the channel: those online under their highest
 * hoisted role or under online, then those offline; a member in voice is marked so.
 */
public class WidgetChannelMembersList extends AppFragment {
  /**
   * Read from the activity's intent, giving 0 if absent.
   */
  private static final String INTENT_EXTRA_CHANNEL_ID = "INTENT_EXTRA_CHANNEL_ID";

  private Adapter adapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_channel_members_list;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    adapter = MGRecyclerAdapter.configure(new Adapter((RecyclerView) view.findViewById(R.id.channel_members_list)));
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    long channelId = getActivity().getIntent().getLongExtra(INTENT_EXTRA_CHANNEL_ID, 0L);
    // A null channel maps to guild 0, and distinctUntilChanged keeps a channel update within the
    // same guild from restarting the guild and member streams.
    StoreStream.getChannels().get(channelId)
        .map(channel -> channel != null ? channel.getGuildId() : 0L)
        .distinctUntilChanged()
        .switchMap((Func1<Long, Observable<ModelGuild>>) MembersListGuildIdMapper.getInstance())
        .switchMap((Func1<ModelGuild, Observable<List<Row>>>) new MembersListGuildFunc(channelId))
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(rows -> adapter.setData(rows), getClass()));
  }

  static final class MembersListHelper {
    static Observable<ModelGuild> getGuild(Long guildId) {
      return StoreStream.getGuilds().get(guildId);
    }

    static Observable<List<Row>> getRows(ModelGuild guild, long channelId) {
      // A null guild gives an empty list, which clears the adapter.
      if (guild == null) {
        return Observable.just(Collections.<Row>emptyList());
      }
      // Presences are requested for exactly the keys of the computed member map, so a new member
      // set restarts that lookup through switchMap.
      Observable<List<Member>> members = StoreStream.getGuilds().getComputed(guild.getId())
          .switchMap(computed -> Observable.combineLatest(Observable.just(computed), StoreStream.getPresences().get(computed.keySet()),
              StoreStream.getVoiceStates().get(guild.getId()), MembersListMapsCombiner.getInstance()))
          .map(list -> (List<Member>) list);
      // A change in members, roles, users or the channel regroups the whole list.
      return Observable.combineLatest(members, StoreStream.getGuilds().getRoles(guild.getId()), StoreStream.getUsers().get(), StoreStream.getChannels().get(channelId),
          (list, roles, users, channel) -> group(guild, channel, list, roles, users));
    }

    /**
     * Each member with its presence and voice state.
     */
    static List<Member> toMembers(Map<Long, ModelGuildMember.Computed> members, Map<Long, ModelPresence> presences, Map<Long, ModelVoice.State> voiceStates) {
      // Follows the member map's order; presence and voice state are null for members with none.
      List<Member> list = new ArrayList<>();
      for (Map.Entry<Long, ModelGuildMember.Computed> entry : members.entrySet()) {
        list.add(new Member(entry.getKey(), entry.getValue(), presences.get(entry.getKey()), voiceStates.get(entry.getKey())));
      }
      return list;
    }

    private static List<Row> group(ModelGuild guild, ModelChannel channel, List<Member> members, Map<Long, ModelGuildRole> roles, Map<Long, ModelUser> users) {
      // Collections.sort uses ModelGuildRole's own ordering, and a member in several hoisted roles
      // lands under the first of them in that order.
      List<ModelGuildRole> hoisted = new ArrayList<>();
      for (ModelGuildRole role : roles.values()) {
        if (role.isHoist()) {
          hoisted.add(role);
        }
      }
      Collections.sort(hoisted);
      // Insertion order is display order: hoisted roles, then online, then offline; keys are role
      // objects or Integer string ids.
      Map<Object, List<Row>> groups = new LinkedHashMap<>();
      for (ModelGuildRole role : hoisted) {
        groups.put(role, new ArrayList<>());
      }
      groups.put(R.string.channel_members_online, new ArrayList<>());
      groups.put(R.string.channel_members_offline, new ArrayList<>());
      for (Member member : members) {
        ModelUser user = users.get(member.userId);
        // Members with no user record are skipped, and so is everyone when the channel is null;
        // the rest must pass hasAccess on their permissions computed for this channel.
        if (user == null || channel == null || !channel.hasAccess(StorePermissions.computeChannel(member.userId, guild, roles, member.computed, channel))) {
          continue;
        }
        Object group = R.string.channel_members_online;
        // No presence counts as offline, as do the offline and invisible statuses; role membership
        // is checked only for online members.
        if (member.presence == null || member.presence.getStatus() == ModelPresence.STATUS_OFFLINE || member.presence.getStatus() == ModelPresence.STATUS_INVISIBLE) {
          group = R.string.channel_members_offline;
        } else {
          for (ModelGuildRole role : hoisted) {
            if (member.computed.getRoles() != null && member.computed.getRoles().contains(role.getId())) {
              group = role;
              break;
            }
          }
        }
        // The nickname, if set, replaces the username for both display and sorting.
        String name = member.computed.getNick() != null ? member.computed.getNick() : user.getUsername();
        // Member rows carry label 0 and count 0; inVoice is true whenever a voice state exists.
        groups.get(group).add(new Row(name, member.voiceState != null, member.userId, 0, 0));
      }
      List<Row> rows = new ArrayList<>();
      // With hoisted role Mods, Ann online with Mods, Bob online without it and Cy offline with
      // it, the rows are: Mods header (1), Ann, online header (1), Bob, offline header (1), Cy.
      // Empty groups get no header.
      for (Map.Entry<Object, List<Row>> group : groups.entrySet()) {
        if (!group.getValue().isEmpty()) {
          Collections.sort(group.getValue(), (left, right) -> left.text.compareToIgnoreCase(right.text));
          boolean isRole = group.getKey() instanceof ModelGuildRole;
          // Role headers carry the role name and label 0; online and offline headers carry null
          // text and the string id, which the view holder resolves.
          rows.add(new Row(isRole ? ((ModelGuildRole) group.getKey()).getName() : null, false, 0L, isRole ? 0 : (Integer) group.getKey(), group.getValue().size()));
          rows.addAll(group.getValue());
        }
      }
      return rows;
    }
  }

  static final class Member {
    /**
     * Also the row's user id, where 0 would make Row treat it as a header.
     */
    final long userId;
    final ModelGuildMember.Computed computed;
    /**
     * Null when the presence store has none, which group treats as offline.
     */
    final ModelPresence presence;
    final ModelVoice.State voiceState;

    Member(long userId, ModelGuildMember.Computed computed, ModelPresence presence, ModelVoice.State voiceState) {
      this.userId = userId;
      this.computed = computed;
      this.presence = presence;
      this.voiceState = voiceState;
    }
  }

  /**
   * A group header (user id 0: a role's name, or the label of online or offline, and its count) or
   * a member.
   */
  static final class Row implements MGRecyclerDataPayload {
    final String text;
    final boolean inVoice;
    final long userId;
    final int label;
    final int count;

    Row(String text, boolean inVoice, long userId, int label, int count) {
      this.text = text;
      this.inVoice = inVoice;
      this.userId = userId;
      this.label = label;
      this.count = count;
    }

    @Override
    public String getKey() {
      // Member rows key by user id; headers key by text plus label, e.g. "Mods0" for a role, or
      // the text "null" followed by the string id for online and offline.
      return userId != 0 ? String.valueOf(userId) : text + label;
    }

    @Override
    public int getType() {
      // 1 selects the member layout and 0 the header layout in onCreateViewHolder.
      return userId != 0 ? 1 : 0;
    }
  }

  static final class Adapter extends MGRecyclerAdapterSimple<Row> {
    Adapter(RecyclerView recycler) {
      super(recycler);
    }

    @Override
    public MGRecyclerViewHolder<?, Row> onCreateViewHolder(ViewGroup parent, int viewType) {
      return new Item(this, viewType == 0 ? R.layout.widget_channel_members_list_header : R.layout.widget_channel_members_list_item);
    }

    static final class Item extends MGRecyclerViewHolder<Adapter, Row> {
      private final TextView text;

      Item(Adapter adapter, int layout) {
        super(layout, adapter);
        text = (TextView) itemView.findViewById(R.id.channel_members_list_text);
      }

      @Override
      protected void onConfigure(int position, Row row) {
        // The ternary binds looser than +, so only headers get " — " and the count: a role header
        // shows "Mods — 3", and online and offline show their label string, then " — " and the
        // count.
        text.setText(row.userId != 0 ? row.text : (row.label != 0 ? itemView.getContext().getString(row.label) : row.text) + " — " + row.count);
        View voice = itemView.findViewById(R.id.channel_members_list_voice);
        // findViewById gives null when the inflated layout has no voice view, and nothing is
        // toggled then.
        if (voice != null) {
          voice.setVisibility(row.inVoice ? View.VISIBLE : View.GONE);
        }
      }
    }
  }
}
