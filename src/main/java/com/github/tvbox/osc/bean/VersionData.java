/*
 * Public fields with no logic; a key missing from the JSON leaves its field null.
 */
package com.github.tvbox.osc.bean;

/**
 * The newest version on offer, filled by Gson.
 */
public class VersionData {
    public String versionName;
    public String content;
    public String downloadUrl;
}
