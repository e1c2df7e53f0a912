/*
 * Adds nothing to ClipPathLayer; drawing and path building are inherited.
 */
package app.draw.clip;

public class ClipPathBlock extends ClipPathLayer {

    public ClipPathBlock() {

    }
}
