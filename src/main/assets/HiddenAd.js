/* Hides the app-download and advert blocks of the Taobao pages shown in the WebView; J_smartjump() hides the jump bar. */
(function () {
    var sel = ['[class*="smartbanner"]', '[id*="smartbanner"]', '[class*="download-app"]', '[class*="app-banner"]', '[class*="advert"]', '#J_smartjump'];
    for (var i = 0; i < sel.length; i++) {
        var els = document.querySelectorAll(sel[i]);
        for (var j = 0; j < els.length; j++) { els[j].style.display = 'none'; }
    }
    window.J_smartjump = function () {
        var el = document.getElementById('J_smartjump');
        if (el) { el.style.display = 'none'; }
    };
})();
