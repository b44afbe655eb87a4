/*
 * Declares an image download: setUrl supplies url, uri and tag before download runs.
 */
package com.ixtanix.tribe.model.MInterface;

public interface IDownImageModel {
    void setUrl(String url,String uri,String code);
    void download();
}
