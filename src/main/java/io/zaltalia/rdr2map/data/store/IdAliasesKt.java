package io.zaltalia.rdr2map.data.store;

import kotlin.Metadata;

@Metadata(d1 = { "\u0000\n\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002*\n\u0010\u0000\"\u00020\u00012\u00020\u0001*\n\u0010\u0002\"\u00020\u00012\u00020\u0001¨\u0006\u0003" }, d2 = { "CategoryId",
        "", "TagId", "app_horizonForbiddenWestRelease" }, k = 2, mv = { 1, 8, 0 }, xi = 48)
public final class IdAliasesKt {}
