/*
 * JSON-mapped badge entry: a type string, empty by default, and an int visibility flag.
 */
package com.velrator.online.studentpad.logic.model;

import ce.json.JsonField;

public class HomeTabBadge {

    @JsonField("type")
    public String type = "";

    @JsonField("visible")
    public int visible;
}
