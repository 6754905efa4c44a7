package io.zaltalia.rdr2map.utils;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaybeKt {
    // Wraps a nullable value: null becomes the empty case, anything else a filled one
    @NotNull
    public static final <T> Outcome<T> toMaybe(@Nullable T value) {
        if (value == null) {
            return (Outcome<T>) (Outcome<?>) MaybeNone.INSTANCE;
        } else {
            return new Some<>(value);
        }
    }
}
