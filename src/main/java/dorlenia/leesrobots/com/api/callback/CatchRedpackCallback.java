/*
 * Sends two red packet requests through LeesApiUtils, each with the stored token plus one id, and
 * hands the raw response string to a CashRedPacketDialog method. Both share the Call base class,
 * so a failure in either gets the same log line and toast, and cancel or finish do nothing.
 */
package dorlenia.leesrobots.com.api.callback;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.weight.CashRedPacketDialog;

/**
 * Red packet requests: claiming one, and looking one up that was already claimed. The answers go
 * to CashRedPacketDialog.
 */
public class CatchRedpackCallback {

    public static void getCallBack(final Context context, String rdId) {
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        pamrs.put("rd_id", rdId);
        // The body goes to the dialog unparsed, so any check on its contents happens there.
        LeesApiUtils.catchRedpack(pamrs, new Call(context) {
            @Override
            public void onSuccess(String result) {
                CashRedPacketDialog.getString(context, result);
            }
        });
    }

    public static void getredpackInfo(final Context context, String bussId) {
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        pamrs.put("buss_id", bussId);
        LeesApiUtils.redpackInfo(pamrs, new Call(context) {
            @Override
            public void onSuccess(String result) {
                CashRedPacketDialog.getredpackInfo(context, result);
            }
        });
    }

    /**
     * Holds the context given at request time until the response arrives, for the toast on error.
     */
    private abstract static class Call implements Callback.CommonCallback<String> {
        private final Context context;

        Call(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.e("redpack " + ex);
            // Shows the same fixed network-error message for every failure, whatever the
            // Throwable.
            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
