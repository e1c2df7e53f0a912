package app.subscriber;

/**
 * Receives the values of an app.reactive.Observable, then either its completion or its error.
 */
public abstract class Subscriber<T> {

    public abstract void onNext(T value);

    public abstract void onCompleted();

    public abstract void onError(Throwable error);
}
