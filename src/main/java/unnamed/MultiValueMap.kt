/*
 * Appends a value to the key's list in a TreeMap, starting a new list when the key has none.
 */
package unnamed

import java.util.ArrayList
import java.util.TreeMap

fun <K, V> TreeMap<K, MutableList<V>>.putToMultiMap(key: K, value: V) {
    if (get(key) != null) {
        if (get(key)?.add(value) != null) {
            return
        }
    }
    // A null value starts an empty list instead of a list holding null.
    put(key, if (value == null) ArrayList() else mutableListOf(value))
}
