/*
 * On each call, resolves the list's first element, cast to ValueRef. An empty list makes get(0)
 * throw IndexOutOfBoundsException.
 */
package app.lazy;

import function.Producer;

import java.util.ArrayList;

import reflect.ValueRef;

public final class FirstItemSupplier implements Producer {
  public final ArrayList items;

  public FirstItemSupplier(ArrayList items) {
    this.items = items;
  }

  @Override
  public final Object invoke() {
    return ((ValueRef)items.get(0)).resolve();
  }
}
