/*
 * Shows a dialog that fetches how many guild members a prune over 1, 7 or 30 days would remove,
 * then lets the user run that prune. pruneCountSubject holds the latest count, with -1 meaning a
 * fetch is pending. It is combined with the guild, permission and current-user streams into a
 * Model that redraws the header, period options, estimate and prune button. The chosen period is
 * kept only as which radio view is enabled, so getPruneDays, selectPeriod and loadPruneCount all
 * read it back from the views. Picking a new period refetches the count, and the prune button
 * sends the request for the chosen days.
 */
package com.caldavio.widgets.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.utilities.app.AppDialog;
import com.caldavio.utilities.app.AppTextView;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.rest.RestAPI;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionObserver;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class WidgetPruneUsers extends AppDialog {
  private static final String TAG = WidgetPruneUsers.class.getSimpleName();
  @BindView(R.id.prune_header) TextView header;
  @BindViews({R.id.prune_last_seen_1_container, R.id.prune_last_seen_7_container, R.id.prune_last_seen_30_container}) List<View> lastSeenContainers;
  @BindViews({R.id.prune_last_seen_1, R.id.prune_last_seen_7, R.id.prune_last_seen_30}) List<View> lastSeenRadios;
  @BindView(R.id.prune_estimate) AppTextView estimateText;
  @BindView(R.id.prune_estimate_progress) ProgressBar progressBar;
  @BindView(R.id.prune_cancel) View cancel;
  @BindView(R.id.prune_prune) View prune;

  /**
   * Starts at -1, so the first Model shows the progress bar; loadPruneCount resets it to -1 before
   * each fetch and later pushes the fetched count.
   */
  private Subject<Integer, Integer> pruneCountSubject = BehaviorSubject.create(-1);

  public WidgetPruneUsers() {}

  public static void showPruneUsersDialog(long guildId, FragmentActivity fragmentActivity) {
    WidgetPruneUsers fragment = new WidgetPruneUsers();
    Bundle args = new Bundle();
    args.putLong("ARG_GUILD_ID", guildId);
    fragment.setArguments(args);
    fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
  }

  @Override
  public Integer getContentViewResId() {
    return R.layout.widget_prune_users;
  }

  @Override public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();

    long guildId = getArguments().getLong("ARG_GUILD_ID", -1);
    loadPruneCount(guildId);
    // combineLatest waits until each of the four sources has emitted once, then builds a new Model
    // from the latest values whenever any of them emits.
    Observable.combineLatest(StoreStream.getGuilds().get(guildId), StoreStream.getPermissions().getForGuild(guildId), StoreStream.getUsers().getMe(false), pruneCountSubject, PruneModelCombiner.getInstance())
        .compose(AppTransformers.<Model>computationDistinctUntilChanged())
        .compose(AppTransformers.<Model>ui(this))
        .compose(AppTransformers.subscribe(model -> {
            // A null Model closes the dialog instead of drawing it.
            if (model == null) {
              dismiss();
            } else {
              // Re-run on every Model, so the period, cancel and prune listeners always hold the
              // latest Model.
              ButterKnife.apply(lastSeenContainers, PrunePeriodBindAction.create(WidgetPruneUsers.this, model));
              if (header != null) {
                String headerText = getString(R.string.prune_members) + "\u2014" + model.guildName;
                header.setText(headerText);
              }
              if (cancel != null) {
                cancel.setOnClickListener(PruneDismissClickListener.create(WidgetPruneUsers.this));
              }
              if (prune != null) {
                // Pruning is enabled only for a known positive count; both -1 (loading) and 0
                // disable it.
                prune.setEnabled(model.pruneCount > 0);
                prune.setOnClickListener(PruneUsersClickListener.create(WidgetPruneUsers.this, model));
              }
              if (estimateText != null && progressBar != null) {
                // While the count is -1 the spinner replaces the estimate. For a count of 5 with
                // the 7-day radio selected, the two plurals are filled with 5 and 7 and inserted
                // into the form_help_last_seen text.
                if (model.pruneCount == -1) {
                  estimateText.setVisibility(View.INVISIBLE);
                  progressBar.setVisibility(View.VISIBLE);
                } else {
                  int days = getPruneDays();
                  String wholeMemberCount = getResources().getQuantityString(R.plurals.form_help_last_seen_members, model.pruneCount, model.pruneCount);
                  String dayCount = getResources().getQuantityString(R.plurals.form_help_last_seen_days, days, days);
                  estimateText.setTextWithMarkdown(R.string.form_help_last_seen, wholeMemberCount, dayCount);
                  progressBar.setVisibility(View.INVISIBLE);
                  estimateText.setVisibility(View.VISIBLE);
                }
              }
            }
        }, getClass()));
  }

  static void setPeriodClickListener(WidgetPruneUsers fragment, Model model, View view, int index) {
    view.setOnClickListener(PrunePeriodClickListener.create(fragment, index, model));
  }

  /**
   * Acts only when the tapped radio is not the selected one and no count is loading, so repeated
   * taps during a fetch are ignored.
   */
  static void selectPeriod(WidgetPruneUsers fragment, int index, Model model) {
    // The enabled state of the radios marks the selected option
    if (!fragment.lastSeenRadios.get(index).isEnabled() && model.pruneCount != -1) {
      // The radios are marked first because loadPruneCount reads the period back from them.
      ButterKnife.apply(fragment.lastSeenRadios, PrunePeriodSelectAction.create(index));
      fragment.loadPruneCount(model.guildId);
    }
  }

  /**
   * Enables only the view at selectedIndex; for example, index 1 leaves only the second radio
   * enabled, which getPruneDays then reads as 7.
   */
  static void markSelectedPeriod(int selectedIndex, View view, int index) {
    view.setEnabled(selectedIndex == index);
  }

  static void pruneMembers(WidgetPruneUsers fragment, Model model) {
    // Uses the period currently marked in the radios, not a value stored in the Model.
    int days = fragment.getPruneDays();
    RestAPI.getApi().pruneMembers(model.guildId, days).compose(AppTransformers.restSubscribeOn()).compose(AppTransformers.ui(fragment))
        .compose(AppTransformers.subscribeWithRestClient(new PruneDismissCallback(fragment), fragment));
  }

  final void loadPruneCount(long guildId) {
    int days = getPruneDays();
    // Publishing -1 first shows the spinner and blocks selectPeriod until this fetch ends.
    pruneCountSubject.onNext(-1);
    Observable<Integer> pruneCountRequest = RestAPI.getApi().getPruneCount(guildId, days).map(PruneCountMapper.getInstance())
        .compose(AppTransformers.restSubscribeOn())
        .compose(AppTransformers.ui(WidgetPruneUsers.this));
    // Observe the request with PruneCountErrorAction between two empty actions
    PruneCountErrorAction errorAction = new PruneCountErrorAction(this);
    Action1<Integer> nextAction = Actions.empty();
    Action0 completedAction = Actions.empty();
    ActionObserver<Integer> observer = new ActionObserver<Integer>(nextAction, errorAction, completedAction);
    // OnSubscribeDoOnEach calls the observer for each event before passing it on, so an error also
    // reaches PruneCountErrorAction. A successful count is pushed into pruneCountSubject.
    Observable.unsafeCreate(new OnSubscribeDoOnEach<Integer>(pruneCountRequest, observer))
        .compose(AppTransformers.subscribeWithRestClient(pruneCountSubject::onNext, WidgetPruneUsers.this));
  }

  /**
   * Checks the radios in order 1, 7, 30 and returns 30 when neither of the first two is enabled;
   * it returns -1 only when lastSeenRadios is null.
   */
  final int getPruneDays() {
    int days = -1;
    if (lastSeenRadios != null) {
      if (lastSeenRadios.get(0).isEnabled()) {
        days = 1;
      } else if (lastSeenRadios.get(1).isEnabled()) {
        days = 7;
      } else {
        days = 30;
      }
    }
    return days;
  }

  /**
   * Immutable snapshot that the dialog draws from. equals and hashCode cover all four fields, so
   * two emissions with the same values compare equal.
   */
  static final class Model {
    protected final boolean canKick;
    protected final String guildName;
    protected final long guildId;
    protected final int pruneCount;

    public Model(boolean canKick, String guildName, long guildId, int pruneCount) {
      this.canKick = canKick;
      this.guildName = guildName;
      this.guildId = guildId;
      this.pruneCount = pruneCount;
    }

    @Override
    public final boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Model)) return false;
      final Model other = (Model) o;
      if (!(this instanceof Model)) return false;
      if (this.canKick != other.canKick) return false;
      final Object this$guildName = this.guildName;
      final Object other$guildName = other.guildName;
      if (this$guildName == null ? other$guildName != null : !this$guildName.equals(other$guildName))
        return false;
      if (this.guildId != other.guildId) return false;
      if (this.pruneCount != other.pruneCount) return false;
      return true;
    }

    @Override
    public final int hashCode() {
      int result = 1;
      result = result * 59 + (this.canKick ? 79 : 97);
      final Object $guildName = this.guildName;
      result = result * 59 + ($guildName == null ? 43 : $guildName.hashCode());
      final long $guildId = this.guildId;
      // Folds the 64-bit id into an int by XORing its high and low 32-bit halves.
      result = result * 59 + (int) ($guildId >>> 32 ^ $guildId);
      result = result * 59 + this.pruneCount;
      return result;
    }

    @Override
    public final String toString() {
      return "WidgetPruneUsers.Model(canKick=" + this.canKick + ", guildName=" + this.guildName + ", guildId=" + this.guildId + ", pruneCount=" + this.pruneCount + ")";
    }
  }
}
