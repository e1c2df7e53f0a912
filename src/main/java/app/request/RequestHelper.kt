package app.request

import app.http.timing.Url
import app.net.NetError
import app.net.NetRequest

/**
 * Builds and sends a request in a block: the block sets the message, the parser and a failure
 * listener, then calls prepare() and execute().
 */
object RequestHelper {
    @JvmStatic
    fun request(url: Url, block: Builder.() -> Unit) {
        Builder(url).block()
    }

    /** The request that a block configures. */
    class Builder(url: Url) : NetRequest(url) {
        private var parser: ProtoMessageParser<*>? = null
        private var failure: ((NetError?, Boolean, Int, Any?) -> Any?)? = null

        fun setParser(parser: ProtoMessageParser<*>) {
            this.parser = parser
        }

        fun onFailure(listener: (NetError?, Boolean, Int, Any?) -> Any?) {
            failure = listener
        }

        /** Hands the answer to the parser and failures to the listener. */
        fun prepare() {
            parser?.setFailureListener(failure)
            setCallback(parser)
        }

        fun execute() {
            send()
        }
    }
}
