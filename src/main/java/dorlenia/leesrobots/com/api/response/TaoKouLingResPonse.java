/*
 * The constructor turns a response body into the nested TaoKouLingModel tree in one fastjson call;
 * a thrown error is logged and leaves success false with items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.TaoKouLingModel;

public class TaoKouLingResPonse extends LeesResPonse {
    private static String TAG = TaoKouLingResPonse.class.getName();

    private TaoKouLingModel items;

    public TaoKouLingResPonse(String json) {
        super(json);
        try {
            // One call binds every level, down to the InfoBean list, so a type mismatch anywhere
            // in the tree fails the whole parse.
            items = JSON.parseObject(json, TaoKouLingModel.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public TaoKouLingModel getItems() {
        return items;
    }

    public void setItems(TaoKouLingModel items) {
        this.items = items;
    }
}
