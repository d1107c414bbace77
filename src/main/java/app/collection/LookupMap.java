package app.collection;

import java.util.HashMap;

/** Lookup table from a composite key to a cached value; callers lock it around writes. */
public class LookupMap<K, V> extends HashMap<K, V> {
}
