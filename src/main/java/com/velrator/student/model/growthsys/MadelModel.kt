/*
 * Gson-mapped medal and version strings, kept by @Keep for reflective field access.
 */
package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MadelModel(
    @SerializedName("medal") var medal: String,
    @SerializedName("version") var version: String
)
