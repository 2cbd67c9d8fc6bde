package PojoResponse;

/** The state of an order's payment: only "SUCCESS" means paid. */
public class DTransactionStatus {
    public String transactionStatus;
}
