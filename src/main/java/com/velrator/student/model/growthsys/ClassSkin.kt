package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import ce.hc.c

/**
 * Every property in this tree is nullable and has no default, so any value, including a whole
 * nested section, can be null. Readers must supply their own fallback.
 */
@Keep
data class ClassSkin(
        @c("im")
        var im: Im? ,
        @c("media")
        var media: Media?

) {
    @Keep
    data class Im(
            @c("content")
            var content: Content?,
            @c("header")
            var header: Header?
    ) {
        /**
         * backgroundColor here is a list of strings, while BottomBar uses a single string. Readers
         * of this field must handle an empty list as well as null.
         */
        @Keep
        data class Content(
                @c("backgroundColor")
                var backgroundColor: List<String>?,
                @c("backgroundImage")
                var backgroundImage: String?,
                @c("input")
                var input: Input?,
                @c("pop")
                var pop: Pop?,
                @c("time")
                var time: Time?,
                @c("tip")
                var tip: Tip?
        ) {
            /**
             * Each opacity is a separate Double? beside its colour string. Nothing here limits its
             * range, so readers must not assume one.
             */
            @Keep
            data class Input(
                    @c("backgroundColor")
                    var backgroundColor: List<String>?,
                    @c("borderColor")
                    var borderColor: String?,
                    @c("borderOpacity")
                    var borderOpacity: Double?,
                    @c("fontColor")
                    var fontColor: String?,
                    @c("fontOpacity")
                    var fontOpacity: Double?,
                    @c("icon")
                    var icon: Icon?
            ) {
                @Keep
                data class Icon(
                        @c("defaultColor")
                        var defaultColor: String?,
                        @c("disableColor")
                        var disableColor: String?,
                        @c("hoverColor")
                        var hoverColor: String?
                )
            }

            /**
             * Colours come in local and remote pairs, but a single fontOpacity is shared by both
             * sides.
             */
            @Keep
            data class Pop(
                    @c("localNameFontColor")
                    var localNameFontColor: String?,
                    @c("remoteNameFontColor")
                    var remoteNameFontColor: String?,
                    @c("localFontColor")
                    var localFontColor: String?,
                    @c("remoteFontColor")
                    var remoteFontColor: String?,
                    @c("fontOpacity")
                    var fontOpacity: Double?,
                    @c("localBackgroundColor")
                    var localBackgroundColor: String?,
                    @c("remoteBackgroundColor")
                    var remoteBackgroundColor: String?
            )

            @Keep
            data class Time(
                    @c("fontColor")
                    var fontColor: String?,
                    @c("fontOpacity")
                    var fontOpacity: Double?
            )

            @Keep
            data class Tip(
                    @c("fontColor")
                    var fontColor: String?,
                    @c("fontOpacity")
                    var fontOpacity: Double?
            )
        }

        @Keep
        data class Header(
                @c("backgroundColor")
                var backgroundColor: List<String>?,
                @c("fontColor")
                var fontColor: String?
        )
    }

    /**
     * Media holds only the bottom bar.
     */
    @Keep
    data class Media(
            @c("bottomBar")
            var bottomBar: BottomBar?
    ) {
        @Keep
        data class BottomBar(
                @c("backgroundColor")
                var backgroundColor: String?,
                @c("fontColor")
                var fontColor: String?
        )
    }
}
