package PojoResponse;

import java.util.List;

/** The answer to getAllAssetsWithValidity: code 1001 with the assets, or another code with a message. */
public class HAllAssetsValidTill {
    public int code;
    public String message;
    public List<DAllAssetsValidTill> data;
}
