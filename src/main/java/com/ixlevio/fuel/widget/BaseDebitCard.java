/*
 * Card model filled by Gson from the card JSON and usable as a list item. getUniqueId keys it by
 * id, and doesSearchPresent lets a search box filter it by card number or by the attached
 * vehicle's number, which it looks up through VehicleManager. Every other member is a plain getter
 * or setter over the JSON fields.
 */
package com.ixlevio.fuel.widget;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.cards.model.CardPassbook;
import com.ixlevio.common.base.Searchable;
import com.ixlevio.items.IdentifiableItem;
import com.ixlevio.landing.cardfragment.model.CardConfig;
import com.ixlevio.landing.vehicle.manager.VehicleManager;
import com.ixlevio.reports.adapter.VehicleItem;

/**
 * State shared by prepaid and fuel debit cards, copied from the card's CardConfig. Card type 1 is
 * a prepaid card, 0 and 2 are fuel cards. The server's card JSON reads straight into it too.
 * A search term matches the card number or its vehicle's number, as the card's row shows them.
 */
public class BaseDebitCard extends IdentifiableItem implements Searchable {

    @SerializedName("id")
    private Long id;
    @SerializedName("action_in_progress")
    private CardConfig.ActionInProgress actionInProgress;
    @SerializedName("balance")
    private Double balance;
    /**
     * Primitive, so card JSON without blocked reads as not blocked.
     */
    @SerializedName("blocked")
    private boolean blocked;
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("passbook")
    private CardPassbook cardPassbook;
    /**
     * Defaults to 0 when absent, which isPrepaidCard treats as not prepaid.
     */
    @SerializedName("card_type")
    private int cardType;
    @SerializedName("created_ts")
    private Long createdTs;
    @SerializedName("last_txn_amount")
    private Double lastTxnAmount;
    @SerializedName("last_txn_ts")
    private Long lastTxnTs;
    @SerializedName("notifying_number")
    private String notifyingNumber;
    /**
     * Primitive, so a missing state reads as 0.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("transaction_limit")
    private Double transactionLimit;
    @SerializedName("vehicle_id")
    private Long vehicleIdList;

    @Override
    public String getUniqueId() {
        // String.valueOf takes the Object overload for a Long, so a card with no id gives the text
        // "null", and every such card shares that key.
        return String.valueOf(id);
    }

    @Override
    public boolean doesSearchPresent(String searchTerm) {
        // Lowercasing both sides makes the match case-insensitive. A null searchTerm throws here,
        // and an empty term matches any card that has a card number or vehicle number, since every
        // string contains the empty string.
        String term = searchTerm.toLowerCase();
        // The vehicle is fetched from the VehicleManager singleton on every call. A card with no
        // vehicle id, or one for which the manager returns null, is matched on its card number
        // alone.
        VehicleItem vehicle = vehicleIdList != null ? VehicleManager.getInstance().getItemFromId(vehicleIdList) : null;
        // Example: the term "AB12" becomes "ab12" and matches a vehicle numbered "MH01AB1234",
        // whose lowercase form contains it.
        return (cardNumber != null && cardNumber.toLowerCase().contains(term))
                || (vehicle != null && vehicle.getVehicleNumber() != null && vehicle.getVehicleNumber().toLowerCase().contains(term));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CardConfig.ActionInProgress getActionInProgress() {
        return actionInProgress;
    }

    public void setActionInProgress(CardConfig.ActionInProgress actionInProgress) {
        this.actionInProgress = actionInProgress;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public CardPassbook getCardPassbook() {
        return cardPassbook;
    }

    public void setCardPassbook(CardPassbook cardPassbook) {
        this.cardPassbook = cardPassbook;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public Boolean isPrepaidCard() {
        // Only the value 1 gives true; every other value, including the 0 of a card without
        // card_type, gives false. The boxed Boolean is never null.
        return cardType == 1;
    }

    public Long getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(Long createdTs) {
        this.createdTs = createdTs;
    }

    public Double getLastTxnAmount() {
        return lastTxnAmount;
    }

    public void setLastTxnAmount(Double lastTxnAmount) {
        this.lastTxnAmount = lastTxnAmount;
    }

    public Long getLastTxnTs() {
        return lastTxnTs;
    }

    public void setLastTxnTs(Long lastTxnTs) {
        this.lastTxnTs = lastTxnTs;
    }

    public String getNotifyingNumber() {
        return notifyingNumber;
    }

    public void setNotifyingNumber(String notifyingNumber) {
        this.notifyingNumber = notifyingNumber;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Double getTransactionLimit() {
        return transactionLimit;
    }

    public void setTransactionLimit(Double transactionLimit) {
        this.transactionLimit = transactionLimit;
    }

    /**
     * The one vehicle the card is attached to, despite the name.
     */
    public Long getVehicleIdList() {
        return vehicleIdList;
    }

    public void setVehicleIdList(Long vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }
}
