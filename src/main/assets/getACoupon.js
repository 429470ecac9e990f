/* Defines getOrder(): takes the coupon on a coupon page by clicking its button. */
window.getOrder = function () {
    var els = document.querySelectorAll('a, button, div, span');
    for (var i = 0; i < els.length; i++) {
        var t = els[i].innerText || '';
        if (els[i].children.length === 0 && (t.indexOf('立即领券') >= 0 || t.indexOf('领取优惠券') >= 0 || t.indexOf('领券购买') >= 0)) {
            els[i].click();
            if (window.java_obj && window.java_obj.coup_yes) { window.java_obj.coup_yes(''); }
            return true;
        }
    }
    return false;
};
