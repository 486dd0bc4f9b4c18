/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), not served by any registry: the JSON
 * converter RxCache persists its entries with.
 */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src);

    <T> T fromJson(String json, Type type);
}
