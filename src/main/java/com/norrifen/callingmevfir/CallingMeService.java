package com.norrifen.callingmevfir;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that SerchFragmint.CallService() starts. It offers no binding.
 */
public class CallingMeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
