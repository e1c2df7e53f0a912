/*
 * Adds nothing to ClipPathShape; drawing and path appending are inherited.
 */
package app.draw.clip;

public class ClipPathLayer extends ClipPathShape {

    public ClipPathLayer() {

    }


}
