/*
 * Plain holder for one id row. DetailsActivity fills only id when it saves a favourite, so orderId
 * and selected stay null there.
 */
package com.ixtanix.tribe.bean;

/**
 * A news id kept in one of the id tables (favourites, read marks, praises).
 */
public class CollectItem {
    /**
     * Rows read back must have a non-null id, because DetailsActivity calls equals on it.
     */
    private Integer id;
    private Integer orderId;
    private Integer selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
