/*
 * Receives share callbacks from the Umeng social SDK. It shows a long toast through the
 * application context on success, on cancellation and on failure, with the error message appended
 * on failure. It does nothing when a share starts.
 */
package dorlenia.leesrobots.com.utils;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import dorlenia.leesrobots.com.application.LeesApplication;

/***
 * 自定义友盟的回调监听
 *
 */
public class ShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(LeesApplication.leesApplication, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // getMessage() can return null, which appends the text null.
        Toast.makeText(LeesApplication.leesApplication, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(LeesApplication.leesApplication, "分享取消", Toast.LENGTH_LONG).show();
    }
}
