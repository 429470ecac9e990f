/* Rebate bar on a Taobao item page. */
(function () {
    var old = document.getElementById('lees_rebate');
    if (old) { old.parentNode.removeChild(old); }
    var d = document.createElement('div');
    d.id = 'lees_rebate';
    d.style.cssText = 'background:#ff6a3c;color:#fff;padding:10px;font-size:14px;text-align:center';
    d.innerHTML = '购买返利最高可享38%';
    document.body.insertBefore(d, document.body.firstChild);
})();
