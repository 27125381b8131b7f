/*
 * Shows the selected channel's topic in this fragment, and hides the topic view when there is no
 * topic to show. Model.observe follows the selected-channel stream and builds one Model per
 * channel. Private channels and a null channel produce null text, and empty topics produce a
 * placeholder string. Any other topic is parsed after the channel, user and role ids it mentions
 * are looked up in their stores. The fragment subscribes on resume and applies each emitted
 * Model's formattedTopic to the bound views.
 */
package com.caldavio.widgets.channels;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.agarron.text.node.Node;
import com.discorb.R;
import com.caldavio.stores.StoreStream;
import com.caldavio.stores.UsernameExtractor;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.utilities.app.AppTransformers;
import com.caldavio.utilities.textprocessing.AstRenderer;
import com.caldavio.utilities.textprocessing.Parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

public class WidgetChannelTopic extends AppFragment {
  @BindView(R.id.channel_topic_title) TextView channelTopicTitle;
  @BindView(R.id.channel_topic) View channelTopic;

  @Override public Integer getContentViewResId() {
    return R.layout.widget_channel_topic;
  }

  @Override
  public void onCreateViewOrOnResume() {
    super.onCreateViewOrOnResume();
    WidgetChannelTopic topic = this;
    Model.observe(getAppActivity())
        .compose(AppTransformers.ui(this))
        .compose(AppTransformers.subscribe(model -> {
          // Each bound view is null-checked before use. A null formattedTopic hides the topic
          // container and gives the title null text.
          if (topic.channelTopic != null) {
            topic.channelTopic.setVisibility(model.formattedTopic == null ? View.GONE : View.VISIBLE);
          }
          if (topic.channelTopicTitle != null) {
            topic.channelTopicTitle.setText(model.formattedTopic);
          }
        }, getClass()));
  }


  protected static final class Model {

    private final CharSequence formattedTopic;

    /**
     * Exactly one group is set per match: 1 for a channel mention <#…>, 2 for a user <@…>, 3 for a
     * role <@&…>.
     */
    private static final Pattern mentionPattern = Pattern.compile("<#(\\d+?)>|<@(\\d+?)>|<@&(\\d+?)>");

    private Model(CharSequence sequence) {
      this.formattedTopic = sequence;
    }

    public static Observable<Model> observe(AppActivity activity) {
      // switchMap drops the previous channel's inner stream when the selection changes, so store
      // updates for an old topic stop producing models.
      return StoreStream.getChannelsSelected().selectedChannel.switchMap(channel ->
          buildFormattedTopic(activity, channel))
          .compose(AppTransformers.computationDistinctUntilChanged());
    }

    /**
     * There are three cases: a missing or private channel gives null, which hides the view. A null
     * or empty topic gives the placeholder string. Any other topic is resolved against the stores.
     */
    private static Observable<Model> buildFormattedTopic(AppActivity activity, ModelChannel channel) {
      if (channel == null || channel.isPrivate()) {
        return Observable.just(new Model(null));
      } else if (channel.getTopic() == null || channel.getTopic().isEmpty()) {
        return Observable.just(new Model(activity.getString(R.string.channel_topic_empty)));
      } else {
        // Collect the channel, user and role ids mentioned in the topic
        Matcher matcher = mentionPattern.matcher(channel.getTopic());
        List<Long> channelIds = new ArrayList<>();
        List<Long> userIds = new ArrayList<>();
        List<Long> roleIds = new ArrayList<>();

        // Long.parseLong throws when a mention's digits exceed the long range. The catch then ends
        // the scan, but ids already added are kept. For "<#12><@99999999999999999999><@&5>",
        // channelIds is [12] and roleIds stays empty.
        try {
          while (matcher.find()) {
            if (matcher.group(1) != null) {
              channelIds.add(Long.parseLong(matcher.group(1)));
            }

            if (matcher.group(2) != null) {
              userIds.add(Long.parseLong(matcher.group(2)));
            }

            if (matcher.group(3) != null) {
              roleIds.add(Long.parseLong(matcher.group(3)));
            }
          }
        } catch (Exception ignored) {
        }

        // combineLatest emits only after all three sources have emitted once. After that, a change
        // in any one of them re-parses and re-renders the whole topic.
        return Observable.combineLatest(
            StoreStream.getChannels().get()
                .compose(AppTransformers.filterMap(channelIds)),
            StoreStream.getUsers().get()
                .compose(AppTransformers.filterMap(userIds, UsernameExtractor.getInstance())),
            StoreStream.getGuilds().getRoles(channel.getGuildId(), roleIds),
            (channels, users, roles) -> {
              List<Node> nodes = Parsers.createMessageParser(0L, channels, users, roles, false, activity).parse(channel.getTopic());
              return new Model(AstRenderer.render(nodes, activity));
            });
      }
    }

    /**
     * Only formattedTopic is compared, so models whose text compares equal are treated as the same
     * value.
     */
    @Override
    public final boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Model)) return false;
      final Model other = (Model) o;
      if (!(other instanceof Model)) return false;
      final Object this$formattedTopic = this.formattedTopic;
      final Object other$formattedTopic = other.formattedTopic;
      if (this$formattedTopic == null ? other$formattedTopic != null : !this$formattedTopic.equals(other$formattedTopic)) return false;
      return true;
    }

    @Override
    public final int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object $formattedTopic = this.formattedTopic;
      // A null topic hashes to 1 * 59 + 43 = 102.
      result = result * PRIME + ($formattedTopic == null ? 43 : $formattedTopic.hashCode());
      return result;
    }

    @Override
    public final String toString() {
      return "WidgetChannelTopic.Model(formattedTopic=" + this.formattedTopic + ")";
    }
  }
}
