package com.lannelio.woodata.entities.response;

import java.io.Serializable;

/**
 * Trade warning shown in chat; stored locally as JSON.
 */
public class TransactionReminderRsp implements Serializable {
    public boolean showFlag;
    public String tradeWarningWords;
    // Milliseconds the warning stays visible.
    public Long showTime;
}
