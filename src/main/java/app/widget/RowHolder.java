package app.widget;

/**
 * A holder of one row's views (RatingRowHolder).
 */
public interface RowHolder {
}
