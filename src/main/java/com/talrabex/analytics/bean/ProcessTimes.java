package com.talrabex.analytics.bean;

import java.util.List;

/**
 * Wrapper for a list of ProcessTime entries; null until assigned.
 */
public class ProcessTimes {
    public List<ProcessTime> g_process_times;
}
