/*
 * Exposes the CanonicalButton styleable array and the indexes of its three attributes under the
 * same names as the resources.
 */
package ce.resource;

import com.velrator.online.studentpad.R;

/**
 * Styleable of CanonicalButton: size type, filled type and shadow.
 */
public final class Styleable {
    public static final int[] CanonicalButton = R.styleable.CanonicalButton;
    /**
     * Each index points into the array above, so it is only valid for attributes read with that
     * array.
     */
    public static final int CanonicalButton_filledType = R.styleable.CanonicalButton_filledType;
    public static final int CanonicalButton_sizeType = R.styleable.CanonicalButton_sizeType;
    public static final int CanonicalButton_useShadow = R.styleable.CanonicalButton_useShadow;
}
