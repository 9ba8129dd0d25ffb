/*
 * Gson-mapped container for the initial data payload, where each @SerializedName field takes the
 * JSON key shown. The two card lists are split out of the shared card configs on first access:
 * getFuelCards keeps configs of card type 0 or 2, and getPrepaidCards keeps those of type 1. Each
 * result is cached in its field and the same list is returned on later calls. A setter on either
 * card list replaces that cache, and setting it to null makes the next getter rebuild it from the
 * configs.
 */
package com.ixlevio.initlializer.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.accesscontrol.model.DisableFeatures;
import com.ixlevio.accesscontrol.model.PermissionsConfig;
import com.ixlevio.document.model.category.DocumentCategory;
import com.ixlevio.fastag.model.FasTag;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.fuel.PrepaidCard;
import com.ixlevio.landing.cardfragment.model.CardConfig;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.vehicle1.model.VehicleState;
import com.ixlevio.vehicle1.model.VehicleTag;

import java.util.ArrayList;
import java.util.List;

public class InitialDataModel {

    @SerializedName("wallets")
    private List<Wallet> wallet;

    @SerializedName("cards")
    private List<CardConfig> cardConfigList;

    @SerializedName("fastags")
    private List<FasTag> fasTags;

    @SerializedName("states")
    private List<VehicleState> stateList;

    @SerializedName("tags")
    private List<VehicleTag> tagList;

    @SerializedName("vehicles")
    private VehicleSuperModel vehicleSuperModel;

    @SerializedName("disable_features")
    private DisableFeatures disableFeatures;

    @SerializedName("document_types")
    private List<DocumentCategory> documentCategoryList;

    @SerializedName("permissions")
    private PermissionsConfig permissionsConfig;

    private List<FuelCardItem> fuelCards;

    private List<PrepaidCard> prepaidCards;

    public List<Wallet> getWallet() {
        return wallet;
    }

    public List<FasTag> getFasTags() {
        return fasTags;
    }

    public List<VehicleState> getStateList() {
        return stateList;
    }

    public List<VehicleTag> getTagList() {
        return tagList;
    }

    public VehicleSuperModel getVehicleSuperModel() {
        return vehicleSuperModel;
    }

    public void setWallet(List<Wallet> wallet) {
        this.wallet = wallet;
    }

    public void setFasTags(List<FasTag> fasTags) {
        this.fasTags = fasTags;
    }

    public void setStateList(List<VehicleState> stateList) {
        this.stateList = stateList;
    }

    public void setTagList(List<VehicleTag> tagList) {
        this.tagList = tagList;
    }

    public void setVehicleSuperModel(VehicleSuperModel vehicleSuperModel) {
        this.vehicleSuperModel = vehicleSuperModel;
    }

    // Built lazily from the card configs of type 0 and 2.
    public List<FuelCardItem> getFuelCards() {
        // cardConfigList must be non-null by the first call, because a for-each over a null list
        // throws NullPointerException; an empty config list yields an empty list, which is then
        // cached.
        if (fuelCards == null) {
            fuelCards = new ArrayList<>();
            for (CardConfig cardItem : cardConfigList) {
                // Example: configs of types 0, 1, 2 and 3 give two fuel cards (types 0 and 2),
                // while type 1 goes to getPrepaidCards and type 3 goes to neither list.
                if (cardItem.getCardType() == 0 || cardItem.getCardType() == 2) {
                    FuelCardItem fuelCardItem = new FuelCardItem(cardItem);
                    fuelCards.add(fuelCardItem);
                }
            }
        }
        // Once this list is cached, later changes to the card configs do not show up in it.
        return fuelCards;
    }

    public void setFuelCards(List<FuelCardItem> fuelCards) {
        this.fuelCards = fuelCards;
    }

    // Built lazily from the card configs of type 1.
    public List<PrepaidCard> getPrepaidCards() {
        if (prepaidCards == null) {
            prepaidCards = new ArrayList<>();
            for (CardConfig cardItem : cardConfigList) {
                // Only type 1 is kept here, so a config never lands in both lists, since the fuel
                // list takes 0 and 2.
                if (cardItem.getCardType() == 1) {
                    PrepaidCard prepaidCard = new PrepaidCard(cardItem);
                    prepaidCards.add(prepaidCard);
                }
            }
        }
        return prepaidCards;
    }

    public void setPrepaidCards(List<PrepaidCard> prepaidCards) {
        this.prepaidCards = prepaidCards;
    }

    public PermissionsConfig getPermissionsConfig() {
        return permissionsConfig;
    }

    public void setPermissionsConfig(PermissionsConfig permissionsConfig) {
        this.permissionsConfig = permissionsConfig;
    }

    public DisableFeatures getDisableFeatures() {
        return disableFeatures;
    }

    public void setDisableFeatures(DisableFeatures disableFeatures) {
        this.disableFeatures = disableFeatures;
    }

    public List<DocumentCategory> getDocumentCategoryList() {
        return documentCategoryList;
    }

    public void setDocumentCategoryList(List<DocumentCategory> documentCategoryList) {
        this.documentCategoryList = documentCategoryList;
    }
}
