// Stand-in for DataFixerUpper's DynamicOps (not the library): builds and reads values of a format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    /**
     * Abstract here, so every format must supply it; in DataFixerUpper the number creators default
     * to createNumeric.
     */
    T createInt(int value);
    T createFloat(float value);
    T createDouble(double value);
    T createLong(long value);
    T createBoolean(boolean value);
    T createString(String value);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    T createList(Stream<T> input);
    DataResult<Stream<T>> getStream(T input);
    T createMap(Stream<Pair<T, T>> map);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }
}
