/*
 * Acts as a listener event with an empty invoke, a consumer that calls c() on an ok0, and a check
 * that a boxed Long is zero or greater.
 */
package app.playback;

import com.yandex.div.internal.parser.ValueValidator;

import util.ListenerList;
import yads.iz;
import yads.ok0;

public final class NonNegativeLongValidator implements ListenerList.Event, ValueValidator, iz {

  @Override
  public void accept(Object o) {
    ((ok0) o).c();
  }

  @Override
  public void invoke(Object t) {
    // Listeners are not notified of this event.
  }

  @Override
  public boolean isValid(Object v) {
    long value = (Long) v;
    return value >= 0;
  }
}
