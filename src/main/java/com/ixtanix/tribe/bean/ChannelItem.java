/*
 * Data holder for one row of the channel table, copied field by field into a row by
 * ChannelModel.addCache.
 */
package com.ixtanix.tribe.bean;

import java.io.Serializable;

/**
 * A channel as stored in the channel table: selected is 1 for the user's channels and 0 for the
 * others, orderId its position in that group. Serializable, so it travels in an Intent.
 */
public class ChannelItem implements Serializable {
    /**
     * The fields are boxed, so an unset field is null rather than 0, and a null is stored as a
     * NULL column.
     */
    private Integer id;
    private String name;
    private Integer orderId;
    private Integer selected;
    /**
     * Goes to the lower-case cachetime column. A null leaves that column NULL, which
     * ChannelModel's reader returns as a null string.
     */
    private Long cacheTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
