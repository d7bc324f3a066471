// Stands in for dead library internals (Crashlytics NativeSessionFileProvider).
package app.sessionfiles;

public class SessionFiles {
    public final Object files;

    public SessionFiles(Object files) {
        this.files = files;
    }
}
