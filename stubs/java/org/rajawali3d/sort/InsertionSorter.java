/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.sort;

import java.util.Comparator;
import java.util.List;

/** Stable in-place insertion sort. */
public class InsertionSorter<T> {
    public void sort(List<T> list, Comparator<T> comparator) {
        for (int i = 1; i < list.size(); i++) {
            T item = list.get(i);
            int j = i - 1;
            while (j >= 0 && comparator.compare(list.get(j), item) > 0) {
                list.set(j + 1, list.get(j));
                j--;
            }
            list.set(j + 1, item);
        }
    }
}
