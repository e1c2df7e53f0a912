/*
 * A shared Runnable that does nothing; CoursewareFragment posts it to the main thread when a
 * download completes.
 */
package app.courseware;

public final class NoopRunnable implements Runnable {
    public static final NoopRunnable INSTANCE = new NoopRunnable();

    @Override
    public final void run() {
    }

}
