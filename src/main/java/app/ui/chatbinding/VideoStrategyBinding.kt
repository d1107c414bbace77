package app.ui.chatbinding

/** CallbackDispatcher's name for VideoStrategyActivity's binding (databinding.VideoStrategyBinding). */
typealias VideoStrategyBinding = databinding.VideoStrategyBinding
