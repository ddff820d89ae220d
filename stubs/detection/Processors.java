// Stand-in for Google Mobile Vision's detector processor hook: a processor is released with its detector.
package detection;

public final class Processors {
    /** Closes the processor, if there is one. */
    public static void release(Object processor) {
        if (processor instanceof AutoCloseable) {
            try {
                ((AutoCloseable) processor).close();
            } catch (Exception ignored) {
                // Releasing goes on whatever the processor says.
            }
        }
    }
}
