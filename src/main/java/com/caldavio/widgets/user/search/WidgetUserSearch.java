/*
 * Fragment that re-lists search results live whenever the query or any underlying data changes.
 * The text field feeds querySubject. onCreateViewOrOnResume combines the query with the channels,
 * users, presences, recent message ids, nicknames in the selected guild and relationships. It
 * builds the result model on the computation scheduler and hands its items to the adapter on the
 * UI side. The back view presses back on the activity, and the clear view empties the field.
 */
package com.caldavio.widgets.user.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.caldavio.models.domain.ModelGuildMember;
import com.caldavio.stores.MostRecentIdsStore;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapter;
import com.caldavio.utilities.mg_views.LambdaTextWatcher;
import com.discorb.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Quick search: as the query is typed, the matching channels and users are listed; a tap jumps
 * to the result.
 */
public class WidgetUserSearch extends AppFragment {
  @BindView(R.id.user_search_input) EditText input;
  @BindView(R.id.user_search_back) View back;
  @BindView(R.id.user_search_clear) View clear;
  @BindView(R.id.user_search_recycler) RecyclerView recycler;

  /**
   * Seeded with "", so the combined stream can emit before the user types anything.
   */
  private final Subject<String, String> querySubject = BehaviorSubject.create("");
  private WidgetUserSearchAdapter adapter;

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_user_search;
  }

  @Override
  public void onCreateView(Bundle savedInstanceState, View view) {
    super.onCreateView(savedInstanceState, view);
    // The adapter must exist here, before onCreateViewOrOnResume uses it in the subscription.
    adapter = MGRecyclerAdapter.configure(new WidgetUserSearchAdapter(recycler, getAppActivity()));
    input.addTextChangedListener(new LambdaTextWatcher(UserSearchTextWatcher.create(this)));
    back.setOnClickListener(UserSearchBackClickListener.create(this));
    clear.setOnClickListener(UserSearchClearClickListener.create(this));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    // Follows guild selection: each new guild id replaces the member stream of the previous guild.
    Observable<Map<Long, String>> nicknames = StoreStream.getGuildSelected().observeSelectedGuildId()
        .switchMap(guildId -> StoreStream.getGuilds().getComputed(guildId))
        .map(members -> {
          Map<Long, String> nicks = new HashMap<>();
          for (Map.Entry<Long, ModelGuildMember.Computed> member : members.entrySet()) {
            // Members without a nickname are left out, so lookups for them return null and
            // matching falls back to the username alone.
            if (member.getValue().getNick() != null) {
              nicks.put(member.getKey(), member.getValue().getNick());
            }
          }
          return nicks;
        });
    Observable<Map<Long, com.caldavio.models.domain.ModelUser>> users = StoreStream.getUsers().get();
    // combineLatest emits nothing until every source has emitted once, then emits again whenever
    // any source changes. Presences are requested again for all user ids each time the user map
    // changes. Identical consecutive queries are dropped. Each resulting UserSearchModel's items
    // replace the adapter's data wholesale.
    Observable.combineLatest(Observable.just(getContext()),
        StoreStream.getChannels().get(),
        users,
        users.switchMap(all -> StoreStream.getPresences().get(all.keySet())),
        MostRecentIdsStore.MostRecentIdsHolder.getMostRecentIdsPref().get(),
        nicknames,
        StoreStream.getRelationships().get(),
        querySubject.distinctUntilChanged(),
        UserSearchCombineFunction.getInstance())
        .compose(AppTransformers.computation())
        .compose(AppTransformers.ui(this, adapter))
        .compose(AppTransformers.subscribe(model -> adapter.setData(((UserSearchModel) model).items), getClass()));
  }

  static void onQueryChanged(WidgetUserSearch fragment, Editable query) {
    fragment.querySubject.onNext(query.toString());
    // INVISIBLE rather than GONE keeps the clear button's space, so the input does not shift as
    // text appears or disappears.
    fragment.clear.setVisibility(query.length() > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  static void goBack(WidgetUserSearch fragment) {
    fragment.getActivity().onBackPressed();
  }

  static void clearQuery(WidgetUserSearch fragment) {
    fragment.input.setText("");
  }
}
