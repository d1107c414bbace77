package app.listener;

/**
 * Click on a child view of a list row (adapter, clicked view, row position), as the list adapters
 * deliver it through setOnItemChildClickListener.
 */
public interface PageLoadCallback extends com.chad.library.adapter.base.listener.OnItemChildClickListener {
}
