package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import ce.hc.c

/**
 * Unlike HomeSkin, both fields are non-null.
 */
@Keep
data class MadelModel(
    @c("medal") var medal: String,
    @c("version") var version: String
)
