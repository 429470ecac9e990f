/* Order page: its value is the orders shown, [{shop, price, list: [{itemid, title, pic, size}]}], or [] when none is shown yet. */
(function () {
    var list = [];
    var links = document.querySelectorAll('[data-itemid], a[href*="item.htm"], a[href*="id="]');
    for (var i = 0; i < links.length; i++) {
        var a = links[i];
        var id = a.getAttribute('data-itemid');
        if (!id) {
            var m = /[?&]id=(\d+)/.exec(a.getAttribute('href') || '');
            id = m ? m[1] : '';
        }
        if (!id) { continue; }
        var img = a.querySelector('img');
        var size = a.parentNode ? a.parentNode.querySelector('[class*="sku"]') : null;
        list.push({itemid: id, title: (a.innerText || '').trim(), pic: img ? img.src : '', size: size ? size.innerText.trim() : ''});
    }
    if (list.length === 0) { return []; }
    var shop = document.querySelector('[class*="shop"]');
    var price = document.querySelector('[class*="total"], [class*="price"]');
    return [{shop: shop ? shop.innerText.trim() : '', price: price ? price.innerText.replace(/[^0-9.]/g, '') : '', list: list}];
})();
