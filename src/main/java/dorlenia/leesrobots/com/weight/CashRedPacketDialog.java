/*
 * Shows a red-packet dialog and, when its separate view is tapped, either requests the packet
 * through CatchRedpackCallback if the stored token expiry check passes, or opens LoginActivity.
 * The first dialog is kept in a static field so that getString can close it when the response
 * string arrives later. Both getString and getredpackInfo parse a response and open a money dialog
 * when result is 1, or a message dialog otherwise. getString dismisses the dialog stored by
 * createDialog, so createDialog must have run first.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.api.callback.CatchRedpackCallback;
import dorlenia.leesrobots.com.api.response.CashRedPacketResPonse;
import dorlenia.leesrobots.com.api.response.RedpackInfoResPonse;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;

public class CashRedPacketDialog {
    /**
     * Holds the dialog from the most recent createDialog call; each call replaces it, so getString
     * only ever closes the latest one.
     */
    private static Dialog dialog;

    public static void createDialog(final Context context, String titles,String rdId) {
         dialog = new Dialog(context, R.style.CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_cashredpacket, null);
        final TextView title = (TextView) v.findViewById(R.id.title);
        final TextView separate = (TextView) v.findViewById(R.id.separate);
        final ImageView back = (ImageView) v.findViewById(R.id.back);

        title.setText(titles);
        dialog.setContentView(v);

        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        separate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored exp value must be present and non-empty; otherwise control falls
                // through to the login screen. Long.valueOf throws NumberFormatException if the
                // stored text is not numeric.
                if (SharedPreferencesUtil.getSetting("token", context, "exp") != null&&!SharedPreferencesUtil.getSetting("token", context, "exp").equals("")) {
                    // Passes the stored exp and the current time in seconds to Utils.getLong, and
                    // branches on the result.
                    long exp = Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", context, "exp")),
                            Long.valueOf(Utils.getSecondTimestampTwo(new Date())));

                    if (exp >= 0) {
                        CatchRedpackCallback.getCallBack(context, rdId);
                        // Returning here skips the login intent below; a negative result, or a
                        // missing exp, opens LoginActivity instead.
                        return;
                    }
                }
                Intent intent =new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Uses its own local dialog, separate from the static one, and only its back button closes it.
     */
    private static void separateCashRedPacket(Context context,String moneys) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_separatecashredpacket, null);
        final TextView money = (TextView) v.findViewById(R.id.money);
        final ImageView back = (ImageView) v.findViewById(R.id.back);

        money.setText(moneys);

        dialog.setContentView(v);

        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static void separateCashRedPacketMsg(Context context,String msg) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_redgrabthe, null);
        final TextView title = (TextView) v.findViewById(R.id.title);
        final ImageView back = (ImageView) v.findViewById(R.id.back);

        // Splits on the full-width comma and ends every part with a newline, so "a，b" becomes
        // "a\nb\n". A message without that comma shows as a single line followed by a trailing
        // newline.
        String[] strings = msg.split("，");
        String msgs = "";
        for (int i = 0; i < strings.length ;i++){
            msgs = msgs+strings[i]+"\n";
        }
        title.setText(msgs);

        dialog.setContentView(v);

        dialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the raw response to a grab request: it logs the response, closes the createDialog
     * dialog, then picks the amount dialog when result == 1 or the message dialog otherwise.
     */
    public static void getString(Context context,String s){
        LogUtil.e("hongbaojine:"+s);
        dialog.dismiss();
        CashRedPacketResPonse resPonse = new CashRedPacketResPonse(s);
        if (resPonse.getItems().getResult()==1){
            separateCashRedPacket(context,resPonse.getItems().getMsg());
        }else {
            separateCashRedPacketMsg(context,resPonse.getItems().getMsg());
        }
    }

    /**
     * Makes the same choice as getString but reads the amount from the data object, and leaves the
     * static dialog open.
     */
    public static void getredpackInfo(Context context,String s){
        RedpackInfoResPonse resPonse = new RedpackInfoResPonse(s);
        if (resPonse.getItems().getResult()==1){
            separateCashRedPacket(context,resPonse.getItems().getData().getMoney());
        }else {
            separateCashRedPacketMsg(context,resPonse.getItems().getMsg());
        }
    }
}
