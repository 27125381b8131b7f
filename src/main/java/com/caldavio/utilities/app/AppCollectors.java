package com.caldavio.utilities.app;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * Collectors for com.annimon.stream.
 */
public final class AppCollectors {

    private AppCollectors() {
    }

    /**
     * A copy of map with each element's entry put over it, so the elements win over what map
     * already held for the same key.
     */
    public static <T, K, V> Collector<T, Map<K, V>, Map<K, V>> toMapThenPutAll(
        Func1<? super T, ? extends K> keyMapper, Func1<? super T, ? extends V> valueMapper, Map<K, V> map) {
        return new Collector<T, Map<K, V>, Map<K, V>>() {
            @Override
            public Supplier<Map<K, V>> supplier() {
                return () -> new HashMap<>(map);
            }

            @Override
            public BiConsumer<Map<K, V>, T> accumulator() {
                return (result, element) -> result.put(keyMapper.call(element), valueMapper.call(element));
            }

            @Override
            public Function<Map<K, V>, Map<K, V>> finisher() {
                return result -> result;
            }
        };
    }
}
