/*
 * Builds a prepaid card model by copying each CardConfig value through the matching BaseDebitCard
 * setter, one setter per config getter. The constructor does nothing else.
 */
package com.ixlevio.fuel;

import com.ixlevio.fuel.widget.BaseDebitCard;
import com.ixlevio.landing.cardfragment.model.CardConfig;

public class PrepaidCard extends BaseDebitCard {
    /**
     * cardConfig must be non-null, since every getter is called on it at once. Values are handed
     * to the setters as the config returns them.
     */
    public PrepaidCard(CardConfig cardConfig) {
        setId(cardConfig.getId());
        setDataExpiryTime(cardConfig.getDataExpiryTime());
        setActionInProgress(cardConfig.getActionInProgress());
        setBalance(cardConfig.getBalance());
        setBlocked(cardConfig.isBlocked());
        setCardNumber(cardConfig.getCardNumber());
        setCardPassbook(cardConfig.getCardPassbook());
        setCardType(cardConfig.getCardType());
        setCreatedTs(cardConfig.getCreatedTs());
        setLastTxnAmount(cardConfig.getLastTxnAmount());
        setLastTxnTs(cardConfig.getLastTxnTs());
        setNotifyingNumber(cardConfig.getNotifyingNumber());
        setState(cardConfig.getState());
        setTransactionLimit(cardConfig.getTransactionLimit());
        setVehicleIdList(cardConfig.getVehicleIdList());
    }
}
