package app.ui.binding

/** CallbackDispatcher's name for IndexFragment's binding, which is databinding.FragmentIndexBinding. */
typealias IndexBinding = databinding.FragmentIndexBinding
