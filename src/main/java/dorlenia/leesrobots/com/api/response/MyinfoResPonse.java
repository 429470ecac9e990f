/*
 * Holds a MyinfoBean parsed by fastjson from the whole reply string after the LeesResPonse
 * constructor receives it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.MyinfoBean;

public class MyinfoResPonse extends LeesResPonse {
    private static String TAG = MyinfoResPonse.class.getName();

    private MyinfoBean items;

    public MyinfoResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, MyinfoBean.class);
            // Only reached after a parse that did not throw, so a malformed reply never gets here.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public MyinfoBean getItems() {
        return items;
    }

    public void setItems(MyinfoBean items) {
        this.items = items;
    }
}
