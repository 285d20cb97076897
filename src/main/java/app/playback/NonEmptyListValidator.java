/*
 * Combines a listener event with an empty invoke, a list check that accepts lists with at least
 * one element, an extractor factory that delegates to zi1.a(), and a string join helper.
 */
package app.playback;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import util.ListenerList;
import yads.mq0;
import yads.rq0;
import yads.zi1;

public final class NonEmptyListValidator implements ListenerList.Event, ListValidator, rq0 {

  /**
   * Joins its arguments in order with no added spaces, so ("w=", 3, "x", 4, "") gives "w=3x4".
   */
  public static String joinParts(String prefix, int first, String separator, int second, String suffix) {
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(first);
    sb.append(separator);
    sb.append(second);
    sb.append(suffix);
    return sb.toString();
  }

  @Override
  public mq0[] createExtractors() {
    return zi1.a();
  }

  @Override
  public void invoke(Object t) {
    // Listeners are not notified of this event.
  }

  @Override
  public boolean isValid(List list) {
    return (list.size() >= 1);
  }
}
