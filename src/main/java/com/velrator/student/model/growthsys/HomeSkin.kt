/*
 * Describes a homepage skin as nested Gson-mapped data classes. The root holds a version string
 * and a HomepageSkin, which carries the right-hand image, an SVGA name and a sidebar whose icons
 * group per-entry image sets. Each @SerializedName gives the exact JSON key, so Kotlin names can
 * differ from the payload. Every property is nullable, so an absent key leaves null and callers
 * must check each level.
 */
package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeSkin(
    @SerializedName("homepage_skin") var homepageSkin: HomepageSkin?,
    @SerializedName("version") var version: String?
){
    @Keep
    data class HomepageSkin(
        @SerializedName("homepage_right_image") var homepageRightImage: String?,
        @SerializedName("homepage_right_svga_name") var homepageRightSvgaName: String?,
        @SerializedName("homepage_sidebar") var homepageSidebar: HomepageSidebar?
    ){
        @Keep
        data class HomepageSidebar(
            @SerializedName("sidebar_background_color") var sidebarBackgroundColor: List<String>?,
            @SerializedName("sidebar_background_image") var sidebarBackgroundImage: String?,
            @SerializedName("sidebar_icon") var sidebarIcon: SidebarIcon?
        ){
            @Keep
            data class SidebarIcon(
                @SerializedName("sidebar_course") var sidebarCourse: SidebarModel?,
                @SerializedName("sidebar_execellent course") var sidebarExcellentCourse: SidebarModel?,
                @SerializedName("sidebar_growthrecord") var sidebarGrowthrecord: SidebarModel?,
                @SerializedName("sidebar_homepage") var sidebarHomepage: SidebarModel?,
                @SerializedName("sidebar_homework") var sidebarHomework: SidebarModel?,
                @SerializedName("sidebar_mistakes") var sidebarMistakes: SidebarModel?,
                @SerializedName("sidebar_video") var sidebarVideo: SidebarModel?,
                @SerializedName("sidebar_more") var sidebarMore: SidebarOther?,
                @SerializedName("sidebar_help") var sidebarHelp: SidebarOther?

            ){
                @Keep
                data class SidebarModel(
                    @SerializedName("select_image") var selectImage: String?,
                    @SerializedName("text_color") var textColor: String?,
                    @SerializedName("unselect_image") var unselectImage: String?
                )

                /**
                 * Same as SidebarModel without text_color; used for the more and help entries.
                 */
                @Keep
                data class SidebarOther(
                    @SerializedName("select_image") var selectImage: String?,
                    @SerializedName("unselect_image") var unselectImage: String?
                )
            }
        }
    }
}
