/*
 * Lazily created singleton that decides whether a named action may proceed, asking an optional
 * listener and letting every action through when no listener is set.
 */
package com.gl.analytics;

public class ActionFilter {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ActionFilter instance;
    private ActionFilterListener listener;

    private ActionFilter() {}

    public static ActionFilter getInstance() {
        if (instance == null) {
            synchronized (ActionFilter.class) {
                if (instance == null) {
                    instance = new ActionFilter();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty action throws; with no listener the result is always true, otherwise it is
     * whatever accept returns for the action and memo.
     */
    public boolean shouldAllow(String action, String memo) {
        if (action == null || action.isEmpty()) {
            throw new RuntimeException("action can not be null!");
        }
        return listener == null || listener.accept(action, memo);
    }

    public interface ActionFilterListener {
        /**
         * @return whether the action may pass
         */
        boolean accept(String action, String memo);
    }
}
