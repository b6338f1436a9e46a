/*
 * Builds an IllegalArgumentException such as "Foo: bad x" from methodError(Foo.class, "bad %s",
 * "x").
 */
package com.torneza.ultrafit;

public class Errors {

  public static RuntimeException methodError(Class clazz, String message, Object... args) {
    if (args.length > 0) {
      message = String.format(message, args);
    }
    return new IllegalArgumentException(clazz.getSimpleName() + ": " + message);
  }

}
