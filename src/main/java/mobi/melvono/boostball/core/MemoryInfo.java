/*
 * Holds byte counts and derives the used share as a whole percent.
 */
package mobi.melvono.boostball.core;

/**
 * Total and available memory in bytes.
 */
public class MemoryInfo {
    public long totalMemory;
    public long availableMemory;

    public MemoryInfo(long totalMemory, long availableMemory) {
        this.totalMemory = totalMemory;
        this.availableMemory = availableMemory;
    }

    public int getUsedPercentage() {
        // E.g. 8000 total and 3000 available: 5000 * 100 / 8000 = 62 after truncation; a total of
        // zero or less gives 0 instead of dividing.
        return totalMemory <= 0 ? 0 : (int) ((totalMemory - availableMemory) * 100 / totalMemory);
    }
}
