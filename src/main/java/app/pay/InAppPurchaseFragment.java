package app.pay;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.purchase.PurchaseCallback;

/**
 * The in-app purchase screen part. Its Handler is handed to a purchase query, which stores the
 * in-app purchases it found in results.
 */
public class InAppPurchaseFragment extends Fragment {
    public ArrayList<?> results;

    public final class Handler implements PurchaseCallback {
        public InAppPurchaseFragment getOuter() {
            return InAppPurchaseFragment.this;
        }
    }
}
