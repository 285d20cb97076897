/*
 * Acts as a listener event with an empty invoke and as two checks. A boxed Long passes only when
 * it is greater than zero. A list passes only when it holds at least one element.
 */
package app.playback;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import util.ListenerList;

public final class PositiveLongValidator implements ListenerList.Event, ListValidator, ValueValidator {

  @Override
  public void invoke(Object t) {
    // Listeners are not notified of this event.
  }

  @Override
  public boolean isValid(Object v) {
    long value = (Long) v;
    return value > 0;
  }

    @Override
    public boolean isValid(List list) {
        return (list.size() >= 1);
    }
}
