/*
 * Parses the whole reply into a Token after the base constructor has received it, and keeps the
 * result for getItems.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.Token;

public class GetTokenResPonse extends LeesResPonse {
    private static String TAG = GetTokenResPonse.class.getName();

    private Token items;

    public GetTokenResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, Token.class);
            // Skipped if parsing threw, so the flag records a finished parse.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public Token getItems() {
        return items;
    }

    public void setItems(Token items) {
        this.items = items;
    }
}
