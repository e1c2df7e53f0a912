@file:JvmName("f")

package ce.kh

import java.util.Arrays

/**
 * Shared empty result for every empty input, so callers must not write to it or rely on getting a
 * distinct instance.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all of the collection's elements, or the shared empty array when
 * there are none.
 */
fun a(collection: Collection<*>): Array<Any?> {
    // The reported size only sizes the first allocation; the iterator decides how many elements
    // end up in the result.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // The collection yields more elements than it reported: grow by about half.
                    var newSize = (i * 3 + 1) ushr 1
                    // Example: 10 filled slots grow to (31 ushr 1) = 15. Once 3*i+1 no longer fits
                    // in 32 unsigned bits the result falls to i or below, so the size is capped at
                    // 2147483645.
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator yielded fewer elements than reported, so the array is trimmed
                    // to the count actually read.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    // Also reached when the size was non-zero but the iterator yielded nothing.
    return a
}

/**
 * Returns an [Array] containing all of the collection's elements using the provided [array] as a
 * template.
 *
 * If elements number is larger than the size of the specified array, the returned array is newly allocated
 * with the same type. If elements number is smaller than the size of the specified array, the specified array
 * itself is returned with the first free element set to `null`.
 */
@Suppress("UNCHECKED_CAST")
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null template is rejected even when the collection is empty.
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (iterator.hasNext()) {
        var result: Array<Any?> = if (size <= array.size) {
            array
        } else {
            // Allocated with the template's runtime component type, so a typed template gives a
            // typed result.
            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // The collection yields more elements than it reported: grow by about half.
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // The template was large enough, so the slot right after the last element is
                    // set to null as a terminator.
                    array[i] = null
                    return array
                }
                return Arrays.copyOf(result, i)
            }
        }
    }
    if (array.isNotEmpty()) array[0] = null
    return array
}
