/*
 * Callback the collect screen implements to receive a network answer's body as a string.
 */
package com.ixtanix.tribe.view.VInterface;

public interface ICollectActivity {
    void netWorkResutl(String result);
}
