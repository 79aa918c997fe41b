// Stand-in for DataFixerUpper's MapCodec (not the library): codec of named map entries.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A record of two functions over DynamicOps<Object>, unlike DataFixerUpper's MapCodec, which is an
 * abstract class generic in the format and lists its keys.
 */
public record MapCodec<A>(BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<A>> decoder,
        BiFunction<DynamicOps<Object>, A, DataResult<Map<String, Object>>> encoder) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of((ops, t) -> ops.getMapValues(t).flatMap(entries -> {
            Map<String, Object> map = new LinkedHashMap<>();
            entries.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> map.put(k, p.getSecond())));
            return decoder.apply(ops, map);
        }), (ops, value) -> encoder.apply(ops, value)
            .map(map -> ops.createMap(map.entrySet().stream().map(e -> Pair.of(ops.createString(e.getKey()), e.getValue())))));
    }
}
