package com.talrabex.analytics.bean;

import com.gl.analytics.TimedValue;

import java.util.List;

/**
 * Wrapper for a list of TimedValue entries; null until assigned.
 */
public class ProcessTimes {
    public List<TimedValue> g_process_times;
}
