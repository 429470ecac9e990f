/*
 * Runs an in-app upgrade through a singleton that is set up with the chained setters before
 * showDialog is called. showDialog offers the upgrade, and its positive button starts download.
 * download shows a 0 to 100 progress dialog and has LeesApiUtils.DownLoadFile fetch url into the
 * app's external downloads folder, or into the cache folder when that is missing. On success
 * install hands the file to the package installer; on error a toast is shown. Values from an
 * earlier use stay in the shared instance unless they are set again.
 */
package dorlenia.leesrobots.com.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.LeesApiUtils;

/**
 * The upgrade dialog: shows the new version's message, downloads the APK from the url into
 * fileName with a progress dialog, then hands it to the system installer. With isDownload true the
 * upgrade is optional (the dialogs can be put off); false is a forced upgrade.
 */
public class UpdateManager {
    /**
     * Created lazily on the first getInstance call; the null check is not synchronized.
     */
    private static UpdateManager instance;
    private String url;
    private String updateMessage;
    private String fileName;
    private boolean isDownload;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateManager setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
        return this;
    }

    public UpdateManager setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public UpdateManager setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
        return this;
    }

    public void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(updateMessage)
                .setCancelable(isDownload)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                });
        if (isDownload) {
            // A null listener just closes the dialog.
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void download(final Context context) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        // In a forced upgrade the user cannot dismiss the progress dialog; it closes only in
        // onSuccess, onError or onCancelled.
        progressDialog.setCancelable(isDownload);
        progressDialog.show();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available, and the internal
        // cache folder is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File apk = new File(dir, fileName);
        LeesApiUtils.DownLoadFile(url, apk.getAbsolutePath(), new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // total is 0 or less while the size is unknown, and the bar then stays where it
                // is. The sum is done in long: current 2,500,000 of total 10,000,000 gives 25.
                if (total > 0) {
                    progressDialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                progressDialog.dismiss();
                install(context, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                LogUtil.e("download " + url + ": " + ex);
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                progressDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
