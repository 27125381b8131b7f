/*
 * Names the load states of a channel's history.
 */
package com.caldavio.stores;

/**
 * How far a channel's history has been loaded.
 */
public final class StoreMessageStatus {

  private StoreMessageStatus() {
  }

  public enum Status {
    LOADING,
    LOADED,
    ALL_LOADED
  }
}
