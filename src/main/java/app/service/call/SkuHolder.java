/*
 * Mutable holder for a single sku string, with no behavior.
 */
package app.service.call;

public final class SkuHolder {
	public String sku;
	

}
