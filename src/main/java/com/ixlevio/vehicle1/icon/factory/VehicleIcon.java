/*
 * Holds one vehicle type's upright and horizontal drawable ids, its name string id, its list
 * position and its type id. All values are set once in the constructor and have no setters.
 */
package com.ixlevio.vehicle1.icon.factory;

public class VehicleIcon {
    private int iconRes;
    private int nameRes;
    private int position;
    private int typeId;
    private int horizontalIconRes;

    public VehicleIcon(int iconRes, int nameRes, int position, int typeId, int horizontalIconRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.position = position;
        this.typeId = typeId;
        this.horizontalIconRes = horizontalIconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getPosition() {
        return position;
    }

    public int getHorizontalIconRes() {
        return horizontalIconRes;
    }

    /**
     * Boxes the int field into an Integer on each call.
     */
    public Integer getNameRes() {
        return nameRes;
    }
}
