/*
 * Ties each has: option to the fixed value sent to the server and to the word the user types,
 * which changes with the language.
 */
package com.caldavio.utilities.search.query.node.answer

import com.caldavio.utilities.search.strings.SearchStringProvider

/**
 * What a message can have (has:link, has:image ...). [restParamValue] is the value sent to the
 * server.
 */
enum class HasAnswerOption(val restParamValue: String) {
  LINK("link"),
  EMBED("embed"),
  FILE("file"),
  VIDEO("video"),
  IMAGE("image"),
  SOUND("sound");

  /**
   * The result follows the provider's language while restParamValue never does, so the typed text
   * and the request value stay apart.
   */
  fun getLocalizedInputText(searchStringProvider: SearchStringProvider): String = when (this) {
    LINK -> searchStringProvider.linkAnswerString
    EMBED -> searchStringProvider.embedAnswerString
    FILE -> searchStringProvider.fileAnswerString
    VIDEO -> searchStringProvider.videoAnswerString
    IMAGE -> searchStringProvider.imageAnswerString
    SOUND -> searchStringProvider.soundAnswerString
  }
}
