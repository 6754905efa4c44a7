package io.zaltalia.rdr2map.utils;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0\u000e\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a#\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0002\"\b\b\0\u0010\u0001*\u00020\0*\u0004\u0018\u00018\0\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005", d2 = {"", "T", "Lio/zaltalia/rdr2map/utils/k0;", "a", "(Ljava/lang/Object;)Lio/zaltalia/rdr2map/utils/k0;", "app_horizonForbiddenWestRelease"}, k = 2, mv = {1, 8, 0})
public final class MaybeKt {
    // Wraps a nullable value: null becomes the empty case, anything else a filled one
    @NotNull
    public static final <T> Outcome<T> toMaybe(@Nullable T $this$toMaybe) {
        T t = $this$toMaybe;
        if (t == null) {
            return MaybeNone.INSTANCE;
        } else {
            return new Some<>(t);
        }
    }
}
