package app.geom;

/**
 * A point of a drawn path.
 */
public final class Coordinate {
    public final float x;
    public final float y;

    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
