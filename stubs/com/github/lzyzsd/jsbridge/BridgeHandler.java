// Small replacement for JsBridge's handler of a message the page sends to a named native handler.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
