/*
 * JSON-mapped mask settings whose colour string and 0–1 alpha are combined by getARGB into a
 * single ARGB int.
 */
package com.velrator.online.studentpad.logic.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import ce.json.JsonField;

public class MaskShowMode {

    @JsonField("visible")
    public boolean visible;

    @JsonField("backgroundColor")
    public String backgroundColor = "#000000";

    @JsonField("alpha")
    public double alpha = 0.4;

    /**
     * A null or empty colour yields opaque white; otherwise alpha is scaled to 0–255, so the
     * defaults give black with alpha (int)(0.4*255) = 102, and Color.parseColor throws on an
     * unparseable string.
     */
    public int getARGB() {
        if (TextUtils.isEmpty(backgroundColor)) {
            return Color.WHITE;
        }
        return ColorUtils.setAlphaComponent(Color.parseColor(backgroundColor), (int) (alpha * 255));
    }

}
