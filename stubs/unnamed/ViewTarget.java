package unnamed;

/** Stand-in for the target a view refresh is for; ViewRefresher does not use it. */
public interface ViewTarget {
}
