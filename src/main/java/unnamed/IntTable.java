package unnamed;

/** The when-mapping of LifecycleStage (ordinal to branch number) that ConstantsHolder loads with itself. */
public final class IntTable {
    public static final int[] values;

    static {
        LifecycleStage[] stages = LifecycleStage.values();
        values = new int[stages.length];
        for (LifecycleStage stage : stages) {
            values[stage.ordinal()] = stage.ordinal() + 1;
        }
    }

    private IntTable() {
    }
}
