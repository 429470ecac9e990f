/* Coupon bar on the item page: 111111 = coupon value, 222222 = rebate, 333333 = end date, 555555 = coupon link. */
(function () {
    var old = document.getElementById('lees_coupon');
    if (old) { old.parentNode.removeChild(old); }
    var d = document.createElement('div');
    d.id = 'lees_coupon';
    d.style.cssText = 'background:#ff4646;color:#fff;padding:10px;font-size:14px;overflow:hidden';
    d.innerHTML = '<span>券 ¥111111　返 ¥222222</span><br><span style="font-size:12px">有效期至 333333</span>'
        + '<a id="lees_coupon_get" href="555555" style="float:right;background:#ffe328;color:#333;padding:4px 10px;text-decoration:none">领取优惠券</a>';
    document.body.insertBefore(d, document.body.firstChild);
    document.getElementById('lees_coupon_get').onclick = function () {
        if (window.java_obj) { window.java_obj.clickOn('555555'); }
    };
})();
