/*
 * Holds one parsed page of search results and picks the found message out of each group.
 */
package com.caldavio.utilities.search.network;

import com.caldavio.models.domain.ModelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a search: one page of results, newest first, and how many match in all.
 * Each result is a group of messages around the message found, which sits in its middle.
 */
public final class SearchResponse {
  public int totalResults;
  public List<List<ModelMessage>> messages;

  public List<ModelMessage> getHits() {
    List<ModelMessage> hits = new ArrayList<>();
    if (messages != null) {
      for (List<ModelMessage> group : messages) {
        if (group != null && !group.isEmpty()) {
          // size / 2 is the middle: 5 messages give index 2, and 4 give index 2, the later of the
          // two middle ones; null or empty groups are skipped, so hits can be shorter than
          // messages.
          hits.add(group.get(group.size() / 2));
        }
      }
    }
    return hits;
  }
}
