package io.zaltalia.rdr2map.domain

import io.zaltalia.rdr2map.backend.api.ZaltaLiaApi

/**
 * Holds a single ZaltaLiaApi instance for callers to share.
 */
class ApiHolder(val api: ZaltaLiaApi)
