package app.ui.binding

/** The dispatchers' name for MainActivity's binding, which is databinding.ActivityMainBinding. */
typealias MainBinding = databinding.ActivityMainBinding
