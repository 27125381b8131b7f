/*
 * Holds one data value with a key and type; Lombok generates the all-args constructor, the getters
 * and equality over all three fields.
 */
package com.caldavio.utilities.mg_recycler;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class SingleTypePayload<T> implements MGRecyclerDataPayload {

    public final T data;
    @Getter
    private final String key;
    @Getter
    private final int type;

    public SingleTypePayload(T data, long key, int type) {
        // A numeric key becomes its decimal string, so 42 is stored as "42".
        this(data, String.valueOf(key), type);
    }

    public SingleTypePayload(T data, String key) {
        // The view type defaults to 0.
        this(data, key, 0);
    }

}
