package com.velrator.student.model.growthsys

import androidx.annotation.Keep
import ce.hc.c

@Keep
data class HomeSkin(
    @c("homepage_skin") var homepageSkin: HomepageSkin?,
    @c("version") var version: String?
){
    @Keep
    data class HomepageSkin(
        @c("homepage_right_image") var homepageRightImage: String?,
        @c("homepage_right_svga_name") var homepageRightSvgaName: String?,
        @c("homepage_sidebar") var homepageSidebar: HomepageSidebar?
    ){
        /**
         * The background colour is a list of strings, and nothing here fixes how many entries it
         * holds.
         */
        @Keep
        data class HomepageSidebar(
            @c("sidebar_background_color") var sidebarBackgroundColor: List<String>?,
            @c("sidebar_background_image") var sidebarBackgroundImage: String?,
            @c("sidebar_icon") var sidebarIcon: SidebarIcon?
        ){
            /**
             * The seven main entries carry a text colour; more and help use SidebarOther, which
             * has none.
             */
            @Keep
            data class SidebarIcon(
                @c("sidebar_course") var sidebarCourse: SidebarModel?,
                @c("sidebar_execellent course") var sidebarExcellentCourse: SidebarModel?,
                @c("sidebar_growthrecord") var sidebarGrowthrecord: SidebarModel?,
                @c("sidebar_homepage") var sidebarHomepage: SidebarModel?,
                @c("sidebar_homework") var sidebarHomework: SidebarModel?,
                @c("sidebar_mistakes") var sidebarMistakes: SidebarModel?,
                @c("sidebar_video") var sidebarVideo: SidebarModel?,
                @c("sidebar_more") var sidebarMore: SidebarOther?,
                @c("sidebar_help") var sidebarHelp: SidebarOther?

            ){
                @Keep
                data class SidebarModel(
                    @c("select_image") var selectImage: String?,
                    @c("text_color") var textColor: String?,
                    @c("unselect_image") var unselectImage: String?
                )

                @Keep
                data class SidebarOther(
                    @c("select_image") var selectImage: String?,
                    @c("unselect_image") var unselectImage: String?
                )
            }
        }
    }
}
