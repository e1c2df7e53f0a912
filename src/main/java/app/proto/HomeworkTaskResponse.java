package app.proto;

import app.net.JsonMessage;

/**
 * The student's open homework tasks.
 */
public class HomeworkTaskResponse extends JsonMessage {
    public Task[] tasks = new Task[0];

    /** One homework task. */
    public static class Task extends JsonMessage {
    }
}
