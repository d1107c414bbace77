package app.ui.binding

/** ViewClickListener's name for IndexFragment's binding (the drawer with the country list). */
typealias DrawerHolder = databinding.FragmentIndexBinding
