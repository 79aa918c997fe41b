// Stand-in for DataFixerUpper's Codec (not the library): encodes A to any DynamicOps format and back.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = of((ops, t) -> ops.getNumberValue(t).map(Number::intValue), (ops, v) -> DataResult.success(ops.createInt(v)));
    Codec<Boolean> BOOL = of(DynamicOps::getBooleanValue, (ops, v) -> DataResult.success(ops.createBoolean(v)));
    Codec<String> STRING = of(DynamicOps::getStringValue, (ops, v) -> DataResult.success(ops.createString(v)));

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    @SuppressWarnings("unchecked")
    static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder, BiFunction<DynamicOps<Object>, A, DataResult<Object>> encoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix is ignored here, while DataFixerUpper's primitive codecs merge the
                // encoded value into it.
                return (DataResult<T>) encoder.apply((DynamicOps<Object>) ops, input);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // The rest paired with the value is the whole input, whereas DataFixerUpper's
                // primitive codecs pair it with ops.empty().
                return decoder.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, input));
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max ? DataResult.success(v)
            : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of((ops, t) -> parse(ops, t).flatMap(to), (ops, s) -> from.apply(s).flatMap(a -> encodeStart(ops, a)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default Codec<List<A>> listOf() {
        return of((ops, t) -> ops.getStream(t).flatMap(stream -> {
            List<DataResult<A>> results = stream.map(e -> parse(ops, e)).toList();
            return results.stream().filter(DataResult::isError).findFirst()
                .<DataResult<List<A>>>map(e -> DataResult.error(() -> "Failed to decode list element " + results.indexOf(e) + ": " + e.error().get().message()))
                .orElseGet(() -> DataResult.success(results.stream().map(DataResult::getOrThrow).toList()));
        }), (ops, list) -> {
            List<DataResult<Object>> results = list.stream().map(a -> encodeStart(ops, a)).toList();
            return results.stream().filter(DataResult::isError).findFirst()
                .orElseGet(() -> DataResult.success(ops.createList(results.stream().map(DataResult::getOrThrow))));
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((ops, map) -> map.containsKey(name) ? parse(ops, map.get(name)) : DataResult.error(() -> "No key " + name + " in MapLike"),
            (ops, value) -> encodeStart(ops, value).map(t -> Map.of(name, t)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>((ops, map) -> map.containsKey(name) ? parse(ops, map.get(name)) : DataResult.success(defaultValue),
            (ops, value) -> Objects.equals(value, defaultValue) ? DataResult.success(Map.of()) : encodeStart(ops, value).map(t -> Map.of(name, t)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return this.<Optional<A>>xmap(Optional::of, Optional::get).optionalFieldOf(name, Optional.empty());
    }
}
