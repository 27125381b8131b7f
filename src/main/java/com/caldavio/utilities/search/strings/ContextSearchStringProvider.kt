/*
 * Supplies the search words from string resources. Each word is read once, when the provider is
 * built, and then kept. The context is only a constructor parameter, so the provider keeps no
 * reference to it, and words read before a language change stay as they were.
 */
package com.caldavio.utilities.search.strings

import android.content.Context
import com.discorb.R

/**
 * Reads the filter and answer words from the app's string resources.
 */
class ContextSearchStringProvider(context: Context) : SearchStringProvider {
  override val fromFilterString: String = context.getString(R.string.search_filter_from)
  override val mentionsFilterString: String = context.getString(R.string.search_filter_mentions)
  override val inFilterString: String = context.getString(R.string.search_filter_in)
  override val hasFilterString: String = context.getString(R.string.search_filter_has)

  override val linkAnswerString: String = context.getString(R.string.search_answer_has_link)
  override val embedAnswerString: String = context.getString(R.string.search_answer_has_embed)
  /**
   * The file answer comes from the attachment resource.
   */
  override val fileAnswerString: String = context.getString(R.string.search_answer_has_attachment)
  override val videoAnswerString: String = context.getString(R.string.search_answer_has_video)
  override val imageAnswerString: String = context.getString(R.string.search_answer_has_image)
  override val soundAnswerString: String = context.getString(R.string.search_answer_has_sound)
}
