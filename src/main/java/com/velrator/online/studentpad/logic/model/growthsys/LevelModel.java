/*
 * Mutable level holder: a level number, a list of MedalModel entries and an int drawable id kept
 * in titleImageUrl, each with a plain getter and setter.
 */
package com.velrator.online.studentpad.logic.model.growthsys;

import app.drawable2.DrawableIds;

import java.util.ArrayList;

/**
 * 等级模型
 */
public final class LevelModel {

    public ArrayList<MedalModel> list;
    public int level;

    public final int getTitleImageUrl() {
        return titleImageUrl;
    }

    public final void setTitleImageUrl(int titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public int titleImageUrl;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final ArrayList<MedalModel> getList() {
        return this.list;
    }

    public final void setList(ArrayList<MedalModel> list) {
        this.list = list;
    }

    /**
     * The title starts as DrawableIds.level_up_8 and the medal list starts empty rather than null,
     * so medals can be added at once.
     */
    public LevelModel() {
        this.titleImageUrl = DrawableIds.level_up_8;
        this.list = new ArrayList();
    }
}
