package com.caldavio.widgets.channels;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.host;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.ModelPermissionOverwrite;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.ServerState;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.utilities.app.AppFragment;
import com.caldavio.widgets.channels.list.WidgetChannelsList;
import com.discorb.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.support.v7.app.AlertDialog;


@RunWith(RobolectricTestRunner.class)
public class ChannelManagementTest {

  private StandInServer server;
  private Seed seed;
  /**
   * A role created on top of the seed, with no permissions of its own. Several tests grant it
   * channel access or assign members to it.
   */
  private ServerState.Role mods;

  @Before
  public void logIn() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    mods = server.state().createRole(seed.guild.id, "mods", 0, 0);
    // Hoisting the role makes the member list give it its own group ahead of the presence groups,
    // which theMemberListGroupsTheGuildsMembersByPresence expects.
    mods.hoist = true;
    TestSupport.logIn("alice@example.com", Seed.PASSWORD);
    // Blocks until the general channel has reached the channel store, so every test starts with
    // the login's data loaded.
    first(StoreStream.getChannels().get(seed.general.id), channel -> channel != null);
  }

  @After
  public void stop() throws Exception {
    // Clears the auth token before the server closes, so the next test's login starts from a
    // signed-out store.
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  /**
   * Creates "announcements" with only the mods role checked, then reads the resulting overwrites
   * back from the store. The overwrite keyed by the guild's own id denies 1024 and the mods
   * overwrite allows 1024, which makes the channel readable by that role only.
   */
  @Test
  public void theListsAddButtonCreatesATextChannelPrivateToTheCheckedRole() throws Exception {
    StoreStream.getGuildSelected().set(seed.guild.id);
    AppActivity list = host(new WidgetChannelsList());
    // Waiting for "#random" ensures the guild's channels have rendered, so the header's add button
    // exists before it is clicked.
    waitFor(() -> findText(list.findViewById(R.id.channels_list), "#random") != null);
    list.findViewById(R.id.channels_list_item_header_add).performClick();
    // The click starts an activity instead of switching fragments, so the next screen is taken
    // from the shadow's recorded intent and built separately.
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CREATE_CHANNEL, ScreenAux.getScreenType(next));

    AppActivity create = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    View button = create.findViewById(R.id.create_channel_create);
    // The role list fills in asynchronously; "mods" has to be present before its row can be
    // checked.
    waitFor(() -> findText(create.findViewById(R.id.create_channel_roles), "mods") != null);
    ((EditText) create.findViewById(R.id.create_channel_name)).setText("announcements");
    findText(create.findViewById(R.id.create_channel_roles), "mods").performClick();
    button.performClick();
    // channelNamed reads a fresh store snapshot on each poll, so this returns once the server's
    // create event has reached the store.
    waitFor(() -> channelNamed("announcements") != null);
    Map<Long, ModelPermissionOverwrite> overwrites = channelNamed("announcements").getPermissionOverwrites();
    assertEquals(1024, overwrites.get(seed.guild.id).getDeny());
    assertEquals(1024, overwrites.get(mods.id).getAllow());
    // The create screen closes itself once the channel exists; waiting for that confirms it saw
    // the success.
    waitFor(create::isFinishing);
  }

  @Test
  public void textChannelSettingsSaveNameAndTopicAndDeleteAfterConfirming() throws Exception {
    AppActivity settings = open(ScreenAux.ScreenType.TEXT_CHANNEL_SETTINGS, seed.general.id);
    EditText name = (EditText) settings.findViewById(R.id.text_channel_settings_name);
    // Edits begin only once the field shows the stored name, that is, after the screen has loaded
    // the channel.
    waitFor(() -> "general".equals(name.getText().toString()));
    name.setText("lobby");
    ((EditText) settings.findViewById(R.id.text_channel_settings_topic)).setText("Say hi");
    settings.findViewById(R.id.text_channel_settings_save).performClick();
    // Both checks sit in one condition, because the name and the topic must come from the same
    // stored channel.
    waitFor(() -> channelNamed("lobby") != null && "Say hi".equals(channelNamed("lobby").getTopic()));

    // Read after the rename, so general is already "lobby" and the name "random" still identifies
    // exactly one channel.
    long random = channelNamed("random").getId();
    AppActivity other = open(ScreenAux.ScreenType.TEXT_CHANNEL_SETTINGS, random);
    waitFor(() -> "random".equals(((EditText) other.findViewById(R.id.text_channel_settings_name)).getText().toString()));
    other.findViewById(R.id.text_channel_settings_delete).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> channelNamed("random") == null);
    waitFor(other::isFinishing);
  }

  @Test
  public void permissionOverwritesAreListedAndARoleIsAddedFromTheChannelSettings() throws Exception {
    AppActivity settings = open(ScreenAux.ScreenType.TEXT_CHANNEL_SETTINGS, seed.general.id);
    // The permissions row gets its click listener only once the screen has loaded. Clicking
    // earlier would start no activity.
    waitFor(() -> settings.findViewById(R.id.text_channel_settings_permissions).hasOnClickListeners());
    settings.findViewById(R.id.text_channel_settings_permissions).performClick();
    Intent overviewIntent = shadowOf(settings).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CHANNEL_PERMISSIONS, ScreenAux.getScreenType(overviewIntent));

    AppActivity overview = Robolectric.buildActivity(AppActivity.class, overviewIntent).setup().get();
    waitFor(() -> overview.findViewById(R.id.channel_permissions_overview_add_role).hasOnClickListeners());
    // Before the add, mods has no overwrite on general, so the overview must not list it.
    assertNull(findText(overview.findViewById(R.id.channel_permissions_overview_roles), "mods"));
    overview.findViewById(R.id.channel_permissions_overview_add_role).performClick();
    Intent addIntent = shadowOf(overview).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CHANNEL_PERMISSIONS_ADD_ROLE, ScreenAux.getScreenType(addIntent));

    AppActivity add = Robolectric.buildActivity(AppActivity.class, addIntent).setup().get();
    waitFor(() -> findText(add.findViewById(R.id.channel_permissions_add_role_list), "mods") != null);
    ((View) findText(add.findViewById(R.id.channel_permissions_add_role_list), "mods").getParent()).performClick();
    waitFor(add::isFinishing);
    waitFor(() -> findText(overview.findViewById(R.id.channel_permissions_overview_roles), "mods") != null);
    // The overview lists mods because the store now holds an overwrite keyed by the role's id with
    // the role type.
    assertEquals(ModelPermissionOverwrite.TYPE_ROLE, StoreStream.getChannels().getChannel(seed.general.id).getPermissionOverwrites().get(mods.id).getType());

    ((View) findText(overview.findViewById(R.id.channel_permissions_overview_roles), "mods").getParent()).performClick();
    Intent edit = shadowOf(overview).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CHANNEL_PERMISSIONS_EDIT, ScreenAux.getScreenType(edit));
    // The edit screen is told which overwrite to open through this extra, which here carries the
    // mods role id.
    assertEquals(mods.id, edit.getLongExtra("INTENT_EXTRA_TARGET_ID", 0L));

    AppActivity editor = Robolectric.buildActivity(AppActivity.class, edit).setup().get();
    View rows = editor.findViewById(R.id.channel_edit_permissions_rows);
    // "from roles" is the row's state before any explicit allow or deny. One click moves it to
    // "allowed", which the store shows as 1024 in the overwrite's allow bits.
    waitFor(() -> findText(rows, "Read messages: from roles") != null);
    assertEquals("mods", ((TextView) editor.findViewById(R.id.channel_edit_permissions_title)).getText().toString());
    findText(rows, "Read messages: from roles").performClick();
    waitFor(() -> findText(rows, "Read messages: allowed") != null);
    assertEquals(1024, StoreStream.getChannels().getChannel(seed.general.id).getPermissionOverwrites().get(mods.id).getAllow());
    // Remove deletes the whole overwrite, so the map loses the mods key instead of keeping an
    // entry with zero bits.
    editor.findViewById(R.id.channel_edit_permissions_remove).performClick();
    waitFor(() -> StoreStream.getChannels().getChannel(seed.general.id).getPermissionOverwrites().get(mods.id) == null);
    waitFor(editor::isFinishing);
  }

  @Test
  public void aMemberOverwriteIsAddedFromTheOverviewBySearchingTheirName() throws Exception {
    AppActivity overview = open(ScreenAux.ScreenType.CHANNEL_PERMISSIONS, seed.general.id);
    waitFor(() -> overview.findViewById(R.id.channel_permissions_overview_add_member).hasOnClickListeners());
    overview.findViewById(R.id.channel_permissions_overview_add_member).performClick();
    Intent addIntent = shadowOf(overview).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.CHANNEL_PERMISSIONS_ADD_MEMBER, ScreenAux.getScreenType(addIntent));

    AppActivity add = Robolectric.buildActivity(AppActivity.class, addIntent).setup().get();
    View list = add.findViewById(R.id.channel_permissions_add_member_list);
    // Both names must appear before the search, so that bob's later absence comes from the filter
    // and not from loading.
    waitFor(() -> findText(list, "bob") != null && findText(list, "carol") != null);
    ((EditText) add.findViewById(R.id.channel_permissions_add_member_search)).setText("CAR");
    waitFor(() -> findText(list, "bob") == null && findText(list, "carol") != null);
    ((View) findText(list, "carol").getParent()).performClick();
    waitFor(add::isFinishing);
    waitFor(() -> findText(overview.findViewById(R.id.channel_permissions_overview_members), "carol") != null);
    assertEquals(ModelPermissionOverwrite.TYPE_MEMBER, StoreStream.getChannels().getChannel(seed.general.id).getPermissionOverwrites().get(seed.carol.id).getType());
  }

  @Test
  public void theMemberListGroupsTheGuildsMembersByPresence() throws Exception {
    server.state().setStatus(seed.bob.id, "online");
    server.state().addRole(seed.guild.id, seed.bob.id, mods.id);
    AppActivity members = open(ScreenAux.ScreenType.CHANNEL_MEMBERS, seed.general.id);
    View list = members.findViewById(R.id.channel_members_list);
    waitFor(() -> rows(list).equals(java.util.List.of("mods — 1", "bob", "Online — 1", "alice", "Offline — 1", "carol")));

    // a channel only mods can read lists the owner and the mods
    com.google.gson.JsonArray modsOnly = com.google.gson.JsonParser.parseString("[{\"id\":" + seed.guild.id + ",\"type\":\"role\",\"deny\":1024},{\"id\":"
        + mods.id + ",\"type\":\"role\",\"allow\":1024}]").getAsJsonArray();
    // The overwrite array denies 1024 to the guild-id entry and allows it to mods, so only mods
    // members and the owner can read "staff".
    long staff = server.state().createChannel(seed.alice.id, seed.guild.id, ServerState.GUILD_TEXT, "staff", modsOnly).id;
    View staffList = open(ScreenAux.ScreenType.CHANNEL_MEMBERS, staff).findViewById(R.id.channel_members_list);
    // Carol cannot read the channel, so she and her "Offline" header are both dropped. A group
    // with no readable members gets no header.
    waitFor(() -> rows(staffList).equals(java.util.List.of("mods — 1", "bob", "Online — 1", "alice")));
  }

  /** The member list's rows; a voice state an earlier test left in the stores may mark a member. */
  private static java.util.List<String> rows(View list) {
    java.util.List<String> rows = texts(list);
    // List.remove(Object) drops only the first "in voice", so if two members were marked, one
    // label would still be left and the comparison would fail.
    rows.remove("in voice");
    return rows;
  }

  /**
   * Collects the text of every visible TextView depth-first, each parent before its children, in
   * layout order. Only each view's own visibility is checked, so a visible TextView inside a
   * hidden parent is still collected.
   */
  static java.util.List<String> texts(View view) {
    java.util.List<String> texts = new java.util.ArrayList<>();
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }

  @Test
  public void theSelectorHandsThePickedVoiceChannelBack() throws Exception {
    Picker picker = new Picker();
    AppActivity activity = host(picker);
    WidgetChannelSelector.launch(picker, seed.guild.id);
    // Running the main looper lets the dialog fragment's transaction commit, so the tag lookup
    // finds it.
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment selector = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(WidgetChannelSelector.class.getName());
    waitFor(() -> findText(selector.getDialog().findViewById(R.id.channel_selector_list), seed.voice.name) != null);
    // Besides the guild's voice channels, the selector offers a "No channel" entry.
    assertNotNull(findText(selector.getDialog().findViewById(R.id.channel_selector_list), "No channel"));
    ((View) findText(selector.getDialog().findViewById(R.id.channel_selector_list), seed.voice.name).getParent()).performClick();
    assertEquals(Long.valueOf(seed.voice.id), picker.pickedId);
    assertEquals(seed.voice.name, picker.pickedName);
  }

  @Test
  public void aGroupDmsLongClickOpensItsSettingsWhichRenameAndLeaveIt() throws Exception {
    ServerState.Channel group = server.state().createGroupDm(seed.alice.id, java.util.Arrays.asList(seed.bob.id, seed.carol.id));
    // Selecting guild 0 switches the list to direct messages, where group DMs are listed.
    StoreStream.getGuildSelected().set(0L);
    AppActivity list = host(new WidgetChannelsList());
    waitFor(() -> StoreStream.getChannels().getChannel(group.id) != null);
    // The row's label is taken from the model's own getDisplayName instead of being written out,
    // so the test matches whatever the list shows.
    String shown = StoreStream.getChannels().getChannel(group.id).getDisplayName(list);
    waitFor(() -> findText(list.findViewById(R.id.channels_list), shown) != null);
    ((View) findText(list.findViewById(R.id.channels_list), shown).getParent()).performLongClick();
    Intent next = shadowOf(list).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.GROUP_DM_SETTINGS, ScreenAux.getScreenType(next));

    AppActivity settings = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    waitFor(() -> settings.findViewById(R.id.group_dm_settings_save).hasOnClickListeners());
    ((EditText) settings.findViewById(R.id.group_dm_settings_name)).setText("weekend");
    settings.findViewById(R.id.group_dm_settings_save).performClick();
    // The list hosted earlier is still live, so the new name shows up there through the store.
    waitFor(() -> findText(list.findViewById(R.id.channels_list), "weekend") != null);

    settings.findViewById(R.id.group_dm_settings_leave).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(() -> StoreStream.getChannels().getChannel(group.id) == null);
    waitFor(settings::isFinishing);
  }

  @Test
  public void aGroupDmIsMutedAndGetsAFriendAddedFromItsSettings() throws Exception {
    // Friendship is added in both directions.
    server.state().addFriend(seed.alice.id, seed.carol.id);
    server.state().addFriend(seed.carol.id, seed.alice.id);
    ServerState.Channel group = server.state().createGroupDm(seed.alice.id, java.util.Collections.singletonList(seed.bob.id));
    first(StoreStream.getChannels().get(group.id), channel -> channel != null);
    AppActivity settings = open(ScreenAux.ScreenType.GROUP_DM_SETTINGS, group.id);
    android.widget.CheckBox mute = (android.widget.CheckBox) settings.findViewById(R.id.group_dm_settings_mute);
    waitFor(() -> settings.findViewById(R.id.group_dm_settings_add_friends).hasOnClickListeners());
    assertFalse(mute.isChecked());
    mute.performClick();
    // Mute state for a guild-less channel is kept under id 0. This waits until that settings
    // object's first channel override reports muted.
    first(StoreStream.getUserGuildSettings().get(0L), muted -> !muted.getChannelOverrides().isEmpty() && muted.getChannelOverrides().get(0).isMuted());

    settings.findViewById(R.id.group_dm_settings_add_friends).performClick();
    Intent next = shadowOf(settings).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.GROUP_INVITE_FRIENDS, ScreenAux.getScreenType(next));
    AppActivity invite = Robolectric.buildActivity(AppActivity.class, next).setup().get();
    View list = invite.findViewById(R.id.group_invite_friends_list);
    // Friends are shown as name#discriminator, zero-padded to four digits, so a discriminator of 7
    // gives "carol#0007".
    String carol = String.format("carol#%04d", seed.carol.discriminator);
    waitFor(() -> findText(list, carol) != null);
    assertNull(findText(list, String.format("bob#%04d", seed.bob.discriminator)));
    ((View) findText(list, carol).getParent().getParent()).performClick();
    invite.findViewById(R.id.group_invite_friends_add).performClick();
    waitFor(invite::isFinishing);
    // The group began with bob and now has two recipients. The count does not include alice, so it
    // reads 2 and not 3.
    waitFor(() -> StoreStream.getChannels().getChannel(group.id).getRecipients().size() == 2);
  }

  @Test
  public void aFriendAddedToADmMakesANewGroupWhichOpens() throws Exception {
    server.state().addFriend(seed.alice.id, seed.carol.id);
    server.state().addFriend(seed.carol.id, seed.alice.id);
    // The invite screen reads friends from the relationship store, so carol must be there before
    // the screen opens.
    first(StoreStream.getRelationships().get(), relationships -> relationships.containsKey(seed.carol.id));
    AppActivity invite = open(ScreenAux.ScreenType.GROUP_INVITE_FRIENDS, seed.dm.id);
    View list = invite.findViewById(R.id.group_invite_friends_list);
    String carol = String.format("carol#%04d", seed.carol.discriminator);
    waitFor(() -> findText(list, carol) != null);
    ((View) findText(list, carol).getParent().getParent()).performClick();
    invite.findViewById(R.id.group_invite_friends_add).performClick();
    waitFor(invite::isFinishing);
    assertEquals(ScreenAux.ScreenType.MAIN, ScreenAux.getScreenType(shadowOf(invite).getNextStartedActivity()));
    // The newly selected channel id is the group that was just created.
    long groupId = StoreStream.getChannelsSelected().getId().toBlocking().first();
    ModelChannel group = first(StoreStream.getChannels().get(groupId), channel -> channel != null);
    assertTrue(group.isGroupDM());
    // Bob from the original DM plus carol; alice is not counted among the recipients.
    assertEquals(2, group.getRecipients().size());
  }

  /** Opens the picker and takes its answer, as the guild's overview screen does for the AFK channel. */
  public static class Picker extends AppFragment {
    /**
     * Null until a result arrives; both fields are set together from the handler's callback.
     */
    Long pickedId;
    String pickedName;

    @Override
    public Integer getContentViewResId() {
      // No layout id is given; the fragment exists only to receive the selector's result.
      return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // handleResult gets every result the fragment receives and reports only the ones it
      // recognises, passing the channel's id and name.
      WidgetChannelSelector.handleResult(requestCode, resultCode, intent, (id, name) -> {
        pickedId = id;
        pickedName = name;
      });
    }
  }

  /**
   * Scans the latest channel map and returns the first channel with this name, or null if there is
   * none. With duplicate names, the map's iteration order decides which one is returned.
   */
  private static ModelChannel channelNamed(String name) {
    for (ModelChannel channel : StoreStream.getChannels().get().toBlocking().first().values()) {
      if (name.equals(channel.getName())) {
        return channel;
      }
    }
    return null;
  }

  /**
   * Opens an AppActivity on the given screen type for one channel. setup() runs the activity
   * through create, start and resume before it is returned.
   */
  private static AppActivity open(ScreenAux.ScreenType type, long channelId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, type.name())
        .putExtra("INTENT_EXTRA_CHANNEL_ID", channelId);
    return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
  }
}
