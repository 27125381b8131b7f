package com.caldavio.utilities.mg_recycler

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import butterknife.ButterKnife

import rx.functions.Action3

open class MGRecyclerViewHolder<T: MGRecyclerAdapter<D>, D>
(itemView: View, @JvmField val adapter: T): RecyclerView.ViewHolder(itemView){
  init {
    ButterKnife.bind(this, itemView)
  }

  constructor(layoutRes: Int, adapter: T) :
      this(getInflatedView(layoutRes, adapter.recycler), adapter)

  // Protected, so that the Java holders' protected overrides compile; the adapter calls it from
  // this package.
  protected open fun onConfigure(position: Int, data: D) {}

  /**
   * Sets an onClickListener for multiple views.
   * @param action Called with the view that was clicked, its adapter position, and the item it is
   * representing.
   * @param views The views to add the onClickListener to. An onClickListener is only assigned to views
   * that are non-null. If no views are provided, the itemView will be used instead.
   */
  fun setOnClickListener(action: Action3<View, Int, D>, vararg views: View?) {
    val filteredViews = if (views.isEmpty()) arrayOf(itemView) else views
    filteredViews.forEach { button ->
      button?.setOnClickListener { view ->
        val adapterPosition = adapterPosition

        // The position is read at click time, so it reflects moves since binding. NO_POSITION
        // (holder removed or update pending) makes the click do nothing.
        if (adapterPosition != RecyclerView.NO_POSITION) {
          action.call(view, adapterPosition, adapter.getItem(adapterPosition))
        }
      }
    }
  }


  fun setOnLongClickListener(action: Action3<View, Int, D>, vararg views: View?) {
    val filteredViews = if (views.isEmpty()) arrayOf(itemView) else views
    filteredViews.forEach { button ->
      button?.setOnLongClickListener { view ->
        val adapterPosition = adapterPosition

        if (adapterPosition != RecyclerView.NO_POSITION) {
          action.call(view, adapterPosition, adapter.getItem(adapterPosition))
        }

        // Returning true consumes the long press, so a regular click does not also fire.
        true
      }
    }
  }

  companion object {
    /**
     * Passing the recycler as parent gives correct layout params; attachToRoot false leaves adding
     * the view to RecyclerView.
     */
    private fun getInflatedView(layoutRes: Int, recycler: RecyclerView)
        = LayoutInflater.from(recycler.context).inflate(layoutRes, recycler, false)
  }
}
