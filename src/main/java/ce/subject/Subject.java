package ce.subject;

import ce.observable.Observable;
import ce.observable.Observer2;

/**
 * subject
 */

public abstract class Subject<T> extends Observable<T> implements Observer2<T> {

    /**
     * 返回一个线程安全的Subject。
     */
    public final Subject<T> toSerialized() {
        // An already serialized subject is returned as it is, so it is never wrapped twice.
        if (this instanceof SerializedSubject) {
            return this;
        }
        return new SerializedSubject<T>(this);
    }
}
