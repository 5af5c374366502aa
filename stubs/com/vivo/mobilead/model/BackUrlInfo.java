// Stand-in for the ad SDK's back-link button: its address and its text.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    private final String url;
    private final String btnName;

    public BackUrlInfo(String url, String btnName) {
        this.url = url;
        this.btnName = btnName;
    }

    @Override
    public String toString() {
        return btnName + " -> " + url;
    }
}
