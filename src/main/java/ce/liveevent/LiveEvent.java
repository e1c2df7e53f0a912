package ce.liveevent;

/**
 * An event of the live class, sent on the bus channel named after this type.
 */
public interface LiveEvent {
}
