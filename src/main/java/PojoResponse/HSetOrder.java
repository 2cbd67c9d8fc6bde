package PojoResponse;

/** The answer to placeOrderWithAssets: the order's key and the page where it is paid. */
public class HSetOrder {
    private int code;
    private String message;
    private Data data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Data getData() { return data; }

    public static class Data {
        private String key;
        private String paymentURL;

        public String getKey() { return key; }

        public String getPaymentURL() { return paymentURL; }
    }
}
