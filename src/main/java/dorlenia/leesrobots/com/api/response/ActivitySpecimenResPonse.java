/*
 * Holds an ActivitySpecimenModel parsed by fastjson from the complete reply text, after the same
 * text has gone to the LeesResPonse constructor; getItems exposes the result.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.ActivitySpecimenModel;

public class ActivitySpecimenResPonse extends LeesResPonse {
    private static String TAG = ActivitySpecimenResPonse.class.getName();

    private ActivitySpecimenModel items;

    public ActivitySpecimenResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, ActivitySpecimenModel.class);
            setSuccess(true);
        } catch (Exception e) {
            // Any parse exception is logged and swallowed, leaving items unassigned and setSuccess
            // uncalled.
            LogUtil.e(TAG, e);
        }
    }

    public ActivitySpecimenModel getItems() {
        return items;
    }

    public void setItems(ActivitySpecimenModel items) {
        this.items = items;
    }
}
