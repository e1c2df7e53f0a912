package ce.jsbridge;

/**
 * Generated-code style binder of a page class F: adds its bridge functions to a dispatcher.
 */
public interface JsGenerator<F> {
    void addJSHandlers(F fragment, JsDispatcher dispatcher);
}
