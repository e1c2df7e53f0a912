package app.upload;

/**
 * Base of the process-wide managers that a subclass's Companion creates once and hands out.
 */
public abstract class BaseManager {
}
