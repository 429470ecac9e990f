// Stand-in for the Alibaba auth SDK's WebChromeClient (the callers extend it and keep the framework's behaviour).
package com.ali.auth.third.ui.webview;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
}
