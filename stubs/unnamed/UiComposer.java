package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Stand-in for the UI toolkit's composer: groups and nodes open and close in order, each group keeps
 * its remembered slots between passes, and what is emitted is written to {@link #log}.
 */
public class UiComposer {
    public boolean inserting = true;
    public int compoundKeyHash;
    public final LocalsMap locals = new LocalsMap();
    /** What the composition did, in order: group and node starts and ends, and emitted content. */
    public final List<Object> log = new ArrayList<>();
    public RestartScope lastRestartScope;
    /** The nodes created with no parent node. */
    public final List<UiNode> roots = new ArrayList<>();
    private final Map<String, List<Object>> slotTable = new HashMap<>();
    private final Map<String, UiNode> nodeTable = new HashMap<>();
    private final Set<String> knownGroups = new HashSet<>();
    private final ArrayDeque<String> paths = new ArrayDeque<>();
    /** Per open group: slot cursor, children started, saved key hash, 1 for a node, 1 if the parent was inserting. */
    private final ArrayDeque<int[]> frames = new ArrayDeque<>();
    private final ArrayDeque<UiNode> nodes = new ArrayDeque<>();

    public UiComposer() {
        beginPass();
    }

    /** Starts a new pass over the same slots, as a recomposition does. */
    public void beginPass() {
        paths.clear();
        frames.clear();
        nodes.clear();
        log.clear();
        paths.push("");
        frames.push(new int[5]);
        inserting = !knownGroups.contains("");
        knownGroups.add("");
        compoundKeyHash = 0;
    }

    public void record(Object entry) {
        log.add(entry);
    }

    private void open(int key, boolean node) {
        int[] parent = frames.peek();
        String path = paths.peek() + "/" + key + ":" + parent[1]++;
        paths.push(path);
        frames.push(new int[] {0, 0, compoundKeyHash, node ? 1 : 0, inserting ? 1 : 0});
        inserting = knownGroups.add(path) || inserting;
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) ^ key;
        log.add(node ? "node" : "group " + key);
    }

    public void end(boolean node) {
        int[] frame = frames.pop();
        if ((frame[3] == 1) != node) {
            throw new IllegalStateException("end(" + node + ") closes a " + (frame[3] == 1 ? "node" : "group"));
        }
        if (node) {
            nodes.pop();
        }
        paths.pop();
        compoundKeyHash = frame[2];
        inserting = frame[4] == 1;
        log.add(node ? "end node" : "end group");
    }

    public void startGroup(int key) {
        open(key, false);
    }

    public void startReplaceGroup(int key) {
        open(key, false);
    }

    public void startRestartGroup(int key) {
        open(key, false);
    }

    public RestartScope endRestartGroup() {
        end(false);
        lastRestartScope = new RestartScope();
        return lastRestartScope;
    }

    public void startDefaults() {
        open(-127, false);
    }

    public void endDefaults() {
        end(false);
    }

    public boolean getDefaultsInvalid() {
        return false;
    }

    public void startNode() {
        open(125, true);
    }

    public void startReusableNode() {
        open(125, true);
    }

    public void createNode(NodeFactory factory) {
        UiNode node = factory.create();
        (nodes.isEmpty() ? roots : nodes.peek().children).add(node);
        nodeTable.put(paths.peek(), node);
        nodes.push(node);
    }

    public void useNode() {
        nodes.push(nodeTable.get(paths.peek()));
    }

    public UiNode currentNode() {
        return nodes.peek();
    }

    public void apply(Object value, NodeSetter setter) {
        setter.set(nodes.peek(), value);
    }

    /** Recomposing passes may skip a body whose inputs are unchanged; a first pass never does. */
    public boolean isSkipping() {
        return !inserting;
    }

    public void skipToGroupEnd() {
        log.add("skip");
    }

    public Object consume(LocalKey key) {
        return locals.containsKey(key) ? locals.get(key) : key.defaultValue;
    }

    public LocalsMap currentLocals() {
        return locals;
    }

    /** The next slot of the current group; while inserting there is none yet and the cursor stays. */
    public Object rememberedValue() {
        List<Object> slots = slotTable.computeIfAbsent(paths.peek(), p -> new ArrayList<>());
        if (inserting) {
            return ComposerMarkers.EMPTY;
        }
        int index = frames.peek()[0]++;
        return index < slots.size() ? slots.get(index) : ComposerMarkers.EMPTY;
    }

    /** Writes the slot just read, or while inserting appends a new one. */
    public void updateRememberedValue(Object value) {
        List<Object> slots = slotTable.computeIfAbsent(paths.peek(), p -> new ArrayList<>());
        int index = inserting ? frames.peek()[0]++ : frames.peek()[0] - 1;
        while (slots.size() <= index) {
            slots.add(ComposerMarkers.EMPTY);
        }
        slots.set(index, value);
    }

    public boolean changed(Object value) {
        if (!Objects.equals(rememberedValue(), value)) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public boolean changedObject(Object value) {
        return changed(value);
    }

    public boolean changedBoolean(boolean value) {
        return changed(value);
    }

    public boolean changedLong(long value) {
        return changed(value);
    }

    public boolean changedInstance(Object value) {
        if (rememberedValue() != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }
}
