/*
 * Drives a RecyclerView list of search suggestions. Each suggestion is wrapped in a payload item
 * that carries a string key and an integer view type. onCreateViewHolder maps that type to one of
 * seven row holders, and each holder's onConfigure fills its bound views from the item and wires
 * click handlers. Clicks are forwarded through the adapter's listener field, which each holder
 * reaches through its adapter reference, so the listener must be set before any row is clicked.
 * Header items use type 0 or 1, and filter, user, channel, has and recent query items use types 2
 * through 6.
 */
package com.caldavio.widgets.search.suggestions;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.agarron.text.utils.TextFormatUtils;
import com.discorb.R;
import com.caldavio.utilities.mg_recycler.MGRecyclerAdapterSimple;
import com.caldavio.utilities.mg_recycler.MGRecyclerDataPayload;
import com.caldavio.utilities.mg_recycler.MGRecyclerViewHolder;
import com.caldavio.utilities.mg_recycler.SingleTypePayload;
import com.caldavio.utilities.search.query.FilterType;
import com.caldavio.utilities.search.query.node.QueryNode;
import com.caldavio.utilities.search.query.node.answer.HasAnswerOption;
import com.caldavio.utilities.search.strings.ContextSearchStringProvider;
import com.caldavio.utilities.search.strings.SearchStringProvider;
import com.caldavio.utilities.search.suggestion.entries.ChannelSuggestion;
import com.caldavio.utilities.search.suggestion.entries.FilterSuggestion;
import com.caldavio.utilities.search.suggestion.entries.HasSuggestion;
import com.caldavio.utilities.search.suggestion.entries.RecentQuerySuggestion;
import com.caldavio.utilities.search.suggestion.entries.SearchSuggestion;
import com.caldavio.utilities.search.suggestion.entries.UserSuggestion;
import com.caldavio.utilities.textprocessing.AstRenderer;
import com.caldavio.utilities.view.extensions.ViewExtensions;
import com.caldavio.views.UserListItemView;

import java.util.List;

public final class WidgetSearchSuggestionsAdapter extends MGRecyclerAdapterSimple<MGRecyclerDataPayload> {
  /**
   * Read when a click happens, not when the row is configured, so assigning or replacing it later
   * still applies to rows already on screen.
   */
  SuggestionListener listener;

  /**
   * Section header payload. It is keyed by the category name, and its data is the category itself,
   * which the header holder turns into a title.
   */
  public static final class HeaderItem extends SingleTypePayload<SearchSuggestion.Category> {
    public HeaderItem(SearchSuggestion.Category category) {
      // The recent query header uses the history header view type (1), all others the plain header (0)
      super(category, category.name(), category == SearchSuggestion.Category.RECENT_QUERY ? 1 : 0);
    }

    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof HeaderItem;
    }

    /**
     * Equal only to another HeaderItem that also accepts this one through canEqual; after that,
     * the SingleTypePayload comparison decides. For example, a HeaderItem never equals a
     * FilterItem, even if their base fields match.
     */
    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof HeaderItem)) return false;
      if (!((HeaderItem) other).canEqual(this)) return false;
      return super.equals(other);
    }
    /**
     * Adds the constant 59 to the base hash, so items that are equal here still share a hash as
     * long as the base hash agrees with the base equals.
     */
    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }
    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.HeaderItem()";
    }
  }

  /**
   * Filter row, keyed by the suggestion's filter type.
   */
  public static final class FilterItem extends SingleTypePayload<FilterSuggestion> {
    public FilterItem(FilterSuggestion suggestion) {
      // View type 2. Because the key is the filter type's name, two suggestions with the same
      // filter type share one key.
      super(suggestion, suggestion.getFilterType().name(), 2);
    }
    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof FilterItem;
    }

    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FilterItem)) return false;
      if (!((FilterItem) other).canEqual(this)) return false;
      return super.equals(other);
    }
    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }
    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.FilterItem()";
    }
  }

  public static final class UserItem extends SingleTypePayload<UserSuggestion> {
    public UserItem(UserSuggestion suggestion) {
      // The key joins the target type name with the user id. For example, a type named X with id
      // 42 gives X42, so the same user under two target types gets two distinct keys. View type 3.
      super(suggestion, suggestion.getTargetType().name() + suggestion.getUserId(), 3);
    }
    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof UserItem;
    }
    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserItem)) return false;
      if (!((UserItem) other).canEqual(this)) return false;
      return super.equals(other);
    }
    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }
    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.UserItem()";
    }
  }

  public static final class InChannelItem extends SingleTypePayload<ChannelSuggestion> {
    public InChannelItem(ChannelSuggestion suggestion) {
      // Keyed by the channel id alone, written as decimal text, with view type 4.
      super(suggestion, String.valueOf(suggestion.getChannelId()), 4);
    }
    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof InChannelItem;
    }
    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof InChannelItem)) return false;
      if (!((InChannelItem) other).canEqual(this)) return false;
      return super.equals(other);
    }
    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }
    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.InChannelItem()";
    }
  }

  public static final class HasItem extends SingleTypePayload<HasSuggestion> {
    public HasItem(HasSuggestion suggestion) {
      // Keyed by the answer option's name, with view type 5.
      super(suggestion, suggestion.getHasAnswerOption().name(), 5);
    }

    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof HasItem;
    }

    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof HasItem)) return false;
      if (!((HasItem) other).canEqual(this)) return false;
      return super.equals(other);
    }

    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }

    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.HasItem()";
    }
  }

  public static final class RecentQueryItem extends SingleTypePayload<RecentQuerySuggestion> {
    public RecentQueryItem(RecentQuerySuggestion suggestion) {
      // Keyed by the suggestion's hashCode in decimal, so suggestions that hash alike share a key.
      // View type 6.
      super(suggestion, String.valueOf(suggestion.hashCode()), 6);
    }

    @Override
    protected final boolean canEqual(Object other) {
      return other instanceof RecentQueryItem;
    }

    @Override
    public final boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RecentQueryItem)) return false;
      if (!((RecentQueryItem) other).canEqual(this)) return false;
      return super.equals(other);
    }

    @Override
    public final int hashCode() {
      return super.hashCode() + 59;
    }

    @Override
    public final String toString() {
      return "WidgetSearchSuggestionsAdapter.RecentQueryItem()";
    }
  }

  /**
   * Click callbacks. Each clickable row calls exactly one of these from its handler.
   * onClearHistoryClicked comes from the history header's clear icon, and the plain header row
   * calls none.
   */
  public interface SuggestionListener {
    void onFilterClicked(FilterType filterType);

    void onUserClicked(UserSuggestion userSuggestion);

    void onChannelClicked(ChannelSuggestion channelSuggestion);

    void onHasClicked(HasAnswerOption hasAnswerOption);

    void onClearHistoryClicked();

    void onRecentQueryClicked(List<QueryNode> query);
  }

  /**
   * Row for a filter suggestion, showing an icon, a bold filter label and an answer hint. A click
   * anywhere in the container reports the filter type.
   */
  static class FilterViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {
    @BindView(R.id.suggestion_example_container)
    View container;

    @BindView(R.id.suggestion_example_icon)
    ImageView icon;

    @BindView(R.id.suggestion_example_filter)
    TextView filterTextView;

    @BindView(R.id.suggestion_example_answer)
    TextView answerTextView;

    public FilterViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestions_item_suggestion, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      // This cast holds only because FilterItem alone produces view type 2. Any other payload
      // bound here would fail with ClassCastException.
      FilterSuggestion filterSuggestion = ((FilterItem) data).data;
      FilterType filterType = filterSuggestion.getFilterType();
      // Defaults for any filter type the switch does not list: no icon attribute and empty strings
      // for both texts.
      int iconAttr = 0;
      int filterRes = R.string.shared_empty_string;
      int answerRes = R.string.shared_empty_string;
      switch (filterType) {
        case HAS:
          iconAttr = R.attr.theme_search_suggestion_icon_attachment;
          filterRes = R.string.search_filter_has;
          answerRes = R.string.search_answer_has;
          break;
        case FROM:
          iconAttr = R.attr.theme_search_suggestion_icon_people;
          filterRes = R.string.search_filter_from;
          answerRes = R.string.search_answer_from;
          break;
        case IN:
          iconAttr = R.attr.theme_search_suggestion_icon_channel;
          filterRes = R.string.search_filter_in;
          answerRes = R.string.search_answer_in;
          break;
        case MENTIONS:
          iconAttr = R.attr.theme_search_suggestion_icon_mentions;
          filterRes = R.string.search_filter_mentions;
          answerRes = R.string.search_answer_mentions;
          break;
      }
      // Strings are resolved through each view's context, so they follow the current resources and
      // locale.
      String filterText = filterTextView.getContext().getString(filterRes);
      String answerText = answerTextView.getContext().getString(answerRes);
      // The listener is set again on every configure, so a recycled row reports the filter type of
      // its current item rather than a previous one.
      container.setOnClickListener(
          v -> adapter.listener.onFilterClicked(filterType));
      ViewExtensions.setThemedImageResourceSource(icon, iconAttr);
      // Wraps the label in markdown bold and appends a colon. For example, a label in becomes
      // **in**: and renders as a bold word followed by a colon.
      filterTextView.setText(TextFormatUtils.parseMarkdown("**" + filterText + "**:"));
      answerTextView.setText(answerText);
    }
  }

  /**
   * Plain section header row, showing a title chosen from the item's category.
   */
  static class HeaderViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload>{
    @BindView(R.id.suggestion_item_header)
    TextView headerTextView;

    public HeaderViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestion_item_header, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      HeaderItem headerItem = (HeaderItem) data;
      int primaryTextRes;
      SearchSuggestion.Category category = headerItem.data;
      // HeaderItem gives RECENT_QUERY headers view type 1, so they go to HistoryHeaderViewHolder
      // instead. Any category not listed here throws IllegalArgumentException.
      switch (category) {
        case BEFORE_DATE:
          primaryTextRes = R.string.search_group_header_dates;
          break;
        case IN_CHANNEL:
          primaryTextRes = R.string.search_group_header_channels;
          break;
        case MENTIONS_USER:
          primaryTextRes = R.string.search_group_header_mentions;
          break;
        case HAS:
          primaryTextRes = R.string.search_group_header_has;
          break;
        case FROM_USER:
          primaryTextRes = R.string.search_group_header_from;
          break;
        case FILTER:
          primaryTextRes = R.string.search_group_header_search_options;
          break;
        default:
          throw new IllegalArgumentException("couldn't resolve category: " + category);
      }
      headerTextView.setText(primaryTextRes);
    }
  }

  /**
   * Header for the recent query section. Its only behavior is the clear icon, which asks the
   * listener to clear history; the payload is not read.
   */
  static class HistoryHeaderViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {
    @BindView(R.id.suggestion_item_header_history_clear_icon)
    ImageView clearIcon;

    public HistoryHeaderViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestion_item_header_history, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      clearIcon.setOnClickListener(
          v -> adapter.listener.onClearHistoryClicked());
    }
  }

  /**
   * Row for a user suggestion. UserListItemView draws the avatar, the name with discriminator and
   * the nickname, and a click passes back the whole suggestion.
   */
  static class UserViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {

    @BindView(R.id.search_suggestion_item_user_container)
    UserListItemView container;

    public UserViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestions_item_user, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      UserSuggestion userSuggestion = ((UserItem) data).data;
      container.bindUser(userSuggestion.getAvatarUrl(), userSuggestion.getUsernameWithDiscriminator(), userSuggestion.getNickname());
      container.setOnClickListener(
          v -> adapter.listener.onUserClicked(userSuggestion));
    }
  }

  /**
   * Row for a channel suggestion. It shows the channel name and reports the whole suggestion
   * object on click.
   */
  static class InChannelViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {

    @BindView(R.id.search_suggestion_item_channel_container)
    View container;

    @BindView(R.id.search_suggestions_item_channel_icon)
    ImageView iconImageView;

    @BindView(R.id.search_suggestions_item_channel_text)
    TextView channelNameTextView;

    public InChannelViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestions_item_channel, adapter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      ChannelSuggestion channelSuggestion = ((InChannelItem) data).data;
      channelNameTextView.setText(channelSuggestion.getChannelName());
      container.setOnClickListener(
          v -> adapter.listener.onChannelClicked(channelSuggestion));
    }
  }

  /**
   * Row for a has option. The label text comes from the option through a search string provider,
   * and the icon comes from a theme attribute chosen for each option.
   */
  static class HasViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {
    @BindView(R.id.search_suggestion_item_has_container)
    View container;

    @BindView(R.id.search_suggestions_item_has_icon)
    ImageView iconImageView;

    @BindView(R.id.search_suggestions_item_has_text)
    TextView labelTextView;

    /**
     * Passed to each option's getLocalizedInputText to produce the label text.
     */
    final SearchStringProvider searchStringProvider = new ContextSearchStringProvider(container.getContext());

    public HasViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestions_item_has, adapter);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      HasSuggestion hasSuggestion = ((HasItem) data).data;
      labelTextView.setText(hasSuggestion.getHasAnswerOption().getLocalizedInputText(searchStringProvider));
      int icon;
      // IMAGE, SOUND, VIDEO, FILE and EMBED get their own icons, with FILE sharing the attachment
      // icon used by the HAS filter row. Every other option falls back to the link icon.
      switch (hasSuggestion.getHasAnswerOption()) {
        case IMAGE:
          icon = R.attr.theme_search_suggestion_icon_image;
          break;
        case SOUND:
          icon = R.attr.theme_search_suggestion_icon_sound;
          break;
        case VIDEO:
          icon = R.attr.theme_search_suggestion_icon_video;
          break;
        case FILE:
          icon = R.attr.theme_search_suggestion_icon_attachment;
          break;
        case EMBED:
          icon = R.attr.theme_search_suggestion_icon_embed;
          break;
        default:
          icon = R.attr.theme_search_suggestion_icon_link;
          break;
      }
      ViewExtensions.setThemedImageResourceSource(iconImageView, icon);
      // Reports only the answer option, not the suggestion object, unlike the user and channel
      // rows.
      container.setOnClickListener(
          v -> adapter.listener.onHasClicked(hasSuggestion.getHasAnswerOption()));
    }
  }

  /**
   * Row for a previous search. It renders the stored query nodes back into readable text and, on
   * click, hands that same node list to the listener.
   */
  static class RecentQueryViewHolder extends MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> {
    @BindView(R.id.search_suggestion_item_recent_query_container)
    View container;

    @BindView(R.id.search_suggestions_item_recent_query_text)
    TextView headerTextView;

    public RecentQueryViewHolder(WidgetSearchSuggestionsAdapter adapter) {
      super(R.layout.widget_search_suggestions_item_recent_query, adapter);
    }

    @Override
    protected void onConfigure(int position, MGRecyclerDataPayload data) {
      super.onConfigure(position, data);
      // The list is captured once per configure, so the click lambda passes exactly the list this
      // row displays.
      List<QueryNode> query = ((RecentQueryItem) data).data.getQuery();
      headerTextView.setText(
          AstRenderer.render(query, headerTextView.getContext()));
      container.setOnClickListener(v -> adapter.listener.onRecentQueryClicked(query));
    }
  }

  /**
   * Only the RecyclerView goes to the base adapter; the listener is assigned separately through
   * its field.
   */
  public WidgetSearchSuggestionsAdapter(RecyclerView recyclerView) {
    super(recyclerView);
  }

  @Override
  public final MGRecyclerViewHolder<?, MGRecyclerDataPayload> onCreateViewHolder(ViewGroup parent, int viewType) {
    MGRecyclerViewHolder<WidgetSearchSuggestionsAdapter, MGRecyclerDataPayload> holder;
    switch(viewType) {
      case 0:
        holder = new HeaderViewHolder(this);
        break;
      case 1:
        holder = new HistoryHeaderViewHolder(this);
        break;
      case 2:
        holder = new FilterViewHolder(this);
        break;
      case 3:
        holder = new UserViewHolder(this);
        break;
      case 4:
        holder = new InChannelViewHolder(this);
        break;
      case 5:
        holder = new HasViewHolder(this);
        break;
      case 6:
        holder = new RecentQueryViewHolder(this);
        break;
      default:
        throw invalidViewTypeException(viewType);
    }
    return holder;
  }
}
