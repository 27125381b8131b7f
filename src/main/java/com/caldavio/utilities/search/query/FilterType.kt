/*
 * QueryParser.getFilterString maps each value to its localized word.
 */
package com.caldavio.utilities.search.query

/**
 * The filters a query can hold: each one is followed by an answer naming what it filters by.
 */
enum class FilterType {
  FROM,
  MENTIONS,
  IN,
  HAS
}
