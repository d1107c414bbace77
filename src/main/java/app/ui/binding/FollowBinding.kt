package app.ui.binding

/** ClickDispatcher's name for the follow screen's binding; FollowActivity holds one binding. */
typealias FollowBinding = ActivityFollowBinding
