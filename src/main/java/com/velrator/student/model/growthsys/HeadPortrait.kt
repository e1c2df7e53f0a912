/*
 * Holds a head portrait string and its version, which Gson fills from the matching JSON keys.
 */
package com.velrator.student.model.growthsys

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HeadPortrait(
    @SerializedName("head_portrait")
    var headPortrait: String,
    @SerializedName("version")
    var version: String
)
