/*
 * Holds one change record as three strings: name, old state and new state, each null until set.
 */
package common;

/**
 * One lock switch or app changed on the lock home, as saved in the stats.
 */
public class LockChange {
    private String name;
    private String oldState;
    private String newState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOldState() {
        return oldState;
    }

    public void setOldState(String oldState) {
        this.oldState = oldState;
    }

    public String getNewState() {
        return newState;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }
}
