/*
 * Identifies a recycler item by a string key and a view type.
 */
package com.caldavio.utilities.mg_recycler;

public interface MGRecyclerDataPayload {

    String getKey();
    int getType();

}
