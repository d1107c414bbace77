package app.purchase;

/** Receiver of the in-app purchases found by a purchase query (the in-app purchase screen's handler). */
public interface PurchaseCallback {
}
