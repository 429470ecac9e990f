/* Coupon page of an item: presses its buy button once. */
(function () {
    var els = document.querySelectorAll('a, button, div, span');
    for (var i = 0; i < els.length; i++) {
        var t = els[i].innerText || '';
        if (els[i].children.length === 0 && (t.indexOf('领券购买') >= 0 || t.indexOf('立即购买') >= 0)) {
            els[i].click();
            return;
        }
    }
})();
