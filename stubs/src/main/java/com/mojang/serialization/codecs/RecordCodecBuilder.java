// Stand-in for DataFixerUpper's RecordCodecBuilder (not the library): a record's map codec from its fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) implements App<RecordCodecBuilder.Mu<O>, F> {
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec.codec();
    }

    private static <O, R> RecordCodecBuilder<O, R> combine(List<App<Mu<O>, ?>> apps, Function<List<Object>, R> function) {
        List<RecordCodecBuilder<O, Object>> fields = apps.stream().map(a -> (RecordCodecBuilder<O, Object>) a).toList();
        return new RecordCodecBuilder<>(o -> (R) o, new MapCodec<R>((ops, map) -> {
            List<DataResult<Object>> values = fields.stream().map(f -> f.codec.decoder().apply(ops, map)).toList();
            // Only the first failing field's error comes back here, while DataFixerUpper's builder
            // joins the messages of all failing fields and can keep a partial result.
            return values.stream().filter(DataResult::isError).findFirst().<DataResult<R>>map(e -> DataResult.error(e.error().get().messageSupplier()))
                .orElseGet(() -> DataResult.success(function.apply(values.stream().map(DataResult::getOrThrow).toList())));
        }, (ops, value) -> {
            List<DataResult<Map<String, Object>>> entries = fields.stream().map(f -> f.codec.encoder().apply(ops, f.getter.apply((O) value))).toList();
            return entries.stream().filter(DataResult::isError).findFirst()
                .orElseGet(() -> DataResult.success(entries.stream().map(DataResult::getOrThrow).collect(LinkedHashMap::new, Map::putAll, Map::putAll)));
        }));
    }

    public static final class Mu<O> {
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    /**
     * Groups of one to four fields only; DataFixerUpper's Instance offers group for up to sixteen.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(App<Mu<O>, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }
    }

    public record P1<O, T1>(App<Mu<O>, T1> t1) {
        /**
         * The instance argument is ignored here; in DataFixerUpper the fields are combined through
         * it.
         */
        public <R> App<Mu<O>, R> apply(Instance<O> instance, Function<T1, R> function) {
            return combine(List.of(t1), v -> function.apply((T1) v.get(0)));
        }
    }

    public record P2<O, T1, T2>(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
        public <R> App<Mu<O>, R> apply(Instance<O> instance, BiFunction<T1, T2, R> function) {
            return combine(List.of(t1, t2), v -> function.apply((T1) v.get(0), (T2) v.get(1)));
        }
    }

    public record P3<O, T1, T2, T3>(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
        public <R> App<Mu<O>, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> function) {
            return combine(List.of(t1, t2, t3), v -> function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2)));
        }
    }

    public record P4<O, T1, T2, T3, T4>(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
        public <R> App<Mu<O>, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return combine(List.of(t1, t2, t3, t4), v -> function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2), (T4) v.get(3)));
        }
    }
}
