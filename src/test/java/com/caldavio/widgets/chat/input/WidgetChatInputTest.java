package com.caldavio.widgets.chat.input;

import static com.caldavio.TestSupport.findText;
import static com.caldavio.TestSupport.first;
import static com.caldavio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldavio.TestSupport;
import com.caldavio.models.domain.ModelChannel;
import com.caldavio.models.domain.emoji.Emoji;
import com.caldavio.screens.ScreenAux;
import com.caldavio.stores.StoreStream;
import com.caldavio.stubs.server.Seed;
import com.caldavio.stubs.server.StandInServer;
import com.caldavio.utilities.app.AppActivity;
import com.caldavio.widgets.chat.input.emoji.WidgetChatInputEmojiPicker;
import com.caldavio.widgets.chat.list.WidgetChatListActions;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.caldavio.utilities.rest.RestAPI;
import com.discorb.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetChatInputTest {

  private StandInServer server;
  private Seed seed;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start().pointAppHere();
    seed = Seed.populate(server.state());
    Application application = RuntimeEnvironment.getApplication();
    // Preferences, REST and stores are initialised in this order for the test application before
    // any login happens.
    MGPreference.init(application);
    RestAPI.init(application);
    StoreStream.init(application);
    // Each test starts signed out and signs in through logIn with the user it needs, such as carol
    // in the verification test.
    StoreStream.getAuthSession().setAuthToken(null);
  }

  /** Signs in and selects the guild's general channel. */
  private void logIn(String email) {
    TestSupport.logIn(email, Seed.PASSWORD);
    ModelChannel general = first(StoreStream.getChannels().get(seed.general.id), channel -> channel != null);
    // Permissions for general must be known as well, since the input's state depends on what the
    // user may do there.
    first(StoreStream.getPermissions().getForChannel(seed.general.id), permissions -> permissions != null);
    // Selection needs the channel model, which is why the store is waited on first.
    StoreStream.getChannelsSelected().select(general);
  }

  @After
  public void stop() throws Exception {
    StoreStream.getAuthSession().setAuthToken(null);
    server.close();
  }

  @Test
  public void typesSendsAndEditsOwnMessage() throws Exception {
    logIn("alice@example.com");
    WidgetChatInput input = open(mainIntent());
    waitFor(() -> input.chatInputEditText.getHint() != null && input.chatInputEditText.getHint().toString().equals("Message #general"));

    input.chatInputEditText.setText("hello there");
    // lastTyping maps a channel id to the user who last typed there, so this confirms setText
    // alone sent alice's typing event.
    waitFor(() -> Long.valueOf(seed.alice.id).equals(server.state().lastTyping.get(seed.general.id)));
    // Someone else typing there is shown until they stop: ten seconds after their last start.
    server.state().typing(seed.bob.id, seed.general.id);
    TextView typing = TestSupport.waitForText(input.getView(), "bob is typing…");
    // The sleep uses part of the ten-second window before polling starts.
    Thread.sleep(5000);
    waitFor(() -> typing.getVisibility() == View.GONE);
    input.chatInputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "hello there".equals(newest().get("content").getAsString()));
    assertEquals("", input.chatInputEditText.getText().toString());

    long sentId = newest().get("id").getAsLong();
    // Edit, as the message's actions sheet starts it.
    StoreStream.getMessages().get(seed.general.id).concatMap(rx.Observable::from).filter(message -> message.getId() == sentId)
        .timeout(10, TimeUnit.SECONDS).toBlocking().first();
    WidgetChatListActions.show(input.getFragmentManager(), seed.general.id, sentId, "hello there");
    // Running the looper attaches the sheet so its view can be searched.
    shadowOf(Looper.getMainLooper()).idle();
    View edit = input.getFragmentManager().findFragmentByTag(WidgetChatListActions.class.getName()).getView().findViewById(R.id.chat_list_actions_edit);
    waitFor(() -> edit.getVisibility() == View.VISIBLE && edit.hasOnClickListeners());
    edit.performClick();
    waitFor(() -> "hello there".equals(input.chatInputEditText.getText().toString()));
    assertEquals(View.VISIBLE, input.chatInputEdit.getVisibility());

    input.chatInputEditText.setText("hello again");
    input.chatInputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "hello again".equals(newest().get("content").getAsString()));
    // The id is unchanged, so the second send edited the message instead of posting a new one.
    assertEquals(sentId, newest().get("id").getAsLong());
  }

  @Test
  public void sharedFileAndTextGoOutAsOneMessageWithAnAttachment() throws Exception {
    logIn("alice@example.com");
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
    Files.write(file.toPath(), "shopping list".getBytes(StandardCharsets.UTF_8));
    Intent share = mainIntent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        .putExtra(Intent.EXTRA_SUBJECT, "For later").putExtra(Intent.EXTRA_TEXT, "see this");
    WidgetChatInput input = open(share);
    waitFor(() -> input.flexInputFragment.getAttachments().size() == 1);
    assertEquals("For later\nsee this", input.chatInputEditText.getText().toString());

    flexButton(input, 2).performClick();
    waitFor(() -> newest().getAsJsonArray("attachments").size() == 1);
    JsonObject sent = newest();
    assertEquals("For later\nsee this", sent.get("content").getAsString());
    JsonObject attachment = sent.getAsJsonArray("attachments").get(0).getAsJsonObject();
    assertEquals("notes.txt", attachment.get("filename").getAsString());
    // "shopping list" is 13 bytes in UTF-8, so the uploaded size equals the file size.
    assertEquals(13, attachment.get("size").getAsInt());
    assertTrue(input.flexInputFragment.getAttachments().isEmpty());
  }

  @Test
  public void filesPageAsksForStorageThenQueuesAPickedFile() throws Exception {
    logIn("alice@example.com");
    WidgetChatInput input = open(mainIntent());
    flexButton(input, 0).performClick();
    ViewPager pager = findPager(input.flexInputFragment.getView());
    // Page index 1 is the files page; the permission prompt belongs to it.
    pager.setCurrentItem(1);
    waitFor(() -> pager.findViewById(R.id.perm_req_text) != null && pager.findViewById(R.id.perm_req_text).isShown());
    assertEquals("To attach files, allow access to your storage.", ((TextView) pager.findViewById(R.id.perm_req_text)).getText().toString());
    pager.findViewById(R.id.action_btn).performClick();
    assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(input.getActivity()).getLastRequestedPermission().requestedPermissions[0]);

    File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    downloads.mkdirs();
    Files.write(new File(downloads, "plan.txt").toPath(), "the plan".getBytes(StandardCharsets.UTF_8));
    // Granting in the shadow only changes permission state. The page learns of it through the
    // onRequestPermissionsResult call below.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    Fragment filesPage = input.flexInputFragment.getChildFragmentManager().getFragments().stream()
        .filter(page -> page instanceof WidgetChatInput.FilesPermissionFragment).findFirst().get();
    filesPage.onRequestPermissionsResult(0x5e5, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    waitFor(() -> findText(filesPage.getView(), "plan.txt") != null);
    findText(filesPage.getView(), "plan.txt").performClick();
    assertEquals("plan.txt", input.flexInputFragment.getAttachments().get(0).getDisplayName());

    flexButton(input, 2).performClick();
    waitFor(() -> newest().getAsJsonArray("attachments").size() == 1);
    assertEquals("plan.txt", newest().getAsJsonArray("attachments").get(0).getAsJsonObject().get("filename").getAsString());
  }

  /**
   * Depth-first search returning the first ViewPager in the tree, or null if there is none.
   */
  private static ViewPager findPager(View view) {
    if (view instanceof ViewPager) {
      return (ViewPager) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
        if (pager != null) {
          return pager;
        }
      }
    }
    return null;
  }

  @Test
  public void largePhotoIsScaledDownAndReencodedBeforeUpload() throws Exception {
    logIn("alice@example.com");
    // 1600×1200 pixels of random colour with a fixed seed, so the image is the same on every run.
    // Noise compresses poorly, so the quality-100 JPEG is large and any re-encode must shrink it.
    Bitmap noise = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
    java.util.Random random = new java.util.Random(1);
    for (int y = 0; y < noise.getHeight(); y++) {
      for (int x = 0; x < noise.getWidth(); x++) {
        // OR-ing with 0xff000000 makes each pixel fully opaque over a random 24-bit colour.
        noise.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
      }
    }
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpeg");
    try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
      noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }
    WidgetChatInput input = open(mainIntent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
    waitFor(() -> input.flexInputFragment.getAttachments().size() == 1);
    flexButton(input, 2).performClick();
    waitFor(() -> newest().getAsJsonArray("attachments").size() == 1);
    JsonObject attachment = newest().getAsJsonArray("attachments").get(0).getAsJsonObject();
    // The upload is renamed from photo.jpeg to photo.jpg, and its size is below the original
    // file's length.
    assertEquals("photo.jpg", attachment.get("filename").getAsString());
    assertTrue(attachment.get("size").getAsLong() < file.length());
  }

  @Test
  public void uploadOverTheLimitShowsTheLimitInsteadOfAToast() throws Exception {
    logIn("alice@example.com");
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.bin");
    // 9 × 1024 × 1024 = 9,437,184 zero bytes, over the 8MB limit named in the dialog.
    Files.write(file.toPath(), new byte[9 * 1024 * 1024]);
    WidgetChatInput input = open(mainIntent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
    waitFor(() -> input.flexInputFragment.getAttachments().size() == 1);
    flexButton(input, 2).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.chat_input_upload_too_large_help);
    assertEquals("The most you can upload is 8MB.", help.getText().toString());
    // Once the dialog shows, the store's sending flag reads false.
    assertEquals(Boolean.FALSE, StoreStream.getMessages().sending.toBlocking().first());
  }

  @Test
  public void typedMentionIsOfferedAndSentAsAMention() throws Exception {
    logIn("alice@example.com");
    WidgetChatInput input = open(mainIntent());
    input.chatInputEditText.requestFocus();
    input.chatInputEditText.setText("@bo");
    // The caret sits at the end of "@bo" (position 3), so the text before it is the mention query.
    input.chatInputEditText.setSelection(3);
    RecyclerView offered = input.chatInputMentionsRecycler;
    waitFor(() -> offered.getVisibility() == View.VISIBLE && offered.getChildCount() == 1);
    // The suggestion shows the name with a zero-padded four-digit discriminator, such as
    // "@bob#0042".
    String bobTag = "@bob" + String.format("#%04d", seed.bob.discriminator);
    assertEquals(bobTag, ((TextView) offered.getChildAt(0)).getText().toString());

    offered.getChildAt(0).performClick();
    assertEquals(bobTag + " ", input.chatInputEditText.getText().toString());
    input.chatInputEditText.append("lunch?");
    // A hardware Enter sends (Shift+Enter would not, with the default setting).
    input.chatInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    input.chatInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    waitFor(() -> newest().get("content").getAsString().equals("<@" + seed.bob.id + "> lunch?"));
    assertEquals(seed.bob.id, newest().getAsJsonArray("mentions").get(0).getAsJsonObject().get("id").getAsLong());
  }

  @Test
  public void emojiPanelInsertsPickedAndSearchedEmoji() throws Exception {
    logIn("alice@example.com");
    WidgetChatInput input = open(mainIntent());
    flexButton(input, 1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView grid = input.flexInputFragment.getView().findViewById(R.id.chat_input_emoji_picker_recycler);
    waitFor(() -> grid.getChildCount() > 0);
    grid.getChildAt(0).performClick();
    assertEquals("😀 ", input.chatInputEditText.getText().toString());

    input.flexInputFragment.getView().findViewById(R.id.chat_input_emoji_picker_search).performClick();
    ((EditText) input.flexInputFragment.getView().findViewById(R.id.chat_input_emoji_picker_search_input)).setText("THUMBSU");
    // Both counts are checked: the adapter has filtered to one item and the grid has laid out that
    // one child.
    waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
    grid.getChildAt(0).performClick();
    assertEquals("😀 👍 ", input.chatInputEditText.getText().toString());
  }

  @Test
  public void pickerOpenedForAReactionReturnsThePickWithItsPayload() throws Exception {
    logIn("alice@example.com");
    AppActivity activity = open(mainIntent()).getAppActivity();
    Opener opener = new Opener();
    // commitNow attaches the fragment at once, so it can start an activity for a result straight
    // away.
    activity.getSupportFragmentManager().beginTransaction().add(opener, "opener").commitNow();
    HashMap<String, Serializable> payload = new HashMap<>();
    payload.put("messageId", 7L);
    WidgetChatInputEmojiPicker.showEmojiPicker(opener, payload);

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    AppActivity picker = Robolectric.buildActivity(AppActivity.class, started.intent).setup().get();
    RecyclerView grid = (RecyclerView) picker.findViewById(R.id.chat_input_emoji_picker_recycler);
    waitFor(() -> grid.getChildCount() > 8);
    // In this grid the child at index 8 is 👍, as the assertion below shows. The pick finishes the
    // picker at once.
    grid.getChildAt(8).performClick();
    assertTrue(picker.isFinishing());

    // The picker's result is delivered to the opening activity, which passes it on to the fragment
    // that asked.
    shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    assertEquals("👍", opener.emoji.getName());
    assertEquals(payload, opener.payload);
  }

  /** A screen that opens the picker for a result, as the message list does for a reaction. */
  public static class Opener extends Fragment {
    Emoji emoji;
    Map<String, Serializable> payload;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // handleActivityResult filters the result and hands over the emoji and the payload it
      // carried.
      WidgetChatInputEmojiPicker.handleActivityResult(requestCode, resultCode, data, (emoji, payload) -> {
        this.emoji = emoji;
        this.payload = payload;
      });
    }
  }

  @Test
  public void unverifiedMemberIsAskedToVerifyTheirEmailInsteadOfTyping() throws Exception {
    seed.guild.verificationLevel = 1;
    logIn("carol@example.com");
    WidgetChatInput input = open(mainIntent());
    waitFor(() -> input.chatVerification.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, input.chatInputWrap.getVisibility());
    assertEquals("Verify email", input.chatVerificationAction.getText().toString());

    input.chatVerificationAction.performClick();
    // The verification screen is started from the application, not from the activity, so the
    // intent is read from the application's shadow.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ScreenAux.ScreenType.USER_EMAIL_VERIFY, ScreenAux.getScreenType(next));
  }

  private JsonObject newest() {
    // Reads one message from the server's history of general as alice, the latest one sent, and
    // returns it as JSON.
    return server.state().history(seed.alice.id, seed.general.id, 1, null, null).get(0).getAsJsonObject();
  }

  private static Intent mainIntent() {
    return new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra(ScreenAux.EXTRA_SCREEN_TYPE, ScreenAux.ScreenType.MAIN.name());
  }

  /** The flex input's buttons, in order: attach, emoji, send. */
  private static View flexButton(WidgetChatInput input, int index) {
    // Throws if the panel has fewer buttons than the index asks for.
    List<View> buttons = new ArrayList<>();
    collectButtons(input.flexInputFragment.getView(), buttons);
    return buttons.get(index);
  }

  /**
   * Depth-first, in layout order, which gives the attach, emoji, send order the callers rely on.
   * The search does not descend into an ImageButton.
   */
  private static void collectButtons(View view, List<View> buttons) {
    if (view instanceof ImageButton) {
      buttons.add(view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectButtons(((ViewGroup) view).getChildAt(i), buttons);
      }
    }
  }

  /** Opens the main screen with the intent, and gives the chat input it hosts. */
  private static WidgetChatInput open(Intent intent) throws InterruptedException {
    AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    // Idling lets the main screen add its child fragments, so the chat input can be found.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment main = activity.getSupportFragmentManager().findFragmentByTag(ScreenAux.ScreenType.MAIN.name());
    for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
      if (fragment instanceof WidgetChatInput) {
        return (WidgetChatInput) fragment;
      }
    }
    // Fails the test if the main screen's children include no chat input.
    throw new AssertionError("the main screen shows no chat input");
  }
}
