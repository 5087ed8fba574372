package unnamed;

import java.util.ArrayList;

/** Stand-in for the toolkit's state list of the interactions under way. */
public final class InteractionList extends ArrayList<Object> {
}
