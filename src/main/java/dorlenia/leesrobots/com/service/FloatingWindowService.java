// The app's floating-window service: started on every launch, it draws no window and stops itself.
package dorlenia.leesrobots.com.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.xutils.common.util.LogUtil;

/**
 * Started by the welcome screen on every launch. No screen or call in the app shows what its
 * floating window held, so it draws none (that would also need an overlay permission the app never
 * asks for): it logs the start and stops itself.
 */
public class FloatingWindowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("FloatingWindowService started");
        // Stops only if startId is the latest start request, so a start that arrives meanwhile
        // keeps it running until that start's own stop.
        stopSelf(startId);
        // The system does not restart it after the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
