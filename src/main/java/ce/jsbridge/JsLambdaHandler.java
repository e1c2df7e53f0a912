package ce.jsbridge;

import kotlin.jvm.functions.Function2;

/**
 * A bridge function given as a name and a function of (name, data).
 */
public class JsLambdaHandler extends JsBridgeHandler {
    final String name;
    final Function2<String, String, ?> body;

    public JsLambdaHandler(String name, Function2<String, String, ?> body) {
        this.name = name;
        this.body = body;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void handle(String name, String data) {
        super.handle(name, data);
        body.invoke(name, data);
    }
}
