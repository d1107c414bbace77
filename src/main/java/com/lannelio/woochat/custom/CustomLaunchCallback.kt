package com.lannelio.woochat.custom

import com.lannelio.woochat.agora.activities.VideoStrategyActivity

/**
 * What a strategy call hands to VideoStrategyActivity.launch once its video is ready.
 */
interface CustomLaunchCallback : VideoStrategyActivity.LaunchCallback
