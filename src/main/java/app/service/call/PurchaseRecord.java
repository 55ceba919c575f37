package app.service.call;

import java.util.ArrayList;

/**
 * Public mutable fields with no locking, so callers coordinate shared access.
 */
public class PurchaseRecord {

    public int retryCount = 0;
    public boolean acknowledged;
    public ArrayList<RequestBuilder2> purchases;
	 public String purchaseToken;
    public String orderId;
    public String sku;
    public boolean connected;

}
