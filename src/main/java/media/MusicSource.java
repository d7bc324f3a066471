/*
 * Builds one MediaStore source and one SupportStatement source. storageSource, dataSource and
 * storage all point to the first object; localSource and database point to the second.
 */
package media;

import android.content.Context;

import app.source.SupportStatement;
import datasource.MusicStorageDataSource;

/**
 * The music repository: the MediaStore source and the Room source, each under the names its
 * callers read.
 */
public class MusicSource {
    public Object storageSource;
    public Object dataSource;
    public Object storage;
    public Object localSource;
    public Object database;

    public MusicSource(Context context) {
        storageSource = new MusicStorageDataSource(context);
        dataSource = storageSource;
        storage = storageSource;
        localSource = new SupportStatement(context);
        database = localSource;
    }
}
