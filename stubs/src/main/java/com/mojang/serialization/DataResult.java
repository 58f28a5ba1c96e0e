// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike DataFixerUpper's DataResult, no Lifecycle is carried, so success, error, map and flatMap
 * have no lifecycle to set or combine.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return error(message, null);
    }

    static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new Error<>(message, Optional.ofNullable(partial));
    }

    Optional<R> result();

    <U> DataResult<U> map(Function<? super R, ? extends U> f);

    <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f);

    Optional<R> resultOrPartial(Consumer<String> onError);

    default boolean isError() {
        return this instanceof Error;
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value();
    }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() {
            return Optional.ofNullable(value);
        }

        public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
            return new Success<>(f.apply(value));
        }

        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
            return f.apply(value);
        }

        public Optional<R> resultOrPartial(Consumer<String> onError) {
            return result();
        }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        public Optional<R> result() {
            return Optional.empty();
        }

        public <U> DataResult<U> map(Function<? super R, ? extends U> f) {
            return new Error<>(messageSupplier, partialValue.map(f));
        }

        // The function still runs on the partial value, so errors accumulate ("a; b").
        public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<U> next = f.apply(partialValue.get());
            if (next instanceof Error<U> e) return new Error<>(() -> message() + "; " + e.message(), e.partialValue());
            return new Error<>(messageSupplier, next.result());
        }

        public Optional<R> resultOrPartial(Consumer<String> onError) {
            onError.accept(message());
            return partialValue;
        }
    }
}
