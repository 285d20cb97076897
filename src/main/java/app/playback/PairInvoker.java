package app.playback;

import source.LoadData;
import util.ListenerList;
import yads.af_2;
import yads.dw0;
import yads.kb0;
import yads.nf1;
import yads.oe2;

/** Holds two values and passes them on, either to a {@link MetricsRecorder} or to a {@link kb0}. */
public final class PairInvoker implements ListenerList.Event, nf1 {
    public final Object first;
    public final Object second;

    public PairInvoker(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * First must be a kb0 and second an oe2; other types throw ClassCastException.
     */
    @Override
    public void a(Object obj, dw0 forecastCacheManager) {
        ((kb0) first).a((oe2) second, (af_2) obj, forecastCacheManager);
    }

    @Override
    public void invoke(Object o) {
        // For listener events, first must be the event time and second the load data.
        MetricsRecorder.EventTime listener = (MetricsRecorder.EventTime) first;
        LoadData param = (LoadData) second;
        ((MetricsRecorder) o).onLoadData(listener, param);
    }
}
