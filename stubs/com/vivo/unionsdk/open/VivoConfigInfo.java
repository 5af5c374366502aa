// Stand-in for the union (sign-in) SDK's init options.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    @Override
    public String toString() {
        return "passPrivacy=" + passPrivacy;
    }
}
