package PojoResponse;

import java.util.List;

/** The answer to getPackages: code 1001 with the packages, or another code with a message. */
public class HPackage {
    public int code;
    public String message;
    public List<DPackage> data;
}
