package editor;

/**
 * StickerView's operation listener. The editor listens to no sticker operation yet, so it has
 * no methods.
 */
public interface EditorCallback {
}
