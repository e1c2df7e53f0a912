/*
 * Maps a theme JSON onto nested Kotlin classes, split into an im branch for chat styling and a
 * media branch for a bottom bar. Gson fills the fields by reflection. Each @SerializedName pins
 * the JSON key, so a Kotlin property can be renamed without breaking parsing. @Keep stops code
 * shrinking from stripping or renaming these classes. Every field is a nullable var, so a key
 * missing from the JSON leaves null, and callers must null-check each level before reading a
 * colour.
 */
package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Root of the theme; im and media are parsed independently, so either can be null while the other
 * is filled.
 */
@Keep
data class ClassSkin(
        @SerializedName("im")
        var im: Im? ,
        @SerializedName("media")
        var media: Media?

) {
    @Keep
    data class Im(
            @SerializedName("content")
            var content: Content?,
            @SerializedName("header")
            var header: Header?
    ) {
        /**
         * Holds both a list of background colour strings and a background image string; the model
         * itself does not choose which one wins when both are present.
         */
        @Keep
        data class Content(
                @SerializedName("backgroundColor")
                var backgroundColor: List<String>?,
                @SerializedName("backgroundImage")
                var backgroundImage: String?,
                @SerializedName("input")
                var input: Input?,
                @SerializedName("pop")
                var pop: Pop?,
                @SerializedName("time")
                var time: Time?,
                @SerializedName("tip")
                var tip: Tip?
        ) {
            /**
             * Colour and opacity are separate fields, so a colour string and its fontOpacity or
             * borderOpacity Double must be combined by the caller.
             */
            @Keep
            data class Input(
                    @SerializedName("backgroundColor")
                    var backgroundColor: List<String>?,
                    @SerializedName("borderColor")
                    var borderColor: String?,
                    @SerializedName("borderOpacity")
                    var borderOpacity: Double?,
                    @SerializedName("fontColor")
                    var fontColor: String?,
                    @SerializedName("fontOpacity")
                    var fontOpacity: Double?,
                    @SerializedName("icon")
                    var icon: Icon?
            ) {
                /**
                 * One colour string for each icon state: default, disabled and hover.
                 */
                @Keep
                data class Icon(
                        @SerializedName("defaultColor")
                        var defaultColor: String?,
                        @SerializedName("disableColor")
                        var disableColor: String?,
                        @SerializedName("hoverColor")
                        var hoverColor: String?
                )
            }

            /**
             * Each local field has a remote partner, so both sides of a conversation can be styled
             * differently.
             */
            @Keep
            data class Pop(
                    @SerializedName("localNameFontColor")
                    var localNameFontColor: String?,
                    @SerializedName("remoteNameFontColor")
                    var remoteNameFontColor: String?,
                    @SerializedName("localFontColor")
                    var localFontColor: String?,
                    @SerializedName("remoteFontColor")
                    var remoteFontColor: String?,
                    @SerializedName("fontOpacity")
                    var fontOpacity: Double?,
                    @SerializedName("localBackgroundColor")
                    var localBackgroundColor: String?,
                    @SerializedName("remoteBackgroundColor")
                    var remoteBackgroundColor: String?
            )

            @Keep
            data class Time(
                    @SerializedName("fontColor")
                    var fontColor: String?,
                    @SerializedName("fontOpacity")
                    var fontOpacity: Double?
            )

            /**
             * Same two fields as Time, but a separate type, so each JSON key maps to its own
             * object.
             */
            @Keep
            data class Tip(
                    @SerializedName("fontColor")
                    var fontColor: String?,
                    @SerializedName("fontOpacity")
                    var fontOpacity: Double?
            )
        }

        @Keep
        data class Header(
                @SerializedName("backgroundColor")
                var backgroundColor: List<String>?,
                @SerializedName("fontColor")
                var fontColor: String?
        )
    }

    @Keep
    data class Media(
            @SerializedName("bottomBar")
            var bottomBar: BottomBar?
    ) {
        /**
         * Unlike the im backgrounds, backgroundColor here is a single string, not a list.
         */
        @Keep
        data class BottomBar(
                @SerializedName("backgroundColor")
                var backgroundColor: String?,
                @SerializedName("fontColor")
                var fontColor: String?
        )
    }
}
