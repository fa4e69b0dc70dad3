/*
 * Holds one compile-time int constant, resourceId, for other code to reference.
 */
package app.resources;

public final class ResourceIdsTwo {
    public static final int resourceId = 0x7f080185;
}
