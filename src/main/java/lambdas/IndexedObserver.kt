package lambdas

/**
 * The main screen's observer picked by kind, whose branches live in the dispatcher: kind 11 takes
 * whether the quick-match entry is open (open-match type "3"), sets MainActivity.visible, updates
 * the entry and makes it open the match tab.
 */
typealias IndexedObserver = app.callbacks2.CallbackDispatcher
