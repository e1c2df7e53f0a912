/*
 * Mutable medal entry holding a string image reference, an int image reference and a name, each
 * with a plain getter and setter.
 */
package com.velrator.online.studentpad.logic.model.growthsys;

/**
 * 奖牌实体类
 */
public final class MedalModel {

    public int imageUrlInt;
    public String imageUrl;
    public String modelName;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getModelName() {
        return this.modelName;
    }

    public final void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public final int getImageUrlInt() {
        return imageUrlInt;
    }

    public final void setImageUrlInt(int imageUrlInt) {
        this.imageUrlInt = imageUrlInt;
    }

    /**
     * The string fields start empty rather than null; imageUrlInt keeps the int default of 0.
     */
    public MedalModel() {
        this.imageUrl = "";
        this.modelName = "";
    }
}
