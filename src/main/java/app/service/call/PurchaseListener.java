package app.service.call;

/**
 * Declares no methods, so any class may implement it trivially.
 */
public interface PurchaseListener {

}
