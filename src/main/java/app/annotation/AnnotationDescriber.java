/*
 * When invoked, builds the source-like text of an annotation. It writes '@' and the type's
 * canonical name, then the attribute map's entries as a comma-separated list in parentheses, each
 * entry rendered by EntryFormatter.INSTANCE.
 */
package app.annotation;

import collections.Joiner;

import function.Producer;

import java.util.Map;

public final class AnnotationDescriber implements Producer {
  public final Map attributes;
  public final Class type;

  public AnnotationDescriber(Class type, Map attributes) {
    this.type = type;
    this.attributes = attributes;
  }

  @Override
  public final Object invoke() {
    final StringBuilder sb = new StringBuilder();
    sb.append('@');
    sb.append(this.type.getCanonicalName());
    Joiner.joinTo((Iterable)this.attributes.entrySet(), sb, ", ", "(", ")", EntryFormatter.INSTANCE, 48);
    return sb.toString();
  }
}
