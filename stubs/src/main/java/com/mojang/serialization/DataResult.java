// Stand-in for Mojang DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }

    /**
     * An error here holds only its message, unlike DataFixerUpper, whose error results can also
     * keep a partial result.
     */
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }

    public Optional<String> errorMessage() { return Optional.ofNullable(error); }

    public <U> DataResult<U> map(Function<R, U> f) { return error == null ? success(f.apply(value)) : error(error); }
}
