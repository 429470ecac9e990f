/*
 * The constructor parses a response body into a TicketInformationModel with fastjson; a thrown
 * error is logged and leaves success false and items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.TicketInformationModel;

public class TicketInformationResPonse extends LeesResPonse {
    private static String TAG = TicketInformationResPonse.class.getName();

    private TicketInformationModel items;

    public TicketInformationResPonse(String json) {
        super(json);
        try {
            // Here result is bound as an object, not an int, so this wrapper fits only bodies
            // whose result key holds an object.
            items = JSON.parseObject(json, TicketInformationModel.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public TicketInformationModel getItems() {
        return items;
    }

    public void setItems(TicketInformationModel items) {
        this.items = items;
    }
}
