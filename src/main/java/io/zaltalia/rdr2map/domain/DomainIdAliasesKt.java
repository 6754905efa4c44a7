package io.zaltalia.rdr2map.domain;

import kotlin.Metadata;

@Metadata(d1 = { "\0\u0010\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002*\n\u0010\0\"\u00020\u00012\u00020\u0001*\n\u0010\u0002\"\u00020\u00032\u00020\u0003*\n\u0010\u0004\"\u00020\u00012\u00020\u0001\u00a8\u0006\u0005" }, d2 = { "LocationId",
        "", "NoteId", "", "RegionId", "app_horizonForbiddenWestRelease" }, k = 2, mv = { 1, 8, 0 }, xi = 48)
public final class DomainIdAliasesKt {}
