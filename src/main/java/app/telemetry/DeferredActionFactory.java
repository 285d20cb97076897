/*
 * Runs one of four deferred actions, chosen by the kind passed at construction, and casts the
 * shared context object to whatever that branch expects. Kind 0 resolves and checks the session
 * data store file. Kind 1 logs and reports an ad load error. Kind 2 passes a terms activity on,
 * and any other value clears a data handler's pending flag.
 */
package app.telemetry;

import android.content.Context;

import java.io.File;
import java.util.Map;

import app.analytics.EventReporter;
import app.data.DataHandler;
import app.function.Producer;
import app.lang.VoidResult;
import app.logging.LogFacade;
import app.storage.StorageFiles;
import app.ui.TermsActivity;

public final class DeferredActionFactory implements Producer {
    public final Object context;
    public final int kind;

    public DeferredActionFactory(Object paramObject, int paramInt) {
        this.kind = paramInt;
        this.context = paramObject;
    }

    @Override
    public final Object invoke() {
        // A context of the wrong type for its kind fails with a ClassCastException; kind 1, for
        // example, logs its context and then needs it to be a Map.
        switch (kind) {
            case 0:
                File out = StorageFiles.fileFor((Context) context, "firebaseSessions/sessionDataStore.data");
                StoreFileCheck.verify(out);
                return out;

            case 1:
                LogFacade.Root logger = LogFacade.root;
                logger.tag("AdsLoadingPerformance");
                logger.log(context.toString());
                com.zipoapps.premiumhelper.b_2.N.getClass();
                EventReporter.report(com.zipoapps.premiumhelper.b_2.a_2.a().n, "Ad_load_error", (Map) context, 4);
                return VoidResult.INSTANCE;

            case 2:
                TermsActivity activity = (TermsActivity) context;
                int k = TermsActivity.flags;
                com.zipoapps.premiumhelper.b_2.N.getClass();
                com.zipoapps.premiumhelper.b_2.a_2.a().m(activity);
                return VoidResult.INSTANCE;

            default:
                DataHandler dataHandler = (DataHandler) context;
                dataHandler.pending = false;
                return VoidResult.INSTANCE;
        }
    }
}
