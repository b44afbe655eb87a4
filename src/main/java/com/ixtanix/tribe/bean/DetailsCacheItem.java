/*
 * Pairs a news id with the time it was cached, as a plain holder.
 */
package com.ixtanix.tribe.bean;

public class DetailsCacheItem {
    public String getNewsId() {
        return newsId;
    }
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
    public Long getCacheTime() {
        return cacheTime;
    }
    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }
    public String newsId;
    /**
     * A boxed Long, so it is null until set.
     */
    public Long cacheTime;
}
