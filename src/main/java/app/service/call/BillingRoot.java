/*
 * Empty final class with no fields, methods or constructors declared.
 */
package app.service.call;

public final class BillingRoot {}
