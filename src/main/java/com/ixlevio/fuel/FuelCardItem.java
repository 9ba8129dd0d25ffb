/*
 * Fuel card model built from a CardConfig. The constructor passes each card field, from id and
 * expiry time through balance, state and transaction limit to the vehicle id list, to the matching
 * BaseDebitCard setter. FuelCardAdapter binds these items, read from FuelDataManager.
 */
package com.ixlevio.fuel;

import com.ixlevio.fuel.widget.BaseDebitCard;
import com.ixlevio.landing.cardfragment.model.CardConfig;

public class FuelCardItem extends BaseDebitCard {
    public FuelCardItem(CardConfig fuelCardConfig) {
        this.setId(fuelCardConfig.getId());
        this.setDataExpiryTime(fuelCardConfig.getDataExpiryTime());
        this.setActionInProgress(fuelCardConfig.getActionInProgress());
        this.setBalance(fuelCardConfig.getBalance());
        this.setBlocked(fuelCardConfig.isBlocked());
        this.setCardNumber(fuelCardConfig.getCardNumber());
        this.setCardPassbook(fuelCardConfig.getCardPassbook());
        this.setCardType(fuelCardConfig.getCardType());
        this.setCreatedTs(fuelCardConfig.getCreatedTs());
        this.setLastTxnAmount(fuelCardConfig.getLastTxnAmount());
        this.setLastTxnTs(fuelCardConfig.getLastTxnTs());
        this.setNotifyingNumber(fuelCardConfig.getNotifyingNumber());
        this.setState(fuelCardConfig.getState());
        this.setTransactionLimit(fuelCardConfig.getTransactionLimit());
        this.setVehicleIdList(fuelCardConfig.getVehicleIdList());


    }
}
