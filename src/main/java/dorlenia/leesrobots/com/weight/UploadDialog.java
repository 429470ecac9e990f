/*
 * Shows a transparent, non-dimming loading dialog and later closes it; createLoadingDialog returns
 * the shown dialog so that the caller can hand it to closeDialog.
 */
package dorlenia.leesrobots.com.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import dorlenia.leesrobots.com.R;

public class UploadDialog {
    public static Dialog createLoadingDialog(Context context) {

        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.CustomDialog);
        // 可以用“取消”
        loadingDialog.setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);// 设置布局
        // Clearing FLAG_DIM_BEHIND leaves the screen behind undimmed; with the transparent
        // background, only the layout's own content is visible.
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //去除背景黑色
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * 关闭dialog
     *
     * @param mDialogUtils
     */
    public static void closeDialog(Dialog mDialogUtils) {
        try {
            // A null or already hidden dialog is ignored, and any exception from dismiss is
            // printed rather than thrown to the caller.
            if (mDialogUtils != null && mDialogUtils.isShowing()) {
                mDialogUtils.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
