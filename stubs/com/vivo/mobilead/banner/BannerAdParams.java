// Stand-in for the ad SDK's banner parameters: it keeps what the builder is given.
package com.vivo.mobilead.banner;

public class BannerAdParams {
    private final String positionId;
    private int refreshIntervalSeconds;

    private BannerAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    @Override
    public String toString() {
        return "BannerAdParams{positionId=" + positionId + ", refreshIntervalSeconds=" + refreshIntervalSeconds + "}";
    }

    public static class Builder {
        private final BannerAdParams params;

        public Builder(String positionId) {
            params = new BannerAdParams(positionId);
        }

        /**
         * Only stored for toString; the placeholder never reloads, unlike the SDK's banner, which
         * refreshes at this interval.
         */
        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return params;
        }
    }
}
