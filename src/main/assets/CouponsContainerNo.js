/* Coupon page whose coupons are gone: says so at the top and tells the app. */
(function () {
    var text = document.body ? document.body.innerText : '';
    if (text.indexOf('领完') < 0 && text.indexOf('抢光') < 0 && text.indexOf('已结束') < 0) { return; }
    if (!document.getElementById('lees_coupon_none')) {
        var d = document.createElement('div');
        d.id = 'lees_coupon_none';
        d.style.cssText = 'background:#999;color:#fff;padding:10px;font-size:14px;text-align:center';
        d.innerHTML = '该商品优惠券已领完，仍可购买并获得返利';
        document.body.insertBefore(d, document.body.firstChild);
    }
    if (window.java_obj && window.java_obj.coup_no) { window.java_obj.coup_no(''); }
})();
