package android.support.v4.g;

import java.util.HashSet;

/**
 * Stand-in, under its shrunk name, for the support library's ArraySet: a plain Set.
 */
public class b<E> extends HashSet<E> {
}
