/* Order page: its value is the coupon lines the page shows. */
(function () {
    var found = [];
    var els = document.querySelectorAll('div, span, label');
    for (var i = 0; i < els.length; i++) {
        var t = (els[i].innerText || '').trim();
        if (els[i].children.length === 0 && t.indexOf('优惠') >= 0) { found.push(t); }
    }
    return found;
})();
