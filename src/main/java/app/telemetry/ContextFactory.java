/*
 * Each time the producer is invoked, it loads process information for the context held by the
 * given ProcessDetails.
 */
package app.telemetry;

import app.function.Producer;

public final class ContextFactory implements Producer {
    public final ProcessDetails owner;

    public ContextFactory(ProcessDetails paramOwner) {
        this.owner = paramOwner;
    }

    @Override
    public final Object invoke() {
        return ProcessInfoReader.load(this.owner.context);
    }
}
