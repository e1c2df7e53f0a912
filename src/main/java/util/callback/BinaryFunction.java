/*
 * Generic two-argument function returning a result of type R.
 */
package util.callback;

public interface BinaryFunction<T1, T2, R> {
    R apply (T1 t1, T2 t2);
}
