/* Stand-in for the Remote Config "set settings" task under the name AdManager uses (not served). */
package p3;

import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    public final int kind;
    public final va.d_2 config;
    public final i1.z_2 settings;

    public f_2(int kind, va.d_2 config, i1.z_2 settings) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
