/*
 * Stand-in for Remote Config under the name AdManager uses (not served): b, the executor settings are
 * applied on; b(), fetch and activate, which completes at once; h, the realtime update handler. The
 * values the service would hold come from the app's asset remote_config.json (key to value; an object
 * value is handed out as its JSON text); a key it does not hold reads as "", as with the service.
 */
package va;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Executor;

public class d_2 {
    public final Executor b = Runnable::run;
    public final l3.n_2 h = new l3.n_2();
    public i1.z_2 settings;

    public Task<Boolean> b() {
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        try (InputStream in = FirebaseApp.getInstance().a.getAssets().open("remote_config.json")) {
            JSONObject values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return values.has(key) ? values.get(key).toString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
