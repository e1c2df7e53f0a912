/*
 * Subject is both an Observable and an Observer. toSerialized returns the instance itself when it
 * is already a SerializedSubject, so repeated calls never stack wrappers.
 */
package ce.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * subject
 */

public abstract class Subject<T> extends Observable<T> implements Observer<T> {

    /**
     * 返回一个线程安全的Subject。
     */
    public final Subject<T> toSerialized() {
        if (this instanceof SerializedSubject) {
            return this;
        }
        return new SerializedSubject<T>(this);
    }
}
