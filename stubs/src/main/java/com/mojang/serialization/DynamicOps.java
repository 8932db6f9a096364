// Stand-in for Mojang DataFixerUpper's DynamicOps: builds and reads one data format.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    /**
     * Map keys are Strings here, while DataFixerUpper's DynamicOps keys maps by T.
     */
    T createMap(Map<String, T> entries);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Map<String, T>> getMap(T input);
}
