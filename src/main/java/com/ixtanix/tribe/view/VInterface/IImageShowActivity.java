/*
 * Callback for the image viewer, which receives the text result of an image download.
 */
package com.ixtanix.tribe.view.VInterface;

public interface IImageShowActivity {
    void DownloadReslut(String result);
}
