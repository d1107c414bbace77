package app.prevalent

/**
 * Reloads the popular list after its country filter changed (the country is already set on the
 * fragment): the refresh layout starts a refresh.
 */
class CountryListRefreshTask(@JvmField val fragment: PrevalentFragment) : Runnable {
    override fun run() {
        fragment.binding?.refreshLayout?.autoRefresh()
    }
}
