/*
 * Holds a score-change record that Gson fills from JSON, matching each snake_case key to a field.
 */
package com.velrator.student.model.growthsys

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class H5ScoreChangeModel(
        @SerializedName("all_wrong_answers")
    var allWrongAnswers: Int,
        @SerializedName("qing_dou_num")
    var qingDouNum: Int,
        @SerializedName("ref_id")
    var refId: String,
        @SerializedName("ref_type")
    var refType: String
)
