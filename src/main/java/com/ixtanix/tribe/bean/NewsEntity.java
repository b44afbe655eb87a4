/*
 * Carries one news item's source, id, title, time, sign, first picture and cache time as a
 * serializable bean with getters and setters.
 */
package com.ixtanix.tribe.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole item be written with standard Java serialization, as
 * every field is a String, Integer or Long.
 */
public class NewsEntity implements Serializable {
    private String newsSource;

    /**
     * An Integer here, while DetailsCacheItem keeps the news id as a String, so matching the two
     * needs a conversion.
     */
    private Integer newsId;

    private String newsTitle;

    /**
     * Stored as text exactly as given; no date parsing is done here.
     */
    private String newsTime;
    private String newsSign;
    private String picOne;
    /**
     * Boxed, so an item that was never cached has null rather than 0.
     */
    private Long cacheTime;

    public String getNewsSource() {
        return newsSource;
    }

    public Integer getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getNewsSign() {
        return newsSign;
    }

    public void setNewsId(Integer newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsSign(String newsSign) {
        this.newsSign = newsSign;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getPicOne() {
        return picOne;
    }

    public void setPicOne(String picOne) {
        this.picOne = picOne;
    }

    public Long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
