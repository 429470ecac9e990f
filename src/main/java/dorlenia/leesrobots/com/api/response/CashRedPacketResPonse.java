/*
 * Parses a reply into a CashRedPacketModel: super(json) runs first, then fastjson maps the whole
 * text, and setSuccess(true) follows only if that mapping returned.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.CashRedPacketModel;

public class CashRedPacketResPonse extends LeesResPonse {

    private static String TAG = CashRedPacketResPonse.class.getName();

    private CashRedPacketModel items;

    public CashRedPacketResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, CashRedPacketModel.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public CashRedPacketModel getItems() {
        return items;
    }

    public void setItems(CashRedPacketModel items) {
        // Replaces the parsed model; nothing here changes the success flag when it does.
        this.items = items;
    }
}
