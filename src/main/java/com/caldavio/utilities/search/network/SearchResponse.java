package com.caldavio.utilities.search.network;

import com.caldavio.models.domain.ModelMessage;

import java.util.List;

/**
 * The server's answer to a search: one page of matching messages, newest first, and how many match
 * in all.
 */
public final class SearchResponse {
  public int totalResults;
  public List<ModelMessage> messages;
}
