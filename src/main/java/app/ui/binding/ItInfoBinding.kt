package app.ui.binding

/** ClickDispatcher's name for the profile screen's binding (binding.ItInfoBinding). */
typealias ItInfoBinding = binding.ItInfoBinding
