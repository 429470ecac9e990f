// Small replacement for JsBridge's BridgeWebView: named native handlers for the page, and calls from native to the page's handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page side: once a page has finished loading, window.WebViewJavascriptBridge has
 * callHandler(name, data, responseCallback) to call a handler registered here, and
 * registerHandler(name, function(data, responseCallback)) for the calls made by callHandler here;
 * the document gets the event "WebViewJavascriptBridgeReady". Messages are JSON objects passed
 * through the JavaScript interface "JsBridgeNative".
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /**
     * The page-side object built here has only callHandler and registerHandler. JsBridge's script
     * also gives it init and send, so a page that calls WebViewJavascriptBridge.init gets a
     * TypeError here.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m,cb){if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}"
            + "JsBridgeNative.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var reply=function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});};"
            + "var h=handlers[m.handlerName];if(h)h(m.data,reply);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages for the page, held until the bridge is in the page. */
    private List<JSONObject> pending = new ArrayList<>();
    private long uid;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(json);
                    }
                });
            }
        }, "JsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; its reply goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uid);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        toPage(message);
    }

    /**
     * Delivers a message from the page to the native handler handlerName, as the page's
     * callHandler does; the handler's reply goes to function. Returns false when no handler has
     * that name.
     */
    public boolean handleFromPage(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlers.get(handlerName);
        // A call to a name that has no handler is dropped here, and the page's response callback
        // never fires. JsBridge instead passes such a call to its default handler, which replies
        // to the page.
        if (handler == null) {
            Log.e(TAG, "no handler " + handlerName);
            return false;
        }
        handler.handler(data, function != null ? function : new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        return true;
    }

    void onBridgePageStarted() {
        if (pending == null) {
            pending = new ArrayList<>();
        }
    }

    void onBridgePageFinished() {
        evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queued = pending;
        pending = null;
        if (queued != null) {
            for (JSONObject message : queued) {
                toPage(message);
            }
        }
    }

    private void toPage(JSONObject message) {
        if (pending != null) {
            pending.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
        }
    }

    /** A message from the page: a reply to callHandler, or a call of a native handler. */
    private void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                CallBackFunction callBack = callbacks.remove(message.getString("responseId"));
                if (callBack != null) {
                    callBack.onCallBack(message.optString("responseData", null));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            handleFromPage(message.optString("handlerName"), message.optString("data", null), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject reply = new JSONObject();
                    try {
                        reply.put("responseId", callbackId);
                        reply.put("responseData", data);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                    }
                    toPage(reply);
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + json);
        }
    }
}
