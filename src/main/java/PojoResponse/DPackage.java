package PojoResponse;

/** A renewal package; billingCycle is a number of days and rate a price in rupees. */
public class DPackage {
    public String packageID;
    public String packageName;
    public String description;
    public String billingCycle;
    public String rate;
    /** Kept on this device only: the package tapped in Packages. */
    public boolean isSelected;
}
