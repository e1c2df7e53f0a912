package app.model;

import app.net.JsonMessage;

/**
 * Home data of the student, e.g. whether the excellent-lesson tab is open to them.
 */
public class StudentBaseInfo extends JsonMessage {
    public boolean hasExcellentLesson;
}
