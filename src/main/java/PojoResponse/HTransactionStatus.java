package PojoResponse;

/** The answer to getTransactionStatus. */
public class HTransactionStatus {
    private int code;
    public DTransactionStatus data;

    public int getCode() { return code; }
}
