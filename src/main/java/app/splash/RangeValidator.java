/*
 * One small object implementing several callback interfaces, most of which ignore kind. The flag
 * is always enabled. The result reporter always notifies the listener. Component creation
 * delegates to the registrar. Only isValid depends on kind.
 */
package app.splash;

import com.google.firebase.abt.component.AbtRegistrar;
import com.yandex.div.internal.parser.ValueValidator;

import components.ComponentCreator;
import components.ComponentSource;
import flags.FeatureSet;
import policy.Policy;
import tasks.Task;

public final class RangeValidator implements FeatureSet.Flag, ComponentCreator, Task.ResultReporter, Policy, ValueValidator {
  public final int kind;

  public RangeValidator(int kind) {
    this.kind = kind;
  }

  public static StringBuilder appendAsStringTo(final int value, final String prefix, final String suffix) {
    // For example, value 5 with prefix "[" and suffix "]" gives a builder holding "[5]".
    return new StringBuilder(prefix).append(value).append(suffix);
  }

  @Override
  public void reportResult(final Task.Listener listener, final Task task, final boolean flag) {
    // The boolean argument is ignored; the listener is told the task finished in every case.
    listener.onFinished(task);
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public Object createComponents(final ComponentSource container) {
    return AbtRegistrar.a(container);
  }

  @Override
  public boolean isValid(final Object o) {
    switch (this.kind) {
      case 5: {
        // Kind 5 accepts a Double fraction in the closed range 0 to 1. NaN fails both comparisons
        // and is rejected. A value of another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        final double fraction = (double)(Double)o;
        return 0.0 <= fraction && fraction <= 1.0;
      }
      default: {
        // Every other kind needs a strictly positive Long, so 0 is rejected.
        return (long)(Long)o > 0L;
      }
    }
  }
}
