// Stands in for the phone that starts the app: under Robolectric it starts the lookup server
// stand-in with stubs/lookup-data.txt, registers the call log and contacts stand-in with a few
// calls, starts MainActivity, grants the permissions that it asks for as a user would, and writes
// what the first screen shows to target/start.png. Run it with `mvn test -Dtest=StartApp`.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.CallLog;
import android.view.View;

import com.norrifen.callingmevfir.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Grants what the activity asked for last and hands it the answer, as the phone does. */
    public static void grantRequested(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Puts a call in the call log stand-in. */
    public static void putCall(String number, int type, long date, String duration, String name) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("type", type);
        call.put("date", date);
        call.put("duration", duration);
        call.put("name", name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LookupServer server = new LookupServer(app, new File("stubs/lookup-data.txt"));
        PhoneProvider.register();
        long now = System.currentTimeMillis();
        putCall("0551112222", CallLog.Calls.OUTGOING_TYPE, now - 7200000, "65", null);
        putCall("0512345678", CallLog.Calls.OUTGOING_TYPE, now - 3600000, "12", "Ahmed");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grantRequested(activity);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The first screen is in " + png.getAbsolutePath());
        server.stop();
    }
}
