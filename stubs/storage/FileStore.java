// Stands in for dead library internals (Crashlytics file store).
package storage;

public class FileStore {
    public Object rootDir;
}
