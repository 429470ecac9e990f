/* The replacement backend (a stand-in for the app's server): clickUland.js served to the app. */(function(){var b=document.querySelector('.coupon-btn,#getCoupon');if(b){b.click();}})();
