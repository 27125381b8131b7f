/*
 * A LinearLayoutManager with a public adapter field that this class itself neither sets nor reads.
 */
package com.caldavio.utilities.mg_recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout MGRecyclerAdapter.configure gives a recycler by default; it knows the
 * adapter it lays out.
 */
public class MGRecyclerLinearLayoutManager extends LinearLayoutManager {

    public MGRecyclerAdapter adapter;

    public MGRecyclerLinearLayoutManager(Context context) {
        super(context);
    }
}
