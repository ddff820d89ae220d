package style;

/**
 * A text outline: its colour and its width in units of the view's outlineWidth.
 */
public final class TextOutline {
    public final int color;
    public final int width;

    public TextOutline(int color, int width) {
        this.color = color;
        this.width = width;
    }
}
