package app.protocol;

/**
 * One object per process whose identity hash adds to random seeds.
 */
public class RandomSeedSource {
    private static final RandomSeedSource INSTANCE = new RandomSeedSource();

    public static RandomSeedSource getInstance() {
        return INSTANCE;
    }
}
