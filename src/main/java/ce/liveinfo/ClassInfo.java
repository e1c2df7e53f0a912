package ce.liveinfo;

import app.net.JsonMessage;
import ce.message.UserProfile;

/**
 * A live class: subject, teacher, the teacher's stream, the other participants and students,
 * and the class status (4 = finished).
 */
public class ClassInfo extends JsonMessage {
    public Subject subject;
    public UserProfile teacher;
    public LiveUserInfo teacherStream;
    public ParticipantInfo[] participants = new ParticipantInfo[0];
    public UserProfile[] students = new UserProfile[0];
    public int status;

    /** Subject of the class. */
    public static class Subject extends JsonMessage {
        public String name = "";
    }
}
