/*
 * Public fields with no logic; Gson leaves a field null when its key is missing.
 */
package com.github.tvbox.osc.bean;

/**
 * One net-disc link of the download list, filled by Gson.
 */
public class NetDiscUpdateBean {
    public String jumpLink;
    public String title;
}
