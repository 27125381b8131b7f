/*
 * Checks that the selected guild id survives new SelectedGuildStore instances through preferences.
 * A guild payload keeps the selection only when it lists that guild; otherwise the selection is
 * reset to 0.
 */
package com.caldavio.stores;

import static org.junit.Assert.assertEquals;

import com.caldavio.models.domain.ModelPayload;
import com.caldavio.utilities.mg_preference.MGPreference;
import com.google.gson.GsonBuilder;

import com.caldavio.models.domain.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectedGuildStoreTest {

  @Before
  public void setUp() {
    MGPreference.init(RuntimeEnvironment.getApplication());
  }

  private static long selectedId() {
    // A fresh store on each read, so the value seen is the stored one, not one held in memory.
    return new SelectedGuildStore(null).observeSelectedGuildId().toBlocking().first();
  }

  private static ModelPayload payload(String json) {
    // Parsed with Model.TypeAdapterFactory so the payload is built the way the app's models are.
    return new GsonBuilder().registerTypeAdapterFactory(new Model.TypeAdapterFactory()).create().fromJson(json, ModelPayload.class);
  }

  @Test
  public void selectionIsKeptAcrossStartsWhileThePayloadHasTheGuild() {
    new SelectedGuildStore(null).selectGuild(5L, null);
    assertEquals(5L, selectedId());

    new SelectedGuildStore(null).handleGuildPayload(payload("{\"guilds\":[{\"id\":5}]}"));
    assertEquals(5L, selectedId());

    new SelectedGuildStore(null).handleGuildPayload(payload("{\"guilds\":[{\"id\":6}]}"));
    assertEquals(0L, selectedId());
  }
}
