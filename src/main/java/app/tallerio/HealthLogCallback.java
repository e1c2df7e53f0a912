/*
 * Declares one callback, write, that receives a single string.
 */
package app.tallerio;

public interface HealthLogCallback {
    void write(String str);
}
