package app.ui.binding

/** PrevalentFragment's name for MainActivity's binding, which is databinding.ActivityMainBinding. */
typealias MainActivityBinding = databinding.ActivityMainBinding
