package PojoResponse;

import java.io.Serializable;

/** One asset of the account with the end of its subscription ("yyyy-MM-dd HH:mm:ss"). */
public class DAllAssetsValidTill implements Serializable {
    public String assetID;
    public String assetName;
    public String assetSubType;
    public String assetIcon;
    public String subscriptionTill;
    /** Kept on this device only: whether the row is ticked in Select assets. */
    public boolean isSelected;
}
