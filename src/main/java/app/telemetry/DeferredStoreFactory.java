/*
 * Depending on the kind, returns either the session configs data store file, checked before it is
 * returned, or the result of calling O on a composer object.
 */
package app.telemetry;

import android.content.Context;

import java.io.File;

import app.function.Producer;
import app.storage.StorageFiles;

public final class DeferredStoreFactory implements Producer {
    public final Object context;
    public final int kind;

    public DeferredStoreFactory(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.context = paramObject;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 selects the file, and every nonzero kind takes the composer branch.
        if (kind != 0) {
            androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) context;
            return composer.O();
        } else {
            File out = StorageFiles.fileFor((Context) context, "firebaseSessions/sessionConfigsDataStore.data");
            StoreFileCheck.verify(out);
            return out;
        }
    }
}
