/* Coupon page: brings the coupon into view and tells the app whether one can be taken. */
(function () {
    var els = document.querySelectorAll('a, button, div, span');
    for (var i = 0; i < els.length; i++) {
        var t = els[i].innerText || '';
        if (els[i].children.length === 0 && (t.indexOf('立即领券') >= 0 || t.indexOf('领取优惠券') >= 0)) {
            els[i].scrollIntoView();
            if (window.java_obj && window.java_obj.coup_yes) { window.java_obj.coup_yes(''); }
            return;
        }
    }
    if (window.java_obj && window.java_obj.coup_no) { window.java_obj.coup_no(''); }
})();
