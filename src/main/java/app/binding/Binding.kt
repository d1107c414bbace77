package app.binding

/** Marker for objects that are bound to a screen or a host; it declares no members. */
interface Binding
