package colors;

/**
 * Told by the ColorSeekBar when its position, and so its colour, changes.
 */
public interface ColorPickListener {
    void updateColor(int position, int color);
}
