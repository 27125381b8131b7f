/*
 * QueryParser matches these words against typed text, ignoring case, and HasAnswerOption picks the
 * answer word for each option.
 */
package com.caldavio.utilities.search.strings

/**
 * The words the user types for filters and has: answers, in the user's language.
 */
interface SearchStringProvider {
  /**
   * Held without the colon, which the parser and FilterNode add.
   */
  val fromFilterString: String
  val mentionsFilterString: String
  val inFilterString: String
  val hasFilterString: String

  val linkAnswerString: String
  val embedAnswerString: String
  val fileAnswerString: String
  val videoAnswerString: String
  val imageAnswerString: String
  val soundAnswerString: String
}
