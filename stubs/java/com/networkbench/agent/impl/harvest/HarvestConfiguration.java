package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.c.r;

import java.util.ArrayList;

/** Stand-in for the agent's server-sent configuration: none is fetched, so no URL-parameter entries. */
public class HarvestConfiguration {
    private static final HarvestConfiguration defaults = new HarvestConfiguration();
    private final ArrayList<r.c> urlParams = new ArrayList<r.c>();

    public static HarvestConfiguration getDefaultHarvestConfiguration() {
        return defaults;
    }

    public ArrayList<r.c> getUrlParamArray() {
        return urlParams;
    }
}
